/*
 * Lists fancy font names for picking one and highlights the row whose name equals the stored
 * "FancyKey" preference, which defaults to the key FancyFonts.initFonts puts first. Tapping a row
 * stores its name under "FancyKey", asks the list to rebind so the highlight moves, and
 * invalidates the keyboard view so it redraws with the new choice.
 */
package app.landenor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import app.diy.theme.PreferenceHelper;

import java.util.ArrayList;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewMainTitle;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMyKeyboardView;

public class LandeNorAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;


    public ArrayList<String> items;

    /**
     * Invalidated on every selection, so it must be non-null whenever a row is tapped.
     */
    public TMyKeyboardView keyboardView;

    public class ViewHolder {
        public TAppTextViewMainTitle titleView;
        public RelativeLayout itemLayout;
    }


    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    public String getFontName(int position) {
        return this.items.get(position);
    }

    @SuppressLint({"ResourceAsColor"})
    @Override
    public View getView(
            final int position,
            View convertView,
            ViewGroup parent) {

        ViewHolder holder;
        if (null == convertView) {
            convertView = this.inflater.inflate(
                    R.layout.view_single_fancy_text_preference, null);
            holder = new ViewHolder();
            holder.titleView = (TAppTextViewMainTitle)
                    convertView.findViewById(R.id.adapter_single_card_txt_title);
            holder.itemLayout =
                    (RelativeLayout) convertView.findViewById(R.id.preference_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String key = items.get(position);
        String[] circledSet = FancyFonts.circledSet;
        // This default has to stay equal to the first key FancyFonts.initFonts builds, or no row
        // is highlighted when nothing has been picked yet.
        if (key.equals(PreferenceHelper.getStringOrDefault(context, "FancyKey", "\u24d2\u24d8\u24e1\u24d2\u24db\u24d4\u24e2 \u24d5\u24de\u24dd\u24e3"))) {
            holder.itemLayout.setBackgroundColor(this.context.getResources().getColor(R.color.dark_orange));
        } else {
            holder.itemLayout.setBackgroundColor(this.context.getResources().getColor(R.color.transparent_overlay_color));
        }
        holder.titleView.setText((String) this.items.get(position));

        // The same handler is set on the inner layout and the whole row, so a tap on either area
        // selects the font.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selected = getFontName(position);
                // ListView rebinds on a later layout pass, so the preference written next is
                // already in place when getView reads it again.
                LandeNorAdapter.this.notifyDataSetChanged();
                PreferenceHelper.putString2(LandeNorAdapter.this.context, "FancyKey", selected);
                LandeNorAdapter.this.keyboardView.invalidate();
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selected = getFontName(position);
                LandeNorAdapter.this.notifyDataSetChanged();
                PreferenceHelper.putString2(LandeNorAdapter.this.context, "FancyKey", selected);
                LandeNorAdapter.this.keyboardView.invalidate();
            }
        });

        // The row itself stays transparent; the selection color lives on itemLayout instead.
        convertView.setBackgroundColor(0);
        return convertView;
    }

    public LandeNorAdapter(Context context, ArrayList<String> items, TMyKeyboardView keyboardView) {
        this.context = context;
        this.items = items;
        this.keyboardView = keyboardView;
        this.inflater = (LayoutInflater)
                context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
    }
}
