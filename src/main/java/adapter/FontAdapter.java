/*
 * Binds the font picker grid. Each cell shows a preview image and a check mark on the font
 * currently picked. Each bind reads the stored font path from preferences and reduces it to a bare
 * name for comparison with each FontItem's name; edit mode uses its own matching rules. A click
 * handler built per cell with the adapter, position, edit flag and holder takes over from there.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.PrefsHelper;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.util.ArrayList;
import java.util.Random;

import model.FontItem;
import picture.myphoto.keyboard.myphotokeyboard.R;

public class FontAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<FontItem> fonts;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public String orgFont;

    /**
     * Placeholder backgrounds; one is picked at random on each bind and shown until the preview
     * image loads.
     */
    public int[] fontIcons = new int[]{R.drawable.fonts_background_1, R.drawable.fonts_background_2, R.drawable.fonts_background_3, R.drawable.fonts_background_4, R.drawable.fonts_background_5, R.drawable.fonts_background_6};

    public FontAdapter(Context context, ArrayList<FontItem> fonts) {
        this.context = context;
        this.fonts = fonts;
        prefs = PrefsHelper.getPrefs(context);

        // Read only once, when the adapter is built; later changes to this preference are not seen
        // by this instance.
        orgFont = prefs.getString("org_font", "");
        prefsEditor = prefs.edit();

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FontViewHolder fontViewHolder = (FontViewHolder) holder;
        // Edit mode changes only how the check mark is decided; the preview image and click
        // handler are set the same way in both modes.
        boolean isEdit = prefs.getBoolean("is_edit_mode", false);
        int logoIndex = new Random().nextInt(fontIcons.length);
        String font_path = prefs.getString("font_path_tmp", "");
        // Keeps only the file name: "/fonts/Roboto.ttf" becomes "Roboto.ttf", while a value
        // without "/" is left as is.
        if (font_path.contains("/"))
            font_path = font_path.substring(font_path.lastIndexOf("/") + 1);
        String fontName = "";
        // In edit mode the "Default" cell is checked when the file name is "Default" or ends in
        // "Default" or "font.ttf". Any other cell is checked when its name equals the file name
        // without its last extension, for example "Roboto" for "Roboto.ttf". An empty stored path
        // checks no cell.
        if (isEdit) {
            if ((font_path.equals("Default") || font_path.endsWith("Default")) && (fonts.get(position).name.equals("Default")))
                fontViewHolder.selectedMark.setVisibility(View.VISIBLE);
            else if ((font_path.endsWith("font.ttf") && (fonts.get(position).name.equals("Default"))))
                fontViewHolder.selectedMark.setVisibility(View.VISIBLE);
            else if ((font_path.contains(".") && (fonts.get(position).name.equals(font_path.substring(0, font_path.lastIndexOf("."))))))
                fontViewHolder.selectedMark.setVisibility(View.VISIBLE);
            else
                fontViewHolder.selectedMark.setVisibility(View.GONE);
        } else {
            // Outside edit mode the last extension is stripped when there is a dot, for example
            // "Roboto.ttf" to "Roboto", and the whole file name is used otherwise. So an empty
            // preference checks only an item whose name is empty.
            if (font_path.contains(".")) {
                fontName = font_path.substring(0, font_path.lastIndexOf("."));
            } else {
                fontName = font_path;
            }
            if (!fonts.get(position).name.equals(fontName))
                fontViewHolder.selectedMark.setVisibility(View.GONE);
            else
                fontViewHolder.selectedMark.setVisibility(View.VISIBLE);
        }

        // The first cell always shows the bundled header drawable instead of its item's thumbnail
        // URL.
        if (position == 0) {
            Glide.with(context).load(R.drawable.header).placeholder(fontIcons[logoIndex]).into(fontViewHolder.preview);
        } else {
            Glide.with(context).load(fonts.get(position).thumbnailUrl).placeholder(fontIcons[logoIndex]).into(fontViewHolder.preview);
        }


        // A new listener is attached on every bind, capturing this bind's position, edit flag and
        // holder.
        fontViewHolder.container.setOnClickListener(new FontClickListener(this, position, isEdit, fontViewHolder));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same grid_item_fontpick layout, created for the parent
        // RecyclerView.
        return new FontViewHolder(com.google.android.material.datepicker.LayoutInflateHelper.inflate(parent, R.layout.grid_item_fontpick, parent, false));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        public ImageView preview;
        public ImageView selectedMark;
        public RelativeLayout container;
        public CircleProgressBar progressBar;

        public FontViewHolder(View v) {
            super(v);
            preview = (ImageView) v.findViewById(R.id.image);
            container = (RelativeLayout) v.findViewById(R.id.relativeContainer);
            selectedMark = (ImageView) v.findViewById(R.id.selectedMark);
            progressBar = (CircleProgressBar) v.findViewById(R.id.downloadProgressBar);
        }
    }
}
