/*
 * Holds the integer codes 1 to 7 that identify the seven test parts by number.
 */
package vn.lanvetra.toeictest.Constant;

public class TypePart {
    public static final int PART1 = 1;
    public static final int PART2 = 2;
    public static final int PART3 = 3;
    public static final int PART4 = 4;
    public static final int PART5 = 5;
    public static final int PART6 = 6;
    public static final int PART7 = 7;
}
