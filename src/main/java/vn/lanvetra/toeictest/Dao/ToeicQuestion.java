package vn.lanvetra.toeictest.Dao;

import com.google.gson.annotations.SerializedName;

/**
 * What every question of parts 1 to 7 has: its id, the correct choice (1 to 4) and the user's.
 * numOfQuestion and userAnswer are set by the app, never read from the JSON.
 */
public class ToeicQuestion {

    @SerializedName("id")
    private int id;
    @SerializedName("correct_answer")
    private int correctAnswer;
    private transient int numOfQuestion;
    private transient int userAnswer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
