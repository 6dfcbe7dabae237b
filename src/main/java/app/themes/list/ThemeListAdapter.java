/*
 * Shows DIY themes in a RecyclerView. Each row loads its thumbnail with Picasso; when a
 * DiySmallPreview.gif file sits in the same folder as the resolved thumbnail path, Glide also
 * shows it in smallPreview. Whether a row is selected comes from ThemeManager's current
 * description through isSelected. ThemeItemClickListener reads prefs and selectedHolder from here
 * to clear flags and move the mark on a tap. The constructor stores the adapter in the static
 * instance so listeners for the other lists can refresh it.
 */
package app.themes.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

import appopen.ThemeFileResolver;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import app.helpers.PrefsHelper;

public class ThemeListAdapter extends RecyclerView.Adapter {

    /**
     * Set by each constructor call, so it refers to the adapter built last;
     * CustomSlotClickListener refreshes through it.
     */
    public static ThemeListAdapter instance;
    public Context context;
    public List<TMyAppInstalledThemeDescription> themes;
    /**
     * Holds the row last marked by a tap; only ThemeItemClickListener assigns it, and it may point
     * at a holder since recycled for another theme.
     */
    public ThemeViewHolder selectedHolder = null;
    public final SharedPreferences prefs;


    public ThemeListAdapter(Context context, List<TMyAppInstalledThemeDescription> themes) {
        instance = this;

        this.context = context;
        this.themes = themes;
        prefs = context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
        prefs.edit();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ThemeViewHolder viewHolder = (ThemeViewHolder) holder;

        final TMyAppInstalledThemeDescription theme = themes.get(position);

        // Storing the theme on the holder lets the click listener read the theme bound at the
        // moment of the tap.
        viewHolder.theme = theme;

		// The substring keeps everything up to and including the last slash: "/a/t1/thumb.png"
		// gives "/a/t1/DiySmallPreview.gif"; with no slash, index -1 plus 1 is 0 and only the file
		// name remains.
		String path=ThemeFileResolver.resolvePath(context,theme.getThumbnailUri());

		// The small preview is shown only when its GIF lies next to the thumbnail
		File file=new File(path.substring(0,path.lastIndexOf("/") + 1)+"DiySmallPreview.gif");
		if (file.exists()) {
			viewHolder.smallPreview.setVisibility(View.VISIBLE);
		} else {
			viewHolder.smallPreview.setVisibility(View.INVISIBLE);
		}
		// Glide is asked to load the file even when it does not exist; in that case the view is
		// already invisible.
		Glide.with(context)
				.load((file.getAbsoluteFile()))
				.placeholder(R.drawable.loading)
				.into(viewHolder.smallPreview);


        viewHolder.title.setVisibility(View.INVISIBLE);
        RequestCreator creator = Picasso.with(context).load(theme.getThumbnailUri());
        creator.placeholder(R.drawable.loading);
        creator.into(viewHolder.previewImage, null);

        // Selection is recomputed on every bind, so after notifyDataSetChanged the marks follow
        // ThemeManager's current theme.
        viewHolder.selectedIcon.setVisibility(isSelected(theme) ? View.VISIBLE : View.INVISIBLE);

        viewHolder.itemView.setOnClickListener(new ThemeItemClickListener(this, viewHolder));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        final View view = com.google.android.material.datepicker.LayoutInflateHelper.inflate(parent, R.layout.theme_list_item, parent, false);
        return new ThemeViewHolder(view);
    }

    /**
     * Returns false when ThemeManager has no current description; otherwise the result depends on
     * the description's equals.
     */
    public final boolean isSelected(final TMyAppInstalledThemeDescription theme) {
        final TMyAppInstalledThemeDescription selected = ThemeManager.getInstance().getCurrentDescription();
        return selected != null && selected.equals(theme);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView previewImage, selectedIcon, smallPreview;
        public TextView title;
        /**
         * Null until the holder is first bound.
         */
        public TMyAppInstalledThemeDescription theme = null;

        public ThemeViewHolder(View itemView) {
            super(itemView);

            previewImage = (ImageView) itemView.findViewById(R.id.previewImage);
			smallPreview = itemView.findViewById(R.id.previewImage2);
            selectedIcon = (ImageView) itemView.findViewById(R.id.selectedIcon);
            title = (TextView) itemView.findViewById(R.id.themeList_Title);
            CardView card = (CardView) itemView.findViewById(R.id.theme_item_card);
        }
    }
}
