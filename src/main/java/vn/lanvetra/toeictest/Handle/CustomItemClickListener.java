/*
 * Callback an implementer uses to receive the clicked view and its position.
 */
package vn.lanvetra.toeictest.Handle;

import android.view.View;

public interface CustomItemClickListener {
    public void onItemClick(View v, int position);
}
