/*
 * Binds a grid of custom theme slots, with one cell per item plus one trailing blank cell, and
 * routes taps to the slot manager, the slot store and dialogs. Each cell is bound as one of three
 * kinds: the inert trailing cell, an Add Theme cell when the store marks that slot deleted, or a
 * theme cell with thumbnail, check mark, share and delete buttons. Tapping a theme cell opens a
 * ThemeDialog whose apply and edit actions go to the nested ApplyListener and DeleteCallback. Cell
 * positions double as slot indices, and selectedView tracks the visible check mark across bindings
 * and applies.
 */
package kk;

import utils.ColorResolver;
import utils.AnimationUtils2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BaseListAdapter;
import app.helpers.AppUtils;
import appopen.ThemeFileResolver;
import app.diy.theme.PreferenceHelper;
import app.theme.ThemeDialog;
import base.BaseThemeActivity;
import theme.CustomSlotStore;
import customslots.CustomSlotManager;

import com.google.android.material.datepicker.LayoutInflateHelper;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.TMyAppCustomSlot;

public class ThemeListAdapter extends BaseListAdapter<TMyAppInstalledThemeDescription> {
    /**
     * Check mark view of the active slot. It is set when an active position is bound, and replaced
     * when ApplyListener selects another slot, which first hides the old one.
     */
    public View selectedView;
    public BaseThemeActivity activity;
    public ThemeListAdapter(BaseThemeActivity activity, List<TMyAppInstalledThemeDescription> items) {
        super(activity, items);
        this.activity = activity;
    }

    @Override
    public DiffUtil.Callback createDiffCallback(List<TMyAppInstalledThemeDescription> oldList, List<TMyAppInstalledThemeDescription> newList) {
        return null;
    }

    @Override
    public int getItemCount() {
        // One more than the item count, to make room for the trailing blank cell bound at position
        // == items.size(); e.g. 4 themes give 5 cells, at positions 0 to 4.
        return super.getItemCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout and holder, because onBindViewHolder tells the
        // three kinds of cell apart only by toggling visibility.
        return new ThemeViewHolder(activity, LayoutInflateHelper.inflate(parent, 2131624307, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof ThemeViewHolder) {
            ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
            // Extra trailing cell after the last theme
            if(position == items.size()){
                viewHolder.thumbnail.setVisibility(View.INVISIBLE);
                viewHolder.addIcon.setVisibility(View.GONE);
                viewHolder.addIcon.setImageResource(2131231854);
                viewHolder.checkView.setVisibility(View.GONE);
                viewHolder.label.setVisibility(View.INVISIBLE);
                viewHolder.bottomBar.setVisibility(View.INVISIBLE);
                // An empty listener replaces any click handler the recycled holder kept from an
                // earlier binding, so tapping the blank cell does nothing.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                return;
            }
            // The same position indexes items, the slot store and the slot manager, so the store
            // needs a slot at every item position.
            TMyAppInstalledThemeDescription description = items.get(position);
            CustomSlotManager.getInstance();
            if (CustomSlotStore.getInstance().getSlot(position).isDeleted()) {
                viewHolder.addIcon.setVisibility(View.VISIBLE);
                viewHolder.addIcon.setImageResource(2131231854);
                viewHolder.checkView.setVisibility(View.INVISIBLE);
                viewHolder.thumbnail.setVisibility(View.INVISIBLE);
                viewHolder.label.setText("Add Theme");
                viewHolder.label.setVisibility(View.VISIBLE);
                viewHolder.bottomBar.setVisibility(View.INVISIBLE);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read from the holder at click time rather than captured
                        // at binding, so it follows any shift after the bind.
                        CustomSlotManager.getInstance().openSlot(viewHolder.getAdapterPosition(), new OpenCustomEditorRunnable(ThemeListAdapter.this));
                    }
                });
                return;
            }
            // Theme cells set every view that the other branches hide or show, because a recycled
            // holder may arrive in either of those states.
            viewHolder.thumbnail.setVisibility(View.VISIBLE);
            // With a null description the label and thumbnail keep what the holder last showed,
            // while the rest of the cell is still bound.
            if (description != null) {
                viewHolder.label.setText(description.name);
                if (description.getThumbnailUri() != null) {
                    // Evict cached bitmaps of this thumbnail so the current file is loaded
                    Picasso picasso = Picasso.with(parentActivity);
                    Uri thumbnailUri = description.getThumbnailUri();
                    if (thumbnailUri == null) {
                        throw new IllegalArgumentException("uri == null");
                    }
                    picasso.invalidate(thumbnailUri);
                    Picasso.with(parentActivity)
                            .load(description.getThumbnailUri())
                            .into(viewHolder.thumbnail, null);
                }
            }
            viewHolder.label.setVisibility(View.VISIBLE);
            viewHolder.addIcon.setVisibility(View.GONE);
            // Invisible rather than gone keeps the check mark's space in the layout.
            viewHolder.checkView.setVisibility(CustomSlotManager.getInstance().isSlotActive(position) ? View.VISIBLE : View.INVISIBLE);
            viewHolder.checkView.setImageResource(2131231800);
            viewHolder.checkView.setBackgroundColor(ColorResolver.getColor(parentActivity, 2131100483));

