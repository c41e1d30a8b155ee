package vn.lanvetra.toeictest.Dao;

import com.google.gson.annotations.SerializedName;

/**
 * One part 1 photo question: its audio and image file names and the correct choice, 1 to 4.
 * numOfQuestion and userAnswer are set by the app, never read from the JSON.
 */
public class ToeicPart1 {

    @SerializedName("id")
    private int id;
    @SerializedName("practice")
    private int practice;
    @SerializedName("audio")
    private String audio;
    @SerializedName("image")
    private String image;
    @SerializedName("correct_answer")
    private int correctAnswer;
    private transient int numOfQuestion;
    private transient int userAnswer;

    /**
     * No-argument constructor for Gson.
     */
    public ToeicPart1() {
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
