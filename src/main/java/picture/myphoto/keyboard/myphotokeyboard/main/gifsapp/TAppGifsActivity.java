/*
 * Drives a GIF browsing screen: a view pager of category tabs built from a string array resource,
 * a search box whose delayed queries open a separate results grid, and an offline layout with a
 * reload button. Binding a tab and running a search both reset the shared fields searchTerm,
 * gifsRequester, gifAdapter and layoutManager, then call loadGifs, which asks the current
 * SearchLoader for 18 results starting at the stored cursor. Results handed to onGifsLoaded or
 * onGifsError store the next cursor, fill or replace the adapter list and clear loadingMore so
 * that scrolling can ask for another page. onCreate must run first, since it finds the views that
 * setupTabs and onSearchQueryChanged use.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.gifsapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.gifs.adapter.GifsTagAdapter;
import app.gifs.adapter.ResultsAdapter;
import app.ads.AdManager;
import base.BaseActivity;
import decoration.GridSpacingDecoration;
import app.gifs.GifsLoadMoreListener;
import app.gifs.GifsPageChangeListener;
import app.gifs.GifsTabAdapter;
import app.animation.LayoutResetHelper;
import item.GifResultItem;
import item.TagItem;
import loader.SearchLoader;
import loader.TrendingLoader;
import app.sticker.ViewListPagerAdapter;
import app.helpers.PrefsHelper;
import sticker.StickerItem;
import uicontext.GifClickListener;
import uicontext.GifsContext;
import app.helpers.AppUtils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.tenor.android.core.model.IGif;
import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.GifsResponse;
import com.tenor.android.core.util.AbstractLayoutManagerUtils;
import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.util.AbstractUIUtils;
import com.tenor.android.core.util.GifskeyUtils;
import com.tenor.android.core.weakref.WeakRefOnScrollListener;
import com.tenor.android.core.widget.adapter.AbstractRVItem;
import com.tenor.android.demo.search.widget.TenorStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import picture.myphoto.keyboard.myphotokeyboard.R;

/**
 * Activity that acts as both the click listener and the loader context for its own adapters and
 * loaders, so adapters, loaders and callbacks all read and write the same public fields.
 */
public class TAppGifsActivity extends BaseActivity implements GifClickListener, GifsContext {

    /**
     * The tag click listener handed to the tag cells; it leads them back to this screen.
     */
    public static class ActivityRef implements GifsTagAdapter.TagClickListener {
        /**
         * Activity passed to the constructor; the tag adapter receives it wrapped in this object.
         */
        public final TAppGifsActivity this$0;

        public ActivityRef(TAppGifsActivity activity) {
            this$0 = activity;
        }
    }


    /**
     * Paging cursor sent with each request. loadGifs resets it to empty for a first page, and
     * onGifsLoaded replaces it with the value from the response, so a load-more request continues
     * where the last page ended.
     */
    public String nextPosition = "";
    public RecyclerView gifsRecyclerView, listRecyclerView, searchRecyclerView;
    /**
     * Set by the scroll listener before a load-more request and cleared by onGifsLoaded or
     * onGifsError, so only one page request is open at a time.
     */
    public boolean loadingMore;
    /**
     * These progress bars are static, so they are shared by every instance; bindTabViews reassigns
     * tagsProgress and gifsProgress to the bars of the tab it binds.
     */
    public static ProgressBar tagsProgress;
    public static ProgressBar gifsProgress;
    public static ProgressBar searchProgress;
    public RelativeLayout gifsLayout;
    public TenorStaggeredGridLayoutManager layoutManager;
    public RelativeLayout subsectionLayout;
    public RelativeLayout tabResultsLayout;
    public TextView searchTitleView;
    public MaterialRippleLayout closeSubsectionButton;
    /**
     * Replaced by a new loader for each bound tab or search with a non-empty term; loadGifs always
     * uses whichever loader is current.
     */
    public SearchLoader gifsRequester;
    public ResultsAdapter gifAdapter;
    public RecyclerView tagsRecyclerView;
    public ImageView closeSearchButton, searchButton, clearTextButton;
    public ViewListPagerAdapter pagerAdapter;
    public EditText searchInput;
    public TrendingLoader trendingLoader;
    public GifsTagAdapter tagsAdapter;
    /**
     * Term that both the tab scroll listener and loadGifs use; a later tab bind or search
     * overwrites it.
     */
    public String searchTerm;
    public RelativeLayout categoriesLayout;
    public ArrayList<StickerItem> categories;
    public ViewPager categoryPager;
    public MagicIndicator categoryIndicator;
    public RelativeLayout searchResultsLayout, contentLayout, noNetworkLayout;
    public MaterialRippleLayout reloadLayout;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Created with the activity on the main thread, so the delayed search runnables run on the UI
     * thread and may touch views.
     */
    private final Handler searchHandler = new Handler();

