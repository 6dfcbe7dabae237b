/*
 * Holds the name text and check icon of one language row, setting the name's typeface from the app
 * assets and its size to 16 scaled pixels.
 */
package app.language;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class LanguageViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    /**
     * Shown for selected languages and hidden otherwise; the adapter makes it clickable to toggle
     * selection.
     */
    public ImageView checkView;

    public LanguageViewHolder(Context context, View view) {
        super(view);
        nameView = (TextView) view.findViewById(2131429140);
        checkView = (ImageView) view.findViewById(2131427683);

        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "comic.ttf");
        nameView.setTypeface(myTypeface);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

    }
}
