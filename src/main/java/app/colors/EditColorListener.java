/*
 * Click handler for a swatch: reopens the adapter's color picker in replace mode, overwriting the
 * entry at the position captured when the row was bound.
 */
package app.colors;

import android.view.View;

public class EditColorListener implements View.OnClickListener
{
    public final ColorAdapter adapter;
    public final int position;

    public EditColorListener(ColorAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        adapter.showColorPicker(true, position);
    }
}
