/*
 * Stand-in for de.codecrafters.tableview (see TableView): the header labels and their colour.
 */
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.graphics.Color;

/**
 * This stub holds only the labels and a colour; the library's adapter extends TableHeaderAdapter
 * and makes each header view itself.
 */
public class SimpleTableHeaderAdapter {
    private final String[] headers;
    private int textColor = Color.BLACK;

    public SimpleTableHeaderAdapter(Context context, String... headers) {
        this.headers = headers;
    }

    public String[] getHeaders() {
        return headers;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
