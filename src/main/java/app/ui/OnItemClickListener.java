/*
 * Callback for a click on a list row, given the row's position and its view.
 */
package app.ui;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position, View view);
}
