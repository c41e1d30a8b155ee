/*
 * Stand-in for de.codecrafters.tableview (see TableView): the rows of a table of strings.
 */
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.graphics.Color;

public class SimpleTableDataAdapter {
    private final String[][] data;

    public SimpleTableDataAdapter(Context context, String[][] data) {
        this.data = data;
    }

    public String[][] getData() {
        return data;
    }

    public int getTextColor() {
        return Color.BLACK;
    }
}
