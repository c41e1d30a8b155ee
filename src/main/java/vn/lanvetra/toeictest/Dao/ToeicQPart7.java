package vn.lanvetra.toeictest.Dao;

import com.google.gson.annotations.SerializedName;

/**
 * One question on a part 7 passage; id_convertation is the id of its ToeicPart7 passage.
 * numOfQuestion and userAnswer are set by the app, never read from the JSON.
 */
public class ToeicQPart7 {

    @SerializedName("id")
    private int id;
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
    @SerializedName("correct_answer")
    private int correctAnswer;
    @SerializedName("id_convertation")
    private int idConvertation;
    private transient int numOfQuestion;
    private transient int userAnswer;

    /**
     * No-argument constructor for Gson.
     */
    public ToeicQPart7() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public int getIdConvertation() {
        return idConvertation;
    }

    public void setIdConvertation(int idConvertation) {
        this.idConvertation = idConvertation;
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
