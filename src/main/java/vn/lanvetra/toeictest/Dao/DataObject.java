package vn.lanvetra.toeictest.Dao;

/**
 * One menu card: its title, the line under it and its drawable resource.
 */
public class DataObject {
    private String title;
    private String subText;
    private int img;

    public DataObject(String title, String subText, int img) {
        this.title = title;
        this.subText = subText;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getSubText() {
        return subText;
    }

    public int getImg() {
        return img;
    }
}
