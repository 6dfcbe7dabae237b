/*
 * Handles the category chips built by ThemeParseTask and reaches the search activity through the
 * task's activity field. a(i) treats i as an index into categories, fills the search box with that
 * category and starts a SearchTask; b(i) ignores i, returns to the chip view and turns suggestions
 * back on.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.themesapp;

import android.annotation.SuppressLint;
import android.view.View;

public class ThemeChipListener implements d2.a_2 {

    public final TAppSearchThemeActivity.ThemeParseTask themeParseTask;

    public ThemeChipListener(TAppSearchThemeActivity.ThemeParseTask themeParseTask) {
        this.themeParseTask = themeParseTask;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void a(int i) {
        // Nothing happens when categories is null or i is not below its size.
        if (this.themeParseTask.activity.categories != null) {
            if (this.themeParseTask.activity.categories.size() > i) {
                // Cleared before setText, because setText fires the text watcher at once.
                this.themeParseTask.activity.suggestEnabled = false;
                this.themeParseTask.activity.searchInput.setText(this.themeParseTask.activity.categories.get(i));
                // The cursor moves to the end of the filled-in text.
                this.themeParseTask.activity.searchInput.setSelection(this.themeParseTask.activity.searchInput.getText().length());
                this.themeParseTask.activity.scrollView.setVisibility(8);
                this.themeParseTask.activity.themeList.setVisibility(View.VISIBLE);
                this.themeParseTask.activity.clearButton.setVisibility(View.VISIBLE);
                themeParseTask.activity.hideKeyboard();
                themeParseTask.activity.new SearchTask().execute(themeParseTask.activity.searchInput.getText() + "");
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void b(int i) {
        this.themeParseTask.activity.scrollView.setVisibility(View.VISIBLE);
        this.themeParseTask.activity.themeList.setVisibility(8);
        this.themeParseTask.activity.suggestEnabled = true;
    }
}
