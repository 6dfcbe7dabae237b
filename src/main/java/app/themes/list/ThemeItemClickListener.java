/*
 * Handles a tap on a DIY theme card. It resets three "external" preference flags and then either
 * reports the theme as already applied or asks ThemeManager to apply it. On success it moves the
 * selection mark to this card with a circular reveal. Finally it refreshes the ThemeAdapter and
 * CustomSlotAdapter instances so their marks match the new theme.
 */
package app.themes.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import utils.AnimationUtils2;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

public class ThemeItemClickListener implements View.OnClickListener {

    public final ThemeListAdapter adapter;
    /**
     * The listener keeps the holder rather than a position, so the theme read on a tap is the one
     * most recently bound to this holder.
     */
    public final ThemeListAdapter.ThemeViewHolder holder;

    public ThemeItemClickListener(final ThemeListAdapter adapter, final ThemeListAdapter.ThemeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.prefs.edit().putBoolean("isFontExternal", false).commit();
        adapter.prefs.edit().putBoolean("isSoundExternal", false).commit();
        adapter.prefs.edit().putBoolean("isSwipeColorExternal", false).commit();
        if (adapter.isSelected(holder.theme)) {
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.theme_is_already_applied), Toast.LENGTH_SHORT).show();
        } else {
            // Update listeners are notified before applyTheme, whether or not applying succeeds.
            ThemeManager.getInstance().notifyUpdateListeners();
            if (ThemeManager.getInstance().applyTheme(holder.theme)) {
                // selectedHolder may be null or a recycled holder, so only its mark is hidden
                // here; the notifyDataSetChanged below rebinds every row using isSelected.
                if (adapter.selectedHolder != null) {
                    adapter.selectedHolder.selectedIcon.setVisibility(View.INVISIBLE);
                }
                adapter.selectedHolder = holder;
                holder.selectedIcon.setVisibility(View.VISIBLE);
                final ImageView icon = holder.selectedIcon;
                // The reveal is centred on the icon; for example, a 48 by 48 icon reveals from
                // (24, 24).
                AnimationUtils2.circularReveal(icon, null, true, icon.getWidth() / 2, icon.getHeight() / 2, -1L);
                icon.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
        // This runs on both branches; if ThemeAdapter.instance is null, the exception is caught
        // and the CustomSlotAdapter refresh is skipped.
        try {
            ThemeAdapter.instance.notifyDataSetChanged();
            CustomSlotAdapter.instance.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }
}
