/*
 * Backs a list view with one row holding a switch that shows and edits the boolean preference
 * named by R.string.is_switch_visible. Each toggle commits the new value and marks the online data
 * changed. Turning the switch off also asks the hosting TAppDiyActivity to dismiss its popup.
 * Recycled row views keep their SwitchViewHolder as the view's tag.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import model.AnimationItem;
import themedata.ColorSettings;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewMainTitle;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import app.helpers.PrefsHelper;

public class SwitchAdapter extends BaseAdapter {

    public Context context;

    public ArrayList<AnimationItem> items;

    public SharedPreferences prefs;

    public SharedPreferences.Editor prefsEditor;

    public final LayoutInflater inflater;

    public class SwitchViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public SwitchCompat switchView;

        public SwitchViewHolder(View view) {
            super(view);
            this.root = view;
            this.switchView = (SwitchCompat) view.findViewById(R.id.switchView);
            TAppTextViewMainTitle title = (TAppTextViewMainTitle) root.findViewById(R.id.mainTitle);
        }
    }

    public SwitchAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.items = arrayList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.prefs = PrefsHelper.getPrefs(this.context);
        this.prefsEditor = this.prefs.edit();
    }

    @Override
    public int getCount() {
        // The count is 1 whatever the size of items, so the list always shows a single row.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Indexes items directly, so it throws when the list is shorter than position + 1.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final SwitchViewHolder holder;
        if (view == null) {
            // Inflated with no parent, so layout parameters from the row's root element are not
            // applied.
            view = this.inflater.inflate(R.layout.layout_item_switch_item, null);
            holder = new SwitchViewHolder(view);
            // The holder is stored as the tag so a recycled view skips the lookups in the holder's
            // constructor.
            view.setTag(holder);
        } else {
            holder = (SwitchViewHolder) view.getTag();
        }
        // The switch starts unchecked when the preference has never been saved.
        holder.switchView.setChecked(this.prefs.getBoolean(this.context.getString(R.string.is_switch_visible), false));
        holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                OnlineDataState.changed = true;
                // The preference key comes from a string resource, so every reader must use the
                // same resource to see this value.
                SwitchAdapter.this.prefsEditor.putBoolean(SwitchAdapter.this.context.getString(R.string.is_switch_visible), isChecked);
                SwitchAdapter.this.prefsEditor.commit();
                ColorSettings colorSettings = OnlineDataState.colorSettings;
                if (colorSettings != null) {
                    Objects.requireNonNull(colorSettings);
                }
                // The cast requires the adapter's context to be a TAppDiyActivity; otherwise
                // turning the switch off throws ClassCastException.
                if (!isChecked) {
                    ((TAppDiyActivity) SwitchAdapter.this.context).dismissPopup();
                }
            }
        });
        return view;
    }
}
