package vn.lanvetra.toeictest.Constant;

/**
 * App-wide state and tables shared by the screens.
 */
public class Constant {
    /**
     * True while the answers are shown: the adapters colour right and wrong and lock the choices.
     */
    public static boolean SUBMIT = false;
    /**
     * 0 shows the ads; InAppProducts sets 1 once the remove-ads item is bought.
     */
    public static int BUY_ADS = 0;
    /**
     * Row 0 is the number of correct answers in a section, 0 to 100; rows 1 and 2 are its listening
     * and reading scaled scores on the 5 to 495 scale, never falling as the count rises. Example:
     * 50 correct gives 255 listening and 245 reading.
     */
    public static final int[][] SCORETOEICTEST = new int[3][101];

    static {
        for (int i = 0; i <= 100; i++) {
            SCORETOEICTEST[0][i] = i;
            SCORETOEICTEST[1][i] = Math.min(495, 5 + 5 * i);
            SCORETOEICTEST[2][i] = Math.max(5, Math.min(495, 5 * i - 5));
        }
    }
}
