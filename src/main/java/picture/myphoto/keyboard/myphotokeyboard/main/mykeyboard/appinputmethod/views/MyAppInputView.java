/*
 * Drives a keyboard's input area: onFinishInflate binds the child views, mostly into static
 * fields, and wires their listeners, so static helpers such as toggleFeature or
 * deleteCharBeforeCursor can reach the views once inflation has run. Panels for emoji, stickers,
 * GIF stickers, emoji art, emoticons, GIF search, voice and side tools are switched by visibility,
 * and hideAllPanels returns to the key view. Tab content fills a ViewListPagerAdapter bound to
 * tabPager and a MagicIndicator, with tabType naming the content kind. GIF search runs
 * setupTabPage, loadSearchResults and SearchLoader, then onGifsLoaded or onGifsError pages on by
 * nextPageToken, while SpeechResultsListener handles voice results and the mic-level animation.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.sticker.StringListAdapter;
import app.sticker.StickerTextAdapter;
import app.sticker.RecentEmojiAdapter;
import app.sticker.MediaAdapter;
import app.sticker.ViewListPagerAdapter;

import com.android.inputmethod.latin.utils.ResourceUtils;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.crowdfire.cfalertdialog.CFAlertDialog;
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

import config.ConfigHolder;

import app.view.OnEmojiSelectedListener;
import app.view.OnViewClickListener;
import app.view.RepeatTouchListener;

import app.emoji.EmojiManager;
import emojipanel.EmojiPanel;
import app.emoji.ViewUtils;

import emoticons.EmoticonData;

import app.fonts.model.FontItem;
import app.fonts.model.FontManager;

import uicontext.GifClickListener;
import uicontext.GifsContext;

import decoration.GridSpacingDecoration;

import item.GifResultItem;
import item.TagItem;

import app.gifs.adapter.GifSearchAdapter;
import app.gifs.adapter.KeyboardTagAdapter;

import app.helpers.AppUtils;
import app.landenor.FancyFonts;
import app.helpers.ImageCommitter;
import app.helpers.KeyboardStorage;

import app.keyboard.KeyboardViewController;
import app.keyboard.KeyboardInputService;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.keyboard.popups.AddCustomArtClickListener;
import keyboardlisteners.ArrowsLeftClickListener;
import keyboardlisteners.ArrowsResizeClickListener;
import keyboardlisteners.ArrowsRightClickListener;
import keyboardlisteners.DialogActionClickListener;
import app.keyboard.popups.DismissDialogListener;
import app.keyboard.popups.DismissEnableDialogListener;
import app.keyboard.popups.DownKeyClickListener;
import app.keyboard.popups.ImageItemClickListener;
import app.keyboard.popups.LanguageTabAdapter;
import app.keyboard.popups.LeftKeyClickListener;
import app.keyboard.popups.MediaItemClickListener;
import app.keyboard.popups.PopupDismissClickListener;
import app.keyboard.popups.RightKeyClickListener;
import app.keyboard.popups.TabPageChangeListener;
import app.keyboard.popups.UpKeyClickListener;

import media.MediaItem;

import app.menu.KeyboardMenuView;

import metrics.ScreenMetrics;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONArray;
import org.json.JSONObject;

import panels.ControlStripListener;
import app.keyboard.controls.DoctorPanelController;
import panels.PanelListener;
import panels.SettingsPanelListener;

import picture.myphoto.keyboard.myphotokeyboard.emoji.TAppEEmojiImageView;
import picture.myphoto.keyboard.myphotokeyboard.emoji.emoji.TAppEEmoji;
import picture.myphoto.keyboard.myphotokeyboard.main.allview.TMySimAnimView;
import picture.myphoto.keyboard.myphotokeyboard.main.allview.TMySnowLayout;
import picture.myphoto.keyboard.myphotokeyboard.main.animationapp.TAppAnimationListActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.DiyEditorView;
import picture.myphoto.keyboard.myphotokeyboard.main.effectsapp.TAppEffectListActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.fallingapp.TAppFallingListActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.fancyfontapp.TAppLandeNorDownloadActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.languageapp.TAppLanguageActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.TMyKeyboardApplication;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMyKeyboardContainer;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMyKeyboardView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMyNumbersView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMySuggestionStripView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.menu.NewMyMenuKeyboardView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeLoader;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppAddCustomArtEmotiActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppEmojiArtOnlineActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppGifStickersOnlineActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppStickersOnlineActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.sparkleapp.TAppSparkleListActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.templatesapp.TAppAddCustomTemplatesActivity;
import picture.myphoto.keyboard.myphotokeyboard.permission.TAppRecordAudioPermission;
import picture.myphoto.keyboard.myphotokeyboard.permission.TAppStoragePermissionActivity;
import picture.myphoto.keyboard.myphotokeyboard.voice.TVoiceTypingLListActivity;

import app.diy.theme.PreferenceHelper;

import app.helpers.PrefsHelper;

import loader.SearchLoader;
import presenterimpl.TagsLoader;

import presenters.TagsPresenter;

import recycler.RecyclerItemClickListener;

import settings.AppSettings;
import app.settings.SettingsUpdater;

import speech.SpeechLocaleHelper;

import app.keyboard.ui.KeyboardAdapter;
import app.keyboard.ui.SuggestionAnimationListener;

import tabs.LanguageItem;

import text.StringBuilderUtils;

import theme.KeyboardTheme;

import utils.AnimationUtils2;
import utils.MemoryUtils;

/**
 * Implements the GIF search and click callbacks and GifsContext itself, so the loaders and
 * adapters that are built with this view as an argument can call straight back into it.
 */
