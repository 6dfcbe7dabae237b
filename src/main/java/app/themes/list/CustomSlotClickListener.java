/*
 * Handles a tap on one custom slot row. It first clears three "external" preference flags. A
 * deleted slot then goes to CustomSlotManager.openSlot, which is given a runnable that opens the
 * custom editor; an active slot shows a toast; any other slot is selected and the slot list plus
 * the other two theme lists are redrawn.
 */
package app.themes.list;

import android.view.View;
import android.widget.Toast;

import customslots.CustomSlotManager;
import picture.myphoto.keyboard.myphotokeyboard.R;

public class CustomSlotClickListener implements View.OnClickListener {

    public final CustomSlotAdapter adapter;
    public final int position;

    public CustomSlotClickListener(final CustomSlotAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Each flag is committed separately and synchronously, so all three are stored before the
        // branch below runs.
        adapter.prefs.edit().putBoolean("isFontExternal", false).commit();
        adapter.prefs.edit().putBoolean("isSoundExternal", false).commit();
        adapter.prefs.edit().putBoolean("isSwipeColorExternal", false).commit();
        if (adapter.slots.get(position).isDeleted()) {
            // When the OpenCustomSlotRunnable runs is left to CustomSlotManager.openSlot.
            CustomSlotManager.getInstance().openSlot(position, new OpenCustomSlotRunnable(adapter));
        } else if (CustomSlotManager.getInstance().isSlotActive(position)) {
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.theme_is_already_applied), Toast.LENGTH_SHORT).show();
        } else {
            CustomSlotManager.getInstance().selectSlot(position);
            adapter.notifyDataSetChanged();
            // If ThemeAdapter.instance is null, the exception is caught here and the
            // ThemeListAdapter refresh on the next line is skipped too.
            try {
                ThemeAdapter.instance.notifyDataSetChanged();
                ThemeListAdapter.instance.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    }
}
