/*
 * Fills a ListView with keyboard languages and highlights the row whose language equals
 * LanguageManager's current one. Rows are recycled through a LanguageViewHolder stored in the
 * view's tag. Tapping a different language makes it current, turns AppSettings off when
 * OnlineDataState reports no connection, tells the running KeyboardInputService and redraws the
 * list so the highlight moves. Tapping the current language shows a toast instead.
 */
package app.themes.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.List;

import app.keyboard.KeyboardInputService;
import app.language2.LanguageManager;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewMainTitle;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.applanguages.TMyAppLanguage;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import settings.AppSettings;

public class LanguageListAdapter extends BaseAdapter {
    public Context context = null;
    public List<TMyAppLanguage> languages;

    public LayoutInflater inflater;

    public LanguageListAdapter(Context ctx, List<TMyAppLanguage> languages) {
        this.context = ctx;
        this.languages = languages;
        // The inflater is fetched once here and reused for every new row.
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list contents change.
        return position;
    }

    public TMyAppLanguage getLanguage(int position) {
        return languages.get(position);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LanguageViewHolder holder = null;

        if (convertView == null) {
            // Inflating with a null parent means layout_ attributes on the root of
            // language_list_item are not applied.
            convertView = inflater.inflate(R.layout.language_list_item, null);
            holder = new LanguageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = ((LanguageViewHolder) convertView.getTag());
        }

        ((LanguageViewHolder) convertView.getTag()).label.setText(languages.get(position).getName());

        // The cast has no effect; selection is decided by equals against the current language, so
        // the highlight depends on how TMyAppLanguage defines equality.
        boolean isCustomLanguageEnabled = LanguageManager.getInstance().getCurrentLanguage().equals((TMyAppLanguage) languages.get(position));
        // The current language's row gets design_activity_color and every other row gets
        // rl_color_black, so recycled rows never keep a stale highlight.
        holder.row.setBackgroundColor(isCustomLanguageEnabled ? this.context.getResources().getColor(R.color.design_activity_color) : this.context.getResources().getColor(R.color.rl_color_black));

        // The listener is replaced on every bind and captures that bind's position, so a recycled
        // row acts on the language it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (!LanguageManager.getInstance().getCurrentLanguage().equals(getLanguage(position))) {
                    try {
                        LanguageManager.getInstance().setCurrentLanguage(getLanguage(position));
                        // When offline, settings are disabled before the keyboard service hears
                        // about the change.
                        if (!OnlineDataState.isOnline()) {
                            AppSettings.getInstance().setEnabled(false);
                        }
                        // If KeyboardInputService.instance is null, the exception is caught and
                        // the redraw is skipped, although the new language has already been set.
                        KeyboardInputService.instance.onLanguageChanged();
                        notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(context, "Already applied...!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }

    public class LanguageViewHolder {
        public RelativeLayout row;
        public TAppTextViewMainTitle label;

        public LanguageViewHolder(View view) {
            row = (RelativeLayout) view.findViewById(R.id.language);
            label = (TAppTextViewMainTitle) view.findViewById(R.id.languageTxt);
        }
    }
}
