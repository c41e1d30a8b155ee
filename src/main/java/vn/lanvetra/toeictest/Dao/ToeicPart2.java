package vn.lanvetra.toeictest.Dao;

import com.google.gson.annotations.SerializedName;

/**
 * One part 2 question-response item; the three items of a group share id_question and one audio file.
 */
public class ToeicPart2 extends ToeicQuestion {

    @SerializedName("practice")
    private int practice;
    @SerializedName("audio")
    private String audio;
    @SerializedName("id_question")
    private int idQuestion;

    /**
     * No-argument constructor for Gson.
     */
    public ToeicPart2() {
    }

    public int getPractice() {
        return practice;
    }

    public void setPractice(int practice) {
        this.practice = practice;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getIdQuestion() {
        return idQuestion;
    }

    public void setIdQuestion(int idQuestion) {
        this.idQuestion = idQuestion;
    }
}
