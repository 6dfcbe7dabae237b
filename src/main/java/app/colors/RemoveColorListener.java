/*
 * Click handler that deletes the entry at its bound position, then rebinds the list and refreshes
 * the preview. It does nothing unless more than three entries exist, so removals stop at three.
 */
package app.colors;

import android.view.View;

public class RemoveColorListener implements View.OnClickListener
{
    public final ColorAdapter adapter;
    public final int position;

    public RemoveColorListener(ColorAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.colors.size()>3)
        {
            adapter.colors.remove(position);
            adapter.notifyDataSetChanged();
            adapter.callback.updatePreview(true);
        }
    }
}