    //-------  load gifs api ---------------
    public void loadGifs(String searchTerm, boolean isLoadMore) {
        // A first-page load starts from an empty cursor and an empty list; a load-more keeps both
        // so new results are appended.
        if (!isLoadMore) {
            this.nextPosition = "";
            this.gifAdapter.clearList();
            // put the loading item on top unless it is already there
            ResultsAdapter adapter = this.gifAdapter;
            // Type 1 is treated as the loading item's type. An empty list, or one whose first item
            // is something else, gets a loading item at position 0; a list already headed by one
            // is left alone.
            if (AbstractListUtils.isEmpty(adapter.getList()) || ((AbstractRVItem) adapter.getList().get(0)).getType() != 1) {
                adapter.getList().add(0, ResultsAdapter.LOADING_ITEM);
                adapter.notifyItemInserted(0);
            }
        }
        // A blank term returns after the loading item has been placed, so no request is sent and
        // the grid keeps showing only the loading item.
        if (TextUtils.isEmpty(searchTerm)) {
            return;
        }
        // The match ignores case, so "trending" or "TRENDING" also goes to the trending endpoint
        // instead of being searched as text.
        if (searchTerm.equalsIgnoreCase("Trending")) {
            this.gifsRequester.loadTrending(18, nextPosition, isLoadMore);
        } else {
            this.gifsRequester.search(searchTerm, 18, nextPosition, isLoadMore);
        }
    }

