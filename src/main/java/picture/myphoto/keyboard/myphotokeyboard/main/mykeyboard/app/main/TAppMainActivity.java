/*
 * Runs the keyboard app's main screen: on creation it locks portrait, may show a loading dialog,
 * loads next-word suggestions from an asset once, prepares the exit dialog, wires the drawer,
 * toolbar, twelve function images and two store buttons, then adds the theme pager fragment.
 * Fragments are tracked only by the tag "main", which maps to the single navigation id, and
 * back-stack changes re-check the drawer item or finish the activity when the stack empties. Back
 * presses step through overlay, drawer, back stack, pager page and finally the exit dialog. Shared
 * preferences decide which ad source is shown and, when the remove-ads option is on, hold the
 * subscription state read from billing on creation and on each window focus change.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.balysv.materialripple.MaterialRippleLayout;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.android.material.navigation.NavigationView;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.app.JobIntentService;
import app.util.ActivityStateUtil;
import utils.AnimationUtils2;
import app.helpers.KeyboardStorage;
import d3.SuggestionEngine;
import premium.PremiumManager;
import f3.WeightedWord;
import app.keyboard.scroll.KeyboardScrollView;
import app.keyboard.scroll.PanelClickListener;
import app.theme.ThemePagerFragment;
import app.keyboard.KeyboardInputService;
import billing.IabResult;
import app.ads.AdManager;
import settings.AppSettings;
import com.android.inputmethod.latin.nextword.NextWordDictionary;
import com.android.inputmethod.latin.nextword.NextWordEntry;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.aboutapp.TAppAboutUsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiySimpleThemeListActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TRemoveAdsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.tutorialapp.TAppHelpActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyThemeListActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.iapp.IabHelper;
import picture.myphoto.keyboard.myphotokeyboard.main.iapp.Purchase;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appapi.TAppCustomEditText;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appapi.components.TAppKeyboardToggleActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw.TMyApkThemeInstaller;

public class TAppMainActivity extends TAppKeyboardToggleActivity implements NavigationView.OnNavigationItemSelectedListener, FragmentManager.OnBackStackChangedListener {

	public FlowingDrawer drawer;
	public NavigationView navigationView;
	public MaterialRippleLayout rippleLayout;
	public Toolbar toolbar;
	/**
	 * Each image gets its own click listener in onCreate; every listener receives this activity.
	 */
	public ImageView firstImage, secondImage, thirdImage, fourthImage, fifthImage, sixthImage, seventhImage, eighthImage, ninthImage, tenthImage, eleventhImage, twelfthImage;
	public LottieAnimationView giftAnimation;
	public MenuItem checkedMenuItem;
	/**
	 * Set when a fragment is shown because of a "show_fragment" intent extra; onBackPressed then
	 * finishes instead of showing the main fragment, returning to the caller.
	 */
	public boolean showingFragmentFromIntent = false;
	/**
	 * showFragment always sets this to navigation_main after a valid tag.
	 */
	public int currentNavigationId = 0;
	/**
	 * True when the activity was launched with the "show_loading" extra; onCreate then skips
	 * building the exit dialog.
	 */
	public boolean showingLoading = false;
	/**
	 * handleIntent returns at once while this is null, so intents are ignored until onCreate has
	 * built it; onStart fills its view fields.
	 */
	public KeyboardScrollView onboardingHelper;
	public LoadingDialog loadingDialog;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure to lock the orientation is ignored so creation continues.
		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception ignore) {
		}
		boolean showLoading = getIntent().getBooleanExtra("show_loading", false);
		if (showLoading) {
			// Guards against a second loading dialog when one already exists on this instance.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
				loadingDialog.setOnDismissListener(new MainDismissListener(this));
				loadingDialog.show();
			}
			showingLoading = true;
			// The extra is removed so a later read of the same intent does not show the loading
			// dialog again.
			getIntent().removeExtra("show_loading");
		} else
			showingLoading = false;

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		removeAdsManager = new PremiumManager(getApplicationContext());
		// The flag is written only after loadNextWords finishes without error, so the background
		// load repeats on each creation until one succeeds.
		if (!prefs.getBoolean("next_words_load", false)) {
			new WordLoadTask().execute();
		}
		setContentView(R.layout.activity_main);
		prefsEditor = prefs.edit();
		// With the loading dialog up the exit dialog is not built here, and exitDialog keeps its
		// previous static value; onBackPressed skips it while null.
		if (!showingLoading)
			showExitDialog();

		// The settings singleton must exist before the getInstance calls in this method and in
		// onStart.
		if (AppSettings.instance == null)
			AppSettings.instance = new AppSettings(this);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		drawer = (FlowingDrawer) findViewById(R.id.drawerlayout);
		navigationView = (NavigationView) findViewById(R.id.navigationView);
		rippleLayout = (MaterialRippleLayout) findViewById(R.id.ripple);

		navigationView = (NavigationView) findViewById(R.id.navigationView);
		navigationView.clearAnimation();
		// A null tint list keeps the menu icons in their own colours.
		navigationView.setItemIconTintList(null);
		navigationView.setNavigationItemSelectedListener(this);
		Menu menu =  navigationView.getMenu();

		// The three secondary drawer titles get one text style; the main item below gets a
		// different one.
		MenuItem item = menu.findItem(R.id.drawer_about_device);
		SpannableString s = new SpannableString(item.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.spannable_item), 0, s.length(), 0);
		item.setTitle(s);

		item = menu.findItem(R.id.drawer_about_us);
		s = new SpannableString(item.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.spannable_item), 0, s.length(), 0);
		item.setTitle(s);

		item = menu.findItem(R.id.drawer_help);
		s = new SpannableString(item.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.spannable_item), 0, s.length(), 0);
		item.setTitle(s);

		item = menu.findItem(R.id.navigation_main);
		s = new SpannableString(item.getTitle());
		s.setSpan(new TextAppearanceSpan(this, R.style.MainSpannableItem), 0, s.length(), 0);
		item.setTitle(s);

		overlayLayout = (FrameLayout) findViewById(R.id.layout_overlay);
		panelLayout = (RelativeLayout) findViewById(R.id.relative_panel);

		firstImage = (ImageView) findViewById(R.id.first_image);
		secondImage = (ImageView) findViewById(R.id.second_image);
		thirdImage = (ImageView) findViewById(R.id.third_image);
		fourthImage = (ImageView) findViewById(R.id.fourth_image);
		seventhImage = (ImageView) findViewById(R.id.seventh_image);
		fifthImage = (ImageView) findViewById(R.id.fifth_image);
		sixthImage = (ImageView) findViewById(R.id.sixth_image);
		eighthImage = (ImageView) findViewById(R.id.eighth_image);
		ninthImage = (ImageView) findViewById(R.id.ninth_image);
		tenthImage = (ImageView) findViewById(R.id.tenth_image);
		eleventhImage = (ImageView) findViewById(R.id.eleventh_image);
		twelfthImage = (ImageView) findViewById(R.id.twelfth_image);

		// Starts with the overlay hidden and the panel shown; onBackPressed restores this same
		// state when the overlay is open.
		overlayLayout.setVisibility(View.GONE);
		panelLayout.setVisibility(View.VISIBLE);

		giftAnimation = (LottieAnimationView) findViewById(R.id.gift_animation);
		// Must run after removeAdsManager is created above, since it reads that manager's
		// preferences.
		refreshGiftAnimation();

		// The task and handler are paired: onBackPressed removes this task's pending callbacks
		// from this handler when it hides the blur tab.
		hidePanelTask = new AdShowRunnable(this);
		handler = new Handler();

		if (giftAnimation != null)
			giftAnimation.setOnClickListener(new GiftClickListener(this));
		if (rippleLayout != null)
			rippleLayout.setOnClickListener(new SearchThemeClickListener(this));

		firstImage.setOnClickListener(new SwitchViewReverseClickListener(this));
		secondImage.setOnClickListener(new EmojiOpenListener(this));
		thirdImage.setOnClickListener(new StickersOpenListener(this));
		fourthImage.setOnClickListener(new GifStickersOpenListener(this));
		seventhImage.setOnClickListener(new FontsOpenListener(this));
		fifthImage.setOnClickListener(new EmojiArtOpenListener(this));
		sixthImage.setOnClickListener(new GifsOpenListener(this));
		eighthImage.setOnClickListener(new LanguageOpenListener(this));
		ninthImage.setOnClickListener(new TranslatorOpenListener(this));
		tenthImage.setOnClickListener(new WallpaperOpenListener(this));
		eleventhImage.setOnClickListener(new SettingsOpenListener(this));
		twelfthImage.setOnClickListener(new SwitchViewClickListener(this));

		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new DrawerToggleListener(this));
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		drawer.setTouchMode(1);
		new KeyboardStorage(getApplicationContext());
		FragmentManager fragmentManager = getSupportFragmentManager();
		// With this listener registered, popping the last back-stack entry finishes the activity.
		fragmentManager.addOnBackStackChangedListener(this);
		onboardingHelper = new KeyboardScrollView(this);
		try {
			// On recreation the checked drawer item comes from the top back-stack entry; on a
			// first start the main fragment is shown either through navigateTo or directly, both
			// ending in showFragment with tag "main". Any exception, such as an empty back stack
			// on restore, is swallowed.
			if (savedInstanceState != null)
				restoreCheckedItem();
			else if (AppSettings.getInstance().onboarding)
				navigateTo(R.id.navigation_main, null);
			else
				showFragment(new ThemePagerFragment(this), "main");
		} catch (Exception ignore) {
		}
		findViewById(R.id.classical_skin_store).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TAppMainActivity.this, TAppDiySimpleThemeListActivity.class);
				startActivity(intent);
				// Counts the tap and may show a full-screen ad; see onFunctionClicked.
				onFunctionClicked();

			}
		});

		findViewById(R.id.pro_skin_store).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TAppMainActivity.this, TAppDiyThemeListActivity.class);
				startActivity(intent);
				onFunctionClicked();

			}
		});

		// Billing is queried only while the remove-ads option flag is on; onWindowFocusChanged
		// repeats this check.
		if (prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {
			setupBilling();
		}
	}

	/**
	 * Creates a new billing helper, replacing any earlier one in billingHelper, and starts its
	 * setup; when setup succeeds and the helper has not been cleared by onDestroy, an asynchronous
	 * inventory query is started whose result goes to purchaseFinishedListener. A failed setup
	 * ends silently, and an IabAsyncInProgressException from a query already running is swallowed,
	 * so that second query is simply not made.
	 */
	public final void setupBilling() {

		billingHelper = new IabHelper(this, REMOVE_ADS_BASE64_KEY);
		billingHelper.enableDebugLogging();

		billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				try {
					if (!result.isSuccess()) {
						return;
					}
					if (billingHelper == null)
						return;
					billingHelper.queryInventoryAsync(false, null, null,
							purchaseFinishedListener);
				} catch (IabHelper.IabAsyncInProgressException e) {
				}
			}
		});

	}

	/**
	 * Cleared in onDestroy after dispose; the setup and inventory callbacks check for null so late
	 * callbacks do nothing.
	 */
	public IabHelper billingHelper;

	/**
	 * Looks up the four subscription product ids in the queried inventory; owning any one counts
	 * as ad removal. Example: only "threemonth_sub" present gives removeAdsPurchased true, so
	 * remove-ads is enabled and ads disabled. The preference writes happen only while the option
	 * flag is on, but removeAdsPurchased is set either way. Failed queries and any exception leave
	 * the previous state untouched.
	 */
	public IabHelper.QueryInventoryListener purchaseFinishedListener = new IabHelper.QueryInventoryListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result,
											 com.bumptech.glide.load.engine.p_2 inv) {
			try {
				if (billingHelper == null) {
					return;
				}

				if (result.isFailure()) {
					return;
				}
				Purchase oneMonth = (Purchase) inv.b.get("onemonth_sub"),
						threeMonth = (Purchase) inv.b.get("threemonth_sub"),
						sixMonth = (Purchase) inv.b.get("sixmonth_sub"),
						oneYear = (Purchase) inv.b.get("oneyear_sub");

				removeAdsPurchased = oneMonth != null || threeMonth != null || sixMonth != null || oneYear != null;
				if (prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {
					if (removeAdsPurchased) {
						removeAdsManager.setRemoveAdsEnabled(true);
						removeAdsManager.setAdsEnabled(false);
					} else {
						removeAdsManager.setRemoveAdsEnabled(false);
						removeAdsManager.setAdsEnabled(true);
					}
				}
			} catch (Exception e) {
			}
		}
	};

	@Override
	public void handleLaunchIntent() {
		super.handleLaunchIntent();
		handleIntent(getIntent());
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/**
	 * Processes extras in a fixed order: "extra_finish_download" or else "extra_theme", then
	 * "open_drawer", then "show_fragment". Extras that trigger UI are removed after use so
	 * handling the same intent again does not repeat them, except "extra_theme", which is passed
	 * along with the intent to a ThemeApplyRunnable posted 200 ms later.
	 */
	public final void handleIntent(Intent intent) {
		if (onboardingHelper == null)
			return;
		final boolean finishDownload = intent.getBooleanExtra("extra_finish_download", false);
		if (finishDownload) {
			showFragment(new ThemePagerFragment(this), "main");
			intent.removeExtra("extra_finish_download");
		} else {
			// -1 is the sentinel for no theme id.
			final int id = intent.getIntExtra("extra_theme", -1);
			if (id != -1) {
				try {
					new Handler().postDelayed(new ThemeApplyRunnable(this, id, intent), 200);
				} catch (Exception ignore) {
				}
			}
		}
		final boolean openDrawer = intent.getBooleanExtra("open_drawer", false);
		if (openDrawer) {
			drawer.h(true);
			intent.removeExtra("open_drawer");
		}
		if (intent.hasExtra("show_fragment")) {
			try {
				// The fragment name is only validated here; an unknown name throws
				// IllegalFragmentName, which skips navigation, yet the extra is still removed
				// below.
				String rootName = intent.getStringExtra("achievements_leaderboards_screen_root");
				showingFragmentFromIntent = true;
				idForFragmentName(intent.getStringExtra("show_fragment"));
				checkedMenuItem = navigationView.getMenu().findItem(R.id.navigation_main);
				navigateTo(R.id.navigation_main, rootName);
				if (intent.hasExtra("show_more") && intent.getBooleanExtra("show_more", false))
					drawer.h(true);
				else
					drawer.o(true);
			} catch (IllegalFragmentName ignore) {
			}
			intent.removeExtra("show_fragment");
		}
	}

	/**
	 * Static, so it is shared across activity instances; set to null when building the dialog
	 * fails, and onBackPressed uses it only when non-null.
	 */
	public static CFAlertDialog.Builder exitDialog;

	/**
	 * Inflates the ad layout and fills its container according to the "BackNative" preference,
	 * default "admob"; "ad-adx" alternates sources through the "backtest" flag, and any other
	 * value hides the container. Example: backtest false shows the adx ad and stores true, so the
	 * next call shows the admob ad and stores false. The ad view then becomes the body of a
	 * bottom-sheet dialog builder with Yes, No and Rate Us buttons, whose listeners get the codes
	 * 0, 1 and 2.
	 */
	public final void showExitDialog() {
		View view = View.inflate(getApplicationContext(), R.layout.layout_ad_exit, null);
		FrameLayout native_ad_container = (FrameLayout) view.findViewById(R.id.native_ad_container);
		if (prefs.getString("BackNative", "admob").equals("admob")) {
			AdManager.getInstance(this).showNativeAdmob(this, native_ad_container, false);
		} else if (prefs.getString("BackNative", "admob").equals("adx")) {
			AdManager.getInstance(this).showNativeAdx(this, native_ad_container, false);
		} else if (prefs.getString("BackNative", "admob").equals("ad-adx")) {
			if (prefs.getBoolean("backtest", false)) {
				AdManager.getInstance(this).showNativeAdmob(this, native_ad_container, false);
				prefsEditor.putBoolean("backtest", false);
			} else {
				AdManager.getInstance(this).showNativeAdx(this, native_ad_container, false);
				prefsEditor.putBoolean("backtest", true);
			}
			prefsEditor.commit();
			prefsEditor.apply();
		} else {
			native_ad_container.setVisibility(View.GONE);
		}

		try {
			CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);
			CFAlertDialog.DialogParams params = builder.a;
			params.m = CFAlertDialog.CFAlertStyle.BOTTOM_SHEET;
			params.n = view;
			params.o = -1;
			params.g = "Exit Dialog";
			params.f = "Are You Want to Exit?";
			params.r = false;
			builder.addButton("Yes", -1, Color.RED, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogClickListener(this, 0));
			builder.addButton("No", -1, Color.GREEN, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogClickListener(this, 1));
			builder.addButton("Rate Us", -1, getResources().getColor(R.color.blue_500), CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogClickListener(this, 2));
			exitDialog = builder;
			builder.b();
		} catch (Exception ignore) {
			exitDialog = null;
		}
	}


	@Override
	public void onStart() {
		super.onStart();
		if (AppSettings.getInstance().onboarding) {
			if (onboardingHelper != null) {
				onboardingHelper.contentView = onboardingHelper.mainActivity.findViewById(R.id.content);
				onboardingHelper.panel = (LinearLayout) onboardingHelper.mainActivity.findViewById(R.id.panel);
				onboardingHelper.editText = (TAppCustomEditText) onboardingHelper.mainActivity.findViewById(R.id.edit_text);
				onboardingHelper.contentView.setOnClickListener(new PanelClickListener(onboardingHelper));
				if (!AppSettings.getInstance().onboardingShown) {
					onboardingHelper.editText.getInputExtras(true).putBoolean("com.mykeyboard.ONBOARDING_MODE", true);
					onboardingHelper.editText.setBackKeyListener(onboardingHelper.showPanelTask);
					AppSettings.getInstance().setOnboardingShown(true);
				}
			}
		} else
			setupKeyboardToggle();
	}

	@Override
	public boolean onThemeLoaded() {
		super.onThemeLoaded();

		return true;
	}

	/**
	 * Only navigation_main is accepted; any other id, including 0, throws the unchecked
	 * IllegalNavigationId before anything is shown. The first switch builds the fragment, the
	 * second shows it under the tag "main".
	 */
	public final void navigateTo(int navigationId, String rootName) {
		final Fragment fragment;

		switch (navigationId) {
			case 0:
			default:
				throw new IllegalNavigationId(navigationId);
			case R.id.navigation_main:
				fragment = new ThemePagerFragment(this);
				break;
		}

		switch (navigationId) {
			case 0:
			default:
				throw new IllegalNavigationId(navigationId);
			case R.id.navigation_main:
				showFragment(fragment, "main");
				break;
		}
	}

	/**
	 * Pending transactions are executed before the dark view animation starts, so the new fragment
	 * is already in place when it runs.
	 */
	public final void navigateAndAnimate(int navigationId, String rootName) {
		switch (navigationId) {
			case 0:
			default:
				throw new IllegalNavigationId(navigationId);
			case R.id.navigation_main:
				navigateTo(navigationId, null);
				break;
		}
		getSupportFragmentManager().executePendingTransactions();
		AnimationUtils2.animate(findViewById(R.id.dark_view), null, true, 0, 0, 270);
	}

	/**
	 * Returns navigation_main only for a name that passes both checks, which requires equality
	 * with "main"; every other name, including a different one that shares the hash, throws
	 * IllegalFragmentName. A null name throws NullPointerException from hashCode.
	 */
	public final int idForFragmentName(String name) {
		if (name.hashCode() == 3343801 && name.equals("main"))
			return R.id.navigation_main;
		else
			throw new IllegalFragmentName(name);
	}

	/**
	 * Does nothing when the activity is not active, and nothing for an invalid tag, since the
	 * IllegalFragmentName is caught below. With more than one back-stack entry the top one is
	 * popped first. The fragment is always added to front_fragment, but goes on the back stack
	 * only when the stack is empty or the tag is not "main". Example: the first "main" call makes
	 * one entry; later "main" calls add fragments without new entries, so the count stays 1.
	 */
	public void showFragment(Fragment fragment, String tag) {
		try {
			if (!ActivityStateUtil.isActive(this))
				return;

			idForFragmentName(tag);
			currentNavigationId = R.id.navigation_main;
			int count = getSupportFragmentManager().getBackStackEntryCount();
			if (count > 1) {
				// popBackStack is asynchronous, so the count read below can still include the
				// entry being popped.
				getSupportFragmentManager().popBackStack();
			}
			final FragmentManager fragmentManager = getSupportFragmentManager();
			final FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.front_fragment, fragment);
			if (getSupportFragmentManager().getBackStackEntryCount() == 0 || !"main".equals(tag))
				transaction.addToBackStack(tag);
			try {
				// commit throws IllegalStateException once the activity's state has been saved.
				transaction.commit();
			} catch (IllegalStateException e) {
				// retry without state checks and run the transaction at once
				final FragmentManager fragmentManager1 = getSupportFragmentManager();
				final FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
				transaction1.add(R.id.front_fragment, fragment);
				if (getSupportFragmentManager().getBackStackEntryCount() == 0 || !"main".equals(tag))
					transaction1.addToBackStack(tag);
				transaction1.commitAllowingStateLoss();
				getSupportFragmentManager().executePendingTransactions();
			}
		} catch (Exception ex) {
			//ignore
		}
	}


	/**
	 * Reads the name of the top back-stack entry; with an empty stack the index is -1 and
	 * getBackStackEntryAt throws, so callers must ensure at least one entry or catch the
	 * exception.
	 */
	public final void restoreCheckedItem() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		String fragmentTag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
		int id = idForFragmentName(fragmentTag);
		navigationView.setCheckedItem(id);
	}

	@Override
	public void onBackStackChanged() {
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			restoreCheckedItem();
		} else { finish(); }
	}

	@Override
	public void onBackPressed() {
		try {
			RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.blur_top_tab);
			if (layout1.getVisibility() != View.VISIBLE) {
				if (overlayLayout.getVisibility() == View.VISIBLE) {
					overlayLayout.setVisibility(View.GONE);
					panelLayout.setVisibility(View.VISIBLE);
				} else if (drawer.a) {
					drawer.o(true);
				} else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
					if (showingFragmentFromIntent)
						finish(); //return to the app that send us
					else if (currentNavigationId != R.id.navigation_main)
						showFragment(new ThemePagerFragment(this), "main");
				} else if (ThemePagerFragment.viewPager != null && ThemePagerFragment.viewPager.getCurrentItem() != POSITION_TO_SHOW) {
					ThemePagerFragment.viewPager.setCurrentItem(POSITION_TO_SHOW);
				} else {
					try {
						if (exitDialog != null)
							exitDialog.d();
					} catch (Exception e) {
						finishAndRemoveTask();
					}
				}
				return;
			}
		} catch (Exception e) {
			try {
				if (exitDialog != null)
					exitDialog.d();
			} catch (Exception ex) {
				finishAndRemoveTask();
			}
			return;
		}
		try {
			((RelativeLayout) findViewById(R.id.blur_top_tab)).setVisibility(View.GONE);
			handler.removeCallbacks(hidePanelTask);
		} catch (Exception ignore) {
		}

	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// The flag is stored only while the keyboard service reports itself active, so
		// onRestoreInstanceState can reopen it.
		if (KeyboardInputService.active)
			bundle.putBoolean("keyboard_showing", true);
	}

	@Override
	public void onRestoreInstanceState(final Bundle bundle) {
		super.onRestoreInstanceState(bundle);
		try {
			// The keyboard is reopened 100 ms after restore, and the flag in the restored bundle
			// is cleared once shown.
			if (bundle.getBoolean("keyboard_showing", false)) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							showKeyboard();
							bundle.putBoolean("keyboard_showing", false);
						} catch (Exception ignore) {
						}
					}
				}, 100);
			}
		} catch (Exception ignore) {
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case THEME_PERMISSION: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// The installer job gets the package name, zip path and theme id stored in
					// preferences beforehand; missing values arrive as "" and -1.
					Intent intent = new Intent(this, TMyApkThemeInstaller.class);
					intent.putExtra("package-name", prefs.getString("package-name", ""));
					intent.putExtra("go_res_zip_path", prefs.getString("go_res_zip_path", ""));
					intent.putExtra("go_theme_id", prefs.getInt("go_theme_id", -1));
					// The job id must stay the same for all work enqueued for
					// TMyApkThemeInstaller.
					JobIntentService.enqueueWork(this, TMyApkThemeInstaller.class, 1986, intent);
					// The applied flag is reset before the follow-up work, so the package theme
					// and polling start once per time the flag is set.
					if (prefs.getBoolean("com.mykeyboard.THEME_APPLIED", false)) {
						prefs.edit().putBoolean("com.mykeyboard.THEME_APPLIED", false).apply();
						if (AppSettings.getInstance().applyPackageTheme) {
							// The queued theme package name is applied and then cleared so it is
							// not applied twice.
							ThemeManager.getInstance().applyThemeByPackage(prefs.getString("com.mykeyboard.THEME_TO_LOAD", ""), null, null);
							prefs.edit().putString("com.mykeyboard.THEME_TO_LOAD", "").apply();
						}
						try {
							Handler handler = new Handler();
							// The poll task is started on a new main-thread Handler, which it
							// receives along with this activity.
							Runnable periodicUpdate = new PeriodicPollTask(this, handler);
							handler.post(periodicUpdate);
						} catch (Exception ignore) {
						}
					}
				} else {
					// permission denied
					Toast.makeText(this, getString(R.string.msg_canceled), Toast.LENGTH_SHORT).show();
				}
				return;
			}
			case REQUEST_LEXICONS_PERMISSION: {
				// Only a denial is reported; a grant needs no action here.
				if (!(grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					Toast.makeText(this, getString(R.string.msg_permission_denied), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public boolean onInputStarted() {
		super.onInputStarted();
		return false;
	}

	/**
	 * The pager page onBackPressed returns to before offering the exit dialog.
	 */
	private static final int POSITION_TO_SHOW = 0;
	/**
	 * onRequestPermissionsResult routes results on these two request codes.
	 */
	private final static int THEME_PERMISSION = 1001;
	private final static int REQUEST_LEXICONS_PERMISSION = 1002;
	/**
	 * Created in onCreate before refreshGiftAnimation, which reads its preferences.
	 */
	public PremiumManager removeAdsManager;

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (AppSettings.getInstance().needsRefresh())
			try {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							AppSettings.getInstance().setOnboardingShown(true);
							AppSettings settings = AppSettings.getInstance();
							settings.onboarding = false;
							settings.editor.putBoolean(settings.context.getResources().getString(R.string.pref_onboarding), false);
							settings.editor.commit();
							settings.editor.apply();
							showKeyboard();
						} catch (Exception ignore) {
						}
					}
				}, 500);
			} catch (Exception ignore) {
			}
		if (hasFocus)
			refreshGiftAnimation();

		if (prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {
			setupBilling();
		}
	}

	/**
	 * Loads the next-word asset off the main thread, then asks the suggestion engine to reload its
	 * next-word provider on the main thread; a failed reload is ignored.
	 */
	public class WordLoadTask extends AsyncTask<Integer, Integer, String> {

		@Override
		public String doInBackground(Integer... params) {
			try {
				loadNextWords("words.txt");
			} catch (IOException ignore) {

			}
			return "OK";
		}

		@Override
		public void onPostExecute(String result) {
			try {
				SuggestionEngine.instance.nextWordProvider.reload();
			} catch (Exception ignore) {
			}
		}
	}


	/**
	 * Each asset line is split on single spaces: the first token is the key, and every following
	 * token becomes a WeightedWord with weight 5. Example: "good morning night" stores key "good"
	 * with "morning" and "night". Lines whose first or second token is exactly "-s-" are skipped,
	 * and a later line with the same key replaces the earlier one. All entries are saved in one
	 * call after reading, and the loaded flag is committed only after that. A line with a single
	 * token throws ArrayIndexOutOfBoundsException on words[1], which the outer catch swallows, so
	 * nothing is saved and the flag stays false.
	 */
	public void loadNextWords(String file) throws IOException {
		try {
			InputStream iS = getAssets().open(file);
			BufferedReader r = new BufferedReader(new InputStreamReader(iS));
			String line;

			NextWordDictionary sNW = new NextWordDictionary(this, "en");
			sNW.open();

			HashMap<String, NextWordEntry> wslist = new HashMap<>();
			while ((line = r.readLine()) != null) {
				String[] words = line.split(" ");
				String word1 = words[0];
				ArrayList<WeightedWord> wordsA = new ArrayList<>();
				for (int i = 1; i < words.length; i++) {
					WeightedWord word = new WeightedWord(words[i], 5);
					wordsA.add(word);
				}
				String word2 = words[1];
				if (word1.matches("-s-") || word2.matches("-s-")) continue;
				NextWordEntry entry = new NextWordEntry(word1, wordsA);
				wslist.put(word1, entry);
			}
			sNW.saveWords(wslist);
			try {
				iS.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			r.close();
			prefs.edit().putBoolean("next_words_load", true).commit();
		} catch (Exception ignore) {
		}
	}

	/**
	 * Polled after a theme was applied: once this keyboard is the current input method, the
	 * try-keyboard field is opened so the new theme shows.
	 */
	public void checkKeyboardState() {
		if (ActivityStateUtil.isKeyboardSelected(this)) {
			showKeyboard();
		}
	}

	/**
	 * The try-keyboard button shows only while this keyboard is the current input method.
	 */
	public void setupKeyboardToggle() {
		// toggleButton may be null, in which case nothing changes.
		if (toggleButton != null) {
			toggleButton.setVisibility(ActivityStateUtil.isKeyboardSelected(this) ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.navigation_main) {
			navigateTo(id, null);
		} else if (id == R.id.drawer_about_us) {
			startActivity(new Intent(this, TAppAboutUsActivity.class));
		} else if (id == R.id.drawer_help) {
			startActivity(new Intent(this, TAppHelpActivity.class));
		} else if (id == R.id.drawer_about_device) {
			startActivity(new Intent(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS));
		} else if (id == 2131428601) {
			startActivity(new Intent(this, TRemoveAdsActivity.class));
		} else {
			return false;
		}
		drawer.o(true);
		return true;
	}

	public final void onFunctionClicked() {
		// The check uses the count before this tap is added. Example with the default ClickCount
		// of 2: taps with counts 0, 2, 4 show an ad, so the first, third and fifth taps. A stored
		// ClickCount of 0 makes the modulo throw ArithmeticException, which is not caught here.
		if (prefs.getInt("TotalClickCount", 0) % prefs.getInt("ClickCount", 2) == 0) {
			// With "withHandler" set the ad is shown 800 ms later instead of at once.
			if (prefs.getBoolean("withHandler", false))
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showFunctionAd();

					}
				}, 800);
			else
				showFunctionAd();
		}
		prefsEditor.putInt("TotalClickCount", prefs.getInt("TotalClickCount", 0) + 1);
		prefsEditor.apply();
		prefsEditor.commit();
	}

	/**
	 * The "FunctionClickFull" preference, default "none", picks the ad source; "none" and unknown
	 * values show nothing. "ad-adx" alternates through "FunctionClickFullAds", which defaults to
	 * true, so the admob interstitial comes first.
	 */
	public final void showFunctionAd() {
		if (prefs.getString("FunctionClickFull", "none").equals("admob")) {
			AdManager.getInstance(this).showInterstitialAdmob(this);
		} else if (prefs.getString("FunctionClickFull", "none").equals("adx")) {
			AdManager.getInstance(this).showInterstitialAdx(this);
		} else if (prefs.getString("FunctionClickFull", "none").equals("ad-adx")) {
			if (prefs.getBoolean("FunctionClickFullAds", true)) {
				prefsEditor.putBoolean("FunctionClickFullAds", false);
				AdManager.getInstance(this).showInterstitialAdmob(this);
			} else {
				prefsEditor.putBoolean("FunctionClickFullAds", true);
				AdManager.getInstance(this).showInterstitialAdx(this);
			}
			prefsEditor.commit();
			prefsEditor.apply();
		}
	}

	/**
	 * Toggled together in onCreate and onBackPressed: one is visible while the other is gone.
	 */
	public FrameLayout overlayLayout;
	public RelativeLayout panelLayout;

	/**
	 * Unchecked, so callers of navigateTo need not declare it; onCreate's catch absorbs it.
	 */
	public static class IllegalNavigationId extends IllegalArgumentException {

		public IllegalNavigationId(int navigationId) {
			super("No fragment associated with id " + navigationId + ".");
		}
	}

	/**
	 * Unchecked; handleIntent catches it to skip navigation, and showFragment's general catch
	 * absorbs it.
	 */
	public static class IllegalFragmentName extends IllegalArgumentException {

		public IllegalFragmentName(String name) {
			super("No fragment associated with name '" + name + "'.");
		}
	}

	/**
	 * An AdShowRunnable created in onCreate; onBackPressed removes its pending callbacks from
	 * handler.
	 */
	public Runnable hidePanelTask;
	public Handler handler;

	/**
	 * The gift view is visible and clickable only while the "isGift" preference of the remove-ads
	 * manager is true; the animation is loaded and played 500 ms later either way. Everything sits
	 * inside a try, so a missing gift view or manager causes no crash.
	 */
	public final void refreshGiftAnimation() {
		try {
			if (removeAdsManager.preferences.getBoolean("isGift", false)) {
				giftAnimation.setClickable(true);
				giftAnimation.setVisibility(View.VISIBLE);
			} else {
				giftAnimation.setClickable(false);
				giftAnimation.setVisibility(View.GONE);
			}
		giftAnimation.setAnimation(R.raw.gift_green);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					giftAnimation.playAnimation();
				} catch (Exception ignore) {
				}
			}
		}, 500);
		} catch (Exception e) {

		}
	}

	/**
	 * Set by purchaseFinishedListener; stays false until an inventory query succeeds.
	 */
	public boolean removeAdsPurchased = false;
	/**
	 * Passed to IabHelper each time billing is set up.
	 */
	private static final String REMOVE_ADS_BASE64_KEY = "YOUR_BASE64_LICENSE_KEY";
}