public class MyAppInputView extends FrameLayout implements GifSearchAdapter.SearchListener, GifClickListener, GifsContext {
    /**
     * Static references filled in onFinishInflate, so static code here and other classes reach the
     * views set by the last onFinishInflate call without holding an instance.
     */
    public static RelativeLayout voiceContainer;
    public static ImageView micLevelImage;
    /**
     * Replaced with a new recognizer at each voice start and destroyed after results or a final
     * error, so every new session needs a freshly created recognizer before startListening.
     */
    public static SpeechRecognizer speechRecognizer;
    public static TextView languageNameText;
    /**
     * Toggle kept by MicClickListener: while false, a tap starts a session and sets it true; a tap
     * while true only resets the level and status text. End of speech, errors and results clear
     * it.
     */
    public static boolean isListening;
    /**
     * True once the recognizer reports ready or sends a sound level. onError reads it to choose
     * between tearing the session down (true) and calling startListening again with the stored
     * intent (false).
     */
    public static boolean isSpeechActive;
    /**
     * Refreshed from SpeechRecognizer.isRecognitionAvailable right before a recognizer is created;
     * while it is false the install dialog is offered instead.
     */
    public static boolean isRecognitionAvailable;
    /**
     * Clip drawable taken from micLevelImage; its level, 0 to 10000, sets how much of the image
     * shows. The level runners move it in steps of 100, and every end, error and reset path sets
     * it back to 0.
     */
    public static ClipDrawable micLevelDrawable;
    /**
     * Built from the stored input language name; MicClickListener reads its selectedIndex to look
     * up a language name in voiceLocales.
     */
    public static SpeechLocaleHelper speechLanguageHelper;
    public static com.google.android.material.datepicker.VoiceLanguageList voiceLocales;
    public static RelativeLayout secondaryPanelLayout;
    public static RelativeLayout templatesPanelLayout;
    public static ListView templatesListView;
    public static RelativeLayout clipboardPanelLayout;
    public static ListView clipboardListView;
    public static TextView titleTextView;
    /**
     * Cleared when the view inflates and again when a cut or copy task runs.
     */
    public static boolean isPasting;
    public static LinearLayout clipboardTopBar;
    public static LinearLayout clipboardBottomBar;
    public static ScrollView clipboardScrollView;
    /**
     * Not assigned in this class; the cut and copy tasks dereference it as soon as a new clip text
     * arrives, so it has to be set before either task finishes.
     */
    public static StickerTextAdapter clipboardAdapter;
    public static ImageView pasteIcon;
    public static ImageView clipboardHeaderIcon;
    public static ImageView clipboardFooterIcon;
    public static ImageView cutIcon;
    public static ImageView cursorIcon;
    public static ImageView stripIcon;
    public static ImageView copyIcon;
    public static ImageView selectionIcon;
    /** The menu's clipboard and template panels: headers, list parts and the edit buttons. */
    public static View clipboardHeader;
    public static View clipboardItemsLayout;
    public static View clipboardEditLayout;
    public static View clipboardEmptyView;
    public static View templatesHeader;
    public static View selectAllButton;
    public static View pasteButton;
    public static View selectButton;
    public static View leftButton;
    public static View clearButton;
    public static View rightButton;
    public static View upButton;
    public static View downButton;
    public static View deleteButton;
    public static View backButton;
    public static RelativeLayout sidePanelLayout;
    public static RelativeLayout cursorButton;
    public static RelativeLayout copyButton;
    public static RelativeLayout selectionButton;
    public static RelativeLayout cutButton;
    public static RelativeLayout languagePanelLayout;
    public static ListView languageListView;
    public static RelativeLayout fontPanelLayout;
    public static Context appContext;
    public static GridView fontGridView;
    public static SharedPreferences prefs;
    public static TMyKeyboardView keyboardView;
    public static ImageView sparkleImage;
    public static NewMyMenuKeyboardView menuKeyboardView;
    public static TMySnowLayout fallingLayout;
    public static TMySuggestionStripView suggestionStripView;
    public static RelativeLayout animationLayout;
    public static KeyboardTheme keyboardTheme;
    public static RelativeLayout sparkleLayout;
    public static TMySimAnimView animationView;
    public static FrameLayout effectContainer;
    public static TMyKeyboardContainer keyboardContainer;
    public static RelativeLayout voiceLayout;
    public static RelativeLayout mainPanelLayout;
    public static RelativeLayout tabBarLayout;
    public static ProgressBar tabProgress;
    public static ProgressBar tabLoadingBar;
    /**
     * Trimmed clipboard texts gathered by the cut and copy tasks, with no empty strings and no
     * duplicates; the same list object is handed to clipboardAdapter.items, so later additions
     * show up after notifyDataSetChanged.
     */
    public static ArrayList<String> clipboardTexts = new ArrayList<>();
    /**
     * Last bitmap decoded by setSparkle or setFalling; both write it, so it holds whichever of the
     * two ran last.
     */
    public static Bitmap sparkleBitmap = null;
    /**
     * Page views looked up again by setupTabPage for the page it is given, so they always refer to
     * the page set up last.
     */
    public RecyclerView secondaryRecyclerView;
    public RecyclerView tagsRecyclerView;
    public TextView tabTitleText;
    /**
     * Number of negative sound-level readings still allowed before onRmsChanged ends the session
     * through onError; reset to voiceTimeoutLimit whenever a session is prepared or reports ready.
     */
    public int voiceTimeoutCounter;
    public RecyclerView gifsRecyclerView;
    /**
     * Trimmed query of the tab set up last; the scroll listener passes it again to fetch each
     * further page.
     */
    public String searchQuery;
    public KeyboardTagAdapter tagAdapter;
    /**
     * In this class only setupTabPage creates it, for a non-empty query; loadSearchResults calls
     * it for every non-empty query, so a search needs setupTabPage to have run first.
     */
    public SearchLoader searchLoader;
    public MaterialRippleLayout atButton;
    /**
     * Created in onFinishInflate and replaced by setupTabPage whenever a non-empty query arrives,
     * so each such query starts on an empty adapter.
     */
    public GifSearchAdapter gifAdapter;
    public MaterialRippleLayout periodButton;
    /**
     * Layout manager of the current GIF grid; the scroll listener asks it for the last visible
     * position.
     */
    public TenorStaggeredGridLayoutManager staggeredLayoutManager;
    public MaterialRippleLayout stringButton;
    /**
     * Gate for the scroll listener so only one load-more request is in flight; onGifsLoaded and
     * onGifsError both clear it.
     */
    public boolean isLoadingMore;
    public MaterialRippleLayout commaButton;
    public MaterialRippleLayout questionButton;
    /**
     * One LanguageItem per GIF tab name, built in onFinishInflate from tabNames.
     */
    public ArrayList<LanguageItem> tabItems;
    public MaterialRippleLayout hyphenButton;
    public ProgressBar loadingBar;
    public MaterialRippleLayout exclamationButton;
    public RecyclerView previewRecyclerView;
    public MaterialRippleLayout sunglassesButton;
    public static RelativeLayout gifSearchLayout;
    public MaterialRippleLayout heartEyesButton;
    public MaterialRippleLayout winkTongueButton;
    public MaterialRippleLayout pensiveButton;
    public MaterialRippleLayout squintTongueButton;
    public MaterialRippleLayout surprisedButton;
    public MaterialRippleLayout angryButton;
    public RelativeLayout templatesCloseLayout;
    public RelativeLayout templatesAddLayout;
    public RelativeLayout sidePanelCloseLeft;
    public RelativeLayout sidePanelCloseRight;
    public RelativeLayout languageCloseLayout;
    public RelativeLayout languageOpenLayout;
    public static RelativeLayout emojiRootLayout;
    public RelativeLayout fontCloseLayout;
    /**
     * Built once in onFinishInflate; the tab listeners show or dismiss it, and
     * updateContainerHeight dismisses it whenever the height is recomputed.
     */
    public EmojiPanel emojiPanel;
    public RelativeLayout fontDownloadLayout;
    /**
     * Height used for the emoji panel and the tab pager; starts at 0 and is written by
     * updateContainerHeight, which also copies it to EmojiPanel.panelHeight.
     */
    public int panelHeight;
    public AppCompatImageView leftArrowButton;
    public ViewPager tabPager;
    public AppCompatImageView downArrowButton;
    public TagsPresenter tagsPresenter;
    public AppCompatImageView rightArrowButton;
    public AppCompatImageView upArrowButton;
    public ImageView emojiTabIcon;
    public LinearLayout arrowsLayout;
    public ImageView stickersTabIcon;
    public LinearLayout oneHandedRightLayout;
    public ImageView gifStickersTabIcon;
    public ImageView addButton;
    public LinearLayout oneHandedLeftLayout;
    public ImageView emojiArtTabIcon;
    public ImageView closeSearchButton;
    public ViewGroup doctorRootView;
    public ImageView emoticonsTabIcon;
    public RelativeLayout tabsLayout;
    public TMyNumbersView numbersView;
    public ImageView gifTabIcon;
    public RelativeLayout tabIndicatorLayout;
    /**
     * Set by setKeyboardViewsListeners; setKeyboardTheme reads its defaultHandler, so that call
     * has to come first for the doctor panel to receive the theme.
     */
    public KeyboardInputService keyboardActionListener;
    public MaterialRippleLayout closeButton;
    public MagicIndicator tabIndicator;
    public MaterialRippleLayout emojiTabButton;
    public RelativeLayout closeAreaLayout;
    public MaterialRippleLayout stickersTabButton;
    public RelativeLayout voiceCloseLeft;
    public MaterialRippleLayout gifStickersTabButton;
    public RelativeLayout voiceCloseRight;
    public MaterialRippleLayout emojiArtTabButton;
    public ProgressBar voiceProgressBar;
    public MaterialRippleLayout emoticonsTabButton;
    public ImageButton speechButton;
    public MaterialRippleLayout gifTabButton;
    public TextView speechStatusText;
    public MaterialRippleLayout backspaceButton;
    public RelativeLayout voiceTypingLayout;
    public MaterialRippleLayout voiceTypingButton;
    public RelativeLayout emptyLayout;
    public MaterialRippleLayout voiceDeleteButton;
    /**
     * Replaced with a fresh adapter by each content tab listener, so the previous tab's pages are
     * dropped as soon as tabPager is given the new one.
     */
    public ViewListPagerAdapter pagerAdapter;
    public MediaAdapter mediaAdapter;
    public Intent recognizerIntent;
    /**
     * GIF tab names from a string array; the GIF tab builds one page per name, and page 0 shows
     * the tag grid instead of results.
     */
    public String[] tabNames;
    public RelativeLayout searchHeaderLayout;
    /**
     * Page index recorded by the page listener added in setupTabs; hideAllPanels puts it back to
     * 0.
     */
    public int currentPage = 0;
    /**
     * Content kind of the open tab: the stickers, GIF stickers, emoji art and emoticons listeners
     * set 1, 2, 3 and 4. The add and online buttons branch on it and setupTabs picks the icon size
     * from it; the GIF tab leaves it unchanged.
     */
    public int tabType = 1;
    /**
     * Paging token: empty for a first page, then the value from the last response, passed with
     * each load-more request.
     */
    public String nextPageToken = "";
    /**
     * currentLevel is the value shown on the mic drawable, levelTarget the level the runners move
     * toward, and levelLast the target that onRmsChanged compares new levels against.
     */
    public int currentLevel = 0;
    /**
     * Both handlers are created with the no-argument constructor, so they post to the looper of
     * the thread that builds this view.
     */
    public Handler increaseHandler = new Handler();
    public Handler decreaseHandler = new Handler();
    public Runnable increaseRunnable = new LevelIncreaseRunner();
    public Runnable decreaseRunnable = new LevelDecreaseRunner();
    public int levelLast = 0;
    public int levelTarget = 0;
    /**
     * Budget of negative sound-level readings per session, copied into voiceTimeoutCounter at each
     * start.
     */
    public int voiceTimeoutLimit = 100;
    /**
     * Created and acquired in onFinishInflate; it stays null until then, which is why the attach
     * and detach hooks check it.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Only passes the context and attributes on; all view binding waits for onFinishInflate, once
     * the children exist.
     */
    public MyAppInputView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Takes the wake lock again after a detach released it; the isHeld check keeps the first
     * attach from acquiring it a second time on top of onFinishInflate.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /**
     * Releases the lock before the view leaves the window, only if it is currently held, so a
     * detach without a matching acquire does nothing.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Opens LauncherSplashActivity as a new task when the stored "getPackagenamee" value still
     * equals its default "/Datatmp/", meaning no other value was ever saved. Any exception is
     * swallowed, so the caller always carries on with its own work.
     */
    public static void startSplashIfNeeded(MyAppInputView myAppInputView) {
        try {
            SharedPreferences settingsPrefs = AppSettings.getInstance().prefs;
            String storageRoot = KeyboardStorage.mainPath;
            if (settingsPrefs.getString("getPackagenamee", "/Datatmp/").equals("/Datatmp/")) {
                Intent intent = new Intent(appContext, LauncherSplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tap handler for the four visual features. A stored path for the feature means one was chosen
     * before, so the tap only flips the enabled flag and shows or hides its layer; an empty path
     * opens that feature's list activity instead. Example: "falling" with falling_path set and
     * fallingEnabled true stores false and hides fallingLayout.
     */
    public static void toggleFeature(String feature) {
        int index;
        // Unknown names map to -1, which reaches the final return in the dispatch below without
        // starting anything.
        switch (feature) {
            case "sparkle":
                index = 0;
                break;
            case "effect":
                index = 1;
                break;
            case "falling":
                index = 2;
                break;
            case "anim":
                index = 3;
                break;
            default:
                index = -1;
                break;
        }
        Intent intent;
        // Dispatch order: index 0 is handled in the last else branch, 1 is the effect, 2 falling
        // items and 3 the animation.
        if (index != 0) {
            if (index == 1) {
                // The effect flag is written through SettingsUpdater with a string resource key
                // rather than a setter, then committed and applied on the shared editor before the
                // effect layer is rebuilt.
                if (prefs.getString("effect_path", "") != null && !prefs.getString("effect_path", "").equals("")) {
                    boolean enabled = !AppSettings.getInstance().effectEnabled;
                    AppSettings settings = AppSettings.getInstance();
                    SharedPreferences.Editor editor = settings.editor;
                    SettingsUpdater.putBoolean(settings.context, 2131952014, editor, enabled);
                    settings.editor.commit();
                    settings.editor.apply();
                    refreshKeyboardEffect();
                    return;
                }
                intent = new Intent(appContext, TAppEffectListActivity.class);
            } else if (index != 2) {
                if (index != 3) {
                    return;
                }
                // With a stored animation path the tap flips animEnabled and shows or hides the
                // animation layer to match the new value.
                if (prefs.getString("animation_path", "") != null && !prefs.getString("animation_path", "").equals("")) {
                    boolean enabled = !AppSettings.getInstance().animEnabled;
                    AppSettings.getInstance().setAnimEnabled(enabled);
                    if (AppSettings.getInstance().animEnabled) {
                        animationLayout.setVisibility(VISIBLE);
                        return;
                    }
                    animationLayout.setVisibility(GONE);
                    return;
                }
                intent = new Intent(appContext, TAppAnimationListActivity.class);
            } else {
                // Same pattern for falling items: flip fallingEnabled and set fallingLayout's
                // visibility from the new value.
                if (prefs.getString("falling_path", "") != null && !prefs.getString("falling_path", "").equals("")) {
                    boolean enabled = !AppSettings.getInstance().fallingEnabled;
                    AppSettings.getInstance().setFallingEnabled(enabled);
                    if (AppSettings.getInstance().fallingEnabled) {
                        fallingLayout.setVisibility(VISIBLE);
                        return;
                    }
                    fallingLayout.setVisibility(GONE);
                    return;
                }
                intent = new Intent(appContext, TAppFallingListActivity.class);
            }
        } else {
            // Sparkle toggles both the sparkle image and its layout together, so the two always
            // share one visibility.
            if (prefs.getString("sparkle_path", "") != null && !prefs.getString("sparkle_path", "").equals("")) {
                boolean enabled = !AppSettings.getInstance().sparkleEnabled;
                AppSettings.getInstance().setSparkleEnabled(enabled);
                if (AppSettings.getInstance().sparkleEnabled) {
                    sparkleImage.setVisibility(VISIBLE);
                    sparkleLayout.setVisibility(VISIBLE);
                    return;
                }
                sparkleImage.setVisibility(GONE);
                sparkleLayout.setVisibility(GONE);
                return;
            }
            intent = new Intent(appContext, TAppSparkleListActivity.class);
        }
        // Only reached when the chosen feature has no stored path; the new-task flag is required
        // to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * Recomputes animEnabled from whether animation_path is stored, overriding any earlier toggle,
     * then shows or hides the layer. keyboardTheme must already be set because its alpha is read;
     * any failure is swallowed and leaves the layer as it was.
     */
    public static void restoreAnimation() {
        try {
            String path = PreferenceHelper.getString2(appContext, "animation_path");
            if (path != null && !path.equals("")) {
                AppSettings.getInstance().setAnimEnabled(true);
            } else {
                AppSettings.getInstance().setAnimEnabled(false);
            }
            if (AppSettings.getInstance().animEnabled) {
                animationLayout.setAlpha(keyboardTheme.animAlpha);
                animationLayout.setVisibility(VISIBLE);
                // setAnimation sets animEnabled again from the same path and restarts the view
                // with it.
                setAnimation(path);
            } else {
                animationLayout.setVisibility(GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same restore pattern for falling items: the flag follows whether falling_path is stored, and
     * the layer takes the theme's falling alpha before it starts.
     */
    public static void restoreFalling() {
        try {
            String path = PreferenceHelper.getString2(appContext, "falling_path");
            if (path != null && !path.equals("")) {
                AppSettings.getInstance().setFallingEnabled(true);
            } else {
                AppSettings.getInstance().setFallingEnabled(false);
            }
            if (AppSettings.getInstance().fallingEnabled) {
                fallingLayout.setAlpha(keyboardTheme.fallingAlpha);
                fallingLayout.setVisibility(VISIBLE);
                setFalling(path);
            } else {
                fallingLayout.setVisibility(GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Restores sparkle from sparkle_path; setSparkle runs before the alpha is applied, and
     * setSparkle sets the same alpha itself, so the image ends with the theme value either way.
     */
    public static void restoreSparkle() {
        try {
            String path = PreferenceHelper.getString2(appContext, "sparkle_path");
            if (path != null && !path.equals("")) {
                AppSettings.getInstance().setSparkleEnabled(true);
            } else {
                AppSettings.getInstance().setSparkleEnabled(false);
            }
            if (AppSettings.getInstance().sparkleEnabled) {
                setSparkle(path);
                sparkleImage.setAlpha(keyboardTheme.sparkleAlpha);
                sparkleImage.setVisibility(VISIBLE);
                sparkleLayout.setVisibility(VISIBLE);
            } else {
                sparkleImage.setVisibility(GONE);
                sparkleLayout.setVisibility(GONE);
                // Turns the shared twinkle object off, as setSparkle does for an empty path.
                TMyKeyboardApplication.twinkle.setActive(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A non-empty path enables the flag, clears the view's children, gives it the new path and
     * starts it. A null or empty path disables the flag, unregisters the view as a sensor listener
     * and removes its children. Errors are swallowed.
     */
    public static void setAnimation(String input) {
        try {
            if (input != null && !input.equals("")) {
                AppSettings.getInstance().setAnimEnabled(true);
                animationView.removeAllViews();
                animationView.setPath(input);
                animationView.start();
            } else {
                AppSettings.getInstance().setAnimEnabled(false);
                TMySimAnimView view = animationView;
                System.gc();
                view.sensorManager.unregisterListener(view);
                view.removeAllViews();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Decodes the image file at the path and runs the shared twinkle effect with it; a null or
     * empty path turns the flag and the effect off. Errors are swallowed, leaving the flag as last
     * set.
     */
    public static void setSparkle(String input) {
        try {
            if (input != null && !input.equals("")) {
                AppSettings.getInstance().setSparkleEnabled(true);
                sparkleBitmap = BitmapFactory.decodeFile(input, new BitmapFactory.Options());
                // Container, target and bitmap are handed to the shared twinkle object before
                // start is called, so it starts with all three in place.
                TMyKeyboardApplication.twinkle.setContainer(sparkleLayout);
                TMyKeyboardApplication.twinkle.setTarget(sparkleImage);
                TMyKeyboardApplication.twinkle.setBitmap(sparkleBitmap);
                TMyKeyboardApplication.twinkle.start();
                sparkleImage.setAlpha(keyboardTheme.sparkleAlpha);
            } else {
                AppSettings.getInstance().setSparkleEnabled(false);
                TMyKeyboardApplication.twinkle.setActive(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * With arrows enabled the dimension is added and then subtracted, so panelHeight equals the
     * given height; with arrows off it is the height minus that dimension. Example: height 800 and
     * a 40-pixel dimension give 800 with arrows and 760 without. An open emoji panel is dismissed,
     * and the menu container takes the given width and the new height.
     */
    public final void updateContainerHeight(int width, int height) {
        int containerHeight = panelHeight = (AppSettings.getInstance().arrowsEnabled
                ? height + getResources().getDimensionPixelSize(2131166466) : height)
                - getResources().getDimensionPixelSize(2131166466);
        if (emojiPanel != null && emojiPanel.isShowing()) {
            emojiPanel.dismiss();
        }
        EmojiPanel.panelHeight = panelHeight;
        View container = menuKeyboardView.findViewById(2131428519);
        container.getLayoutParams().width = width;
        container.getLayoutParams().height = containerHeight;
        container.requestLayout();
    }

    /**
     * Returns to plain typing: resets currentPage, hides every panel and the search container,
     * shows the suggestion strip and keys, asks the controller to show settings, and resizes the
     * keys for the current screen. A failure stops the sequence part way and is swallowed.
     */
    public void hideAllPanels() {
        try {
            currentPage = 0;
            mainPanelLayout.setVisibility(GONE);
            gifSearchLayout.setVisibility(GONE);
            voiceLayout.setVisibility(GONE);
            tabBarLayout.setVisibility(GONE);
            templatesPanelLayout.setVisibility(GONE);
            sidePanelLayout.setVisibility(GONE);
            languagePanelLayout.setVisibility(GONE);
            fontPanelLayout.setVisibility(GONE);
            tabsLayout.setVisibility(GONE);
            voiceContainer.setVisibility(GONE);
            secondaryPanelLayout.setVisibility(GONE);
            clipboardPanelLayout.setVisibility(GONE);
            TMySuggestionStripView.searchContainer.setVisibility(GONE);
            suggestionStripView.setVisibility(VISIBLE);
            suggestionStripView.innerLayout.setVisibility(VISIBLE);
            keyboardView.setVisibility(VISIBLE);
            KeyboardInputService.instance.controller.showSettings();
            // The resize runs resizeKeyboardViews, then updateLayoutSizes, then layoutKeyboardArea
            // with layout 1 only, which does not call resizeKeyboardViews again, so the chain ends
            // there.
            resizeKeyboardViews(
                    ScreenMetrics.instance.getKeyboardWidth(ConfigHolder.getInstance().configuration),
                    ScreenMetrics.instance.getKeyboardHeight());
        } catch (Exception e) {
        }
    }

    /**
     * Only a failed first load (z false) replaces the list with the no-result item. A failed
     * load-more leaves the list as it is. isLoadingMore is cleared so a later scroll can ask again.
     */
    @Override
    public void onGifsError(BaseError baseError, boolean z) {
        if (!z) {
            GifSearchAdapter adapter = gifAdapter;
            adapter.clearList();
            // The height cache is emptied along with the list, so the adapter restarts with only
            // the no-result item.
            adapter.heightCache.clear();
            adapter.getList().add(GifSearchAdapter.noResultItem);
            adapter.notifyDataSetChanged();
        }
        isLoadingMore = false;
    }

    /**
     * Builds, without showing, a two-button alert and returns null if building fails, which is why
     * callers wrap show() in a try and fall back to a toast. The positive button passes this view
     * and action code 0 to DialogActionClickListener.
     */
    public final CFAlertDialog.Builder createInstallVoiceDialog() {
        CFAlertDialog.Builder builder;
        try {
            builder = new CFAlertDialog.Builder(getContext());
            builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
            builder.setTitle("Install");
            builder.setMessage("Install Google Voice For Voice Translate");
            CFAlertDialog.CFAlertActionAlignment alignment = CFAlertDialog.CFAlertActionAlignment.JUSTIFIED;
            builder.addButton("Install Now!", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, alignment,
                    new DialogActionClickListener(this, 0));
            builder.addButton("Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, alignment,
                    DismissDialogListener.plainDismiss);
        } catch (Exception e) {
            builder = null;
        }
        return builder;
    }

    /**
     * Same shape as the install dialog, but built on appContext instead of getContext and with
     * action code 1; the negative button uses DismissEnableDialogListener.dismissOnly.
     */
    public CFAlertDialog.Builder createMicPermissionDialog() {
        CFAlertDialog.Builder builder;
        try {
            builder = new CFAlertDialog.Builder(appContext);
            builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
            builder.setTitle("Permissions");
            builder.setMessage("Please Enable Micro Permission");
            CFAlertDialog.CFAlertActionAlignment alignment = CFAlertDialog.CFAlertActionAlignment.JUSTIFIED;
            builder.addButton("Go To Setting Activity", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, alignment,
                    new DialogActionClickListener(this, 1));
            builder.addButton("Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, alignment,
                    DismissEnableDialogListener.dismissOnly);
        } catch (Exception e) {
            builder = null;
        }
        return builder;
    }

    /**
     * Rebuilds the emoticon tabs from EmoticonData: lists 0 and 1 are swapped for the custom and
     * recent lists stored in prefs, then one page per tab icon is inflated with a
     * RecentEmojiAdapter. EmoticonData.lists must hold at least two lists before the swap and one
     * list per tab icon for the loop; a failure inside the loop is swallowed and setupTabs is
     * skipped.
     */
    public void getAllEmoticonsTabFromDirectory() {
        tabType = 4;
        pagerAdapter = new ViewListPagerAdapter();
        ArrayList<String> customList = AppUtils.loadStringList(prefs, "emoti_custom");
        // Remove followed by add at the same index keeps every other list at its position, so tab
        // indexes still match EmoticonData.tabIcons.
        EmoticonData.lists.remove(0);
        EmoticonData.lists.add(0, customList);
        ArrayList<String> recentList = AppUtils.loadStringList(prefs, "recent");
        EmoticonData.lists.remove(1);
        EmoticonData.lists.add(1, recentList);
        ArrayList tabIcons = new ArrayList<>();
        try {
            emptyLayout.setVisibility(GONE);
            for (int tab = 0; tab < EmoticonData.tabIcons.length; tab++) {
                ArrayList items = new ArrayList<>();
                tabIcons.add(Integer.valueOf(EmoticonData.tabIcons[tab]));
                // Each list is copied item by item, so the adapter's list is separate from the one
                // in EmoticonData.
                for (int i = 0; i < EmoticonData.lists.get(tab).size(); i++) {
                    items.add(EmoticonData.lists.get(tab).get(i));
                }
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(appContext).inflate(2131624254, null);
                RecyclerView recyclerView = (RecyclerView) layout.findViewById(2131427763);
                RecentEmojiAdapter adapter = new RecentEmojiAdapter(this, appContext, items, tab);
                // Column count per tab: tab 0 gets 1 column, tab 2 gets 4, every other tab 3.
                recyclerView.setLayoutManager(tab == 0 ? new GridLayoutManager(appContext, 1)
                        : tab == 2 ? new GridLayoutManager(appContext, 4) : new GridLayoutManager(appContext, 3));
                recyclerView.setAdapter(adapter);
                // The adapter is new, so index tab always equals its current size; the pager is
                // re-bound after each page and ends with all of them.
                pagerAdapter.views.add(tab, layout);
                pagerAdapter.notifyDataSetChanged();
                tabPager.setAdapter(pagerAdapter);
            }
            setupTabs(tabIcons);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onGifsLoaded(GifsResponse gifsResponse, boolean z) {
        // The try keeps a missing spinner from stopping the update. Each result becomes a
        // GifResultItem of type 2 numbered by its position within this page, and z goes straight
        // to adapter.insert. An empty result list inserts nothing but still clears isLoadingMore,
        // so the next scroll may ask again.
        try {
            tabProgress.setVisibility(GONE);
            loadingBar.setVisibility(GONE);
        } catch (Exception e) {
        }
        // Stored before the items are inserted, so a load-more started right after insertion
        // already carries the new token.
        nextPageToken = gifsResponse.getNext();
        GifSearchAdapter adapter = gifAdapter;
        List results = gifsResponse.getResults();
        ArrayList<AbstractRVItem> items = new ArrayList<>();
        if (!AbstractListUtils.isEmpty(results)) {
            for (int i = 0; i < results.size(); i++) {
                items.add(new GifResultItem(2, (IGif) results.get(i)).setRelativePosition(i));
            }
        }
        adapter.insert(items, z);
        isLoadingMore = false;
    }

    /**
     * Runs once the layout is inflated and does all setup in order: preferences and the wake lock,
     * every view lookup, listeners, speech objects, the emoji panel, the GIF presenter and
     * adapters, and the arrow keys. It reads the static appContext first, so that must be set
     * before inflation. A view missing from the layout makes the matching listener call throw and
     * stops the rest.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onFinishInflate() {
        super.onFinishInflate();
        prefs = PrefsHelper.getPrefs(appContext);
        // The lock is acquired at once and held until onDetachedFromWindow releases it;
        // onAttachedToWindow takes it again after a later re-attach.
        wakeLock = ((PowerManager) appContext.getSystemService("power")).newWakeLock(10, getClass().getName());
        wakeLock.acquire();
        keyboardView = (TMyKeyboardView) findViewById(2131428321);
        menuKeyboardView = (NewMyMenuKeyboardView) findViewById(2131428518);
        mainPanelLayout = (RelativeLayout) findViewById(2131428452);
        keyboardContainer = (TMyKeyboardContainer) findViewById(2131428323);
        effectContainer = (FrameLayout) findViewById(2131427736);
        sparkleImage = (ImageView) findViewById(2131428018);
        fallingLayout = (TMySnowLayout) findViewById(2131428225);
        animationLayout = (RelativeLayout) findViewById(2131428798);
        sparkleLayout = (RelativeLayout) findViewById(2131428799);
        animationView = (TMySimAnimView) findViewById(2131428577);
        emojiRootLayout = (RelativeLayout) findViewById(2131427847);
        tabBarLayout = (RelativeLayout) findViewById(2131427352);
        tabPager = (ViewPager) findViewById(2131427875);
        emojiTabIcon = (ImageView) findViewById(2131427830);
        stickersTabIcon = (ImageView) findViewById(2131429010);
        gifStickersTabIcon = (ImageView) findViewById(2131428020);
        emojiArtTabIcon = (ImageView) findViewById(2131427873);
        emoticonsTabIcon = (ImageView) findViewById(2131427876);
        gifTabIcon = (ImageView) findViewById(2131428216);
        closeButton = (MaterialRippleLayout) findViewById(2131428453);
        emojiTabButton = (MaterialRippleLayout) findViewById(2131428736);
        stickersTabButton = (MaterialRippleLayout) findViewById(2131428751);
        gifStickersTabButton = (MaterialRippleLayout) findViewById(2131428742);
        emojiArtTabButton = (MaterialRippleLayout) findViewById(2131428737);
        emoticonsTabButton = (MaterialRippleLayout) findViewById(2131428738);
        gifTabButton = (MaterialRippleLayout) findViewById(2131428741);
        backspaceButton = (MaterialRippleLayout) findViewById(2131427856);
        ((ImageView) findViewById(2131428776)).setOnClickListener(new OnlineContentClickListener());
        closeSearchButton = (ImageView) findViewById(2131428115);
        previewRecyclerView = (RecyclerView) findViewById(2131428854);
        (loadingBar = (ProgressBar) findViewById(2131428017)).getIndeterminateDrawable()
                .setColorFilter(getResources().getColor(2131099649), PorterDuff.Mode.MULTIPLY);
        gifSearchLayout = (RelativeLayout) findViewById(2131428810);
        addButton = (ImageView) findViewById(2131428111);
        emptyLayout = (RelativeLayout) findViewById(2131428368);
        // The add button and the online button both start an activity chosen by tabType, through
        // AddContentClickListener and OnlineContentClickListener.
        addButton.setOnClickListener(new AddContentClickListener());
        closeButton.setOnClickListener(new ClosePanelClickListener());
        emojiTabButton.setOnClickListener(new EmojiTabClickListener());
        stickersTabButton.setOnClickListener(new StickersTabClickListener());
        gifStickersTabButton.setOnClickListener(new GifStickersTabClickListener());
        emojiArtTabButton.setOnClickListener(new EmojiArtTabClickListener());
        emoticonsTabButton.setOnClickListener(new EmoticonsTabClickListener());
        gifTabButton.setOnClickListener(new GifTabClickListener());
        // Backspace, the voice delete key and the four arrow keys all go through
        // RepeatTouchListener with the same two timing arguments, so holding any of them repeats
        // the same way.
        backspaceButton.setOnTouchListener(new RepeatTouchListener(200L, 50L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCharBeforeCursor();
            }
        }));
        voiceContainer = (RelativeLayout) findViewById(2131428829);
        voiceCloseLeft = (RelativeLayout) findViewById(2131428362);
        voiceCloseRight = (RelativeLayout) findViewById(2131428363);
        voiceLayout = (RelativeLayout) findViewById(2131429285);
        micLevelImage = (ImageView) findViewById(2131428118);
        voiceTypingLayout = (RelativeLayout) findViewById(2131429289);
        voiceTypingButton = (MaterialRippleLayout) findViewById(2131429290);
        voiceDeleteButton = (MaterialRippleLayout) findViewById(2131427782);
        speechStatusText = (TextView) findViewById(2131428985);
        speechButton = (ImageButton) findViewById(2131427585);
        voiceProgressBar = (ProgressBar) findViewById(2131428705);
        // The panel's mic button and the strip's mic button share MicClickListener, so both start
        // voice input the same way.
        speechButton.setOnClickListener(new MicClickListener());
        languageNameText = (TextView) findViewById(2131428329);
        // Both the voice typing layout and its button open the voice typing activity through
        // VoiceTypingClickListener.
        voiceTypingLayout.setOnClickListener(new VoiceTypingClickListener());
        voiceTypingButton.setOnClickListener(new VoiceTypingClickListener());
        // The voice panel's delete key ends in deleteCharBeforeCursor, like the main backspace.
        voiceDeleteButton.setOnTouchListener(new RepeatTouchListener(200L, 50L, new BackspaceClickListener()));
        tabsLayout = (RelativeLayout) findViewById(2131428814);
        tabIndicatorLayout = (RelativeLayout) findViewById(2131427582);
        tabIndicator = (MagicIndicator) findViewById(2131427851);
        closeAreaLayout = (RelativeLayout) findViewById(2131428348);
        secondaryPanelLayout = (RelativeLayout) findViewById(2131428827);
        templatesCloseLayout = (RelativeLayout) findViewById(2131428360);
        templatesAddLayout = (RelativeLayout) findViewById(2131428361);
        templatesPanelLayout = (RelativeLayout) findViewById(2131428820);
        templatesListView = (ListView) findViewById(2131428445);
        languageCloseLayout = (RelativeLayout) findViewById(2131428356);
        languageOpenLayout = (RelativeLayout) findViewById(2131428357);
        languagePanelLayout = (RelativeLayout) findViewById(2131428802);
        languageListView = (ListView) findViewById(2131428444);
        fontCloseLayout = (RelativeLayout) findViewById(2131428353);
        fontDownloadLayout = (RelativeLayout) findViewById(2131428354);
        fontPanelLayout = (RelativeLayout) findViewById(2131428794);
        fontGridView = (GridView) findViewById(2131427954);
        clipboardPanelLayout = (RelativeLayout) findViewById(2131428821);
        sidePanelCloseLeft = (RelativeLayout) findViewById(2131428345);
        sidePanelCloseRight = (RelativeLayout) findViewById(2131428346);
        clipboardListView = (ListView) findViewById(2131427712);
        clipboardTopBar = (LinearLayout) findViewById(2131427710);
        clipboardBottomBar = (LinearLayout) findViewById(2131427706);
        clipboardScrollView = (ScrollView) findViewById(2131429038);
        clipboardHeaderIcon = (ImageView) findViewById(2131427711);
        clipboardFooterIcon = (ImageView) findViewById(2131427708);
        cutIcon = (ImageView) findViewById(2131428066);
        pasteIcon = (ImageView) findViewById(2131428065);
        cursorIcon = (ImageView) findViewById(2131428062);
        selectionIcon = (ImageView) findViewById(2131428063);
        copyIcon = (ImageView) findViewById(2131428064);
        stripIcon = (ImageView) findViewById(2131428950);
        // Clipboard and template tool views are found by their named ids and kept in the static
        // fields above, where other classes can reach them.
        clipboardHeader = findViewById(picture.myphoto.keyboard.myphotokeyboard.R.id.clipboard_header);
        clipboardItemsLayout = findViewById(picture.myphoto.keyboard.myphotokeyboard.R.id.clipboard_items_layout);
        clipboardEditLayout = findViewById(picture.myphoto.keyboard.myphotokeyboard.R.id.clipboard_edit_layout);
        clipboardEmptyView = findViewById(picture.myphoto.keyboard.myphotokeyboard.R.id.clipboard_empty_view);
        templatesHeader = findViewById(picture.myphoto.keyboard.myphotokeyboard.R.id.templates_header);
        selectAllButton = findViewById(picture.myphoto.keyboard.myphotokeyboard.R.id.clipboard_select_all);
        pasteButton = findViewById(picture.myphoto.keyboard.myphotokeyboard.R.id.clipboard_paste);
        selectButton = findViewById(picture.myphoto.keyboard.myphotokeyboard.R.id.clipboard_select);
        leftButton = findViewById(picture.myphoto.keyboard.myphotokeyboard.R.id.clipboard_left);
        clearButton = findViewById(picture.myphoto.keyboard.myphotokeyboard.R.id.clipboard_clear);
        rightButton = findViewById(picture.myphoto.keyboard.myphotokeyboard.R.id.clipboard_right);
        upButton = findViewById(picture.myphoto.keyboard.myphotokeyboard.R.id.clipboard_up);
        downButton = findViewById(picture.myphoto.keyboard.myphotokeyboard.R.id.clipboard_down);
        deleteButton = findViewById(picture.myphoto.keyboard.myphotokeyboard.R.id.clipboard_delete);
        backButton = findViewById(picture.myphoto.keyboard.myphotokeyboard.R.id.clipboard_back);
        cursorButton = (RelativeLayout) findViewById(2131428059);
        selectionButton = (RelativeLayout) findViewById(2131428060);
        copyButton = (RelativeLayout) findViewById(2131428061);
        cutButton = (RelativeLayout) findViewById(2131428058);
        sidePanelLayout = (RelativeLayout) findViewById(2131428784);
        titleTextView = (TextView) findViewById(2131427878);
        atButton = (MaterialRippleLayout) findViewById(2131429150);
        periodButton = (MaterialRippleLayout) findViewById(2131429130);
        stringButton = (MaterialRippleLayout) findViewById(2131429144);
        commaButton = (MaterialRippleLayout) findViewById(2131429126);
        questionButton = (MaterialRippleLayout) findViewById(2131429146);
        hyphenButton = (MaterialRippleLayout) findViewById(2131429128);
        exclamationButton = (MaterialRippleLayout) findViewById(2131429119);
        sunglassesButton = (MaterialRippleLayout) findViewById(2131427860);
        heartEyesButton = (MaterialRippleLayout) findViewById(2131427869);
        winkTongueButton = (MaterialRippleLayout) findViewById(2131427858);
        pensiveButton = (MaterialRippleLayout) findViewById(2131427872);
        squintTongueButton = (MaterialRippleLayout) findViewById(2131427865);
        surprisedButton = (MaterialRippleLayout) findViewById(2131427867);
        angryButton = (MaterialRippleLayout) findViewById(2131427863);
        // Seven quick emoji buttons and seven symbol buttons each commit a fixed text through
        // p_2.r.onTextInput.
        sunglassesButton.setOnClickListener(new SunglassesEmojiClickListener());
        heartEyesButton.setOnClickListener(new HeartEyesEmojiClickListener());
        winkTongueButton.setOnClickListener(new WinkTongueEmojiClickListener());
        pensiveButton.setOnClickListener(new PensiveEmojiClickListener());
        squintTongueButton.setOnClickListener(new SquintTongueEmojiClickListener());
        surprisedButton.setOnClickListener(new SurprisedEmojiClickListener());
        angryButton.setOnClickListener(new AngryEmojiClickListener());
        atButton.setOnClickListener(new AtSignClickListener());
        periodButton.setOnClickListener(new PeriodClickListener());
        commaButton.setOnClickListener(new CommaClickListener());
        stringButton.setOnClickListener(new StringResourceClickListener());
        questionButton.setOnClickListener(new QuestionMarkClickListener());
        hyphenButton.setOnClickListener(new HyphenClickListener());
        exclamationButton.setOnClickListener(new ExclamationClickListener());
        // voiceLocales supplies the language-name and unsupported-name arrays that
        // MicClickListener compares before it starts recognition.
        voiceLocales = new com.google.android.material.datepicker.VoiceLanguageList(appContext, 1);
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("quanly_request", 0);
        sharedPreferences.edit();
        sharedPreferences.getInt("sorequest", 0);
        sharedPreferences.getBoolean("rated", false);
        sharedPreferences.getBoolean("muchads", false);
        sharedPreferences.getBoolean("newlang_speech", false);
        sharedPreferences.getInt("inapp", 0);
        sharedPreferences.getBoolean("translate_camera", false);
        sharedPreferences.getBoolean("noads", false);
        // The "contrynamein" value, "English" when absent, seeds SpeechLocaleHelper, whose
        // selectedIndex later picks a language name out of voiceLocales.
        String contrynamein = sharedPreferences.getString("contrynamein", "English");
        sharedPreferences.getString("contrynameout", "English");
        sharedPreferences.getString("photopath", "");
        speechLanguageHelper = new SpeechLocaleHelper(appContext, contrynamein);
        // The image's drawable must be a ClipDrawable for this cast; a null drawable is allowed
        // and only skips the reset to level 0.
        ClipDrawable drawable = (ClipDrawable) micLevelImage.getDrawable();
        micLevelDrawable = drawable;
        if (drawable != null) {
            drawable.setLevel(0);
        }
        // The assignment inside the condition stores availability and creates a recognizer only
        // when recognition is available; otherwise speechRecognizer keeps whatever it held.
        if (isRecognitionAvailable = SpeechRecognizer.isRecognitionAvailable(appContext)) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(appContext);
        }
        suggestionStripView = (TMySuggestionStripView) findViewById(2131429030);
        doctorRootView = (ViewGroup) findViewById(2131427796);
        numbersView = (TMyNumbersView) findViewById(2131428314);
        arrowsLayout = (LinearLayout) findViewById(2131427504);
        leftArrowButton = (AppCompatImageView) findViewById(2131427497);
        rightArrowButton = (AppCompatImageView) findViewById(2131427499);
        upArrowButton = (AppCompatImageView) findViewById(2131427502);
        downArrowButton = (AppCompatImageView) findViewById(2131427498);
        // The strip's mic and storage buttons reuse the same listener classes as the panel's own
        // buttons.
        suggestionStripView.micButton.setOnClickListener(new MicClickListener());
        suggestionStripView.storageButton.setOnClickListener(new StoragePermissionClickListener());
        // Menu button: runs the splash check and turns suggestions off unless online data is
        // enabled. When both p_2.x and p_2.w are false, the doctor panel is hidden, the controller
        // switches to the menu and the keys are redrawn, and the settings page is synced;
        // otherwise a toast appears. The suggestion views are reset at the end.
        suggestionStripView.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSplashIfNeeded(MyAppInputView.this);
                if (!OnlineDataState.isEnabled()) {
                    AppSettings.getInstance().setSuggestionsEnabled(false);
                }
                TMySuggestionStripView strip = suggestionStripView;
                TMySuggestionStripView.ControlListener controlListener = strip.controlListener;
                if (controlListener != null) {
                    ControlStripListener stripListener = (ControlStripListener) controlListener;
                    if (!com.android.inputmethod.latin.p_2.x && !com.android.inputmethod.latin.p_2.w) {
                        KeyboardViewController controller = stripListener.service.controller;
                        controller.inputView.getDoctorRootView().setVisibility(GONE);
                        controller.stateMachine.showMenu();
                        stripListener.service.controller.getKeyboardView().invalidateAllKeys();
                    } else {
                        InputMethodService service = stripListener.service;
                        Toast.makeText(service, service.getString(2131951839), Toast.LENGTH_SHORT).show();
                    }
                }
                PanelListener panelListener = strip.panelListener;
                if (panelListener != null) {
                    SettingsPanelListener settingsListener = (SettingsPanelListener) panelListener;
                    if (!com.android.inputmethod.latin.p_2.x && !com.android.inputmethod.latin.p_2.w) {
                        KeyboardMenuView settingsPage = settingsListener.menuView.getSettingsPage();
                        // The one-handed switch is on for every mode except 3, the same test
                        // updateLayoutSizes uses to choose the narrow layout.
                        settingsPage.setOneHandedEnabled(AppSettings.getInstance().getOneHandedMode() != 3);
                        settingsPage.setAutoCorrectEnabled(AppSettings.getInstance().autoCorrectEnabled);
                        settingsPage.setPredictionsEnabled(AppSettings.getInstance().predictionsEnabled);
                        settingsPage.setLandeNorEnabled(AppSettings.getInstance().landeNorEnabled);
                        settingsPage.setEffectEnabled(AppSettings.getInstance().effectEnabled);
                        settingsPage.setSparkleEnabled(AppSettings.getInstance().sparkleEnabled);
                        settingsPage.setAnimEnabled(AppSettings.getInstance().animEnabled);
                        settingsPage.setFallingEnabled(AppSettings.getInstance().fallingEnabled);
                        settingsPage.setSoundEnabled(AppSettings.getInstance().soundEnabled);
                        settingsPage.setNumbersRowEnabled(AppSettings.getInstance().numbersRowEnabled);
                        settingsPage.setArrowsEnabled(AppSettings.getInstance().arrowsEnabled);
                        // The themes page reloads its data each time the menu opens, after the
                        // switches are set.
                        settingsListener.menuView.getThemesPage().getAllData();
                    }
                }
                try {
                    showSuggestionViews();
                } catch (Exception e) {
                }
            }
        });
        // Expand button: only a toast while p_2.w is true. An expanded strip collapses; otherwise
        // the strip is marked expanded, one child view is hidden, the arrow turns half a round and
        // the three slide buttons slide in one after another.
        suggestionStripView.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!com.android.inputmethod.latin.p_2.w) {
                    TMySuggestionStripView strip = suggestionStripView;
                    if (strip.expanded) {
                        strip.collapse();
                    } else {
                        strip.expanded = true;
                        strip.expand();
                        strip.findViewById(2131428644).setVisibility(GONE);
                        ArrayList<View> buttons = new ArrayList<>();
                        buttons.add(strip.slideButton3);
                        buttons.add(strip.slideButton2);
                        buttons.add(strip.slideButton1);
                        // Pivot type 1 with 0.5 on both axes places the pivot at the arrow's own
                        // centre; fillAfter keeps it turned once the animation ends.
                        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
                        rotateAnimation.setDuration(200L);
                        rotateAnimation.setInterpolator(new LinearInterpolator());
                        rotateAnimation.setFillAfter(true);
                        strip.expandButton.startAnimation(rotateAnimation);
                        // Clicks on the arrow are turned off here; SuggestionAnimationListener
                        // receives each button, its index and the total count.
                        strip.expandButton.setClickable(false);
                        int size = buttons.size();
                        int totalWidth = 0;
                        int previousWidth = 0;
                        int startDelay = 0;
                        // Each button fades in while sliding left from the running width before it
                        // to the running width including it, starting 150 ms after the previous
                        // one. Example with three 40-pixel buttons: the first moves 0 to -40 at 0
                        // ms, the second -40 to -80 at 150 ms, the third -80 to -120 at 300 ms.
                        for (int index = 0; index < size; index++) {
                            View button = buttons.get(index);
                            totalWidth += button.getWidth();
                            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(button, "alpha", 0.0F, 1.0F);
                            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(button, "translationX",
                                    -previousWidth, -totalWidth);
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                            animatorSet.setDuration(200L);
                            animatorSet.setStartDelay(startDelay);
                            animatorSet.playTogether(alphaAnimator, translationAnimator);
                            animatorSet.addListener(new SuggestionAnimationListener(strip, button, index, size));
                            animatorSet.start();
                            startDelay += 150;
                            previousWidth += button.getWidth();
                        }
                    }
                } else {
                    Toast.makeText(MyAppInputView.this.getContext(),
                            MyAppInputView.this.getResources().getString(2131951839), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // RAM button: only a toast while p_2.w is true. Otherwise it repeats the splash check with
        // the strip's context and, through the strip's doctor listener, toggles the doctor panel:
        // a hidden panel gets a typeface and the memory reading and is shown, a visible one is
        // hidden.
        suggestionStripView.ramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!com.android.inputmethod.latin.p_2.w) {
                    TMySuggestionStripView strip = suggestionStripView;
                    try {
                        SharedPreferences settingsPrefs = AppSettings.getInstance().prefs;
                        String storageRoot = KeyboardStorage.mainPath;
                        if (settingsPrefs.getString("getPackagenamee", "/Datatmp/").equals("/Datatmp/")) {
                            Intent intent = new Intent(strip.getContext(), LauncherSplashActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            strip.getContext().startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                    TMySuggestionStripView.StripListener stripListener = strip.doctorListener;
                    if (stripListener != null) {
                        DoctorPanelController.DoctorClickListener doctorClickListener =
                                (DoctorPanelController.DoctorClickListener) stripListener;
                        DoctorPanelController panel = doctorClickListener.panel;
                        if (panel.doctorRootView.getVisibility() == GONE) {
                            Typeface typeface;
                            try {
                                // Typeface choice: "fontfrom" equal to "Default" uses the default;
                                // "assets" loads fontPath from the theme package's assets;
                                // otherwise curr_font decides. Any failure, including a null
                                // preference, falls back to the default typeface.
                                if (!PreferenceHelper.getString2(panel.context, "fontfrom").equals("Default")) {
                                    if (PreferenceHelper.getString2(panel.context, "fontfrom").equals("assets")) {
                                        try {
                                            typeface = Typeface.createFromAsset(panel.context.getPackageManager()
                                                    .getResourcesForApplication(panel.settings.packageName).getAssets(),
                                                    panel.settings.fontPath);
                                        } catch (Exception e) {
                                            typeface = Typeface.DEFAULT;
                                        }
                                    } else if (PreferenceHelper.getString2(panel.context, "curr_font").endsWith("Default")) {
                                        typeface = Typeface.DEFAULT;
                                        FontManager.getInstance().setFontFromFile(FontItem.DEFAULT, new File(""), true, -1);
                                    } else {
                                        String fontPath = PreferenceHelper.getString2(panel.context, "curr_font");
                                        if (new File(fontPath).exists()) {
                                            typeface = Typeface.createFromFile(new File(fontPath));
                                        } else {
                                            typeface = Typeface.DEFAULT;
                                        }
                                    }
                                } else {
                                    typeface = Typeface.DEFAULT;
                                }
                            } catch (Exception e) {
                                typeface = Typeface.DEFAULT;
                            }
                            // All three texts take the typeface before the panel is made visible,
                            // so it never shows with the old font.
                            panel.titleText.setTypeface(typeface);
                            panel.subtitleText.setTypeface(typeface);
                            panel.detailText.setTypeface(typeface);
                            panel.doctorRootView.setVisibility(VISIBLE);
                            ActivityManager.MemoryInfo memoryInfo = MemoryUtils.getMemoryInfo(panel.activityManager);
                            if (memoryInfo != null) {
                                // Used memory is 100 minus the available share, truncated to an
                                // int. Example: if the two values come out as 1.5 and 4.0, 1.5 /
                                // 4.0 * 100 is 37.5, truncated to 37, so the bar and subtitle show
                                // 63 percent.
                                int usedPercent = 100 - (int) (MemoryUtils.toMemorySize(memoryInfo.availMem).value
                                        / MemoryUtils.toMemorySize(memoryInfo.totalMem).value * 100.0);
                                panel.progressBar.setProgress(usedPercent);
                                panel.titleText.setText("RAM STATUS");
                                panel.subtitleText.setText(usedPercent + "%");
                            }
                        } else {
                            // A visible panel is hidden instead, so the button works as a toggle.
                            panel.hidePanel();
                        }
                    }
                } else {
                    Toast.makeText(MyAppInputView.this.getContext(),
                            MyAppInputView.this.getResources().getString(2131951839), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Tapping the area outside the panels closes them the same way as the close button.
        closeAreaLayout.setOnClickListener(new ClosePanelClickListener());
        voiceCloseLeft.setOnClickListener(new HideVoicePanelClickListener());
        voiceCloseRight.setOnClickListener(new HideVoicePanelClickListener());
        templatesCloseLayout.setOnClickListener(new HideTemplatesPanelClickListener());
        templatesAddLayout.setOnClickListener(new AddCustomTemplatesClickListener());
        sidePanelCloseLeft.setOnClickListener(new HideSidePanelClickListener());
        sidePanelCloseRight.setOnClickListener(new HideSidePanelClickListener());
        languageCloseLayout.setOnClickListener(new HideLanguagePanelClickListener());
        languageOpenLayout.setOnClickListener(new LanguageClickListener());
        fontCloseLayout.setOnClickListener(new HideFontPanelClickListener());
        fontDownloadLayout.setOnClickListener(new LandeNorDownloadClickListener());
        closeSearchButton.setOnClickListener(new CloseSearchClickListener());
        suggestionStripView.clearSearchButton.setOnClickListener(new ClearSearchClickListener());
        // Tapping the search bar brings back the keys and hides the GIF result layout.
        TMySuggestionStripView.searchBar.setOnClickListener(new ShowKeyboardClickListener());
        keyboardView.setVisibility(VISIBLE);
        voiceLayout.setVisibility(GONE);
        isPasting = false;
        // Fails early with the given message if the emoji root was not found, before the emoji
        // panel is built on it.
        ViewUtils.requireNotNull(emojiRootLayout, "The root View can'class_t be null");
        int color = getResources().getColor(2131099977);
        // The emoji panel's backspace goes through the same deleteCharBeforeCursor as the
        // keyboard's backspace keys.
        OnViewClickListener backspaceListener = new OnViewClickListener() {
            @Override
            public void onViewClicked(View view) {
                deleteCharBeforeCursor();
            }
        };
        OnEmojiSelectedListener emojiSelectedListener = new OnEmojiSelectedListener() {
            @Override
            public void onEmojiSelected(TAppEEmojiImageView view, TAppEEmoji emoji) {
                // A picked emoji commits its Unicode text through p_2.r.onTextInput.
                com.android.inputmethod.latin.p_2.r.onTextInput(emoji.getUnicode());
            }
        };
        // The emoji data is installed before the panel that shows it is built.
        EmojiManager.INSTANCE.install();
        // The panel gets panelHeight as it stands now; updateContainerHeight later writes the
        // static EmojiPanel.panelHeight whenever the height is recomputed.
        EmojiPanel panel = new EmojiPanel(appContext, emojiRootLayout, panelHeight, null, null, color, 0, 0, 0, null);
        panel.onEmojiSelectedListener = emojiSelectedListener;
        panel.onViewClickListener = backspaceListener;
        EmojiPanel.panelHeight = panelHeight;
        emojiPanel = panel;
        tabNames = getResources().getStringArray(2130903050);
        tabItems = new ArrayList<>();
        for (String name : tabNames) {
            tabItems.add(new LanguageItem(name, 3));
        }
        // This view is the callback target of the tag presenter, so tag results arrive in
        // onTagsLoaded and failures in onTagsError.
        tagsPresenter = new TagsLoader(this);
        tagAdapter = new KeyboardTagAdapter<>(this);
        gifAdapter = new GifSearchAdapter<>(this, this);
        // Each arrow key, held or tapped, sends its cursor move through the matching key listener,
        // which keeps a reference to this view.
        leftArrowButton.setOnTouchListener(new RepeatTouchListener(200L, 50L, new LeftKeyClickListener(this)));
        rightArrowButton.setOnTouchListener(new RepeatTouchListener(200L, 50L, new RightKeyClickListener(this)));
        upArrowButton.setOnTouchListener(new RepeatTouchListener(200L, 50L, new UpKeyClickListener(this)));
        downArrowButton.setOnTouchListener(new RepeatTouchListener(200L, 50L, new DownKeyClickListener(this)));
    }

    /**
     * Applies a theme: stores it in the static keyboardTheme field, whose alpha values
     * restoreAnimation, restoreFalling, restoreSparkle and setSparkle read, passes it to the five
     * child views, loads the strip icons, sets colour filters, and finally themes the doctor
     * panel.
     */
    public void setKeyboardTheme(KeyboardTheme theme) {
        keyboardTheme = theme;
        keyboardView.setKeyboardTheme(theme);
        menuKeyboardView.setKeyboardTheme(theme);
        suggestionStripView.setKeyboardTheme(theme);
        numbersView.setKeyboardTheme(theme);
        keyboardContainer.setKeyboardTheme(theme);
        // Each strip button shows the theme's drawable when present and a bundled resource
        // otherwise.
        if (keyboardTheme.menuIcon != null) {
            Glide.with(appContext).load(keyboardTheme.menuIcon).into(suggestionStripView.menuButton);
        } else {
            Glide.with(appContext).load(Integer.valueOf(2131231442)).into(suggestionStripView.menuButton);
        }
        if (keyboardTheme.storageIcon != null) {
            Glide.with(appContext).load(keyboardTheme.storageIcon).into(suggestionStripView.storageButton);
        } else {
            Glide.with(appContext).load(Integer.valueOf(2131231379)).into(suggestionStripView.storageButton);
        }
        if (keyboardTheme.micIcon != null) {
            Glide.with(appContext).load(keyboardTheme.micIcon).into(suggestionStripView.micButton);
        } else {
            Glide.with(appContext).load(Integer.valueOf(2131231478)).into(suggestionStripView.micButton);
        }
        if (keyboardTheme.expandIcon != null) {
            Glide.with(appContext).load(keyboardTheme.expandIcon).into(suggestionStripView.expandButton);
        } else {
            Glide.with(appContext).load(Integer.valueOf(2131231443)).into(suggestionStripView.expandButton);
        }
        if (keyboardTheme.ramIcon != null) {
            Glide.with(appContext).load(keyboardTheme.ramIcon).into(suggestionStripView.ramButton);
        } else {
            Glide.with(appContext).load(Integer.valueOf(2131231444)).into(suggestionStripView.ramButton);
        }
        if (keyboardTheme.slideIcon1 != null) {
            Glide.with(appContext).load(keyboardTheme.slideIcon1).into(suggestionStripView.slideButton1);
        } else {
            Glide.with(appContext).load(Integer.valueOf(2131231321)).into(suggestionStripView.slideButton1);
        }
        if (keyboardTheme.slideIcon2 != null) {
            Glide.with(appContext).load(keyboardTheme.slideIcon2).into(suggestionStripView.slideButton2);
        } else {
            Glide.with(appContext).load(Integer.valueOf(2131231309)).into(suggestionStripView.slideButton2);
        }
        if (keyboardTheme.slideIcon3 != null) {
            Glide.with(appContext).load(keyboardTheme.slideIcon3).into(suggestionStripView.slideButton3);
        } else {
            Glide.with(appContext).load(Integer.valueOf(2131231310)).into(suggestionStripView.slideButton3);
        }
        try {
            // With tintIcons set, the theme's menu, storage and mic drawables and the strip's
            // image buttons are painted in the accent colour with SRC_IN, which keeps each icon's
            // shape and replaces its colour.
            if (keyboardTheme.tintIcons) {
                keyboardTheme.storageIcon.setColorFilter(new PorterDuffColorFilter(keyboardTheme.accentColor.value,
                        PorterDuff.Mode.SRC_IN));
                keyboardTheme.menuIcon.setColorFilter(new PorterDuffColorFilter(keyboardTheme.accentColor.value,
                        PorterDuff.Mode.SRC_IN));
                keyboardTheme.micIcon.setColorFilter(new PorterDuffColorFilter(keyboardTheme.accentColor.value,
                        PorterDuff.Mode.SRC_IN));
                suggestionStripView.expandButton.setColorFilter(new PorterDuffColorFilter(keyboardTheme.accentColor.value,
                        PorterDuff.Mode.SRC_IN));
                suggestionStripView.ramButton.setColorFilter(new PorterDuffColorFilter(keyboardTheme.accentColor.value,
                        PorterDuff.Mode.SRC_IN));
                suggestionStripView.slideButton3.setColorFilter(new PorterDuffColorFilter(keyboardTheme.accentColor.value,
                        PorterDuff.Mode.SRC_IN));
                suggestionStripView.slideButton2.setColorFilter(new PorterDuffColorFilter(keyboardTheme.accentColor.value,
                        PorterDuff.Mode.SRC_IN));
                suggestionStripView.slideButton1.setColorFilter(new PorterDuffColorFilter(keyboardTheme.accentColor.value,
                        PorterDuff.Mode.SRC_IN));
            } else {
                keyboardTheme.menuIcon.clearColorFilter();
                keyboardTheme.storageIcon.clearColorFilter();
                keyboardTheme.micIcon.clearColorFilter();
                suggestionStripView.expandButton.clearColorFilter();
                suggestionStripView.ramButton.clearColorFilter();
                suggestionStripView.slideButton2.clearColorFilter();
                suggestionStripView.slideButton3.clearColorFilter();
                suggestionStripView.slideButton1.clearColorFilter();
                keyboardTheme.toolbarIcon.clearColorFilter();
                keyboardTheme.toolbarIconAlt.clearColorFilter();
                keyboardTheme.tabIcons.first.clearColorFilter();
                keyboardTheme.tabIcons.second.clearColorFilter();
                keyboardTheme.tabIcons.third.clearColorFilter();
                keyboardTheme.keyIcons.first.clearColorFilter();
                keyboardTheme.keyIcons.second.clearColorFilter();
                keyboardTheme.keyIcons.third.clearColorFilter();
                keyboardTheme.keyIcons.fourth.clearColorFilter();
                keyboardTheme.keyIcons.fifth.clearColorFilter();
                keyboardTheme.keyIcons.sixth.clearColorFilter();
            }
            // Runs after either branch, so toolbar, tab and key icons always end with the normal
            // or pressed colour whether or not tintIcons is set.
            keyboardTheme.toolbarIcon.setColorFilter(new PorterDuffColorFilter(
                    keyboardTheme.colors.normalColor.getDefaultColor(), PorterDuff.Mode.SRC_IN));
            keyboardTheme.toolbarIconAlt.setColorFilter(new PorterDuffColorFilter(
                    keyboardTheme.colors.pressedColor.getDefaultColor(), PorterDuff.Mode.SRC_IN));
            keyboardTheme.tabIcons.first.setColorFilter(new PorterDuffColorFilter(
                    keyboardTheme.colors.normalColor.getDefaultColor(), PorterDuff.Mode.SRC_IN));
            keyboardTheme.tabIcons.second.setColorFilter(new PorterDuffColorFilter(
                    keyboardTheme.colors.normalColor.getDefaultColor(), PorterDuff.Mode.SRC_IN));
            keyboardTheme.tabIcons.third.setColorFilter(new PorterDuffColorFilter(
                    keyboardTheme.colors.normalColor.getDefaultColor(), PorterDuff.Mode.SRC_IN));
            keyboardTheme.keyIcons.first.setColorFilter(new PorterDuffColorFilter(
                    keyboardTheme.colors.normalColor.getDefaultColor(), PorterDuff.Mode.SRC_IN));
            keyboardTheme.keyIcons.second.setColorFilter(new PorterDuffColorFilter(
                    keyboardTheme.colors.normalColor.getDefaultColor(), PorterDuff.Mode.SRC_IN));
            keyboardTheme.keyIcons.third.setColorFilter(new PorterDuffColorFilter(
                    keyboardTheme.colors.normalColor.getDefaultColor(), PorterDuff.Mode.SRC_IN));
            keyboardTheme.keyIcons.fourth.setColorFilter(new PorterDuffColorFilter(
                    keyboardTheme.colors.normalColor.getDefaultColor(), PorterDuff.Mode.SRC_IN));
            keyboardTheme.keyIcons.fifth.setColorFilter(new PorterDuffColorFilter(
                    keyboardTheme.colors.normalColor.getDefaultColor(), PorterDuff.Mode.SRC_IN));
            keyboardTheme.keyIcons.sixth.setColorFilter(new PorterDuffColorFilter(
                    keyboardTheme.colors.normalColor.getDefaultColor(), PorterDuff.Mode.SRC_IN));
        } catch (Exception e) {
            // Any exception above, such as a theme without one of these drawables, lands here;
            // every filter that can be reached is cleared, checking each for null, so the icons
            // fall back to their own colours.
            try {
                Drawable menuIcon = keyboardTheme.menuIcon;
                if (menuIcon != null) {
                    menuIcon.clearColorFilter();
                }
                Drawable storageIcon = keyboardTheme.storageIcon;
                if (storageIcon != null) {
                    storageIcon.clearColorFilter();
                }
                Drawable micIcon = keyboardTheme.micIcon;
                if (micIcon != null) {
                    micIcon.clearColorFilter();
                }
                ImageView expandButton = suggestionStripView.expandButton;
                if (expandButton != null) {
                    expandButton.clearColorFilter();
                }
                ImageView ramButton = suggestionStripView.ramButton;
                if (ramButton != null) {
                    ramButton.clearColorFilter();
                }
                ImageButton slideButton2 = suggestionStripView.slideButton2;
                if (slideButton2 != null) {
                    slideButton2.clearColorFilter();
                }
                ImageButton slideButton3 = suggestionStripView.slideButton3;
                if (slideButton3 != null) {
                    slideButton3.clearColorFilter();
                }
                ImageButton slideButton1 = suggestionStripView.slideButton1;
                if (slideButton1 != null) {
                    slideButton1.clearColorFilter();
                }
                Drawable toolbarIcon = keyboardTheme.toolbarIcon;
                if (toolbarIcon != null) {
                    toolbarIcon.clearColorFilter();
                }
                Drawable toolbarIconAlt = keyboardTheme.toolbarIconAlt;
                if (toolbarIconAlt != null) {
                    toolbarIconAlt.clearColorFilter();
                }
                Drawable firstTabIcon = keyboardTheme.tabIcons.first;
                if (firstTabIcon != null) {
                    firstTabIcon.clearColorFilter();
                }
                Drawable secondTabIcon = keyboardTheme.tabIcons.second;
                if (secondTabIcon != null) {
                    secondTabIcon.clearColorFilter();
                }
                Drawable thirdTabIcon = keyboardTheme.tabIcons.third;
                if (thirdTabIcon != null) {
                    thirdTabIcon.clearColorFilter();
                }
                Drawable firstKeyIcon = keyboardTheme.keyIcons.first;
                if (firstKeyIcon != null) {
                    firstKeyIcon.clearColorFilter();
                }
                Drawable secondKeyIcon = keyboardTheme.keyIcons.second;
                if (secondKeyIcon != null) {
                    secondKeyIcon.clearColorFilter();
                }
                Drawable thirdKeyIcon = keyboardTheme.keyIcons.third;
                if (thirdKeyIcon != null) {
                    thirdKeyIcon.clearColorFilter();
                }
                Drawable fourthKeyIcon = keyboardTheme.keyIcons.fourth;
                if (fourthKeyIcon != null) {
                    fourthKeyIcon.clearColorFilter();
                }
                Drawable fifthKeyIcon = keyboardTheme.keyIcons.fifth;
                if (fifthKeyIcon != null) {
                    fifthKeyIcon.clearColorFilter();
                }
                Drawable sixthKeyIcon = keyboardTheme.keyIcons.sixth;
                if (sixthKeyIcon != null) {
                    sixthKeyIcon.clearColorFilter();
                }
            } catch (Exception e2) {
            }
        }
        // Hands appContext and the theme to the doctor panel held by keyboardActionListener and
        // reapplies its settings; before setKeyboardViewsListeners has run this fails and the
        // error is swallowed.
        try {
            DoctorPanelController doctorPanel = keyboardActionListener.defaultHandler;
            doctorPanel.context = appContext;
            doctorPanel.settings = keyboardTheme;
            doctorPanel.applySettings();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * A first load (loadMore false) resets the token, empties the adapter and puts the search
     * pivot item at index 0. Example: "cats" then calls search("cats", 18, "", false); later
     * scroll pages call search("cats", 18, token, true) with the token from the last response.
     */
    public void loadSearchResults(String query, boolean loadMore) {
        if (!loadMore) {
            try {
                nextPageToken = "";
                gifAdapter.clearList();
                GifSearchAdapter adapter = gifAdapter;
                // The type check keeps a single pivot on top in case clearList leaves one behind.
                if (AbstractListUtils.isEmpty(adapter.getList())
                        || ((AbstractRVItem) adapter.getList().get(0)).getType() != 1) {
                    adapter.getList().add(0, GifSearchAdapter.searchPivotItem);
                    adapter.notifyItemInserted(0);
                }
            } catch (Exception e) {
                return;
            }
        }
        // An empty or null query only resets the list; no request is sent.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // "Trending" in any letter case loads the trending feed instead of searching; both ask for
        // 18 items per page.
        if (query.equalsIgnoreCase("Trending")) {
            searchLoader.loadTrending(18, nextPageToken, loadMore);
        } else {
            searchLoader.search(query, 18, nextPageToken, loadMore);
        }
    }

    /**
     * Computes total height as the keyboard height plus two dimensions, plus a quarter of the
     * keyboard height for the numbers row. Example: height 600, dimensions 50 and 30, numbers on:
     * 600 + 50 + 150 + 30 = 830. The arrows row is shown or hidden from AppSettings, then the
     * keyboard is laid out one-handed or at full width.
     */
    @SuppressLint("WrongConstant")
    public void updateLayoutSizes(boolean showNumbers) {
        int keyboardWidth = ResourceUtils.b(getResources());
        int keyboardHeight;
        try {
            // Orientation value 2 selects the landscape height; if the configuration can't be
            // read, the normal height is used.
            if (ConfigHolder.getInstance().configuration.orientation == 2) {
                keyboardHeight = AppSettings.getInstance().getLandscapeKeyboardHeight();
            } else {
                keyboardHeight = AppSettings.getInstance().getKeyboardHeight();
            }
        } catch (Exception e) {
            keyboardHeight = AppSettings.getInstance().getKeyboardHeight();
        }
        int heightWithOptions = getResources().getDimensionPixelSize(2131166434) + keyboardHeight;
        // The quarter matches resizeSideViews, which sizes the numbers row at a quarter of the
        // keyboard height.
        int heightWithNumbers = showNumbers ? heightWithOptions + keyboardHeight / 4 : heightWithOptions;
        int totalHeight = getResources().getDimensionPixelSize(2131166172) + heightWithNumbers;
        if (AppSettings.getInstance().arrowsEnabled) {
            arrowsLayout.setVisibility(VISIBLE);
        } else {
            arrowsLayout.setVisibility(GONE);
        }
        // Every one-handed mode except 3 narrows the keys to 80 percent of the width. Example:
        // width 1080 gives a 864-pixel column and a 216-pixel side panel, and layoutKeyboardArea
        // stores layout 1, which puts the side panel on the left.
        if (AppSettings.getInstance().getOneHandedMode() != 3) {
            int columnWidth = (int) (keyboardWidth * 0.8);
            int sideWidth = keyboardWidth - columnWidth;
            resizeSideViews(columnWidth, keyboardHeight);
            updateContainerHeight(keyboardWidth, totalHeight);
            layoutKeyboardArea(keyboardWidth, totalHeight, columnWidth, 1, sideWidth);
            (oneHandedLeftLayout = (LinearLayout) findViewById(2131427946)).getLayoutParams().width = sideWidth;
            // The left panel's two buttons get ArrowsLeftClickListener and
            // ArrowsResizeClickListener, the second carrying all sizes so it can lay the keyboard
            // out again.
            oneHandedLeftLayout.requestLayout();
            oneHandedLeftLayout.setVisibility(VISIBLE);
            ((ImageView) findViewById(2131427942)).setOnClickListener(new ArrowsLeftClickListener(this));
            ((ImageView) findViewById(2131427501)).setOnClickListener(
                    new ArrowsResizeClickListener(this, keyboardWidth, totalHeight, columnWidth, sideWidth));
        } else {
            // Mode 3 hides both side panels and gives the container and effect layer the full
            // width and total height.
            oneHandedLeftLayout = (LinearLayout) findViewById(2131427946);
            oneHandedRightLayout = (LinearLayout) findViewById(2131427944);
            oneHandedLeftLayout.setVisibility(GONE);
            oneHandedRightLayout.setVisibility(GONE);
            keyboardContainer.getLayoutParams().width = keyboardWidth;
            keyboardContainer.getLayoutParams().height = totalHeight;
            effectContainer.getLayoutParams().height = totalHeight;
            keyboardContainer.requestLayout();
            resizeSideViews(keyboardWidth, keyboardHeight);
        }
        // Runs on both paths, so the menu container always ends with this width and total height.
        updateContainerHeight(keyboardWidth, totalHeight);
    }

    /**
     * Prepares the tab page at position: caches its views, tints its spinners, starts a new loader
     * and adapter for a non-empty query, fits the grids to the orientation, adds the paging scroll
     * listener and loads the first page. query must not be null, since it is trimmed right away.
     */
    @SuppressLint("WrongConstant")
    public void setupTabPage(String query, int position) {
        searchHeaderLayout = (RelativeLayout) pagerAdapter.views.get(position).findViewById(2131427658);
        tabTitleText = (TextView) pagerAdapter.views.get(position).findViewById(2131427508);
        tabProgress = (ProgressBar) pagerAdapter.views.get(position).findViewById(2131428456);
        tabLoadingBar = (ProgressBar) pagerAdapter.views.get(position).findViewById(2131427657);
        gifsRecyclerView = (RecyclerView) pagerAdapter.views.get(position).findViewById(2131427465);
        secondaryRecyclerView = (RecyclerView) pagerAdapter.views.get(position).findViewById(2131427659);
        tagsRecyclerView = (RecyclerView) pagerAdapter.views.get(position).findViewById(2131428019);
        ((ImageView) pagerAdapter.views.get(position).findViewById(2131427506)).setOnClickListener(new ShowTagsClickListener());
        tabProgress.getIndeterminateDrawable().setColorFilter(getResources().getColor(2131099649), PorterDuff.Mode.MULTIPLY);
        tabLoadingBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(2131099649), PorterDuff.Mode.MULTIPLY);
        tabProgress.setVisibility(VISIBLE);
        // A non-empty trimmed query gets its own SearchLoader and GifSearchAdapter, dropping
        // results from the previous tab; an empty one keeps the existing pair.
        if (!TextUtils.isEmpty(searchQuery = query.trim())) {
            tabTitleText.setText(searchQuery);
            searchLoader = new SearchLoader(this);
            gifAdapter = new GifSearchAdapter<>(this, this);
        }
        // The adapter keeps the query as pendingQuery, even when it is empty.
        if (searchQuery != null) {
            gifAdapter.pendingQuery = searchQuery;
        }
        // Anything but orientation value 2 gives 2 GIF columns and 3 tag columns; value 2 gives 4
        // and 4; if the configuration can't be read, 3 and 4.
        int gifColumns = 4;
        int tagColumns = 3;
        try {
            if (getResources().getConfiguration().orientation != 2) {
                gifColumns = 2;
            } else {
                tagColumns = 4;
            }
        } catch (Exception e) {
            gifColumns = 3;
            tagColumns = 4;
        }
        staggeredLayoutManager = new TenorStaggeredGridLayoutManager(gifColumns, 1);
        // Page 0 gets the tag grid with 2 dp spacing; every other page gets the GIF grid with no
        // spacing and the staggered layout manager.
        if (position == 0) {
            tagsRecyclerView.addItemDecoration(new GridSpacingDecoration(appContext, GifskeyUtils.dpToPx(appContext, 2)));
            tagsRecyclerView.setLayoutManager(new TenorStaggeredGridLayoutManager(tagColumns, 1));
            tagsRecyclerView.hasFixedSize();
            tagsRecyclerView.setAdapter(tagAdapter);
        } else {
            gifsRecyclerView.addItemDecoration(new GridSpacingDecoration(AbstractUIUtils.dpToPx(appContext, 0.0F)));
            gifsRecyclerView.setAdapter(gifAdapter);
            gifsRecyclerView.setLayoutManager(staggeredLayoutManager);
            gifsRecyclerView.hasFixedSize();
        }
        // Page 0 shows only tags; other pages show only GIFs and hide the search header.
        if (position == 0) {
            gifsRecyclerView.setVisibility(GONE);
            tagsRecyclerView.setVisibility(VISIBLE);
        } else {
            gifsRecyclerView.setVisibility(VISIBLE);
            tagsRecyclerView.setVisibility(GONE);
            searchHeaderLayout.setVisibility(GONE);
        }
        gifsRecyclerView.addOnScrollListener(new WeakRefOnScrollListener<MyAppInputView>(this) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // Example: 40 items in 2 spans with the last visible at position 34 gives 2 *
                    // 3 + 34 = 40, which is not below 40, so the next page is requested. Only
                    // downward scrolls (dy above 0) are checked.
                    int itemCount = recyclerView.getLayoutManager().getItemCount();
                    int findLastVisibleItemPosition = AbstractLayoutManagerUtils.findLastVisibleItemPosition(
                            MyAppInputView.this.staggeredLayoutManager);
                    int spanCount = AbstractLayoutManagerUtils.getSpanCount(recyclerView.getLayoutManager());
                    MyAppInputView inputView = MyAppInputView.this;
                    // load the next page once the user nears the end of the list
                    if (!inputView.isLoadingMore && itemCount <= spanCount * 3 + findLastVisibleItemPosition) {
                        inputView.isLoadingMore = true;
                        inputView.loadSearchResults(inputView.searchQuery, true);
                    }
                }
            }
        });
        // First load for this page; with an empty query it only resets the list.
        loadSearchResults(searchQuery, false);
    }

    /**
     * Sets the keyboard column to columnWidth, gives the container and effect layer the height,
     * and saves layout in AppSettings before the side panel for that layout is shown. Layout 1
     * opens the left panel; layout 0 resizes the keys and opens the right panel with its two
     * buttons.
     */
    public void layoutKeyboardArea(int keyboardWidth, int keyboardHeight, int columnWidth, int layout, int sideWidth) {
        keyboardContainer.getLayoutParams().width = columnWidth;
        keyboardContainer.getLayoutParams().height = keyboardHeight;
        effectContainer.getLayoutParams().height = keyboardHeight;
        keyboardContainer.requestLayout();
        AppSettings.getInstance().setKeyboardLayout(layout);
        oneHandedLeftLayout = (LinearLayout) findViewById(2131427946);
        oneHandedRightLayout = (LinearLayout) findViewById(2131427944);
        if (layout == 0) {
            // This call leads back into updateLayoutSizes, which, while one-handed mode is not 3,
            // calls this method with layout 1 before the right panel below is set up.
            resizeKeyboardViews(keyboardWidth, keyboardHeight);
            LinearLayout rightLayout = oneHandedRightLayout;
            rightLayout.getLayoutParams().width = sideWidth;
            rightLayout.requestLayout();
            rightLayout.setVisibility(VISIBLE);
            ((AppCompatImageView) findViewById(2131427941)).setOnClickListener(new ArrowsRightClickListener(this));
            ((AppCompatImageView) findViewById(2131427500)).setOnClickListener(
                    new PopupDismissClickListener(this, rightLayout, keyboardWidth, keyboardHeight, columnWidth, sideWidth));
        } else if (layout == 1) {
            oneHandedLeftLayout.getLayoutParams().width = sideWidth;
            oneHandedLeftLayout.requestLayout();
            oneHandedLeftLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Deletes only when there is at least one character before the cursor, sending key code -5 as
     * a press and then as code input through KeyboardInputService.instance. getTextBeforeCursor
     * can return null, for example without an input connection; the exception is swallowed and
     * nothing is deleted.
     */
    public static void deleteCharBeforeCursor() {
        try {
            if (com.android.inputmethod.latin.p_2.q.getCurrentInputConnection().getTextBeforeCursor(1, 0).length() > 0) {
                KeyboardInputService.instance.onPressKey(-5, 0, true);
                KeyboardInputService.instance.onCodeInput(-5, -1, -1, false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * With "keyboard_effect_on" set, builds a new DiyEditorView for the screen's density name,
     * makes it the only child of the effect layer and gives it to the keyboard view; otherwise the
     * layer is emptied.
     */
    public static void refreshKeyboardEffect() {
        try {
            if (PreferenceHelper.getBoolean2(appContext, "keyboard_effect_on", false)) {
                int densityDpi = appContext.getResources().getDisplayMetrics().densityDpi;
                DiyEditorView effectView = new DiyEditorView(appContext, false, ThemeLoader.densityName(densityDpi));
                effectContainer.removeAllViews();
                effectContainer.addView(effectView);
                keyboardView.setEffect(effectView);
                keyboardView.invalidate();
            } else {
                effectContainer.removeAllViews();
            }
        } catch (Exception e) {
            // On any failure the effect layer is emptied, so no half-built effect view stays in
            // it.
            FrameLayout container = effectContainer;
            if (container != null) {
                container.removeAllViews();
            }
        }
    }

    /**
     * Reloads the fancy fonts and redraws the keys, which show the chosen font while it is on.
     */
    public static void refreshLandeNor() {
        try {
            FancyFonts.initFonts(appContext);
            keyboardView.invalidateAllKeys();
        } catch (Exception e) {
        }
    }

    /**
     * Hides the suggestion row with INVISIBLE, which keeps its space, then shows the storage and
     * mic buttons. The keyboard view is redrawn outside the try, so the redraw happens even if
     * hiding fails.
     */
    public static void showSuggestionViews() {
        try {
            suggestionStripView.suggestionsLayout.setVisibility(INVISIBLE);
            // Posted to the main looper, so the two buttons appear on a later pass of the message
            // queue, after the code running in the current event.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    suggestionStripView.storageButton.setVisibility(VISIBLE);
                    suggestionStripView.micButton.setVisibility(VISIBLE);
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
        keyboardView.invalidate();
    }

    /**
     * A non-empty path decodes the image, writes it to sparkleBitmap as well, and starts the
     * falling layer with it; a null or empty path stops and hides the layer and turns the flag
     * off. Errors are swallowed.
     */
    public static void setFalling(String input) {
        try {
            if (input != null && !input.equals("")) {
                AppSettings.getInstance().setFallingEnabled(true);
                Bitmap bitmap = sparkleBitmap = BitmapFactory.decodeFile(input, new BitmapFactory.Options());
                fallingLayout.setImageBitmap(bitmap);
                fallingLayout.start();
                fallingLayout.setVisibility(VISIBLE);
            } else {
                fallingLayout.stop();
                fallingLayout.setVisibility(GONE);
                AppSettings.getInstance().setFallingEnabled(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends a GIF file: when p_2.s is true the file is committed straight into the editor through
     * ImageCommitter, otherwise a share chooser opens as a new task. Both build a content URI with
     * the package name plus ".externalfiles" as the FileProvider authority.
     */
    @SuppressLint("WrongConstant")
    public void shareGif(String path) {
        if (com.android.inputmethod.latin.p_2.s) {
            File file = new File(path);
            // getUriForFile throws for files outside the provider's configured paths; this branch
            // does not catch it, while the chooser branch below swallows it.
            ImageCommitter.commitImage(com.android.inputmethod.latin.p_2.q,
                    FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".externalfiles", file));
            return;
        }
        try {
            File file = new File(path);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/gif");
            intent.putExtra("android.intent.extra.STREAM",
                    FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".externalfiles", file));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooserIntent = Intent.createChooser(intent, "Share via");
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(chooserIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Runs the show animation for 270 ms from the given coordinates only when the view is not
     * already visible, so a repeated call does not restart it.
     */
    @SuppressLint("WrongConstant")
    public final void animateShow(View view, int x, int y) {
        if (view.getVisibility() != VISIBLE) {
            AnimationUtils2.animateVisibility(view, null, true, x, y, 270L);
        }
    }

    /**
     * Sends an image file: p_2.t chooses between committing it into the editor and opening a share
     * sheet. The share sheet is a chooser titled "Share Emoji" wrapped in a second chooser titled
     * "Share via", both started as new tasks. Errors are swallowed.
     */
    @SuppressLint("WrongConstant")
    public void shareEmoji(String path) {
        boolean commitDirectly = com.android.inputmethod.latin.p_2.t;
        try {
            if (commitDirectly) {
                File file = new File(path);
                ImageCommitter.commitImage(com.android.inputmethod.latin.p_2.q,
                        FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".externalfiles", file));
            } else {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("image/*");
                File file = new File(path);
                intent.putExtra("android.intent.extra.STREAM",
                        FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".externalfiles", file));
                Intent chooserIntent = Intent.createChooser(intent, "Share Emoji");
                chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Intent chooser = Intent.createChooser(chooserIntent, "Share via");
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(chooser);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Switches from the keys to the content panel: shows the main panel and emoji root, hides the
     * keys, the voice layout and the strip's inner rows, sizes the pager, and shows the emoji
     * panel. Content tabs other than emoji dismiss the emoji panel right after calling this.
     */
    public void showMainKeyboard() {
        mainPanelLayout.setVisibility(VISIBLE);
        emojiRootLayout.setVisibility(VISIBLE);
        keyboardView.setVisibility(GONE);
        voiceLayout.setVisibility(GONE);
        // Width -1 is MATCH_PARENT; the height is panelHeight as last computed by
        // updateContainerHeight.
        tabPager.setLayoutParams(new RelativeLayout.LayoutParams(-1, panelHeight));
        suggestionStripView.optionsLayout.setVisibility(GONE);
        suggestionStripView.innerLayout.setVisibility(GONE);
        emojiPanel.show();
    }

    public LinearLayout getArrowsView() {
        return arrowsLayout;
    }

    public ViewGroup getDoctorRootView() {
        return doctorRootView;
    }

    /**
     * Always returns null, so callers must handle a missing strip.
     */
    public KeyboardAdapter getEmojiSuggestionStripView() {
        return null;
    }

    public TMyKeyboardView getKeyboardView() {
        return keyboardView;
    }

    public NewMyMenuKeyboardView getMenuView() {
        return menuKeyboardView;
    }

    public TMyNumbersView getNumbersView() {
        return numbersView;
    }

    public TMySuggestionStripView getSuggestionStripView() {
        return suggestionStripView;
    }

    /**
     * Character.toChars gives one char for code points up to 0xFFFF and a surrogate pair above, so
     * 0x10000 becomes a String of length 2.
     */
    public String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    /**
     * Builds the tab bar: each title loads its icon from tabIcons, a tap moves tabPager to that
     * index, a line indicator tracks the page, and a page listener records currentPage. The
     * navigator is bound to the pager last, once its adapter is set.
     */
    public final void setupTabs(final ArrayList tabIcons) {
        CommonNavigator navigator = new CommonNavigator(appContext);
        navigator.setScrollPivotX(0.25F);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                View view = LayoutInflater.from(context).inflate(2131624322, null);
                // tabIcons mixes resource ids (Integer) and file paths (String); Glide loads
                // either. Icons are forced to 50 pixels for emoji art and emoticons (tabType 3 or
                // 4) and to 60 for other tabs.
                int type = MyAppInputView.this.tabType;
                RequestBuilder<Bitmap> request;
                int size;
                if (type != 3 && type != 4) {
                    request = Glide.with(appContext).asBitmap().load(tabIcons.get(index));
                    size = 60;
                } else {
                    request = Glide.with(appContext).asBitmap().load(tabIcons.get(index));
                    size = 50;
                }
                request.override(size, size).into((ImageView) view.findViewById(2131429184));
                titleView.setContentView(view);
                // 5 dp of padding on each side of every title.
                int padding = UIUtil.dip2px(context, 5.0);
                titleView.setPadding(padding, 0, padding, 0);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        MyAppInputView.this.tabPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public int getCount() {
                ArrayList list = tabIcons;
                // A null list gives no titles instead of failing.
                if (list == null) {
                    return 0;
                }
                return list.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Mode 2 with a 25 dp line width, a 2 dp height and a 1 dp corner radius; the
                // accelerate and decelerate interpolators shape how the line's two ends follow a
                // page change.
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 25.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
                indicator.setColors(MyAppInputView.this.getResources().getColor(2131099950));
                return indicator;
            }
        });
        tabPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MyAppInputView.this.currentPage = position;
            }
        });
        // The indicator gets its navigator before ViewPagerHelper binds it to the pager's scroll
        // events.
        tabIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(tabIndicator, tabPager);
    }

    /**
     * Tag failures are ignored; the tag grid keeps what it had.
     */
    @Override
    public void onTagsError(BaseError baseError) {
    }

    /**
     * Stores the service and passes it to the keys, the strip and the numbers row, so key input
     * from all three reaches it. setKeyboardTheme needs this to have run first for the doctor
     * panel.
     */
    public void setKeyboardViewsListeners(KeyboardInputService listener) {
        keyboardActionListener = listener;
        keyboardView.setKeyboardActionListener(listener);
        suggestionStripView.setListener(listener);
        numbersView.setKeyboardActionListener(listener);
    }

    /**
     * One typeface for the keys, the strip and the numbers row.
     */
    public void setTypeface(Typeface typeface) {
        keyboardView.setTypeface(typeface);
        suggestionStripView.setTypeface(typeface);
        numbersView.setTypeface(typeface);
    }

    /**
     * Same sizing as resizeKeyboardViews without the call to updateLayoutSizes; updateLayoutSizes
     * uses this one, since calling resizeKeyboardViews from there would start the chain again.
     */
    public final void resizeSideViews(int width, int height) {
        keyboardView.getLayoutParams().width = width;
        keyboardView.getLayoutParams().height = height;
        keyboardView.requestLayout();
        numbersView.getLayoutParams().width = width;
        numbersView.getLayoutParams().height = height / 4;
        numbersView.requestLayout();
    }

    @Override
    public void onTagsLoaded(List<Tag> list) {
        // Each tag becomes a TagItem of type 0, and the whole batch is inserted with false.
        ArrayList<TagItem> items = new ArrayList<>();
        for (Tag tag : list) {
            items.add(new TagItem(0, tag));
        }
        tagAdapter.insert(items, false);
    }

    /**
     * Sizes the keys and gives the numbers row a quarter of the height, then lays everything out
     * again. Example: 1080 by 600 gives a 150-pixel numbers row; updateLayoutSizes then receives
     * whether that row is visible.
     */
    public void resizeKeyboardViews(int width, int height) {
        keyboardView.getLayoutParams().width = width;
        keyboardView.getLayoutParams().height = height;
        keyboardView.requestLayout();
        numbersView.getLayoutParams().width = width;
        numbersView.getLayoutParams().height = height / 4;
        numbersView.requestLayout();
        updateLayoutSizes(numbersView.getVisibility() == VISIBLE);
    }

    /**
     * Cuts the current selection and records the resulting clip text. onPreExecute swaps the paste
     * icon on the UI thread, doInBackground sends the cut through the input connection, and
     * onPostExecute reads the primary clip back on the UI thread.
     */
    public static class CutClipboardTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pasteIcon.setImageResource(2131230990);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            isPasting = false;
            // Meta key states are cleared with mask 5 before the cut.
            com.android.inputmethod.latin.p_2.q.getCurrentInputConnection().clearMetaKeyStates(5);
            com.android.inputmethod.latin.p_2.q.getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
            return Boolean.TRUE;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Only the first clip item counts; its text is trimmed and added when non-empty and
            // new. Example: "  hello " is stored as "hello", and a second copy of "hello" is
            // skipped.
            ClipData primaryClip = ((ClipboardManager) appContext.getSystemService("clipboard")).getPrimaryClip();
            if (primaryClip != null) {
                ClipData.Item item = primaryClip.getItemAt(0);
                if (item != null && item.getText() != null) {
                    String text = item.getText().toString().trim();
                    if (!text.equals("") && !clipboardTexts.contains(text)) {
                        clipboardTexts.add(text);
                        StickerTextAdapter adapter = clipboardAdapter;
                        adapter.items = clipboardTexts;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Copies the selection like the cut task, then moves the cursor to the end of the field's
     * extracted text, collapsing the selection. Example: a 12-character field gets
     * setSelection(12, 12).
     */
    public static class CopyClipboardTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pasteIcon.setImageResource(2131230990);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            isPasting = false;
            com.android.inputmethod.latin.p_2.q.getCurrentInputConnection().clearMetaKeyStates(5);
            com.android.inputmethod.latin.p_2.q.getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
            com.android.inputmethod.latin.p_2.q.getCurrentInputConnection()
                    .setSelection(com.android.inputmethod.latin.p_2.q.getCurrentInputConnection()
                            .getExtractedText(new ExtractedTextRequest(), 1).text.length(),
                            com.android.inputmethod.latin.p_2.q.getCurrentInputConnection()
                                    .getExtractedText(new ExtractedTextRequest(), 1).text.length());
            return Boolean.TRUE;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Same de-duplicating step as the cut task: first item only, trimmed, skipped when
            // empty or already present.
            ClipData primaryClip = ((ClipboardManager) appContext.getSystemService("clipboard")).getPrimaryClip();
            if (primaryClip != null) {
                ClipData.Item item = primaryClip.getItemAt(0);
                if (item != null && item.getText() != null) {
                    String text = item.getText().toString().trim();
                    if (!text.equals("") && !clipboardTexts.contains(text)) {
                        clipboardTexts.add(text);
                        StickerTextAdapter adapter = clipboardAdapter;
                        adapter.items = clipboardTexts;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Steps the mic level down by 100 every 10 ms until it falls below the target, then stores the
     * target as levelLast. Example: from 3000 toward 2750 it shows 2900, 2800 and 2700, then
     * stops, ending up to 99 below the target.
     */
    public class LevelDecreaseRunner implements Runnable {
        @Override
        public void run() {
            int target = levelTarget;
            int level = currentLevel -= 100;
            ClipDrawable drawable = micLevelDrawable;
            if (drawable != null) {
                drawable.setLevel(level);
            }
            if (currentLevel >= target) {
                decreaseHandler.postDelayed(decreaseRunnable, 10L);
            } else {
                decreaseHandler.removeCallbacks(decreaseRunnable);
                levelLast = target;
            }
        }
    }

    /**
     * Mirror of the decrease runner: up by 100 every 10 ms until past the target. Example: from
     * 2000 toward 2250 it shows 2100, 2200 and 2300, then stops with levelLast set to 2250.
     */
    public class LevelIncreaseRunner implements Runnable {
        @Override
        public void run() {
            int target = levelTarget;
            int level = currentLevel += 100;
            ClipDrawable drawable = micLevelDrawable;
            if (drawable != null) {
                drawable.setLevel(level);
            }
            if (currentLevel <= target) {
                increaseHandler.postDelayed(increaseRunnable, 10L);
            } else {
                increaseHandler.removeCallbacks(increaseRunnable);
                levelLast = target;
            }
        }
    }

    /**
     * Stops any running recognizer, prepares a fresh English recognition intent and recognizer
     * with the results listener, and then opens the voice typing activity. No listening starts
     * here; the activity launch sits outside the try, so it happens even when the recognizer steps
     * fail.
     */
    public class VoiceTypingClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            ClipDrawable drawable = micLevelDrawable;
            if (drawable != null) {
                drawable.setLevel(0);
            }
            isListening = false;
            try {
                isSpeechActive = false;
                SpeechRecognizer recognizer = speechRecognizer;
                if (recognizer != null) {
                    // cancel, stopListening and destroy run in that order on the current
                    // recognizer, so a new one has to be created before it can listen again.
                    recognizer.cancel();
                    speechRecognizer.stopListening();
                    speechRecognizer.destroy();
                }
                voiceTimeoutCounter = voiceTimeoutLimit;
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE", "en");
                intent.putExtra("android.speech.extra.ONLY_RETURN_LANGUAGE_PREFERENCE", true);
                intent.putExtra("calling_package", appContext.getPackageName());
                // Up to 5 results, partial results on, dictation mode off.
                intent.putExtra("android.speech.extra.MAX_RESULTS", 5);
                intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
                intent.putExtra("android.speech.extra.DICTATION_MODE", false);
                recognizerIntent = intent;
                if (isRecognitionAvailable = SpeechRecognizer.isRecognitionAvailable(appContext)) {
                    speechRecognizer = SpeechRecognizer.createSpeechRecognizer(appContext);
                } else {
                    try {
                        createInstallVoiceDialog().show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(appContext, "Something Went to Wrong! Try Again", Toast.LENGTH_SHORT).show();
                        } catch (Exception e2) {
                        }
                    }
                }
                // A destroyed or missing recognizer makes this throw; the error is swallowed and
                // only the activity launch below still runs.
                speechRecognizer.setRecognitionListener(new SpeechResultsListener());
            } catch (Exception e) {
            }
            Intent intent = new Intent(appContext, TVoiceTypingLListActivity.class);
            intent.putExtra("ifFromKbd", true);
            // The new-task flag is needed to start the activity from the input view's context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    /**
     * Used by the voice panel's delete key through RepeatTouchListener.
     */
    public class BackspaceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            deleteCharBeforeCursor();
        }
    }

    /**
     * Recognizer callbacks: keeps isListening and isSpeechActive current, commits the best result,
     * restarts listening after an error in a session that never became active, and drives the mic
     * level through the two runners.
     */
    public class SpeechResultsListener implements RecognitionListener {
        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        /**
         * Clears isListening, resets the level, shows the progress bar when a session was active,
         * and sets the prompt text back.
         */
        @Override
        @SuppressLint("WrongConstant")
        public void onEndOfSpeech() {
            isListening = false;
            ClipDrawable drawable = micLevelDrawable;
            if (drawable != null) {
                drawable.setLevel(0);
            }
            if (isSpeechActive) {
                voiceProgressBar.setVisibility(VISIBLE);
                ClipDrawable activeDrawable = micLevelDrawable;
                if (activeDrawable != null) {
                    activeDrawable.setLevel(0);
                }
            }
            ClipDrawable endDrawable = micLevelDrawable;
            if (endDrawable != null) {
                endDrawable.setLevel(0);
            }
            speechStatusText.setText("Tap To Speak");
        }

        /**
         * Resets the level and prompt. In an active session it restores the mic button, hides the
         * progress bar, offers the permission dialog for error code 3 on API 23 or later and
         * otherwise marks the session inactive, then destroys the recognizer. Without an active
         * session it starts listening again with the stored intent.
         */
        @Override
        @SuppressLint("WrongConstant")
        public void onError(int error) {
            ClipDrawable drawable = micLevelDrawable;
            if (drawable != null) {
                drawable.setLevel(0);
            }
            isListening = false;
            speechStatusText.setText("Tap To Speak");
            if (isSpeechActive) {
                ClipDrawable activeDrawable = micLevelDrawable;
                if (activeDrawable != null) {
                    activeDrawable.setLevel(0);
                }
                speechButton.setVisibility(VISIBLE);
                voiceProgressBar.setVisibility(GONE);
                // For error code 3, isSpeechActive stays true, unlike every other code.
                if (error == 3 && Build.VERSION.SDK_INT >= 23) {
                    ClipDrawable permissionDrawable = micLevelDrawable;
                    if (permissionDrawable != null) {
                        permissionDrawable.setLevel(0);
                    }
                    try {
                        createMicPermissionDialog().show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(appContext, "Something Went to Wrong! Try Again!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e2) {
                        }
                    }
                } else {
                    ClipDrawable otherDrawable = micLevelDrawable;
                    if (otherDrawable != null) {
                        otherDrawable.setLevel(0);
                    }
                    // Marks the session inactive, so the next voice start runs from a clean state.
                    isSpeechActive = false;
                }
                ClipDrawable finalDrawable = micLevelDrawable;
                if (finalDrawable != null) {
                    finalDrawable.setLevel(0);
                }
                speechRecognizer.destroy();
                return;
            }
            // Listening restarts with recognizerIntent, the intent built by the last start.
            speechRecognizer.startListening(recognizerIntent);
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        /**
         * Resets the silence budget, shows the voice layout over the keys and marks the session
         * active.
         */
        @Override
        @SuppressLint("WrongConstant")
        public void onReadyForSpeech(Bundle params) {
            voiceTimeoutCounter = voiceTimeoutLimit;
            voiceLayout.setVisibility(VISIBLE);
            keyboardView.setVisibility(GONE);
            isSpeechActive = true;
            speechStatusText.setText("Let's Speak");
        }

        /**
         * Ends the session: clears both flags, brings back the mic button and hides the progress
         * bar before the matches are read.
         */
        @Override
        @SuppressLint("WrongConstant")
        public void onResults(Bundle results) {
            isListening = false;
            ClipDrawable drawable = micLevelDrawable;
            if (drawable != null) {
                drawable.setLevel(0);
            }
            isSpeechActive = false;
            speechButton.setVisibility(VISIBLE);
            voiceProgressBar.setVisibility(GONE);
            // Reads the recognition list, best match first. Text is committed when there is at
            // least one match and the voice layout is still visible. The top match is followed by
            // one space.
            ArrayList<String> matches = results.getStringArrayList("results_recognition");
            if (matches != null) {
                if (matches.isEmpty()) {
                    ClipDrawable singleDrawable = micLevelDrawable;
                    if (singleDrawable != null) {
                        singleDrawable.setLevel(0);
                    }
                } else {
                    ClipDrawable multiDrawable = micLevelDrawable;
                    if (multiDrawable != null) {
                        multiDrawable.setLevel(0);
                    }
                    if (voiceLayout.getVisibility() == VISIBLE) {
                        com.android.inputmethod.latin.p_2.r.onTextInput(matches.get(0).toString());
                        com.android.inputmethod.latin.p_2.r.onTextInput(" ");
                    }
                    // The toast shows the top match whether or not it was committed.
                    Toast toast = Toast.makeText(appContext, (CharSequence) matches.get(0), Toast.LENGTH_LONG);
                    toast.setGravity(81, 0, 0);
                    toast.show();
                }
            }
            ClipDrawable endDrawable = micLevelDrawable;
            if (endDrawable != null) {
                endDrawable.setLevel(0);
            }
            // The recognizer is destroyed after every result, so the next session creates a new
            // one.
            speechRecognizer.destroy();
        }

        /**
         * Turns sound levels into mic-level steps. Negative readings count against
         * voiceTimeoutCounter and are then treated as 3.0; each level is rmsdB times 1000, capped
         * by ignoring anything above 10000. Example: levelLast 3000 and 6.5 dB give target 6500,
         * so the decrease runner is cancelled and the increase runner starts.
         */
        @Override
        public void onRmsChanged(float rmsdB) {
            isSpeechActive = true;
            // After voiceTimeoutLimit negative readings since the last reset, onError(5) runs;
            // isSpeechActive was just set, so that call takes the teardown path.
            if (rmsdB < 0.0F && --voiceTimeoutCounter <= 0) {
                onError(5);
            }
            if (rmsdB < 0.0F) {
                rmsdB = 3.0F;
            }
            if (rmsdB > 0.0F) {
                int level = (int) (rmsdB * 10000.0F / 10.0F);
                int target = levelTarget;
                if (target != level && level <= 10000) {
                    if (level > 10000) {
                        level = target;
                    }
                    levelTarget = level;
                    // A level above the last target cancels the decrease runner and posts the
                    // increase runner, otherwise the reverse; levelLast takes the new target at
                    // once, so the next reading compares against it. A level equal to the current
                    // target changes nothing.
                    if (level > levelLast) {
                        decreaseHandler.removeCallbacks(decreaseRunnable);
                        levelLast = levelTarget;
                        increaseHandler.post(increaseRunnable);
                        return;
                    }
                    increaseHandler.removeCallbacks(increaseRunnable);
                    levelLast = levelTarget;
                    decreaseHandler.post(decreaseRunnable);
                }
            }
        }
    }

    /**
     * Starts a voice session: when p_2.w is false and voice input is enabled in preferences, it
     * checks the record permission and the network, picks a locale and speech language from
     * "lang_pos", switches to the voice panel and, on the first tap, starts a recognizer. A
     * disabled preference or p_2.w being true ends in a toast.
     */
    public class MicClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            Context toastContext;
            String message;
            if (!com.android.inputmethod.latin.p_2.w) {
                startSplashIfNeeded(MyAppInputView.this);
                if (PreferenceHelper.getBoolean2(appContext, getResources().getString(2131952044),
                        getResources().getBoolean(2131034149))) {
                    // Without RECORD_AUDIO (anything but 0, the granted value) on API 23 or later,
                    // the permission activity opens and nothing else happens.
                    if (Build.VERSION.SDK_INT >= 23
                            && ContextCompat.checkSelfPermission(getContext(), "android.permission.RECORD_AUDIO") != 0) {
                        Intent intent = new Intent(getContext(), TAppRecordAudioPermission.class);
                        intent.setFlags(805830656);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                        return;
                    }
                    // Without an active network only a toast appears.
                    if (((ConnectivityManager) getContext().getSystemService("connectivity")).getActiveNetworkInfo() != null) {
                        // Codes split on "-": "en" gives Locale("en"), "pt-BR" gives Locale("pt",
                        // "BR"), and a three-part code joins its first two parts as the language.
                        // The speech language swaps "-" for "_", so "pt-BR" becomes "pt_BR".
                        String langCode = prefs.getString("lang_pos", "en");
                        String[] parts = langCode.split("-");
                        String speechLanguage = langCode.replace("-", "_");
                        Locale locale = null;
                        if (parts.length == 1) {
                            StringBuilder builder = android.support.v4.media.StringBuilderHelper.startingWith("").append(parts[0]);
                            locale = new Locale(builder.toString());
                        } else if (parts.length == 2) {
                            String language = android.support.v4.media.StringBuilderHelper.startingWith("").append(parts[0]).toString();
                            StringBuilder builder = android.support.v4.media.StringBuilderHelper.startingWith("").append(parts[1]);
                            locale = new Locale(language, builder.toString());
                        } else if (parts.length == 3) {
                            String language = android.support.v4.media.StringBuilderHelper.startingWith("").append(parts[0]).append("-")
                                    .append(parts[1]).toString();
                            StringBuilder builder = android.support.v4.media.StringBuilderHelper.startingWith("").append(parts[2]);
                            locale = new Locale(language, builder.toString());
                        }
                        // The Chinese and Cantonese codes get fixed locales and speech languages
                        // instead of the split result.
                        if (langCode.equals("cmn-Hans-CN")) {
                            locale = new Locale("zh", "CN");
                            speechLanguage = "zh_CN";
                        } else {
                            if (langCode.equals("cmn-Hans-HK")) {
                                locale = new Locale("zh", "HK");
                                speechLanguage = "zh_HK";
                            }
                            if (langCode.equals("cmn-Hant-TW")) {
                                locale = new Locale("zh", "TW");
                                speechLanguage = "zh_TW";
                            }
                            if (langCode.equals("yue-Hant-HK")) {
                                locale = new Locale("yue-hant", "HK");
                                speechLanguage = "yue_hant_HK";
                            }
                        }
                        // The language label shows the locale's display name in the device
                        // language.
                        languageNameText.setText(locale.getDisplayName());
                        speechStatusText.setText("Tap to Speak!!");
                        // The mic button stays hidden until results or an error bring it back.
                        speechButton.setVisibility(GONE);
                        try {
                            // Every other panel is hidden so only the voice layout shows; a
                            // failure here is swallowed and listening still proceeds.
                            voiceContainer.setVisibility(VISIBLE);
                            animateShow(voiceLayout, 0, 0);
                            voiceLayout.setVisibility(VISIBLE);
                            suggestionStripView.innerLayout.setVisibility(GONE);
                            keyboardView.setVisibility(GONE);
                            mainPanelLayout.setVisibility(GONE);
                            gifSearchLayout.setVisibility(GONE);
                            tabsLayout.setVisibility(GONE);
                            TMySuggestionStripView.searchContainer.setVisibility(GONE);
                            secondaryPanelLayout.setVisibility(GONE);
                            clipboardPanelLayout.setVisibility(GONE);
                            templatesPanelLayout.setVisibility(GONE);
                            sidePanelLayout.setVisibility(GONE);
                            languagePanelLayout.setVisibility(GONE);
                            fontPanelLayout.setVisibility(GONE);
                        } catch (Exception e) {
                        }
                        // The first tap starts a session; a second tap while isListening is true
                        // takes the else branch below and only resets.
                        if (!isListening) {
                            isListening = true;
                            if (!isRecognitionAvailable) {
                                try {
                                    createInstallVoiceDialog().show();
                                } catch (Exception e) {
                                    try {
                                        Toast.makeText(appContext, "Something Went to Wrong! Try Again", Toast.LENGTH_SHORT)
                                                .show();
                                    } catch (Exception e2) {
                                    }
                                }
                            } else {
                                NetworkInfo activeNetworkInfo = ((ConnectivityManager) appContext.getSystemService("connectivity"))
                                        .getActiveNetworkInfo();
                                // Recognition starts only with a connected network and when the
                                // entry of voiceLocales.getLanguageNames() at the helper's selected index is not
                                // in voiceLocales.getUnsupportedNames(). Otherwise the panel stays open with the
                                // speech button hidden and no session running.
                                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()
                                        && !Arrays.asList(voiceLocales.getUnsupportedNames())
                                        .contains(voiceLocales.getLanguageNames()[speechLanguageHelper.selectedIndex])) {
                                    // Each start builds a new intent with the chosen speech
                                    // language, up to 5 results and partial results, and stores it
                                    // for restarts in onError.
                                    voiceTimeoutCounter = voiceTimeoutLimit;
                                    Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                                    intent.putExtra("android.speech.extra.LANGUAGE", speechLanguage);
                                    intent.putExtra("android.speech.extra.ONLY_RETURN_LANGUAGE_PREFERENCE", true);
                                    intent.putExtra("calling_package", appContext.getPackageName());
                                    intent.putExtra("android.speech.extra.MAX_RESULTS", 5);
                                    intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
                                    intent.putExtra("android.speech.extra.DICTATION_MODE", false);
                                    recognizerIntent = intent;
                                    // A recognizer is created fresh for this session when
                                    // available; otherwise the install dialog is offered and
                                    // listening is attempted on the old object.
                                    if (isRecognitionAvailable = SpeechRecognizer.isRecognitionAvailable(appContext)) {
                                        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(appContext);
                                    } else {
                                        try {
                                            createInstallVoiceDialog().show();
                                        } catch (Exception e) {
                                            try {
                                                Toast.makeText(appContext, "Something Went to Wrong! Try Again",
                                                        Toast.LENGTH_SHORT).show();
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }
                                    speechRecognizer.setRecognitionListener(new SpeechResultsListener());
                                    speechRecognizer.startListening(intent);
                                }
                            }
                        } else {
                            // Second tap: clears the flag, empties the mic level and restores the
                            // prompt without stopping the recognizer.
                            isListening = false;
                            ClipDrawable drawable = micLevelDrawable;
                            if (drawable != null) {
                                drawable.setLevel(0);
                            }
                            speechStatusText.setText("Tap To Speak");
                        }
                    } else {
                        Toast.makeText(appContext, "No Internet Connection...!", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Voice input is off in preferences, so only a hint to enable it appears.
                toastContext = appContext;
                message = "Enable Voice Input From Settings.";
            } else {
                toastContext = getContext();
                message = getResources().getString(2131951839);
            }
            Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Storage button: when p_2.w is false and storage permission is held (always before API 23),
     * resets the tab icons with emoji as the selected one and opens the content panel; without
     * permission it opens the permission activity. When p_2.w is true only a toast appears.
     */
    public class StoragePermissionClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            if (!com.android.inputmethod.latin.p_2.w) {
                startSplashIfNeeded(MyAppInputView.this);
                if (Build.VERSION.SDK_INT < 23
                        || ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    // Each tab listener gives its own tab an icon id no other listener uses for
                    // it; here the emoji tab gets the same id as after an emoji tab click.
                    emojiTabIcon.setImageResource(2131231512);
                    stickersTabIcon.setImageResource(2131231521);
                    gifStickersTabIcon.setImageResource(2131231519);
                    emojiArtTabIcon.setImageResource(2131231508);
                    emoticonsTabIcon.setImageResource(2131231515);
                    gifTabIcon.setImageResource(2131231517);
                    emptyLayout.setVisibility(GONE);
                    // The panel animates in only if hidden, then showMainKeyboard shows the emoji
                    // panel.
                    animateShow(mainPanelLayout, 0, 0);
                    showMainKeyboard();
                    return;
                }
                Intent intent = new Intent(getContext(), TAppStoragePermissionActivity.class);
                intent.setFlags(805830656);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } else {
                Toast.makeText(getContext(), getResources().getString(2131951839), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Commits a fixed symbol through p_2.r.onTextInput; the following six listeners follow the
     * same pattern.
     */
    public class ExclamationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            com.android.inputmethod.latin.p_2.r.onTextInput("!");
        }
    }

    public class HyphenClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            com.android.inputmethod.latin.p_2.r.onTextInput("-");
        }
    }

    public class QuestionMarkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            com.android.inputmethod.latin.p_2.r.onTextInput("?");
        }
    }

    /**
     * Commits the text of a string resource rather than a literal.
     */
    public class StringResourceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            com.android.inputmethod.latin.p_2.r.onTextInput(appContext.getString(2131951730));
        }
    }

    public class CommaClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            com.android.inputmethod.latin.p_2.r.onTextInput(",");
        }
    }

    public class PeriodClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            com.android.inputmethod.latin.p_2.r.onTextInput(".");
        }
    }

    public class AtSignClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            com.android.inputmethod.latin.p_2.r.onTextInput("@");
        }
    }

    /**
     * Turns a fixed code point into text with codePointToString and commits it; the next six
     * listeners do the same with their own code points.
     */
    public class AngryEmojiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            com.android.inputmethod.latin.p_2.r.onTextInput(codePointToString(128545));
        }
    }

    public class SurprisedEmojiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            com.android.inputmethod.latin.p_2.r.onTextInput(codePointToString(128558));
        }
    }

    public class SquintTongueEmojiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            com.android.inputmethod.latin.p_2.r.onTextInput(codePointToString(128541));
        }
    }

    public class PensiveEmojiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            com.android.inputmethod.latin.p_2.r.onTextInput(codePointToString(128532));
        }
    }

    public class WinkTongueEmojiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            com.android.inputmethod.latin.p_2.r.onTextInput(codePointToString(128540));
        }
    }

    public class HeartEyesEmojiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            com.android.inputmethod.latin.p_2.r.onTextInput(codePointToString(128525));
        }
    }

    public class SunglassesEmojiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            com.android.inputmethod.latin.p_2.r.onTextInput(codePointToString(128526));
        }
    }

    /**
     * Brings back the keys and hides the GIF results.
     */
    public class ShowKeyboardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            keyboardView.setVisibility(VISIBLE);
            gifSearchLayout.setVisibility(GONE);
        }
    }

    /**
     * Commits an empty text, calls E on p_2.q, empties the search bar and returns to the tab panel
     * with the keys and search layout hidden.
     */
    public class ClearSearchClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            com.android.inputmethod.latin.p_2.q.getCurrentInputConnection().commitText("", 1);
            ((com.android.inputmethod.latin.p_2) com.android.inputmethod.latin.p_2.q).E();
            TMySuggestionStripView.searchBar.getText().clear();
            tabBarLayout.setVisibility(VISIBLE);
            mainPanelLayout.setVisibility(VISIBLE);
            keyboardView.setVisibility(GONE);
            gifSearchLayout.setVisibility(GONE);
            TMySuggestionStripView.searchContainer.setVisibility(GONE);
            voiceContainer.setVisibility(GONE);
            secondaryPanelLayout.setVisibility(GONE);
            clipboardPanelLayout.setVisibility(GONE);
            suggestionStripView.innerLayout.setVisibility(GONE);
            tabsLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Leaves GIF search for typing in the search bar: hides the panels, shows the keys and an
     * emptied search container.
     */
    public class CloseSearchClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            gifSearchLayout.setVisibility(GONE);
            tabBarLayout.setVisibility(GONE);
            mainPanelLayout.setVisibility(GONE);
            keyboardView.setVisibility(VISIBLE);
            suggestionStripView.innerLayout.setVisibility(GONE);
            tabsLayout.setVisibility(GONE);
            secondaryPanelLayout.setVisibility(GONE);
            clipboardPanelLayout.setVisibility(GONE);
            voiceContainer.setVisibility(GONE);
            TMySuggestionStripView.searchContainer.setVisibility(VISIBLE);
            TMySuggestionStripView.searchBar.setText("");
        }
    }

    /**
     * Animates the side panel out over 195 ms; hideAllPanels runs only when the animation ends, so
     * the reset does not cut it short.
     */
    public class HideSidePanelClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            AnimationUtils2.animateVisibility(sidePanelLayout, new AnimatorListenerAdapter() {
                @Override
                @SuppressLint("WrongConstant")
                public void onAnimationEnd(Animator animator) {
                    hideAllPanels();
                }
            }, false, 0, 0, 195L);
        }
    }

    /**
     * Opens the fancy font download screen as a new task.
     */
    public class LandeNorDownloadClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            Intent intent = new Intent(appContext, TAppLandeNorDownloadActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    /**
     * Same close pattern for the font panel.
     */
    public class HideFontPanelClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            AnimationUtils2.animateVisibility(fontPanelLayout, new AnimatorListenerAdapter() {
                @Override
                @SuppressLint("WrongConstant")
                public void onAnimationEnd(Animator animator) {
                    hideAllPanels();
                }
            }, false, 0, 0, 195L);
        }
    }

    /**
     * Opens the language screen, marking with "ifFromKbd" that it came from the keyboard.
     */
    public class LanguageClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            Intent intent = new Intent(appContext, TAppLanguageActivity.class);
            intent.putExtra("ifFromKbd", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    /**
     * Same close pattern for the language panel.
     */
    public class HideLanguagePanelClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            AnimationUtils2.animateVisibility(languagePanelLayout, new AnimatorListenerAdapter() {
                @Override
                @SuppressLint("WrongConstant")
                public void onAnimationEnd(Animator animator) {
                    hideAllPanels();
                }
            }, false, 0, 0, 195L);
        }
    }

    /**
     * Opens the template editor in "click" mode with edit position 0.
     */
    public class AddCustomTemplatesClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            Intent intent = new Intent(appContext, TAppAddCustomTemplatesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("mode", "click");
            intent.putExtra("editpos", 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    /**
     * Same close pattern for the templates panel.
     */
    public class HideTemplatesPanelClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            AnimationUtils2.animateVisibility(templatesPanelLayout, new AnimatorListenerAdapter() {
                @Override
                @SuppressLint("WrongConstant")
                public void onAnimationEnd(Animator animator) {
                    hideAllPanels();
                }
            }, false, 0, 0, 195L);
        }
    }

    /**
     * Same close pattern for the voice layout.
     */
    public class HideVoicePanelClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            AnimationUtils2.animateVisibility(voiceLayout, new AnimatorListenerAdapter() {
                @Override
                @SuppressLint("WrongConstant")
                public void onAnimationEnd(Animator animator) {
                    hideAllPanels();
                }
            }, false, 0, 0, 195L);
        }
    }

    /**
     * Opens the online source for the current tabType: 1 stickers, 2 GIF stickers, 3 emoji art, 4
     * custom emoticons; any other value does nothing. The GIF tab leaves tabType as it was, so
     * after it this button still follows the last content tab opened.
     */
    public class OnlineContentClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            int type = tabType;
            Intent intent;
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            return;
                        }
                        intent = new Intent(appContext, TAppAddCustomArtEmotiActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("from_custom", "emoti");
                        intent.putExtra("mode", "click");
                    } else {
                        intent = new Intent(appContext, TAppEmojiArtOnlineActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("from", "kb");
                    }
                } else {
                    intent = new Intent(appContext, TAppGifStickersOnlineActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("from", "kb");
                }
            } else {
                intent = new Intent(appContext, TAppStickersOnlineActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("from", "kb");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    /**
     * Hides the search header and shows the tag grid again.
     */
    public class ShowTagsClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            searchHeaderLayout.setVisibility(GONE);
            tagsRecyclerView.setVisibility(VISIBLE);
        }
    }

    /**
     * GIF tab: needs a network, otherwise only a toast. Shows the tab panel with the close-search
     * button, loads tags in the background, builds one page per tab name and prepares page 0, then
     * binds a name-based navigator and page listener.
     */
    public class GifTabClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            if (AppUtils.isNetworkConnected(appContext)) {
                emptyLayout.setVisibility(GONE);
                showMainKeyboard();
                if (emojiPanel.isShowing()) {
                    emojiPanel.dismiss();
                }
                emojiTabIcon.setImageResource(2131231513);
                stickersTabIcon.setImageResource(2131231521);
                gifStickersTabIcon.setImageResource(2131231519);
                emojiArtTabIcon.setImageResource(2131231508);
                emoticonsTabIcon.setImageResource(2131231515);
                gifTabIcon.setImageResource(2131231516);
                // Tags load off the UI thread; TagsLoader reports back through onTagsLoaded or
                // onTagsError.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        TagsPresenter presenter = tagsPresenter;
                        if (presenter != null) {
                            ArrayList<String> tags = new ArrayList<>();
                            ((TagsLoader) presenter).loadTags(appContext, tags);
                        }
                        return null;
                    }
                }.execute();
                tabBarLayout.setVisibility(VISIBLE);
                tabsLayout.setVisibility(VISIBLE);
                keyboardView.setVisibility(GONE);
                voiceLayout.setVisibility(GONE);
                suggestionStripView.innerLayout.setVisibility(GONE);
                voiceContainer.setVisibility(GONE);
                tabIndicatorLayout.setVisibility(VISIBLE);
                addButton.setVisibility(GONE);
                closeSearchButton.setVisibility(VISIBLE);
                // One empty page per tab name; setupTabPage fills a page when it is prepared.
                pagerAdapter = new ViewListPagerAdapter();
                for (int i = 0; i < tabNames.length; i++) {
                    RelativeLayout layout = (RelativeLayout) LayoutInflater.from(appContext).inflate(2131624318, null);
                    pagerAdapter.views.add(i, layout);
                    pagerAdapter.notifyDataSetChanged();
                    tabPager.setAdapter(pagerAdapter);
                }
                // Page 0 is prepared at once with the first name; the page listener handles the
                // others by name.
                setupTabPage(tabNames[0], 0);
                ArrayList names = new ArrayList<>(Arrays.asList(tabNames));
                CommonNavigator navigator = new CommonNavigator(appContext);
                navigator.setScrollPivotX(0.25F);
                navigator.setAdapter(new LanguageTabAdapter(MyAppInputView.this, names));
                tabIndicator.setNavigator(navigator);
                tabPager.addOnPageChangeListener(new TabPageChangeListener(MyAppInputView.this, names));
                ViewPagerHelper.bind(tabIndicator, tabPager);
                return;
            }
            Toast.makeText(appContext, "Please Connect To The Internet...!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Emoticons tab: shows the tab panel with the add button, dismisses the emoji panel, rebuilds
     * the emoticon pages, and marks emoticons as the selected tab icon.
     */
    public class EmoticonsTabClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            tabIndicatorLayout.setVisibility(VISIBLE);
            addButton.setVisibility(VISIBLE);
            closeSearchButton.setVisibility(GONE);
            showMainKeyboard();
            if (emojiPanel.isShowing()) {
                emojiPanel.dismiss();
            }
            getAllEmoticonsTabFromDirectory();
            emojiTabIcon.setImageResource(2131231513);
            stickersTabIcon.setImageResource(2131231521);
            gifStickersTabIcon.setImageResource(2131231519);
            emojiArtTabIcon.setImageResource(2131231508);
            emoticonsTabIcon.setImageResource(2131231514);
            gifTabIcon.setImageResource(2131231517);
            tabBarLayout.setVisibility(VISIBLE);
            tabsLayout.setVisibility(VISIBLE);
            keyboardView.setVisibility(GONE);
            voiceLayout.setVisibility(GONE);
            suggestionStripView.innerLayout.setVisibility(GONE);
            voiceContainer.setVisibility(GONE);
            secondaryPanelLayout.setVisibility(GONE);
            clipboardPanelLayout.setVisibility(GONE);
        }
    }

