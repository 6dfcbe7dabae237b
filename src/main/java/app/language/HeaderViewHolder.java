/*
 * Holds the single text view of a section header row in the language list and, once per holder,
 * styles it with a typeface read from the app assets at 16 scaled pixels.
 */
package app.language;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView headerView;

    public HeaderViewHolder(Context context, View view) {
        super(view);
        headerView = (TextView) view.findViewById(2131429151);
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "comic.ttf");
        headerView.setTypeface(myTypeface);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }
}
