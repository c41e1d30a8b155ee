/*
 * Holds a question's ID and appearance count, and turns that count into a selection weight.
 */
package vn.lanvetra.toeictest.Dao;

public class Question {
    int ID;
    int mAppear;

    public Question() {}
    public Question(int ID, int mAppear)
    {
        this.ID = ID;
        this.mAppear = mAppear;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getmAppear() {
        return mAppear;
    }

    public void setmAppear(int mAppear) {
        this.mAppear = mAppear;
    }
    /**
     * The weight is 0.1 raised to how far mAppear exceeds minAppear. With minAppear 2, counts of
     * 2, 3 and 4 give 1, 0.1 and 0.01, so each extra appearance makes a question ten times less
     * likely.
     */
    public double getProbs(double minAppear)
    {
        return Math.pow(0.1, this.mAppear - minAppear);
    }
}
