/*
 * Click handler for the add slot: opens the adapter's color picker in insert mode at index size -
 * 1, just ahead of the current last entry.
 */
package app.colors;

import android.view.View;

public class AddColorListener implements View.OnClickListener
{
    public final ColorAdapter adapter;

    public AddColorListener(ColorAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        adapter.showColorPicker(false, adapter.colors.size() - 1);
    }
}
