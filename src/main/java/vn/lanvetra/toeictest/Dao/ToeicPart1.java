package vn.lanvetra.toeictest.Dao;

import com.google.gson.annotations.SerializedName;

/**
 * One part 1 photo question: its audio and image file names and the correct choice, 1 to 4.
 */
public class ToeicPart1 extends ToeicQuestion {

    @SerializedName("practice")
    private int practice;
    @SerializedName("audio")
    private String audio;
    @SerializedName("image")
    private String image;

    /**
     * No-argument constructor for Gson.
     */
    public ToeicPart1() {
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
}
