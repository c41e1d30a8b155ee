package vn.lanvetra.toeictest.Dao;

import com.google.gson.annotations.SerializedName;

/**
 * One part 3 conversation question; the questions of a conversation share id_question and one audio file.
 */
public class ToeicPart3 extends ToeicChoiceQuestion {

    @SerializedName("practice")
    private int practice;
    @SerializedName("id_question")
    private int idQuestion;
    @SerializedName("audio")
    private String audio;

    /**
     * No-argument constructor for Gson.
     */
    public ToeicPart3() {
    }

    public int getPractice() {
        return practice;
    }

    public void setPractice(int practice) {
        this.practice = practice;
    }

    public int getIdQuestion() {
        return idQuestion;
    }

    public void setIdQuestion(int idQuestion) {
        this.idQuestion = idQuestion;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
