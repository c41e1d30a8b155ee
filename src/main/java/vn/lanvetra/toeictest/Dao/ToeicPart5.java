package vn.lanvetra.toeictest.Dao;

import com.google.gson.annotations.SerializedName;

/**
 * One part 5 incomplete sentence with its four choices.
 */
public class ToeicPart5 extends ToeicChoiceQuestion {

    @SerializedName("practice")
    private int practice;

    /**
     * No-argument constructor for Gson.
     */
    public ToeicPart5() {
    }

    public int getPractice() {
        return practice;
    }

    public void setPractice(int practice) {
        this.practice = practice;
    }
}