    /**
     * Points the shared view fields at the page for one tab, makes a new loader and adapter for
     * its title, and starts its first load. Tab 0 shows the tag grid; every other tab shows its
     * GIF grid. The view fields keep pointing at the most recently bound tab until the next call.
     */
    @SuppressLint("WrongConstant")
    public void bindTabViews(String tabTitles, int position) {

        // Each lookup searches only inside the page view at this position, so views from other
        // tabs are never picked up.
        gifsLayout = (RelativeLayout) pagerAdapter.views.get(position).findViewById(R.id.gif_layout);
        tagsRecyclerView = (RecyclerView) pagerAdapter.views.get(position).findViewById(R.id.tags_recycler_view);
        subsectionLayout = (RelativeLayout) pagerAdapter.views.get(position).findViewById(R.id.subsection_layout);
        gifsProgress = (ProgressBar) pagerAdapter.views.get(position).findViewById(R.id.progress);
        gifsRecyclerView = (RecyclerView) pagerAdapter.views.get(position).findViewById(R.id.gifs_recycler_view);
        tabResultsLayout = (RelativeLayout) pagerAdapter.views.get(position).findViewById(R.id.search_results_layout);
        closeSubsectionButton = (MaterialRippleLayout) pagerAdapter.views.get(position).findViewById(R.id.close_subsection);
        searchTitleView = (TextView) pagerAdapter.views.get(position).findViewById(R.id.search_title);
        tagsProgress = (ProgressBar) pagerAdapter.views.get(position).findViewById(R.id.progress_tags);
        listRecyclerView = (RecyclerView) pagerAdapter.views.get(position).findViewById(R.id.list_recycler_view);


        // Stays visible until onGifsLoaded hides it.
        gifsProgress.setVisibility(View.VISIBLE);
        // The title is trimmed before use, so tabTitles must not be null.
        this.searchTerm = tabTitles.trim();
        if (!TextUtils.isEmpty(this.searchTerm)) {
            this.gifsRequester = new SearchLoader(this);
            this.gifAdapter = new ResultsAdapter(this);
        }
        if (this.searchTerm != null) {
            this.gifAdapter.searchTerm = this.searchTerm;
        }
        // Two spans with orientation 1, which is the vertical orientation of RecyclerView, so
        // results fill two columns that scroll downward.
        this.layoutManager = new TenorStaggeredGridLayoutManager(2, 1);

        // Tab 0 gets a three-column tag grid with 2 dp spacing and the shared tagsAdapter; the
        // other tabs get the two-column GIF grid with no spacing.
        if (position == 0) {
            tagsRecyclerView.addItemDecoration((new GridSpacingDecoration(this, GifskeyUtils.dpToPx(this, 2))));
            tagsRecyclerView.setLayoutManager(new TenorStaggeredGridLayoutManager(3, 1));
            tagsRecyclerView.hasFixedSize();
            tagsRecyclerView.setAdapter(tagsAdapter);
        } else {
            gifsRecyclerView.addItemDecoration((new GridSpacingDecoration(AbstractUIUtils.dpToPx(getContext(), 0))));
            gifsRecyclerView.setAdapter(this.gifAdapter);
            gifsRecyclerView.setLayoutManager(this.layoutManager);
            gifsRecyclerView.hasFixedSize();
        }

        // Tab 0 shows the GIF layout that holds the tag grid, and every other tab shows the
        // subsection layout instead.
        if (position == 0) {
            subsectionLayout.setVisibility(View.GONE);
            gifsLayout.setVisibility(View.VISIBLE);
        } else {
            subsectionLayout.setVisibility(View.VISIBLE);
            gifsLayout.setVisibility(View.GONE);
        }

        // Closing a subsection hides the results layout of this tab and brings its GIF layout back
        // into view.
        closeSubsectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabResultsLayout.setVisibility(View.GONE);
                gifsLayout.setVisibility(View.VISIBLE);
            }
        });

        this.gifsRecyclerView.addOnScrollListener(new WeakRefOnScrollListener<TAppGifsActivity>(this) {
            @Override
            public void onScrolled(RecyclerView gifsRecyclerView, int dx, int dy) {
                super.onScrolled(gifsRecyclerView, dx, dy);
                // Only downward scrolls (positive dy) can trigger paging; upward scrolls and
                // layout passes with dy of 0 do nothing.
                if (dy > 0) {
                    int totalItemCount = gifsRecyclerView.getLayoutManager().getItemCount();
                    int last = AbstractLayoutManagerUtils.findLastVisibleItemPosition(gifsRecyclerView.getLayoutManager());
                    int itemsToSpan = AbstractLayoutManagerUtils.getSpanCount(gifsRecyclerView.getLayoutManager()) * 3;
                    TAppGifsActivity activity = TAppGifsActivity.this;
                    // Load more once the last visible position is within three rows of the end.
                    // With 2 spans the margin is 6, so 36 items with position 30 visible trigger a
                    // request. loadingMore blocks further requests until onGifsLoaded or onGifsError
                    // clears it.
                    if ((!activity.loadingMore) && (totalItemCount <= (last + itemsToSpan))) {
                        TAppGifsActivity.this.loadingMore = true;
                        // searchTerm here is the activity field, not the tab title, so a later tab
                        // bind or search changes which term this listener pages.
                        TAppGifsActivity.this.loadGifs(searchTerm, true);
                    }
                }
            }
        });
        // First page for this tab; the cursor and list are reset before the request.
        this.loadGifs(this.searchTerm, false);
    }

    //--------- setting tab with pager-----
    public void setupTabs(final String[] tagsArray) {

        // One inflated page per title, added at its index so page j matches title j.
        pagerAdapter = new ViewListPagerAdapter();
        for (int j = 0; j < tagsArray.length; j++) {
            RelativeLayout v = (RelativeLayout) getLayoutInflater().inflate(R.layout.category_pager,
                    null, false);
            pagerAdapter.views.add(j, v);
            pagerAdapter.notifyDataSetChanged();
            // The adapter is set again on each pass, so the pager sees the page count grow as
            // pages are added.
            categoryPager.setAdapter(pagerAdapter);
        }

        // Built before bindTabViews, because binding tab 0 hands tagsAdapter to the tag grid.
        this.tagsAdapter = new GifsTagAdapter(this, new TAppGifsActivity(), new ActivityRef(this));


        // Only tab 0 is bound here; tagsArray must hold at least one title or this index fails.
        bindTabViews(tagsArray[0], 0);
        // A list copy of the titles shared by the tab adapter and the page change listener.
        final ArrayList<String> mDataList = new ArrayList<>(Arrays.asList(tagsArray));

        final CommonNavigator pageIndicator = new CommonNavigator(getContext());
        // Scroll pivot of 0.25 for the tab strip.
        pageIndicator.setScrollPivotX(0.25f);
        GifsTabAdapter commonNavigatorAdapter = new GifsTabAdapter(TAppGifsActivity.this, mDataList);
        pageIndicator.setAdapter(commonNavigatorAdapter);
        categoryIndicator.setNavigator(pageIndicator);
        // The reload button calls setupTabs again; clearing first keeps only one page change
        // listener on the pager instead of one per reload.
        categoryPager.clearOnPageChangeListeners();
        categoryPager.addOnPageChangeListener(new GifsPageChangeListener(TAppGifsActivity.this, mDataList));
        // Links the indicator to the pager so swipes and tab taps stay in sync.
        ViewPagerHelper.bind(categoryIndicator, categoryPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from locking the orientation is ignored and the screen is still built.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_gifs_selection);


        // Loaded from the assets folder and used only for the search input text.
        final Typeface myTypeface = Typeface.createFromAsset(getAssets(), "comic.ttf");

        preferences = PrefsHelper.getPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_container);


        // The "GifBanner" preference picks the banner: "admob", "adx", "ad-adx" or anything else,
        // with "none" as the default.
        if (preferences.getString("GifBanner", "none").equals("admob")) {
            AdManager.getInstance(this).loadAdmobBanner(this, adContainer);
        } else if (preferences.getString("GifBanner", "none").equals("adx")) {
            AdManager.getInstance(this).loadAdxBanner(this, adContainer);
        } else if (preferences.getString("GifBanner", "none").equals("ad-adx")) {
            // For "ad-adx" the banner alternates on each visit: with the default true the first
            // visit loads the admob banner and stores false, the next loads the adx banner and
            // stores true, and so on.
            if (preferences.getBoolean("GifBannerAds", true)) {
                preferencesEditor.putBoolean("GifBannerAds", false);
                AdManager.getInstance(this).loadAdmobBanner(this, adContainer);
            } else {
                preferencesEditor.putBoolean("GifBannerAds", true);
                AdManager.getInstance(this).loadAdxBanner(this, adContainer);
            }
            preferencesEditor.commit();
            preferencesEditor.apply();
        } else {
            // Any other value, including the default "none", gives no banner, and the ad container
            // is hidden with GONE.
            LayoutResetHelper.resetLayout(adContainer, 0, View.GONE);
        }

        searchResultsLayout = (RelativeLayout) findViewById(R.id.search_layout);

        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);

        clearTextButton = (ImageView) findViewById(R.id.clear_text_button);
        searchRecyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
        closeSearchButton = (ImageView) findViewById(R.id.close_search_button);
        searchButton = (ImageView) findViewById(R.id.search_button);

        categoriesLayout = (RelativeLayout) findViewById(R.id.tabs_layout);
        noNetworkLayout = (RelativeLayout) findViewById(R.id.no_internet_layout);
        reloadLayout = (MaterialRippleLayout) findViewById(R.id.search_button2);


        searchProgress = (ProgressBar) findViewById(R.id.search_progress);

        ImageView back_gifs = (ImageView) findViewById(R.id.back_gifs);
        back_gifs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.setTypeface(myTypeface);
        // Only afterTextChanged does any work; the other two callbacks are left empty.
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Connectivity is checked on every edit; when offline the screen switches to the
                // offline layout and no search is scheduled.
                if (!AppUtils.isNetworkConnected(TAppGifsActivity.this)) {
                    showOfflineLayout();
                } else {
                    final String query = searchInput.getText().toString().trim();
                    // Blank or whitespace-only text posts no search, and a search already pending
                    // is left in place.
                    if (query.length() > 0 && !query.equals("")) {

                        searchHandler.removeCallbacksAndMessages(null);

                        // Every qualifying edit posts its own search, delayed by 800 ms, using the
                        // text as it was at that moment. Earlier posts still pending are dropped
                        // first.
                        searchHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onSearchQueryChanged(query);
                            }
                        }, 800);

                    }
                }
            }
        });


        // Returns from search to the category tabs, then empties the box; the empty text posts no
        // new search.
        closeSearchButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                searchResultsLayout.setVisibility(View.GONE);
                closeSearchButton.setVisibility(View.GONE);
                searchButton.setVisibility(View.VISIBLE);
                categoriesLayout.setVisibility(View.VISIBLE);
                categoryPager.setVisibility(View.VISIBLE);
                searchRecyclerView.setVisibility(View.GONE);
                searchInput.setText("");
                hideKeyboard(closeSearchButton);
            }
        });


        // Acts only when the box holds non-blank text; it empties the box and restores the
        // category views, but leaves the keyboard open.
        clearTextButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (!searchInput.getText().toString().trim().equals("")) {
                    searchInput.getText().clear();
                    searchResultsLayout.setVisibility(View.GONE);
                    closeSearchButton.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                    categoriesLayout.setVisibility(View.VISIBLE);
                    categoryPager.setVisibility(View.VISIBLE);
                    searchRecyclerView.setVisibility(View.GONE);
                }
            }
        });

        // tab layout-------------------
        categoryIndicator = (MagicIndicator) findViewById(R.id.indicator);
        categoryPager = (ViewPager) findViewById(R.id.category_pager);

        // One string array drives both the categories list and the tabs built by setupTabs.
        final String[] tagsArray = getContext().getResources().getStringArray(R.array.stickerTabs);
        categories = new ArrayList<>();

        // intialize categories ---
        for (int i = 0; i < tagsArray.length; i++) {
            StickerItem stickerItem = new StickerItem(tagsArray[i], 3);
            categories.add(stickerItem);
        }

        //--------------- load categories trending -----------
        this.trendingLoader = new TrendingLoader(this);
        // The trending load runs on a background thread with an empty list, and the null check
        // covers a loader that is not set.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                if (TAppGifsActivity.this.trendingLoader != null) {
                    TAppGifsActivity.this.trendingLoader.load(getContext(), new ArrayList<String>());
                }
                return null;
            }
        }.execute();


        // Reload does nothing while still offline; once connected it starts the trending load
        // again, shows the browse layout and rebuilds every tab.
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkConnected(TAppGifsActivity.this)) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            if (TAppGifsActivity.this.trendingLoader != null) {
                                TAppGifsActivity.this.trendingLoader.load(getContext(), new ArrayList<String>());
                            }
                            return null;
                        }
                    }.execute();
                    showBrowseLayout();
                    setupTabs(tagsArray);
                }
            }
        });

        // The first screen depends on connectivity at start-up: offline shows the reload layout,
        // and online builds the tabs right away.
        if (!AppUtils.isNetworkConnected(TAppGifsActivity.this)) {
            showOfflineLayout();
        } else {
            showBrowseLayout();
            setupTabs(tagsArray);
        }
    }

    //-------perform search field enter data--------
    public void onSearchQueryChanged(String searchTerm) {

        // A null or empty term becomes "", so the trims below never see null.
        searchTerm = !TextUtils.isEmpty(searchTerm) ? searchTerm.toString().trim() : "";

        // Hides the category tabs and shows the search results layout with its progress bar.
        searchResultsLayout.setVisibility(View.VISIBLE);
        closeSearchButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);
        categoriesLayout.setVisibility(View.GONE);
        categoryPager.setVisibility(View.GONE);
        searchProgress.setVisibility(View.VISIBLE);


        this.searchTerm = searchTerm.trim();
        if (!TextUtils.isEmpty(this.searchTerm)) {

            // searchTitleView belongs to the most recently bound tab, so the title goes there even
            // though results appear in the search layout.
            this.searchTitleView.setText(this.searchTerm);
            this.gifsRequester = new SearchLoader(this);
            this.gifAdapter = new ResultsAdapter(this);
        }
        if (this.searchTerm != null) {
            this.gifAdapter.searchTerm = this.searchTerm;
        }
        // Each search gets a fresh adapter and layout manager, so results from an earlier query
        // are not mixed into the new grid.
        this.layoutManager = new TenorStaggeredGridLayoutManager(2, 1);

        this.searchRecyclerView.addItemDecoration((new GridSpacingDecoration(AbstractUIUtils.dpToPx(this, 0))));
        this.searchRecyclerView.setAdapter(this.gifAdapter);
        this.searchRecyclerView.setLayoutManager(this.layoutManager);
        this.searchRecyclerView.hasFixedSize();

        // Paging in the search grid goes through GifsLoadMoreListener rather than the inline
        // listener used by the tab grids.
        this.searchRecyclerView.addOnScrollListener(new GifsLoadMoreListener(this, this));

        final String finalSearchTerm = searchTerm;
        // First page for the new term; loadGifs resets the cursor and puts a loading item at the
        // top before the request.
        this.loadGifs(finalSearchTerm, false);
        searchRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the tab strip, pager and content, and hides the offline layout.
     */
    @SuppressLint("WrongConstant")
    public void showBrowseLayout() {
        noNetworkLayout.setVisibility(View.GONE);
        categoriesLayout.setVisibility(View.VISIBLE);
        categoryPager.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Hides all browse and search views so only the offline layout with its reload button is
     * visible, and closes the keyboard.
     */
    @SuppressLint("WrongConstant")
    public void showOfflineLayout() {
        noNetworkLayout.setVisibility(View.VISIBLE);
        categoriesLayout.setVisibility(View.GONE);
        categoryPager.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        searchResultsLayout.setVisibility(View.GONE);
        hideKeyboard(closeSearchButton);
    }

    /**
     * The activity itself serves as the context for loaders and adapters.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Uses the window token of the given view; any view attached to this window closes the
     * keyboard.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                0);
    }

    /**
     * Tag errors leave the tag grid as it is.
     */
    @Override
    public void onTagsError(BaseError error) {

    }

    /**
     * Back finishes this activity straight away.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Each tag is wrapped as a type 0 item and the whole batch goes to the shared tag adapter at
     * once.
     */
    @Override
    public void onTagsLoaded(List<Tag> tagsList) {

        ArrayList<TagItem> items = new ArrayList<>();
        for (Tag tag : tagsList) {
            items.add(new TagItem(0, tag));
        }

        this.tagsAdapter.insert(items, false);

    }


    /**
     * loadingMore is cleared so a later scroll can ask again. A failed first page replaces the
     * list and item cache with a single error item, while a failed load-more keeps the items
     * already shown.
     */
    @Override
    public void onGifsError(BaseError error, boolean isLoadMore) {
        loadingMore = false;
        if (!isLoadMore) {
            ResultsAdapter adapter = this.gifAdapter;
            adapter.clearList();
            adapter.itemCache.clear();
            adapter.getList().add(ResultsAdapter.ERROR_ITEM);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the tab progress bar, stores the next cursor and clears loadingMore last, after the
     * items are inserted.
     */
    @Override
    public void onGifsLoaded(GifsResponse response, boolean isLoadMore) {
        gifsProgress.setVisibility(View.GONE);
        this.nextPosition = response.getNext();
        ResultsAdapter gha = this.gifAdapter;
        List results = response.getResults();
        ArrayList<AbstractRVItem> items = new ArrayList<>();
        if (!AbstractListUtils.isEmpty(results)) {
            for (int i = 0; i < results.size(); i++) {
                // Each result becomes a type 2 item numbered by its index within this response, so
                // every page counts from 0 again; with 18 results the items are numbered 0 to 17.
                items.add(new GifResultItem(2, (IGif) results.get(i)).setRelativePosition(i));
            }
        }
        // isLoadMore is passed through unchanged, so the adapter sees the same flag that started
        // the request.
        gha.insert(items, isLoadMore);
        loadingMore = false;
    }

}
