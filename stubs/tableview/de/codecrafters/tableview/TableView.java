/*
 * Stand-in for de.codecrafters.tableview (SortableTableView library), which no registry serves.
 * A small working replacement with only the members the app calls: a header row over scrolling
 * data rows, laid out with the column weights, header background, header text colour and row
 * colours it is given.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;
import de.codecrafters.tableview.toolkit.TableDataRowColorizers;

public class TableView<T> extends LinearLayout {
    private final LinearLayout header;
    private final LinearLayout rows;
    private final Map<Integer, Integer> columnWeights = new HashMap<>();
    private SimpleTableDataAdapter dataAdapter;
    private SimpleTableHeaderAdapter headerAdapter;
    private TableDataRowColorizers.RowColorizer rowColorizer;
    private boolean renderPending;

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LinearLayout(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This stub builds every data row at once in a ScrollView and recycles none, while the
        // library shows its data rows in a ListView.
        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        scroll.addView(rows);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setDataAdapter(SimpleTableDataAdapter adapter) {
        dataAdapter = adapter;
        scheduleRender();
    }

    public void setHeaderAdapter(SimpleTableHeaderAdapter adapter) {
        headerAdapter = adapter;
        scheduleRender();
    }

    public void setHeaderBackground(int resId) {
        header.setBackgroundResource(resId);
    }

    public void setDataRowColorizer(TableDataRowColorizers.RowColorizer colorizer) {
        rowColorizer = colorizer;
        scheduleRender();
    }

    public void setColumnWeight(int column, int weight) {
        columnWeights.put(column, weight);
        scheduleRender();
    }

    /**
     * The table is built once after the setters that configure it, not again by each of them.
     */
    private void scheduleRender() {
        if (!renderPending) {
            renderPending = true;
            post(new Runnable() {
                @Override
                public void run() {
                    renderPending = false;
                    render();
                }
            });
        }
    }

    private void render() {
        header.removeAllViews();
        if (headerAdapter != null) {
            fillRow(header, headerAdapter.getHeaders(), headerAdapter.getTextColor());
        }
        rows.removeAllViews();
        if (dataAdapter == null) {
            return;
        }
        String[][] data = dataAdapter.getData();
        for (int i = 0; i < data.length; i++) {
            LinearLayout row = new LinearLayout(getContext());
            if (rowColorizer != null) {
                row.setBackgroundColor(rowColorizer.getRowColor(i));
            }
            fillRow(row, data[i], dataAdapter.getTextColor());
            rows.addView(row);
        }
    }

    private void fillRow(LinearLayout row, String[] cells, int textColor) {
        for (int column = 0; column < cells.length; column++) {
            TextView cell = new TextView(getContext());
            cell.setText(cells[column]);
            cell.setTextColor(textColor);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            cell.setPadding(padding, padding, padding, padding);
            Integer weight = columnWeights.get(column);
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight == null ? 1 : weight));
        }
    }
}
