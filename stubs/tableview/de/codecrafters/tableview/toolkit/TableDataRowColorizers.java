/*
 * Stand-in for de.codecrafters.tableview (see TableView): row background colours.
 */
package de.codecrafters.tableview.toolkit;

public final class TableDataRowColorizers {

    public interface RowColorizer {
        int getRowColor(int rowIndex);
    }

    /**
     * Rows 0, 2, 4 ... take evenColor, the others oddColor.
     */
    public static RowColorizer alternatingRows(final int evenColor, final int oddColor) {
        return new RowColorizer() {
            @Override
            public int getRowColor(int rowIndex) {
                return rowIndex % 2 == 0 ? evenColor : oddColor;
            }
        };
    }
}
