/*
 * Plain record for one Gson-mapped Part 7 entry: an id, a practice number, a text read from the
 * JSON key "convertation", and a question count. The getters and setters only read and write these
 * fields.
 */
package vn.lanvetra.toeictest.Dao;

import com.google.gson.annotations.SerializedName;

public class ToeicPart7 {

    @SerializedName("id")
    private int id;
    @SerializedName("practice")
    private int practice;
    /**
     * The JSON key and the field share the spelling "convertation", so any renaming must keep the
     * SerializedName value matching the key in the JSON.
     */
    @SerializedName("convertation")
    private String convertation;
    /**
     * The field is numOfQuestion, but its accessors are getNumofquestion and setNumofquestion, and
     * the JSON key is the all-lower-case "numofquestion".
     */
    @SerializedName("numofquestion")
    private int numOfQuestion;

    /**
     * Leaves every field at its default, 0 or null, until Gson or the setters fill it.
     */
    public ToeicPart7() {
    }

    public ToeicPart7(int id, int practice, String convertation, int numOfQuestion) {
        this.id = id;
        this.practice = practice;
        this.convertation = convertation;
        this.numOfQuestion = numOfQuestion;
    }

    /**
     * @return The id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return The practice
     */
    public int getPractice() {
        return practice;
    }

    /**
     * @param practice The practice
     */
    public void setPractice(int practice) {
        this.practice = practice;
    }

    /**
     * @return The convertation
     */
    public String getConvertation() {
        return convertation;
    }

    /**
     * @param convertation The convertation
     */
    public void setConvertation(String convertation) {
        this.convertation = convertation;
    }

    /**
     * @return The numofquestion
     */
    public int getNumofquestion() {
        return numOfQuestion;
    }

    /**
     * @param numofquestion The numofquestion
     */
    public void setNumofquestion(int numofquestion) {
        this.numOfQuestion = numofquestion;
    }
}
