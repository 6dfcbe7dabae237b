/*
 * Types the text entry at one row of a StringListAdapter through the shared keyboard, reading the
 * adapter's list at click time.
 */
package app.sticker;

import android.view.View;

import com.android.inputmethod.latin.LatinSettings;

public class WordClickListener implements View.OnClickListener {
    public final StringListAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        LatinSettings.keyboard.typeText(adapter.items.get(position));
    }

    public WordClickListener(StringListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
