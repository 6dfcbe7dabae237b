/*
 * Callback interface that passes on the view that was clicked.
 */
package app.view;

import android.view.View;

public interface OnViewClickListener {
    void onViewClicked(View v);
}
