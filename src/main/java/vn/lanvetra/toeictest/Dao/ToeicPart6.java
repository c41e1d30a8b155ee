package vn.lanvetra.toeictest.Dao;

import com.google.gson.annotations.SerializedName;

/**
 * One part 6 blank; the blanks of one text share id_convertation.
 */
public class ToeicPart6 extends ToeicChoiceQuestion {

    @SerializedName("practice")
    private int practice;
    @SerializedName("id_convertation")
    private int idConvertation;

    /**
     * No-argument constructor for Gson.
     */
    public ToeicPart6() {
    }

    public int getPractice() {
        return practice;
    }

    public void setPractice(int practice) {
        this.practice = practice;
    }

    public int getIdConvertation() {
        return idConvertation;
    }

    public void setIdConvertation(int idConvertation) {
        this.idConvertation = idConvertation;
    }
}
