package vn.lanvetra.toeictest.Dao;

import com.google.gson.annotations.SerializedName;

/**
 * One part 2 question-response item; the three items of a group share id_question and one audio file.
 * numOfQuestion and userAnswer are set by the app, never read from the JSON.
 */
public class ToeicPart2 {

    @SerializedName("id")
    private int id;
    @SerializedName("practice")
    private int practice;
    @SerializedName("audio")
    private String audio;
    @SerializedName("id_question")
    private int idQuestion;
    @SerializedName("correct_answer")
    private int correctAnswer;
    private transient int numOfQuestion;
    private transient int userAnswer;

    /**
     * No-argument constructor for Gson.
     */
    public ToeicPart2() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public int getNumOfQuestion() {
        return numOfQuestion;
    }

    public void setNumOfQuestion(int numOfQuestion) {
        this.numOfQuestion = numOfQuestion;
    }

    public int getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(int userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * 1 when the user chose the correct answer, else 0.
     */
    public int getScore() {
        return userAnswer == correctAnswer ? 1 : 0;
    }
}
