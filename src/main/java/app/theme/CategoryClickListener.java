/*
 * Opens the category theme screen for one category on click, accepting at most one click per 700
 * ms across the whole adapter. It then uses a persisted click counter to decide whether to show
 * the adapter's full-screen ad, either at once or 800 ms later through a Handler.
 */
package app.theme;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import prefs.PrefUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.themesapp.TAppCategoryThemeActivity;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final CategoryItem category;

    public CategoryClickListener(CategoryAdapter adapter, CategoryItem category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - adapter.lastClickTime < 700) return;
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        Intent intent = new Intent(adapter.activity, TAppCategoryThemeActivity.class);
        intent.putExtra("title", category.title);
        intent.putExtra("from", "Category");
        adapter.activity.startActivity(intent);

        // With ClickCount c (default 2), an ad follows when TotalClickCount is a multiple of c.
        // The count is read before it is incremented, so with c = 2 the counts 0, 2 and 4 trigger.
        // ClickCount must not be 0, since % by zero throws.
        if (adapter.prefs.getInt("TotalClickCount", 0) % adapter.prefs.getInt("ClickCount", 2) == 0) {
            if (adapter.prefs.getBoolean("withHandler", false)) {
                new Handler().postDelayed(new CategoryAdRunnable(adapter), 800);
            } else {
                adapter.showExtraCategoryAd();
            }
        }

        PrefUtils.incrementInt(adapter.prefs, "TotalClickCount", 0, 1, adapter.editor, "TotalClickCount");
        adapter.editor.apply();
        adapter.editor.commit();
    }
}
