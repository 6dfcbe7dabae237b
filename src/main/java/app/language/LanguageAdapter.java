/*
 * Shows a sorted list of languages as two sections, selected languages under one header and
 * unselected ones under another, with each header shown only when its section has entries. The
 * header, boundary and count methods all derive positions from the same list, so row types, bound
 * indexes and the item count agree after every re-sort. Tapping a row or its check icon toggles
 * the language through the LanguageManager singleton, re-sorts the list, redraws everything and
 * switches the keyboard's current language where needed. Toasts block removing the fixed default
 * language or the last saved one.
 */
package app.language;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.KeyboardInputService;

import app.language2.LanguageManager;

import com.google.android.material.datepicker.LayoutInflateHelper;

import java.util.Collections;
import java.util.List;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.applanguages.TMyAppLanguage;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed to the constructor, sorted in place there and again after each toggle, so
     * the caller sees the same ordering.
     */
    public List<TMyAppLanguage> languages;
    public Activity activity;
    /**
     * Last toast shown, kept so repeated taps do not stack messages.
     */
    public Toast toast;

    public LanguageAdapter(Activity itemsView, List<TMyAppLanguage> languages) {
        this.activity = itemsView;
        this.languages = languages;
        // The header methods read only the first and last entries, so they depend on this sort
        // grouping selected and unselected languages together.
        Collections.sort(languages);
    }

    /**
     * Returns the unselected-section label only when the last sorted entry is unselected, and null
     * for a null or empty list or when the last entry is selected.
     */
    public final String getUnselectedHeader() {
        if (languages == null || languages.size() == 0) {
            return null;
        }
        TMyAppLanguage last = languages.get(languages.size() - 1);
        if (last.isSelected()) {
            return null;
        }
        return activity.getResources().getString(2131951871);
    }

    /**
     * Returns the selected-section label only when the first sorted entry is selected, otherwise
     * null.
     */
    public final String getSelectedHeader() {
        if (languages == null || languages.size() == 0) {
            return null;
        }
        return languages.get(0).isSelected() ? activity.getResources().getString(2131951870) : null;
    }

    /**
     * Finds the adapter position of the second header when both sections exist; for [selected,
     * selected, unselected] the switch is at i = 1, giving 3, after header 0 and rows 1 and 2.
     * Returns -1 when only one section exists.
     */
    public final int getSectionBoundary() {
        if (getSelectedHeader() != null && getUnselectedHeader() != null) {
            for (int i = 0; i < this.languages.size() - 1; ++i) {
                TMyAppLanguage lang = this.languages.get(i);
                TMyAppLanguage nextLang = this.languages.get(i + 1);
                if (lang.isSelected() && !nextLang.isSelected()) {
                    // position of the second header, after the first header and the selected items
                    return i + 2;
                }
            }
        }
        return -1;
    }

    /**
     * Builds a new toast only when none exists, its view is null or it is no longer showing, so
     * taps during a visible toast add nothing.
     */
    public void showToast(Context appContext, int title) {
        if (toast == null || toast.getView() == null || !toast.getView().isShown()) {
            toast = Toast.makeText(appContext, appContext.getString(title), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a header row and 1 a language row; for a non-empty list position 0 is always a
        // header because at least one section label is non-null.
        return position == 0 || position == getSectionBoundary() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            viewHolder = new HeaderViewHolder(parent.getContext(), LayoutInflateHelper.inflate(parent, 2131624293, parent, false));
        } else {
            viewHolder = new LanguageViewHolder(parent.getContext(), LayoutInflateHelper.inflate(parent, 2131624292, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder header = (HeaderViewHolder) viewHolder;
            String textString = getSelectedHeader();
            // Position 0 uses the unselected label when no language is selected, and the boundary
            // position always uses it.
            if ((position == 0 && textString == null) || position == getSectionBoundary()) {
                textString = getUnselectedHeader();
            }
            header.headerView.setText(textString + " Languages");
        } else if (viewHolder instanceof LanguageViewHolder) {
            LanguageViewHolder holder = (LanguageViewHolder) viewHolder;

            // Converts the adapter position to a list index by removing header rows. For
            // [selected, selected, unselected] position 4 drops one for the unselected header and
            // one for being at or past boundary 3, giving index 2; with all selected the boundary
            // is -1, so position 1 becomes index 0.
            int location = position;

            if (getUnselectedHeader() != null) {
                --location;
            }
            if (getSelectedHeader() != null && position >= getSectionBoundary()) {
                --location;
            }
            // Clamps so a header offset never yields a negative index.
            if (location < 0) {
                location = 0;
            }

            TMyAppLanguage language = languages.get(location);

            holder.nameView.setText(language.getName());
            if (language.isSelected()) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
            // The row flips the check icon first and then forwards to the icon's handler. That
            // handler selects an unselected language and deselects a selected one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (language.isSelected()) {
                        holder.checkView.setVisibility(View.GONE);
                    } else {
                        holder.checkView.setVisibility(View.VISIBLE);
                    }
                    holder.checkView.callOnClick();
                }
            });
            holder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LanguageManager languageManager;
                    if (!language.isSelected()) {
                        // The flag is flipped first so setLanguageSelected receives the new state;
                        // the list is then re-sorted and fully redrawn because the row moves to
                        // the other section.
                        language.toggleSelected();

                        languageManager = LanguageManager.getInstance();
                        languageManager.setLanguageSelected(language, language.isSelected());
                        Collections.sort(languages);
                        notifyDataSetChanged();

                        // The newly selected language also becomes the keyboard's current one; any
                        // exception here is caught, leaving the list change in place.
                        try {
                            languageManager.setCurrentLanguage(language);
                            KeyboardInputService.instance.onLanguageChanged();
                        } catch (Exception ex) {

                        }
                    } else {
                        // This language can never be deselected; the icon hidden by the row click
                        // is shown again and a message is displayed.
                        if (language.getName().equals("English (QWERTY)")) {
                            holder.checkView.setVisibility(View.VISIBLE);
                            showToast(activity, 2131952141);
                            return;
                        }

                        // Refuses to deselect when only one saved language remains, so the
                        // keyboard always keeps one.
                        if (LanguageManager.getInstance().getSavedLanguages().size() == 1) {
                            holder.checkView.setVisibility(View.VISIBLE);
                            showToast(activity, 2131952142);
                            return;
                        }

                        language.toggleSelected();
                        languageManager = LanguageManager.getInstance();
                        languageManager.setLanguageSelected(language, language.isSelected());
                        Collections.sort(languages);
                        notifyDataSetChanged();

                        // When the removed language was not current, the current language changes
                        // only if its locale is en_US, and then to the first saved language.
                        if (!languageManager.getCurrentLanguage().equals(language)) {
                            if (languageManager.getCurrentLanguage().getLocale().equals("en_US")) {
                                languageManager.setCurrentLanguage((TMyAppLanguage) languageManager.getSavedLanguages().get(0));
                                KeyboardInputService.instance.onLanguageChanged();
                            }
                            return;
                        }

                        // The removed language was current, so the first saved language replaces
                        // it.
                        try {
                            languageManager.setCurrentLanguage((TMyAppLanguage) languageManager.getSavedLanguages().get(0));
                            KeyboardInputService.instance.onLanguageChanged();
                        } catch (Exception ex) {


                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (this.languages == null) {
            return 0;
        }
        // Example: three languages with both sections present give 3 + 1 + 1 = 5 rows.
        int size = this.languages.size() + (getSelectedHeader() == null ? 0 : 1);
        return size + (getUnselectedHeader() == null ? 0 : 1);
    }
}
