/*
 * Click handler that repeats the steps of KeyboardScrollView.showPanelTask on the given scroll
 * view: it shows the panel, hides the keyboard and drops the back-key listener.
 */
package app.keyboard.scroll;

import android.view.View;

public class PanelClickListener implements View.OnClickListener {
    public final KeyboardScrollView scrollView;

    public PanelClickListener(KeyboardScrollView scrollView) {
        super();
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View view) {
        scrollView.panel.setVisibility(View.VISIBLE);
        scrollView.mainActivity.hideKeyboard();
        scrollView.editText.setBackKeyListener(null);
    }
}
