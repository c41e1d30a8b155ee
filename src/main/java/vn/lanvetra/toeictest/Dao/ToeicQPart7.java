package vn.lanvetra.toeictest.Dao;

import com.google.gson.annotations.SerializedName;

/**
 * One question on a part 7 passage; id_convertation is the id of its ToeicPart7 passage.
 */
public class ToeicQPart7 extends ToeicChoiceQuestion {

    @SerializedName("id_convertation")
    private int idConvertation;

    /**
     * No-argument constructor for Gson.
     */
    public ToeicQPart7() {
    }

    public int getIdConvertation() {
        return idConvertation;
    }

    public void setIdConvertation(int idConvertation) {
        this.idConvertation = idConvertation;
    }
}
