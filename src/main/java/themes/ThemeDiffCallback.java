/*
 * Lets RecyclerView's DiffUtil work out how an old and a new list of installed theme descriptions
 * differ. Two entries count as the same theme when their timestamp fields are equal. Their
 * contents count as unchanged when their id fields compare equal with ==. A null entry on either
 * side is never matched, so DiffUtil treats it as a removal plus an insertion.
 */
package themes;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;

/**
 * Diff callback comparing two theme lists.
 */
public class ThemeDiffCallback extends DiffUtil.Callback {
    public final List<TMyAppInstalledThemeDescription> oldList;
    public final List<TMyAppInstalledThemeDescription> newList;

    public ThemeDiffCallback(List<TMyAppInstalledThemeDescription> oldList, List<TMyAppInstalledThemeDescription> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        final TMyAppInstalledThemeDescription newTheme = newList.get(newItemPosition);
        final TMyAppInstalledThemeDescription oldTheme = oldList.get(oldItemPosition);
        // Both entries must be non-null before their fields are read; matching timestamps let
        // DiffUtil handle the pair as a move or an update rather than a removal plus an insertion.
        return newTheme != null && oldTheme != null
                && newTheme.timestamp == oldTheme.timestamp;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final TMyAppInstalledThemeDescription newTheme = newList.get(newItemPosition);
        final TMyAppInstalledThemeDescription oldTheme = oldList.get(oldItemPosition);
        // DiffUtil asks this only for pairs already matched by timestamp; returning false makes it
        // report a change for that item.
        return newTheme != null && oldTheme != null
                && newTheme.id ==  (oldTheme.id);
    }
}
