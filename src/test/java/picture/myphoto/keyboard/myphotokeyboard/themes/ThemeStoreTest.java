package picture.myphoto.keyboard.myphotokeyboard.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static picture.myphoto.keyboard.myphotokeyboard.TestSupport.listed;
import static picture.myphoto.keyboard.myphotokeyboard.TestSupport.until;
import static picture.myphoto.keyboard.myphotokeyboard.themes.ThemesSupport.clickRow;
import static picture.myphoto.keyboard.myphotokeyboard.themes.ThemesSupport.find;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import app.helpers.KeyboardStorage;
import app.theme.CategoryFragment;
import app.theme.SearchThemeAdapter;
import app.theme.ThemeListFragment2;
import app.theme.ThemePagerFragment;
import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyKeyboardOpenTestActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TRemoveAdsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.themesapp.TAppCategoryThemeActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.themesapp.TAppSearchThemeActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.themesapp.TAppThemeDetailActivity;

/** T1-T4: the online theme store (tabs, category, search, detail with download and apply). */
@RunWith(AppTestRunner.class)
public class ThemeStoreTest {

    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        prefs = ThemesSupport.setUp();
    }

    @Test
    public void specialTabOpensDetailWhichDownloadsAndAppliesTheTheme() throws Exception {
        TAppMainActivity main = Robolectric.buildActivity(TAppMainActivity.class).setup().get();
        RecyclerView list = listed(find(main, ThemeListFragment2.class).recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        Intent detail = clickRow(list, 0, 2131428782);
        assertEquals(TAppThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("theme_id"));

        TAppThemeDetailActivity d = Robolectric.buildActivity(TAppThemeDetailActivity.class, detail).setup().get();
        assertEquals("Red Cute", d.titleView.getText().toString());
        d.applyButton.performClick();
        until(() -> "APPLY".contentEquals(d.actionText.getText()));
        assertTrue(new File(KeyboardStorage.getThemePath() + "/redCute_101/resources.json").exists());
        assertEquals("APPLY", d.actionText.getText().toString());
        TAppThemeDetailActivity again = Robolectric.buildActivity(TAppThemeDetailActivity.class, detail).setup().get();
        assertEquals("APPLY", again.actionText.getText().toString()); // reopened before any theme was applied
        d.applyButton.performClick();
        until(() -> "APPLIED".contentEquals(d.actionText.getText()));
        assertEquals("APPLIED", d.actionText.getText().toString());
        assertEquals(101, ThemeManager.getInstance().getCurrentDescription().id);
        assertEquals("Red Cute", ThemeManager.getInstance().getCurrentTheme().themeName);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(TAppDiyKeyboardOpenTestActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void specialTabShowsItsThemesAgainWhenItsViewIsMadeAgain() throws Exception {
        TAppMainActivity main = Robolectric.buildActivity(TAppMainActivity.class).setup().get();
        ThemeListFragment2 special = find(main, ThemeListFragment2.class);
        assertEquals(4, listed(special.recyclerView).getAdapter().getItemCount());
        special.getParentFragmentManager().beginTransaction().detach(special).commitNow();
        special.getParentFragmentManager().beginTransaction().attach(special).commitNow();
        assertEquals(4, listed(special.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void categoryTabOpensTheThemesOfThatCategory() throws Exception {
        TAppMainActivity main = Robolectric.buildActivity(TAppMainActivity.class).setup().get();
        ThemePagerFragment.viewPager.setCurrentItem(5);
        CategoryFragment tab = find(main, CategoryFragment.class);
        assertEquals(4, listed(tab.categoryRecycler).getAdapter().getItemCount());
        Intent open = clickRow(tab.categoryRecycler, 0, 0);
        assertEquals("Cute", open.getStringExtra("title"));
        TAppCategoryThemeActivity c = Robolectric.buildActivity(TAppCategoryThemeActivity.class, open).setup().get();
        assertEquals(2, listed(c.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void categoryTabLoadsWhenShownAgainAfterAFailedLoad() throws Exception {
        String baseUrl = prefs.getString("BASE_URL", "");
        prefs.edit().putString("BASE_URL", "http://127.0.0.1:9/Datatmp/").commit();
        TAppMainActivity main = Robolectric.buildActivity(TAppMainActivity.class).setup().get();
        ThemePagerFragment.viewPager.setCurrentItem(5);
        CategoryFragment tab = find(main, CategoryFragment.class);
        until(() -> tab.errorLayout.getVisibility() == View.VISIBLE);
        prefs.edit().putString("BASE_URL", baseUrl).commit();
        ThemePagerFragment.viewPager.setCurrentItem(4);
        ThemePagerFragment.viewPager.setCurrentItem(5);
        assertEquals(4, listed(tab.categoryRecycler).getAdapter().getItemCount());
    }

    @Test
    public void searchFindsThemesByCategoryAndByAPickedSuggestion() throws Exception {
        String baseUrl = prefs.getString("BASE_URL", "");
        prefs.edit().putString("BASE_URL", "http://127.0.0.1:9/Datatmp/").commit(); // the server down: the error shows alone
        TAppSearchThemeActivity down = Robolectric.buildActivity(TAppSearchThemeActivity.class).setup().get();
        until(() -> down.noInternetLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, down.loadingLayout.getVisibility());
        prefs.edit().putString("BASE_URL", baseUrl).commit();
        TAppSearchThemeActivity s = Robolectric.buildActivity(TAppSearchThemeActivity.class).setup().get();
        BooleanSupplier loaded = () -> s.loadingLayout.getVisibility() == View.GONE;
        until(loaded);
        s.searchInput.setText("Neon");
        s.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(loaded);
        assertEquals(2, s.themeList.getAdapter().getItemCount());
        RecyclerView.Adapter<?> shown = s.themeList.getAdapter();
        s.searchInput.setText("Gr");
        until(() -> "Green Neon".equals(s.searchInput.getAdapter().getItem(0)));
        ListView suggestions = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        assertEquals("Green Neon", suggestions.getAdapter().getItem(0));
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        until(loaded);
        assertEquals("103", ((SearchThemeAdapter) s.themeList.getAdapter()).themes.get(0).id);
        assertEquals(1, s.themeList.getAdapter().getItemCount());
        assertEquals(2, shown.getItemCount()); // the grid shown during the second search kept its themes
        s.searchInput.setText("Violet");
        s.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(loaded);
        assertEquals(View.VISIBLE, s.noInternetLayout.getVisibility());
    }

    @Test
    public void unreachableServerShowsTheEmptyStateAndRetryLoadsTheList() throws Exception {
        String baseUrl = prefs.getString("BASE_URL", "");
        prefs.edit().putString("BASE_URL", "http://127.0.0.1:9/Datatmp/").commit();
        TAppMainActivity main = Robolectric.buildActivity(TAppMainActivity.class).setup().get();
        ThemeListFragment2 special = find(main, ThemeListFragment2.class);
        until(() -> special.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, special.emptyView.getVisibility());
        prefs.edit().putString("BASE_URL", baseUrl).commit();
        special.retryButton.getChildAt(0).performClick(); // the ripple hands its clicks to its child
        assertEquals(4, listed(special.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void paidThemeOffersPremiumInsteadOfDownloadingForAnUnpaidUser() throws Exception {
        // the server's settings, as the splash stores them: paid themes and the remove-ads offer are on
        prefs.edit().putBoolean("isPaidThemeShow", true).putBoolean("isRemoveAdsOptionIsOn", true).commit();
        Intent detail = new Intent().putExtra("theme_id", "101").putExtra("name", "redCute").putExtra("display_name", "Red Cute")
                .putExtra("img_preview", prefs.getString("BASE_URL", "") + "Themes/redCute/big_preview.png")
                .putExtra("theme_direct_download_link", prefs.getString("BASE_URL", "") + "Themes/redCute.zip")
                .putExtra("theme_direct_available", "true").putExtra("is_download", "true").putExtra("likes", "50")
                .putExtra("is_show", "1").putExtra("pkg_name", "theme.redcute").putExtra("url", "theme.redcute");
        TAppThemeDetailActivity d = Robolectric.buildActivity(TAppThemeDetailActivity.class, detail).setup().get();
        d.applyButton.performClick();
        TestSupport.press("Get Premium Version");
        TestSupport.idleFor(1500);
        assertEquals(TRemoveAdsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new File(KeyboardStorage.getThemePath() + "/redCute_101").exists());
        assertEquals("QUICK DOWNLOAD", d.actionText.getText().toString());
    }
}
