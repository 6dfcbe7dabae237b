/*
 * Opens TAppCategoryThemeActivity for a tapped category tile, started from the adapter's activity.
 */
package app.theme;

import android.content.Intent;
import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.themesapp.TAppCategoryThemeActivity;

public class CategoryClickListener2 implements View.OnClickListener {
    public final CategoryItem item;
    public final ThemeAdapter6 adapter;

    public CategoryClickListener2(ThemeAdapter6 adapter, CategoryItem item) {
        this.adapter=adapter;
        this.item=item;
    }

    @Override
    public void onClick(View v) {
        // The started activity gets the item's title under "title" and the fixed tag "Color" under
        // "from".
        Intent intent = new Intent(adapter.activity, TAppCategoryThemeActivity.class);
        intent.putExtra("title", item.title);
        intent.putExtra("from", "Color");
        adapter.activity.startActivity(intent);
    }
    }
