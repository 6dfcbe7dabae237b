package emojipanel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.emoji.EmojiManager;
import app.emoji.EmojiSource;
import app.emoji.RecentEmojiProvider;
import app.emoji.VariantEmojiSource;
import app.view.OnEmojiSelectedListener;
import app.view.OnViewClickListener;
import picture.myphoto.keyboard.myphotokeyboard.emoji.TAppEEmojiImageView;
import picture.myphoto.keyboard.myphotokeyboard.emoji.emoji.TAppEEmoji;

/**
 * The emoji keyboard shown in a root layout: a row of category tabs (recent emojis first, a
 * backspace last) over a grid of the emojis of the chosen category. A tapped emoji goes to the
 * listener and to the recent ones.
 */
public final class EmojiPanel {
    public static final int COLUMNS = 8;
    /** Height of the panel in pixels; 0 leaves it to its content. */
    public static int panelHeight;

    public final Context context;
    public final RelativeLayout rootView;
    public final EmojiSource recentSource;
    public final VariantEmojiSource variantSource;
    public final int backgroundColor;
    public final int iconColor;
    public final int selectedIconColor;
    public final int dividerColor;
    public OnEmojiSelectedListener onEmojiSelectedListener;
    public OnViewClickListener onViewClickListener;
    public LinearLayout panel;
    public LinearLayout tabs;
    public GridView grid;
    public final List<TAppEEmoji> shown = new ArrayList<>();
    /** 0 for the recent emojis, then 1 and up for the categories. */
    public int category = 1;
    public boolean showing;

    public EmojiPanel(Context context, RelativeLayout rootView, int height, EmojiSource recentSource,
                      VariantEmojiSource variantSource, int backgroundColor, int iconColor,
                      int selectedIconColor, int dividerColor, OnViewClickListener closeListener) {
        this.context = context;
        this.rootView = rootView;
        this.recentSource = recentSource != null ? recentSource : new RecentEmojiProvider(context);
        this.variantSource = variantSource;
        this.backgroundColor = backgroundColor;
        this.iconColor = iconColor != 0 ? iconColor : 0xFF9E9E9E;
        this.selectedIconColor = selectedIconColor != 0 ? selectedIconColor : 0xFF2196F3;
        this.dividerColor = dividerColor;
        this.onViewClickListener = closeListener;
        panelHeight = height;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        EmojiManager.INSTANCE.ensureLoaded();
        if (panel == null) {
            build();
        }
        if (panel.getParent() == null) {
            rootView.addView(panel, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    panelHeight > 0 ? panelHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        showing = true;
        showCategory(category);
    }

    public void dismiss() {
        if (panel != null && panel.getParent() != null) {
            rootView.removeView(panel);
        }
        showing = false;
    }

    public void showCategory(int index) {
        category = index;
        shown.clear();
        if (index == 0) {
            shown.addAll(recentSource.getRecentEmojis());
        } else {
            shown.addAll(EmojiManager.INSTANCE.categories.get(index - 1));
        }
        for (int i = 0; i < tabs.getChildCount() - 1; i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == index ? selectedIconColor : iconColor);
            tabs.getChildAt(i).setSelected(i == index);
        }
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
    }

    private void build() {
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(backgroundColor);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        List<List<TAppEEmoji>> categories = EmojiManager.INSTANCE.categories;
        for (int i = 0; i <= categories.size() + 1; i++) {
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            final int index = i;
            if (i == 0) {
                tab.setText("\u23F2");
            } else if (i <= categories.size()) {
                tab.setText(categories.get(i - 1).get(0).getUnicode());
            } else {
                tab.setText("\u232B");
                tab.setTextColor(iconColor);
            }
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (index <= EmojiManager.INSTANCE.categories.size()) {
                        showCategory(index);
                    } else if (onViewClickListener != null) {
                        onViewClickListener.onViewClicked(view);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        }
        panel.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor != 0 ? dividerColor : iconColor);
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public Object getItem(int position) {
                return shown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TAppEEmojiImageView view = convertView instanceof TAppEEmojiImageView
                        ? (TAppEEmojiImageView) convertView : new TAppEEmojiImageView(context);
                view.setTextColor(0xFF000000); // opaque, or the emoji are drawn faded
                view.setEmoji(shown.get(position));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TAppEEmoji emoji = shown.get(position);
                if (onEmojiSelectedListener != null) {
                    onEmojiSelectedListener.onEmojiSelected((TAppEEmojiImageView) view, emoji);
                }
                recentSource.addEmoji(emoji);
            }
        });
        panel.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
    }
}