    /**
     * Emoji art tab: builds one page for custom art plus one per downloaded folder, taking tab
     * icons from png files and art ids from the "artid" fields of each json file's "artInfo"
     * array. Any failure shows the empty layout according to the rule in the catch below.
     */
    public class EmojiArtTabClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            tabIndicatorLayout.setVisibility(VISIBLE);
            addButton.setVisibility(VISIBLE);
            closeSearchButton.setVisibility(GONE);
            showMainKeyboard();
            if (emojiPanel.isShowing()) {
                emojiPanel.dismiss();
            }
            String artPath = KeyboardStorage.getEmojiArtPackPath();
            tabType = 3;
            pagerAdapter = new ViewListPagerAdapter();
            File directory = new File(artPath);
            StringBuilder builder = StringBuilderUtils.concat(artPath, "/");
            String basePath = builder.toString();
            File baseDirectory = new File(basePath);
            // mkdir creates only this last folder, so the parent path must already exist.
            if (!baseDirectory.exists()) {
                baseDirectory.mkdir();
            }
            File[] folders = directory.listFiles();
            ArrayList tabIcons = new ArrayList<>();
            try {
                int count = folders.length != 0 ? folders.length : 0;
                emptyLayout.setVisibility(GONE);
                // index -1 is the custom art tab, the rest are downloaded folders
                for (int folder = -1; folder < count; folder++) {
                    ArrayList<String> artIds = new ArrayList<>();
                    if (folder == -1) {
                        tabIcons.add(Integer.valueOf(2131231165));
                        artIds = AppUtils.loadStringList(prefs, "art_custom");
                    } else {
                        File[] files = folders[folder].listFiles();
                        if (files.length != 0) {
                            for (int i = 0; i < files.length; i++) {
                                String[] nameParts = files[i].getName().split("\\.");
                                String extension = nameParts[nameParts.length - 1];
                                // The extension is the text after the last dot, compared with
                                // matches, which needs the whole extension to equal "png" or
                                // "json".
                                if (extension.matches("png")) {
                                    tabIcons.add(builder.toString() + folders[folder].getName() + File.separator
                                            + files[i].getName());
                                } else if (extension.matches("json")) {
                                    String jsonPath = builder.toString() + folders[folder].getName() + File.separator
                                            + files[i].getName();
                                    FileInputStream stream = new FileInputStream(jsonPath);
                                    // The json file is read whole into a byte array sized by
                                    // available() and decoded with the platform charset.
                                    byte[] bytes = new byte[stream.available()];
                                    stream.read(bytes);
                                    stream.close();
                                    String json = new String(bytes);
                                    JSONArray jsonArray = new JSONObject(json).getJSONArray("artInfo");
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        artIds.add(jsonArray.getJSONObject(j).getString("artid"));
                                    }
                                }
                            }
                        }
                    }
                    RelativeLayout layout = (RelativeLayout) LayoutInflater.from(appContext).inflate(2131624254, null);
                    RecyclerView recyclerView = (RecyclerView) layout.findViewById(2131427763);
                    ImageView addArtButton = (ImageView) layout.findViewById(2131428183);
                    StringListAdapter adapter = new StringListAdapter(appContext, artIds, folder);
                    recyclerView.setLayoutManager(new GridLayoutManager(appContext, 1));
                    recyclerView.setAdapter(adapter);
                    pagerAdapter.views.add(folder + 1, layout);
                    pagerAdapter.notifyDataSetChanged();
                    tabPager.setAdapter(pagerAdapter);
                    // Only the custom page shows its add-art button.
                    if (folder == -1) {
                        addArtButton.setVisibility(VISIBLE);
                    } else {
                        addArtButton.setVisibility(GONE);
                    }
                    addArtButton.setOnClickListener(new AddCustomArtClickListener(MyAppInputView.this));
                }
                setupTabs(tabIcons);
            } catch (Exception e) {
                // When folders is null, the empty layout is shown if it was hidden; otherwise only
                // when there are no folders and it was hidden.
                if (folders != null ? folders.length == 0 && emptyLayout.getVisibility() == GONE
                        : emptyLayout.getVisibility() == GONE) {
                    emptyLayout.setVisibility(VISIBLE);
                }
            }
            emojiTabIcon.setImageResource(2131231513);
            stickersTabIcon.setImageResource(2131231521);
            gifStickersTabIcon.setImageResource(2131231519);
            emojiArtTabIcon.setImageResource(2131231507);
            emoticonsTabIcon.setImageResource(2131231515);
            gifTabIcon.setImageResource(2131231517);
            tabBarLayout.setVisibility(VISIBLE);
            tabsLayout.setVisibility(VISIBLE);
            keyboardView.setVisibility(GONE);
            voiceLayout.setVisibility(GONE);
            suggestionStripView.innerLayout.setVisibility(GONE);
            voiceContainer.setVisibility(GONE);
            secondaryPanelLayout.setVisibility(GONE);
            clipboardPanelLayout.setVisibility(GONE);
        }
    }

    /**
     * GIF stickers tab: one page per folder that holds gif files, with png files in a folder used
     * as tab icons. No folders clears the pager, binds an empty tab bar and shows the empty
     * layout; a null listing ends in the catch.
     */
    public class GifStickersTabClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            tabIndicatorLayout.setVisibility(VISIBLE);
            addButton.setVisibility(VISIBLE);
            closeSearchButton.setVisibility(GONE);
            showMainKeyboard();
            if (emojiPanel.isShowing()) {
                emojiPanel.dismiss();
            }
            String gifStickersPath = KeyboardStorage.getGifPackPath();
            tabType = 2;
            pagerAdapter = new ViewListPagerAdapter();
            File directory = new File(gifStickersPath);
            StringBuilder builder = StringBuilderUtils.concat(gifStickersPath, "/");
            File baseDirectory = new File(builder.toString());
            if (!baseDirectory.exists()) {
                baseDirectory.mkdir();
            }
            File[] folders = directory.listFiles();
            ArrayList tabIcons = new ArrayList<>();
            try {
                if (folders.length != 0) {
                    emptyLayout.setVisibility(GONE);
                    for (int folder = 0; folder < folders.length; folder++) {
                        ArrayList<MediaItem> mediaItems = new ArrayList<>();
                        File[] files = folders[folder].listFiles();
                        if (files.length != 0) {
                            for (int i = 0; i < files.length; i++) {
                                String[] nameParts = files[i].getName().split("\\.");
                                String extension = nameParts[nameParts.length - 1];
                                if (extension.matches("png")) {
                                    tabIcons.add(builder.toString() + folders[folder].getName() + File.separator
                                            + files[i].getName());
                                } else if (extension.matches("gif")) {
                                    String folderName = folders[folder].getName();
                                    String basePath = builder.toString();
                                    String filePath = builder.toString() + folders[folder].getName() + File.separator
                                            + files[i].getName();
                                    // Each GIF is stored with the same path as both preview and
                                    // full file.
                                    mediaItems.add(new MediaItem(folderName, basePath, filePath, filePath, "gif"));
                                }
                            }
                        }
                        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(appContext).inflate(2131624254, null);
                        RecyclerView recyclerView = (RecyclerView) layout.findViewById(2131427763);
                        // Folders without GIFs get no page, but their touch listener is still
                        // attached to the unused list.
                        if (mediaItems.size() != 0) {
                            mediaAdapter = new MediaAdapter(appContext, mediaItems);
                            recyclerView.setLayoutManager(new GridLayoutManager(appContext, 4));
                            recyclerView.setAdapter(mediaAdapter);
                            pagerAdapter.views.add(layout);
                            pagerAdapter.notifyDataSetChanged();
                            tabPager.setAdapter(pagerAdapter);
                        }
                        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(appContext,
                                new MediaItemClickListener(MyAppInputView.this, mediaItems)));
                    }
                    setupTabs(tabIcons);
                } else {
                    tabPager.removeAllViews();
                    setupTabs(tabIcons);
                    emptyLayout.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                if (folders != null ? folders.length == 0 && emptyLayout.getVisibility() == GONE
                        : emptyLayout.getVisibility() == GONE) {
                    emptyLayout.setVisibility(VISIBLE);
                }
            }
            emojiTabIcon.setImageResource(2131231513);
            stickersTabIcon.setImageResource(2131231521);
            gifStickersTabIcon.setImageResource(2131231518);
            emojiArtTabIcon.setImageResource(2131231508);
            emoticonsTabIcon.setImageResource(2131231515);
            gifTabIcon.setImageResource(2131231517);
            tabBarLayout.setVisibility(VISIBLE);
            tabsLayout.setVisibility(VISIBLE);
            keyboardView.setVisibility(GONE);
            voiceLayout.setVisibility(GONE);
            suggestionStripView.innerLayout.setVisibility(GONE);
            voiceContainer.setVisibility(GONE);
            secondaryPanelLayout.setVisibility(GONE);
            clipboardPanelLayout.setVisibility(GONE);
        }
    }

    /**
     * Stickers tab: each folder's "thumb" subfolder, matched in any letter case, supplies the tab
     * icon from its first file and one item per thumbnail; folders without thumbnails get no page.
     */
    public class StickersTabClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            tabIndicatorLayout.setVisibility(VISIBLE);
            addButton.setVisibility(VISIBLE);
            closeSearchButton.setVisibility(GONE);
            showMainKeyboard();
            if (emojiPanel.isShowing()) {
                emojiPanel.dismiss();
            }
            String stickersPath = KeyboardStorage.getEmojiPackPath();
            tabType = 1;
            pagerAdapter = new ViewListPagerAdapter();
            File directory = new File(stickersPath);
            StringBuilder builder = StringBuilderUtils.concat(stickersPath, "/");
            File baseDirectory = new File(builder.toString());
            if (!baseDirectory.exists()) {
                baseDirectory.mkdir();
            }
            File[] folders = directory.listFiles();
            ArrayList tabIcons = new ArrayList<>();
            try {
                if (folders.length != 0) {
                    emptyLayout.setVisibility(GONE);
                    for (int folder = 0; folder < folders.length; folder++) {
                        ArrayList mediaItems = new ArrayList<>();
                        File[] files = folders[folder].listFiles();
                        if (files.length != 0) {
                            for (File subFolder : files) {
                                if (subFolder.getName().equalsIgnoreCase("thumb")) {
                                    File[] thumbs = subFolder.listFiles();
                                    if (subFolder.listFiles().length != 0) {
                                        String basePath = builder.toString();
                                        String folderName = folders[folder].getName();
                                        String separator = File.separator;
                                        tabIcons.add(basePath + folderName + separator + subFolder.getName() + separator
                                                + thumbs[0].getName());
                                        for (int i = 0; i < thumbs.length; i++) {
                                            String[] nameParts = thumbs[i].getName().split("\\.");
                                            String extension = nameParts[nameParts.length - 1];
                                            boolean isPng = extension.matches("png");
                                            String type = "gif";
                                            // The item type is "gif" only for a gif extension; png
                                            // and every other extension become "jpg".
                                            if (isPng || !extension.matches("gif")) {
                                                type = "jpg";
                                            }
                                            String itemFolderName = folders[folder].getName();
                                            String itemBasePath = builder.toString();
                                            String thumbPath = builder.toString() + folders[folder].getName() + separator
                                                    + subFolder.getName() + separator + thumbs[i].getName();
                                            // The full file sits in a subfolder named like the
                                            // pack. Example: pack "p1" with thumb "a.png" gives
                                            // thumb path base + "p1/thumb/a.png" and file path
                                            // base + "p1/p1/a.jpg"; for "a.b.gif" the stem is "a",
                                            // the text before the first dot.
                                            String filePath = builder.toString() + folders[folder].getName() + separator
                                                    + folders[folder].getName() + separator + nameParts[0] + "." + type;
                                            mediaItems.add(new MediaItem(itemFolderName, itemBasePath, thumbPath, filePath, type));
                                        }
                                    }
                                }
                            }
                        }
                        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(appContext).inflate(2131624254, null);
                        RecyclerView recyclerView = (RecyclerView) layout.findViewById(2131427763);
                        if (mediaItems.size() != 0) {
                            mediaAdapter = new MediaAdapter(appContext, mediaItems);
                            recyclerView.setLayoutManager(new GridLayoutManager(appContext, 4));
                            recyclerView.setAdapter(mediaAdapter);
                            pagerAdapter.views.add(layout);
                            pagerAdapter.notifyDataSetChanged();
                            tabPager.setAdapter(pagerAdapter);
                        }
                        // Item taps go to ImageItemClickListener with the same list the page
                        // shows.
                        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(appContext,
                                new ImageItemClickListener(MyAppInputView.this, mediaItems)));
                    }
                    setupTabs(tabIcons);
                } else {
                    tabPager.removeAllViews();
                    setupTabs(tabIcons);
                    emptyLayout.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                if (folders != null ? folders.length == 0 && emptyLayout.getVisibility() == GONE
                        : emptyLayout.getVisibility() == GONE) {
                    emptyLayout.setVisibility(VISIBLE);
                }
            }
            emojiTabIcon.setImageResource(2131231513);
            stickersTabIcon.setImageResource(2131231520);
            gifStickersTabIcon.setImageResource(2131231519);
            emojiArtTabIcon.setImageResource(2131231508);
            emoticonsTabIcon.setImageResource(2131231515);
            gifTabIcon.setImageResource(2131231517);
            tabBarLayout.setVisibility(VISIBLE);
            tabsLayout.setVisibility(VISIBLE);
            keyboardView.setVisibility(GONE);
            voiceLayout.setVisibility(GONE);
            suggestionStripView.innerLayout.setVisibility(GONE);
            voiceContainer.setVisibility(GONE);
            secondaryPanelLayout.setVisibility(GONE);
            clipboardPanelLayout.setVisibility(GONE);
        }
    }

    /**
     * Emoji tab: shows the emoji panel, marks emoji as the selected tab icon and opens the content
     * panel without the tab bar.
     */
    public class EmojiTabClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            tabIndicatorLayout.setVisibility(VISIBLE);
            addButton.setVisibility(VISIBLE);
            closeSearchButton.setVisibility(GONE);
            emojiPanel.show();
            emojiTabIcon.setImageResource(2131231512);
            stickersTabIcon.setImageResource(2131231521);
            gifStickersTabIcon.setImageResource(2131231519);
            emojiArtTabIcon.setImageResource(2131231508);
            emoticonsTabIcon.setImageResource(2131231515);
            gifTabIcon.setImageResource(2131231517);
            showMainKeyboard();
            tabBarLayout.setVisibility(GONE);
            tabsLayout.setVisibility(GONE);
            keyboardView.setVisibility(GONE);
            voiceLayout.setVisibility(GONE);
            suggestionStripView.innerLayout.setVisibility(GONE);
            voiceContainer.setVisibility(GONE);
            secondaryPanelLayout.setVisibility(GONE);
            clipboardPanelLayout.setVisibility(GONE);
        }
    }

    /**
     * Dismisses the emoji panel, then animates the main panel out over 195 ms; only when that ends
     * are the emoji root hidden and all panels reset.
     */
    public class ClosePanelClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            if (emojiPanel.isShowing()) {
                emojiPanel.dismiss();
            }
            AnimationUtils2.animateVisibility(mainPanelLayout, new AnimatorListenerAdapter() {
                @Override
                @SuppressLint("WrongConstant")
                public void onAnimationEnd(Animator animator) {
                    emojiRootLayout.setVisibility(GONE);
                    hideAllPanels();
                }
            }, false, 0, 0, 195L);
        }
    }

    /**
     * Same tabType mapping as the online button, used by the add button; any tabType outside 1 to
     * 4 does nothing.
     */
    public class AddContentClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            int type = tabType;
            Intent intent;
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            return;
                        }
                        intent = new Intent(appContext, TAppAddCustomArtEmotiActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("from_custom", "emoti");
                        intent.putExtra("mode", "click");
                    } else {
                        intent = new Intent(appContext, TAppEmojiArtOnlineActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("from", "kb");
                    }
                } else {
                    intent = new Intent(appContext, TAppGifStickersOnlineActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("from", "kb");
                }
            } else {
                intent = new Intent(appContext, TAppStickersOnlineActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("from", "kb");
            }
            appContext.startActivity(intent);
        }
    }
}
