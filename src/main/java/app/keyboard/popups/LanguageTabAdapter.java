/*
 * Adapter that gives a tab strip one inflated title view per entry of titles, plus a line-style
 * indicator built by b. Tapping a title calls setupTabPage with that title and index, moves
 * tabPager to the same page, updates tabIndicator and swaps the visible list. Index 0 shows the
 * tags list, and any other index shows the gifs list and hides the search header.
 */
package app.keyboard.popups;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.ArrayList;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/**
 * Navigator adapter for the tab strip: one title view per entry of `titles`
 * and a line indicator. Tapping a tab switches the page and the visible list.
 */
public class LanguageTabAdapter extends fg.a_2 {

	public final MyAppInputView inputView;
	public final ArrayList titles;

	public LanguageTabAdapter(MyAppInputView inputView, ArrayList titles) {
		this.inputView = inputView;
		this.titles = titles;
	}

	@Override
	public int a() {
		// A null titles list counts as empty, so the count is 0 rather than a
		// NullPointerException.
		if (titles == null) {
			return 0;
		}
		return titles.size();
	}

    @Override
    public fg.c_2 b(Context context) {
        gg.a_2 indicator = new gg.a_2(context);
        indicator.setMode(2);
        indicator.setLineHeight(pf.a_2.d(context, 2.0));
        indicator.setLineWidth(pf.a_2.d(context, 20.0));
        indicator.setRoundRadius(pf.a_2.d(context, 1.0));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        // The indicator color is fixed here and does not follow any theme or setting.
        indicator.setColors(Color.parseColor("#736bff"));

        return indicator;
    }

    @Override
    public fg.d_2 c(Context context, final int index) {
		ig.a_2 titleView = new ig.a_2(context);
		View tabView = LayoutInflater.from(context).inflate(2131624323, null);
		TextView textTitle = (TextView) tabView.findViewById(2131429191);
		// index must be within titles. Elements are cast to CharSequence here and to String in the
		// click handler, so titles must hold strings.
		textTitle.setText((CharSequence) titles.get(index));

		titleView.setContentView(tabView);

		int padding = pf.a_2.d(context, 5.0);
		titleView.setPadding(padding, 0, padding, 0);

		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputView.setupTabPage((String) titles.get(index), index);
				inputView.tabPager.setCurrentItem(index);
				inputView.tabIndicator.a(index);

				// Only non-zero indexes hide searchHeaderLayout; index 0 leaves its visibility as
				// it was.
				if (index == 0) {
					inputView.gifsRecyclerView.setVisibility(View.GONE);
					inputView.tagsRecyclerView.setVisibility(View.VISIBLE);
				} else {
					inputView.gifsRecyclerView.setVisibility(View.VISIBLE);
					inputView.tagsRecyclerView.setVisibility(View.GONE);
					inputView.searchHeaderLayout.setVisibility(View.GONE);
				}
			}
		});

		return titleView;
	}
}