            if (CustomSlotManager.getInstance().isSlotActive(position))
                selectedView = viewHolder.checkView;
            // The listener keeps the bound position for the dialog's active checks, while its
            // callbacks re-read the holder's current position.
            viewHolder.itemView.setOnClickListener(new ThemeClickListener(ThemeListAdapter.this, description, position, viewHolder));

            viewHolder.bottomBar.setVisibility(View.VISIBLE);
            viewHolder.shareButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the thumbnail by resolving its URI to a file path and running the
                    // share task with this app's package name.
                    AppUtils.ShareImageTask shareImageTask = new AppUtils.ShareImageTask(parentActivity, ThemeFileResolver.resolvePath(parentActivity, description.getThumbnailUri()), parentActivity.getPackageName(), false);
                    shareImageTask.execute();
                }
            });
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting the active slot is refused with a message. Any other slot has its
                    // theme removed and the store saved before the remaining slots are checked.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (!CustomSlotManager.getInstance().isSlotActive(adapterPosition)) {
                        CustomSlotManager.getInstance();
                        CustomSlotStore slotStore = CustomSlotStore.getInstance();
                        slotStore.slots.get(adapterPosition).removeTheme();
                        slotStore.save();
                        // allDeleted stays true only if no slot still holds a theme, which is also
                        // the case when the slot list is empty.
                        boolean allDeleted = true;
                        for (TMyAppCustomSlot slot : slotStore.slots) {
                            if (!slot.isDeleted()) {
                                allDeleted = false;
                                break;
                            }
                        }
                        // When every slot is now empty, or the removed slot was the store's
                        // selected index, the theme manager applies the theme it finds by a fixed
                        // id in its place.
                        if (allDeleted || slotStore.getSelectedIndex() == adapterPosition) {
                            ThemeManager themeManager = ThemeManager.getInstance();
                            themeManager.applyTheme(themeManager.findThemeById(999999999));
                        }
                        // The grid is refreshed through the store's listeners, such as the hosting
                        // fragment, not by notifying this adapter directly.
                        CustomSlotStore.getInstance().notifyChanged();
                        return;
                    }
                    Activity activity = parentActivity;
                    AnimationUtils2.showMessage(activity, activity.getString(2131952139));
                }
            });
        }
    }


    /**
     * Handles a tap on a theme cell by building a new ThemeDialog each time and wiring its apply,
     * edit and cancel callbacks. The nested callbacks reach the adapter and holder back through
     * this listener.
     */
    public class ThemeClickListener implements View.OnClickListener {
        public final ThemeListAdapter adapter;
        public final TMyAppInstalledThemeDescription description;
        public final int position;
        public final ThemeViewHolder viewHolder;
        public ThemeClickListener(ThemeListAdapter adapter, TMyAppInstalledThemeDescription description, int position, ThemeViewHolder viewHolder) {
            this.adapter = adapter;
            this.description = description;
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            BaseThemeActivity host = adapter.parentActivity;
            ThemeDialog dialog = new ThemeDialog(host, ThemeFileResolver.resolvePath(host, description.getThumbnailUri()), "", false, false, 2131231949);
            dialog.title = "Custom Theme";
            // The static dialogShown flag records whether the bound slot is active. ApplyListener
            // reads this shared value when Apply is pressed instead of keeping its own copy.
            ThemeDialog.dialogShown = CustomSlotManager.getInstance().isSlotActive(position);
            dialog.applyCallback = new ApplyListener(this);
            dialog.editCallback = new DeleteCallback(this);
            dialog.cancelCallback = new ThemeDialog.CancelCallback() {
                @Override
                public void onCancel(ThemeDialog d) {

                }
            };
            dialog.show(CustomSlotManager.getInstance().isSlotActive(position), true);
        }

        /**
         * Applies the tapped slot. When the slot is already active only a message is shown;
         * otherwise it becomes the selected slot and the check mark moves to this cell.
         */
        public class ApplyListener implements ThemeDialog.ApplyCallback {
            public final ThemeClickListener clickListener;

            public ApplyListener(ThemeClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onApply(ThemeDialog d) {
                boolean b = ThemeDialog.dialogShown;
                if (b) {
                    Toast.makeText(clickListener.adapter.parentActivity, "Already Applied...!", Toast.LENGTH_SHORT).show();
                } else {
                    // The three external flags are set to false before any further check, so they
                    // are cleared even when the slot turns out to be active.
                    PreferenceHelper.putBoolean2(clickListener.adapter.parentActivity, "isFontExternal", false);
                    PreferenceHelper.putBoolean2(clickListener.adapter.parentActivity, "isSoundExternal", false);
                    PreferenceHelper.putBoolean2(clickListener.adapter.parentActivity, "isSwipeColorExternal", false);
                    ThemeListAdapter adapter = clickListener.adapter;
                    int pos = clickListener.viewHolder.getAdapterPosition();
                    View check = clickListener.viewHolder.checkView;
                    // A second active check uses the holder's current position, which can differ
                    // from the bound position that dialogShown was computed from.
                    if (CustomSlotManager.getInstance().isSlotActive(pos)) {
                        Activity activity = adapter.parentActivity;
                        AnimationUtils2.showMessage(activity, activity.getString(2131952138));
                    } else {
                        PreferenceHelper.putBoolean2(adapter.parentActivity, "isFontExternal", false);
                        PreferenceHelper.putBoolean2(adapter.parentActivity, "isSoundExternal", false);
                        PreferenceHelper.putBoolean2(adapter.parentActivity, "isSwipeColorExternal", false);
                        // The manager selects the slot first, then the old check mark is hidden
                        // and this one is revealed from its centre; e.g. a 96 by 96 pixel check
                        // view reveals from (48, 48).
                        CustomSlotManager.getInstance().selectSlot(pos);
                        if (adapter.selectedView != null)
                            adapter.selectedView.setVisibility(View.INVISIBLE);
                        adapter.selectedView = check;
                        AnimationUtils2.circularReveal(check, null, true, check.getWidth() / 2, check.getHeight() / 2, -1L);
                        check.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        /**
         * Handles the dialog's edit action by opening the slot at the holder's current position
         * through the manager, with a runnable that clears the external flags and launches the
         * editor.
         */
        public class DeleteCallback implements ThemeDialog.EditCallback {
            public final ThemeClickListener clickListener;

            public DeleteCallback(ThemeClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onEdit(ThemeDialog d) {
                ThemeClickListener clickListener1 = this.clickListener;
                ThemeListAdapter adapter = clickListener1.adapter;
                int pos = clickListener1.viewHolder.getAdapterPosition();
                CustomSlotManager.getInstance().openSlot(pos, new OpenCustomEditorRunnable(adapter));
            }
        }
    }

}
