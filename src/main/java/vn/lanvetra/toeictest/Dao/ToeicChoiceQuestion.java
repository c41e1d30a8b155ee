package vn.lanvetra.toeictest.Dao;

import com.google.gson.annotations.SerializedName;

/**
 * A question printed with its four choices, as in parts 3 to 7.
 */
public class ToeicChoiceQuestion extends ToeicQuestion {

    @SerializedName("question")
    private String question;
    @SerializedName("answer1")
    private String answer1;
    @SerializedName("answer2")
    private String answer2;
    @SerializedName("answer3")
    private String answer3;
    @SerializedName("answer4")
    private String answer4;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer1() {
        return answer1;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public String getAnswer2() {
        return answer2;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    public String getAnswer3() {
        return answer3;
    }

    public void setAnswer3(String answer3) {
        this.answer3 = answer3;
    }

    public String getAnswer4() {
        return answer4;
    }

    public void setAnswer4(String answer4) {
        this.answer4 = answer4;
    }
}
