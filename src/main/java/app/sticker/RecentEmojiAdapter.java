/*
 * Shows a list of strings as tappable text rows in the input view, each with an edit icon that
 * only some modes show. The mode sets both the text size and the icon: MODE_EMOJI gives size 16
 * and a visible icon, and any other mode sizes text by length and hides the icon. Each bind
 * attaches a RecentItemClickListener to the text and a RecentItemEditListener to the icon, both
 * holding the row's position. The listeners read items, prefs and prefsEditor straight from this
 * adapter.
 */
package app.sticker;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.helpers.PrefsHelper;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppMyEmojiTextView;

public class RecentEmojiAdapter extends RecyclerView.Adapter {

    /**
     * The only named mode; RecentItemClickListener builds the recent tab with mode 1, which gets
     * the other branch.
     */
    public static final int MODE_EMOJI = 0;
    public int mode = 0;
    /**
     * Listeners index this list by the position captured at bind time.
     */
    public List<String> items;
    public Context context;
    public MyAppInputView inputView;
    public SharedPreferences prefs;
    /**
     * RecentItemClickListener saves the "recent" list through this editor.
     */
    public SharedPreferences.Editor prefsEditor;

    public RecentEmojiAdapter(MyAppInputView inputView, Context context, List<String> items,int mode) {
        this.inputView = inputView;
        this.context = context;
        this.items = items;
        this.mode = mode;
        // Opens the preference file named by PrefsHelper.getPrefsName in private mode, so the
        // "recent" list is read from that file.
        this.prefs = this.context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(2131624239, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecentViewHolder viewHolder = (RecentViewHolder) holder;
        // Any exception while binding is dropped, and the row keeps whatever its recycled holder
        // last showed.
        try {
            if (mode == MODE_EMOJI) {
                viewHolder.textView.setTextSize(16f);
            } else {
                // Under 5 characters the size is 25; over 15 it is 12; lengths from 5 to 15 use the
                // layout's size.
                if (items.get(position).length() < 5) {
                    viewHolder.textView.setTextSize(25f);
                } else {
                    if (items.get(position).length() > 15) {
                        viewHolder.textView.setTextSize(12f);
                    } else {
                        // Needed because a recycled holder may still carry size 25 or 12 from
                        // another row; getTextSize gave pixels, hence COMPLEX_UNIT_PX.
                        viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultTextSize);
                    }
                }
            }


            viewHolder.textView.setText(items.get(position));
            if (mode == MODE_EMOJI) {
                viewHolder.editIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.editIcon.setVisibility(View.GONE);
            }

            // Fresh listeners on every bind, so a recycled holder acts on its new position.
            viewHolder.textView.setOnClickListener(new RecentItemClickListener(this, position));
            viewHolder.editIcon.setOnClickListener(new RecentItemEditListener(this, position));

        } catch (Exception e) {
            e.getMessage();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class RecentViewHolder extends RecyclerView.ViewHolder {

        public ImageView editIcon;
        public TAppMyEmojiTextView textView;
        /**
         * Captured once per holder from the inflated layout, before any bind changes the size.
         */
        private float defaultTextSize;

        public RecentViewHolder(final View v) {
            super(v);

            this.editIcon = v.findViewById(R.id.editIcon);
            this.textView = v.findViewById(R.id.textView);
            this.defaultTextSize = this.textView.getTextSize();
        }
    }
}
