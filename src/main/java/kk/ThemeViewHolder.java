/*
 * Holds the views of one theme grid cell, looked up by id in the inflated item layout, and fixes
 * the size of the cell's root layout when constructed.
 */
package kk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.util.AbstractUIUtils;

import app.diy.theme.PreferenceHelper;
import base.BaseThemeActivity;
import picture.myphoto.keyboard.myphotokeyboard.R;

public class ThemeViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout itemLayout;
    public LinearLayout bottomBar;
    public ImageView addIcon;
    public ImageView checkView, thumbnail, shareButton, deleteButton;
    public TextView label;

    public ThemeViewHolder(BaseThemeActivity activity, View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.root_layout);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        addIcon = itemView.findViewById(R.id.add_icon);
        label = itemView.findViewById(R.id.label_txt);
        checkView = itemView.findViewById(R.id.check_icon);
        bottomBar = itemView.findViewById(R.id.bottom_bar);
        shareButton = itemView.findViewById(R.id.share_icon);
        deleteButton = itemView.findViewById(R.id.delete_icon);

        // Width is half the screen width stored in preferences, or half of 720 when none is
        // stored, and height is that width minus 50 dp in pixels; e.g. 720 gives a cell 360 wide,
        // and if 50 dp is 100 pixels it is 260 high.
        int width = PreferenceHelper.getIntOrDefault(activity, "screenWidth", 720) / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width - AbstractUIUtils.dpToPx(activity, 50));
        itemLayout.setLayoutParams(params);
    }
}
