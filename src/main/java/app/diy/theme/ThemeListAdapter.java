/*
 * RecyclerView adapter for the grid of installed DIY themes. Each bind sets the card's name,
 * thumbnail (loaded with Picasso), small animated preview (loaded with Glide) and applied badge,
 * and attaches new click, delete and export listeners that hold this adapter. Those listeners read
 * and change its shared state: the themes list, which deletion shrinks, and selectedHolder, which
 * applying moves. Whether a card counts as applied is always asked of ThemeManager, never stored
 * per card.
 */
package app.diy.theme;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tenor.android.core.util.AbstractUIUtils;

import java.io.File;
import java.util.List;

import utils.ColorResolver;
import appopen.ThemeFileResolver;
import app.helpers.PrefsHelper;
import base.BaseActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;

public class ThemeListAdapter
extends RecyclerView.Adapter {
    public BaseActivity context;
    /**
     * Card whose badge was last turned on by a successful apply; null until then, and used to hide
     * that badge when another theme is applied.
     */
    public ThemeViewHolder selectedHolder = null;
    public final SharedPreferences prefs;
    /**
     * Backing list for the grid, also changed by the delete confirmation, which removes from it
     * and notifies.
     */
    public List<TMyAppInstalledThemeDescription> themes;

    public ThemeListAdapter(BaseActivity baseActivity, List<TMyAppInstalledThemeDescription> list) {
        this.context = baseActivity;
        this.themes = list;
        // Same preferences file as PreferenceHelper; the apply callback writes the
        // external-override flags here.
        this.prefs = baseActivity.getSharedPreferences(PrefsHelper.getPreferencesName(baseActivity), 0);
        this.prefs.edit();
    }

    /**
     * Compares with equals against ThemeManager's current description and returns false when no
     * theme is current.
     */
    public final boolean isCurrentTheme(TMyAppInstalledThemeDescription tMyAppInstalledThemeDescription) {
        TMyAppInstalledThemeDescription currentDescription = ThemeManager.getInstance().getCurrentDescription();
        if (currentDescription != null) {
            return currentDescription.equals(tMyAppInstalledThemeDescription);
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThemeViewHolder themeViewHolder = (ThemeViewHolder)viewHolder;
        TMyAppInstalledThemeDescription tMyAppInstalledThemeDescription = this.themes.get(position);
        // Holders are recycled, so the theme is reassigned on every bind; the apply and edit
        // callbacks read it from the holder.
        themeViewHolder.theme = tMyAppInstalledThemeDescription;
        String thumbnailPath = ThemeFileResolver.resolvePath(this.context, tMyAppInstalledThemeDescription.getThumbnailUri());
        // The small preview is looked up in the thumbnail's folder by cutting the path after its
        // last slash, as in the click listener.
        File smallPreview = new File(thumbnailPath.substring(0, thumbnailPath.lastIndexOf("/") + 1) + "DiySmallPreview.gif");
        // The badge is shown only if the GIF exists, but the Glide load below runs either way,
        // with a placeholder; skipMemoryCache(true) keeps the GIF out of Glide's memory cache.
        if (smallPreview.exists()) {
            themeViewHolder.previewBadge.setVisibility(0);
        } else {
            themeViewHolder.previewBadge.setVisibility(4);
        }
        Glide.with(this.context).load(smallPreview.getAbsoluteFile()).placeholder(2131231949).skipMemoryCache(true).into(themeViewHolder.previewBadge);
        RequestCreator thumbnailRequest = Picasso.with(this.context).load(tMyAppInstalledThemeDescription.getThumbnailUri());
        thumbnailRequest.placeholder(2131231949);
        // fit() scales the image to the thumbnail view's measured size.
        thumbnailRequest.fit();
        thumbnailRequest.into(themeViewHolder.thumbnailView, null);
        int visibility = 4;
        ImageView appliedBadge = themeViewHolder.appliedBadge;
        // The badge is shown only for the theme ThemeManager reports as current, so rebinding
        // after an apply or delete corrects every card.
        if (this.isCurrentTheme(tMyAppInstalledThemeDescription)) {
            visibility = 0;
        }
        appliedBadge.setVisibility(visibility);
        themeViewHolder.nameView.setText(tMyAppInstalledThemeDescription.name);
        themeViewHolder.backgroundView.setBackgroundColor(ColorResolver.getColor(this.context, 2131099699));
        // New listeners are made on each bind so that they capture this holder and the theme now
        // bound to it.
        themeViewHolder.itemView.setOnClickListener(new ThemeItemClickListener(this, themeViewHolder, tMyAppInstalledThemeDescription));
        themeViewHolder.deleteButton.setOnClickListener(new DeleteThemeClickListener(this, tMyAppInstalledThemeDescription));
        themeViewHolder.exportButton.setOnClickListener(new ExportThemeClickListener(this, tMyAppInstalledThemeDescription));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ThemeViewHolder(com.google.android.material.datepicker.LayoutInflateHelper.inflate(viewGroup, 2131624295, viewGroup, false));
    }

    public class ThemeViewHolder
    extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView appliedBadge;
        public View backgroundView;
        public ImageView deleteButton;
        public ImageView exportButton;
        public ImageView previewBadge;
        public TextView nameView;
        public ImageView thumbnailView;
        public TMyAppInstalledThemeDescription theme = null;

        public ThemeViewHolder(View view) {
            super(view);
            this.container = (RelativeLayout)view.findViewById(2131428837);
            LinearLayout linearLayout = (LinearLayout)view.findViewById(2131428420);
            this.thumbnailView = (ImageView)view.findViewById(2131428096);
            this.previewBadge = (ImageView)view.findViewById(2131428091);
            this.appliedBadge = (ImageView)view.findViewById(2131428095);
            this.backgroundView = view.findViewById(2131428367);
            this.nameView = (TextView)view.findViewById(2131429140);
            this.deleteButton = (ImageView)view.findViewById(2131428088);
            this.exportButton = (ImageView)view.findViewById(2131428099);
            // Cards are half the stored "screenWidth" wide (720 if unset) and 50dp less tall; 720
            // gives 360 wide and, at 2 pixels per dp, 260 tall.
            int screenWidth = PreferenceHelper.getIntOrDefault(ThemeListAdapter.this.context, "screenWidth", 720);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 2 - AbstractUIUtils.dpToPx(ThemeListAdapter.this.context, 50));
            this.container.setLayoutParams(layoutParams);
        }
    }

}
