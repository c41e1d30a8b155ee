/*
 * Holds one shared, in-memory copy of the questions for all seven test parts, which loaders fill
 * and the page fragments read by index. Part one is a flat list with one item per question. The
 * other parts are lists of groups, and each inner list is a set of questions that one page shows
 * together. getInstance creates the object on its first call and returns that same object
 * afterwards, so every caller sees the same lists. The getters return the live lists rather than
 * copies, so an add or clear shows up at once in any fragment that reads them.
 */
package vn.lanvetra.toeictest.Handle;

import java.util.ArrayList;
import java.util.List;

import vn.lanvetra.toeictest.Dao.ToeicPart1;
import vn.lanvetra.toeictest.Dao.ToeicPart2;
import vn.lanvetra.toeictest.Dao.ToeicPart3;
import vn.lanvetra.toeictest.Dao.ToeicPart4;
import vn.lanvetra.toeictest.Dao.ToeicPart5;
import vn.lanvetra.toeictest.Dao.ToeicPart6;
import vn.lanvetra.toeictest.Dao.ToeicQPart7;

public class SingletonQuestion {
    /**
     * Stays null until the first getInstance call, and is never reset after that.
     */
    private static SingletonQuestion ourInstance = null;
    List<ToeicPart1> toeicPart1List = new ArrayList<>();
    List<List<ToeicPart2>> toeicPart2List = new ArrayList<>();
    List<List<ToeicPart3>> toeicPart3List = new ArrayList<>();
    List<List<ToeicPart4>> toeicPart4List = new ArrayList<>();
    List<List<ToeicPart5>> toeicPart5List = new ArrayList<>();
    List<List<ToeicPart6>> toeicPart6List = new ArrayList<>();
    List<List<ToeicQPart7>> toeicQPart7List = new ArrayList<>();

    public static SingletonQuestion getInstance() {
        if(ourInstance == null){
            ourInstance = new SingletonQuestion();
        }
        return ourInstance;
    }

    /**
     * The constructor is private, so getInstance is the only way to get an instance.
     */
    private SingletonQuestion() {
    }
    public List<ToeicPart1> getToeicPart1List() {
        return toeicPart1List;
    }

    public List<List<ToeicPart2>> getToeicPart2List() {
        return toeicPart2List;
    }

    public List<List<ToeicPart3>> getToeicPart3List() {
        return toeicPart3List;
    }

    public List<List<ToeicPart4>> getToeicPart4List() {
        return toeicPart4List;
    }

    public List<List<ToeicPart5>> getToeicPart5List() {
        return toeicPart5List;
    }

    public List<List<ToeicPart6>> getToeicPart6List() {
        return toeicPart6List;
    }

    public List<List<ToeicQPart7>> getToeicQPart7List() {
        return toeicQPart7List;
    }

    public void addToeicPart1(ToeicPart1 toeicPart1) {
        this.toeicPart1List.add(toeicPart1);
    }

    /**
     * Appends the caller's group list itself, so later changes the caller makes to that list stay
     * visible through the getter.
     */
    public void addToeicPart2(List<ToeicPart2> toeicPart2) {
        this.toeicPart2List.add(toeicPart2);
    }

    public void addToeicPart3(List<ToeicPart3> toeicPart3) {
        this.toeicPart3List.add(toeicPart3);
    }

    public void addToeicPart4(List<ToeicPart4> toeicPart4) {
        this.toeicPart4List.add(toeicPart4);
    }

    public void addToeicPart5(List<ToeicPart5> toeicPart5) {
        this.toeicPart5List.add(toeicPart5);
    }

    public void addToeicPart6(List<ToeicPart6> toeicPart6) {
        this.toeicPart6List.add(toeicPart6);
    }

    public void addToeicQPart7(List<ToeicQPart7> toeicQPart7) {
        this.toeicQPart7List.add(toeicQPart7);
    }
    /**
     * Empties the existing list in place, so references taken earlier from the getter see it empty
     * rather than holding on to stale data.
     */
    public void clearToeicPart1() {
        this.toeicPart1List.clear();
    }
    public void clearToeicPart2() {
        this.toeicPart2List.clear();
    }
    public void clearToeicPart3() {
        this.toeicPart3List.clear();
    }
    public void clearToeicPart4() {
        this.toeicPart4List.clear();
    }
    public void clearToeicPart5() {
        this.toeicPart5List.clear();
    }
    public void clearToeicPart6() {
        this.toeicPart6List.clear();
    }
    public void clearToeicQPart7() {
        this.toeicQPart7List.clear();
    }
}
