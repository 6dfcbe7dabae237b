package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import diy.BackClickListener;
import diy.FloatingButtonAListener;
import diy.FloatingButtonBListener;
import diy.PermissionCallback;
import app.diy.theme.PreferenceHelper;
import app.diy.theme.ThemeDialogHelper;

import java.io.File;

import picture.myphoto.keyboard.myphotokeyboard.main.allview.TMySimAnimView;
import picture.myphoto.keyboard.myphotokeyboard.main.allview.TMySnowLayout;
import picture.myphoto.keyboard.myphotokeyboard.main.allview.Twinkle;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.DiyEditorView;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppMovableFloatingActionButton;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppNonSwipeableViewPager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeLoader;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppGoThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.TAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

import prefs.PrefsHelper;

import settings.AppSettings;

import app.helpers.KeyboardStorage;

import theme.KeyboardTheme;

import themedata.ColorSettings;

/**
 * Editor screen for creating a new keyboard theme or editing an installed one. The static view
 * fields are shared by every instance and are reassigned in each onCreate, so they always hold the
 * views of the most recently created instance.
 */
public class TAppDiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    public static ImageView keyImageNum;
    public static ImageView keyImageDot;
    public static ImageView bgSelectionImage4;
    public static ImageView bgSelectionImage3;
    public static ImageView bgSelectionImage2;
    public static boolean bgSelectionActive;
    public static ImageView bgSelectionImage;
    public static boolean gifSelectionActive;
    public static Drawable backgroundDrawable;
    public static TAppDiyActivity activityInstance;
    /**
     * Defaults used until onCreate replaces them with the display's width and height in pixels.
     */
    public static int maxWidth = 780;
    public static RelativeLayout editorLayout;
    public static int screenHeight = 1080;
    public static RelativeLayout animationLayout;
    public static DiscreteScrollView dsvColor;
    public static RelativeLayout sparkleLayout;
    public static ImageView backgroundImageView;
    public static LinearLayout toolbarLayout;
    public static ImageView keyPreviewImage;
    public static SharedPreferences prefs;
    public static LinearLayout llOptions;
    public static SharedPreferences.Editor prefsEditor;
    public static TextView tv_color;
    public static LayoutInflater inflater;
    public static LinearLayout llOptionsMore;
    public static ImageView menuIconFirst;
    public static RecyclerView recyclerViewFont;
    public static ImageView menuIconSecond;
    public static ImageView menuIconThird;
    public static ImageView menuIconFourth;
    public static TAppNonSwipeableViewPager nonSwipeableViewPager;
    public static ImageView keyImageA;
    public static boolean compactMode;
    public static ImageView keyImageB;
    public static ViewPager vp_cp;
    public static ImageView keyImageC;
    public static RelativeLayout rlLeftPane;
    public static ImageView keyImageD;
    public static TextView tvLabelTwentyFour;
    public static ImageView keyImageE;
    public static ImageView keyImageF;
    public static ImageView keyImageG;
    public static ImageView keyImageH;
    public static ImageView keyImageI;
    public static ImageView keyImageJ;
    public static ImageView keyImageK;
    public static ImageView keyImageL;
    public static ImageView keyImageM;
    public static ImageView keyImageN;
    public static ImageView keyImageO;
    public static ImageView keyImageP;
    public static ImageView keyImageQ;
    public static ImageView keyImageR;
    public static ImageView keyImageS;
    public static ImageView keyImageT;
    public static ImageView keyImageU;
    public static ImageView keyImageV;
    public static ImageView keyImageW;
    public static ImageView keyImageX;
    public static ImageView keyImageY;
    public static ImageView keyImageZ;
    public static ImageView extraKeyImageThird;
    public static ImageView keyImageComma;
    public static ImageView extraKeyImageSecond;
    public static ImageView extraKeyImageFourth;
    public static ImageView extraKeyImageFirst;
    public TextView tvKeyL;
    public String gifName;
    public SensorManager sensorManager;
    public TextView tvKeyM;
    public Display display;
    public TextView tvKeyN;
    public String keyName;
    public WindowManager windowManager;
    public TextView tvKeyO;
    public PowerManager.WakeLock mWakeLock;
    public TextView tvKeyP;
    public TextView tvKeyQ;
    public TextView tvKeyR;
    public TextView tvKeyS;
    public Bitmap workingBitmap;
    public TextView tvKeyT;
    public TextView tvKeyU;
    public TextView tvKeyV;
    public TextView tvKeyW;
    public AssetManager assetManager;
    public TextView tvKeyX;
    public TextView tvKeyY;
    public RelativeLayout rlNormal;
    public TextView tvKeyZ;
    public RelativeLayout previewLayout;
    public Display defaultDisplay;
    public DiyEditorView previewView;
    public String folderName;
    public Typeface selectedTypeface;
    public String fromTex;
    public TextView tvLabelTwentySeven;
    public TextView tvKeyDot;
    public TextView tvKeyComma;
    public boolean color_check;
    public int mColorSet;
    public DisplayMetrics displayMetrics;
    public String packName;
    public ProgressBar progressBar;
    public LinearLayout lytDialogList;
    public TextView tvDialogTitle;
    public Bitmap overlayBitmap;
    public ImageView bottomPreviewFrame;
    public TAppMovableFloatingActionButton btnA;
    public TAppMovableFloatingActionButton btnB;
    public Bitmap keyBitmap;
    public AlertDialog alertDialog;
    public Bitmap keyPressedBitmap;
    public RelativeLayout bottomPanel;
    public ImageView btnBackTheme;
    public Bitmap backgroundBitmap;
    public RelativeLayout secondaryPanel;
    public TMySnowLayout snowLayout;
    public Bitmap previewBitmap;
    public ImageView btnInputMethod;
    public TextView tvKeyA;
    public Bitmap scaledBitmap;
    public int selectedPosition;
    public TextView tvKeyB;
    public NinePatchDrawable keyNinePatch;
    public boolean shadow;
    public TextView tvKeyC;
    public float px;
    public TextView tvKeyD;
    public View contentView;
    public TextView tvKeyE;
    public TextView tvKeyF;
    public ThemeDialogHelper config;
    public TextView tvKeyG;
    public NinePatchDrawable keyPressedNinePatch;
    public KeyboardTheme currentTheme;
    public TextView tvKeyH;
    public Drawable colorDrawable;
    public TMyAppInstalledThemeDescription myTheme;
    public TextView tvKeyI;
    public boolean fromKeyboard;
    public TextView tvKeyJ;
    public Twinkle twinkle;
    public TextView tvKeyK;
    public String bgName;
    public TMySimAnimView tmSimAnimView;
    public String[] tabs = {"BACKGROUND", "GIF BACKGROUND", "KEY", "EFFECT", "FONT STYLE", "SOUND", "SPARKLE"};
    /**
     * Starts at 100 and is replaced in onCreate with 65 dp in pixels.
     */
    public int i_EffPos = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Only API 26 exactly leaves the orientation unspecified; 8.1 and every other level are
        // locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        new KeyboardStorage(getApplicationContext());
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        display = windowManager.getDefaultDisplay();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on at full brightness from this point on. The tag is the class name.
        this.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());
        mWakeLock.acquire();
        // Every findViewById below depends on this layout being set first; before it, they all
        // return null.
        setContentView(2131624163);

        // Used only by the Twinkle created below.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2131232016);
        // Shared static flags are reset on every launch, so state from an earlier editor session
        // is not reused.
        KeyboardStorage.prefsInitialized = false;
        // activityInstance must be set before the next line, which takes its inflater from it. On
        // a first launch the static is still null there.
        activityInstance = this;
        OnlineDataState.loaded = false;
        LayoutInflater layoutInflater = (LayoutInflater) TAppDiyActivity.activityInstance.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and never attached here. The dialog list and title further down
        // are looked up in this tree, not in the activity layout.
        contentView = layoutInflater.inflate(2131624349, null);

        btnA = findViewById(2131428695);
        rlLeftPane = findViewById(2131428777);
        tvLabelTwentyFour = findViewById(2131427768);
        btnBackTheme = findViewById(2131428188);
        previewLayout = findViewById(2131427736);
        rlNormal = findViewById(2131427559);
        toolbarLayout = findViewById(2131427793);
        secondaryPanel = findViewById(2131428747);
        bottomPanel = findViewById(2131428746);
        btnB = findViewById(2131428697);
        bottomPreviewFrame = findViewById(2131428281);
        recyclerViewFont = findViewById(2131428928);
        GridView gvColors = findViewById(2131428927);

        keyImageQ = findViewById(2131427631);
        keyImageW = findViewById(2131427639);
        keyImageE = findViewById(2131427618);
        keyImageR = findViewById(2131427632);
        keyImageT = findViewById(2131427636);
        keyImageY = findViewById(2131427641);
        keyImageU = findViewById(2131427637);
        keyImageI = findViewById(2131427622);
        keyImageO = findViewById(2131427629);
        keyImageP = findViewById(2131427630);
        keyImageA = findViewById(2131427612);
        keyImageS = findViewById(2131427633);
        keyImageD = findViewById(2131427616);
        keyImageF = findViewById(2131427619);
        keyImageG = findViewById(2131427620);
        keyImageH = findViewById(2131427621);
        keyImageJ = findViewById(2131427623);
        keyImageK = findViewById(2131427624);
        keyImageL = findViewById(2131427625);
        keyImageZ = findViewById(2131427642);
        keyImageX = findViewById(2131427640);
        keyImageC = findViewById(2131427614);
        keyImageV = findViewById(2131427638);
        keyImageB = findViewById(2131427613);
        keyImageN = findViewById(2131427627);
        keyImageM = findViewById(2131427626);
        keyImageDot = findViewById(2131427617);
        keyImageComma = findViewById(2131427615);
        extraKeyImageFourth = findViewById(2131427635);
        extraKeyImageFirst = findViewById(2131427594);
        extraKeyImageSecond = findViewById(2131427596);
        keyImageNum = findViewById(2131427628);
        editorLayout = findViewById(2131428801);
        LinearLayout layout = findViewById(2131427715);
        menuIconFirst = findViewById(2131428189);
        menuIconSecond = findViewById(2131428187);
        menuIconThird = findViewById(2131428191);
        menuIconFourth = findViewById(2131428186);
        extraKeyImageThird = findViewById(2131427604);

        tvKeyQ = findViewById(2131429108);
        tvKeyW = findViewById(2131429114);
        tvKeyE = findViewById(2131429095);
        tvKeyR = findViewById(2131429109);
        tvKeyT = findViewById(2131429111);
        tvKeyY = findViewById(2131429116);
        tvKeyU = findViewById(2131429112);
        tvKeyI = findViewById(2131429099);
        tvKeyO = findViewById(2131429106);
        tvKeyP = findViewById(2131429107);
        tvKeyA = findViewById(2131429089);
        tvKeyS = findViewById(2131429110);
        tvKeyD = findViewById(2131429093);
        tvKeyF = findViewById(2131429096);
        tvKeyG = findViewById(2131429097);
        tvKeyH = findViewById(2131429098);
        tvKeyJ = findViewById(2131429100);
        tvKeyK = findViewById(2131429101);
        tvKeyL = findViewById(2131429102);
        tvKeyZ = findViewById(2131429117);
        tvKeyX = findViewById(2131429115);
        tvKeyC = findViewById(2131429091);
        tvKeyV = findViewById(2131429113);
        tvKeyB = findViewById(2131429090);
        tvKeyN = findViewById(2131429104);
        tvKeyM = findViewById(2131429103);
        tvKeyDot = findViewById(2131429094);
        tvKeyComma = findViewById(2131429092);
        tvLabelTwentySeven = findViewById(2131429105);

        bgSelectionImage2 = findViewById(2131427770);
        bgSelectionImage = findViewById(2131428939);
        bgSelectionImage4 = findViewById(2131428978);
        bgSelectionImage3 = findViewById(2131427886);
        backgroundImageView = findViewById(2131428224);
        keyPreviewImage = findViewById(2131428226);
        animationLayout = findViewById(2131428798);
        sparkleLayout = findViewById(2131428799);
        snowLayout = findViewById(2131428225);
        llOptions = findViewById(2131428404);
        llOptionsMore = findViewById(2131428405);
        tv_color = findViewById(2131429238);
        tv_color.setTextSize(AppSettings.getInstance().getSuggestionSize());
        lytDialogList = contentView.findViewById(2131428681);
        tvDialogTitle = contentView.findViewById(2131428684);
        dsvColor = findViewById(2131427791);
        nonSwipeableViewPager = findViewById(2131429277);
        vp_cp = findViewById(2131429267);
        progressBar = findViewById(2131428704);
        btnInputMethod = findViewById(2131428867);

        // Sparkle effect over the key preview, started in both modes.
        twinkle = new Twinkle(keyPreviewImage, bitmap, 600, 120, 80, sparkleLayout);
        twinkle.startAnimation();
        bgSelectionActive = false;
        gifSelectionActive = false;
        // prefs and prefsEditor are assigned here, before any of the save calls below.
        prefs = PrefsHelper.getPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        tvLabelTwentySeven.setText("?123");
        dsvColor.setItemTransitionTimeMillis(50);
        // reverseLayout is true, so font items are laid out from the right.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        layoutManager1.p1(false);
        layoutManager1.q1(false);
        recyclerViewFont.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        recyclerViewFont.setLayoutManager(layoutManager1);
        recyclerViewFont.setNestedScrollingEnabled(false);
        inflater = this.getLayoutInflater();
        // Sample suggestion text shown in the preview's suggestion strip.
        tv_color.setText("  \" Hell \"  |  Hello  |  Help ");
        // The temporary background and key names are cleared on every launch.
        saveStringPreference("bg_name_tmp", "");
        saveStringPreference("key_name_tmp", "");
        // A launch without "thmeEdit" opens in edit mode, which then needs a "theme_desc" extra.
        // The catch covers only these two reads and falls back to edit mode, not from keyboard.
        try {
            compactMode = getIntent().getBooleanExtra("thmeEdit", true);
            fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);
        } catch (Exception e) {
            compactMode = true;
            fromKeyboard = false;
        }
        folderName = getIntent().getStringExtra("folderName");
        packName = getIntent().getStringExtra("packName");
        saveBoolean("key_select", false);

        // Edit mode (is_edit_mode true). myTheme comes from "theme_desc" and is dereferenced below
        // without a null check, so the caller must always supply it.
        if (compactMode) {

            myTheme = (TMyAppInstalledThemeDescription) getIntent().getSerializableExtra("theme_desc");
            currentTheme = ThemeManager.getInstance().resolveTheme(myTheme);
            TAppInstalledThemeDescription resolved = AppGoThemeManager.getInstance().resolveDescription(myTheme);
            // Type 1 themes load their config from their own path, and any failure there leaves
            // config null. Other types load from the main storage path with no catch, so a failure
            // there ends onCreate.
            if (resolved.type == 1) {

                try {
                    config = AppGoThemeManager.getInstance().loadConfig(new ThemeLoader.PathSource(resolved.path));

                } catch (Exception ignored) {
                }

            } else {

                config = AppGoThemeManager.getInstance().loadConfig(new ThemeLoader.PathSource(KeyboardStorage.getMainPath()));
            }

        }

        if (compactMode) {

            fromTex = getIntent().getStringExtra("fromTheme");
            // Records where the original font and sound came from. "quick" themes point at files
            // in the theme folder, or at an empty string when a file is absent. "default" themes
            // use the markers "asset" and "raw". Any other value of from leaves both preferences
            // as they were.
            if (myTheme.from.equals("quick")) {

                File fontFile = new File(myTheme.path, "font.ttf");
                if (fontFile.exists())
                    PreferenceHelper.putString2(TAppDiyActivity.this, "org_font", myTheme.path +
                            "/font.ttf");
                else
                    PreferenceHelper.putString2(TAppDiyActivity.this, "org_font", "");

                File soundFile = new File(myTheme.path, "sound.mp3");
                if (!soundFile.exists())
                    PreferenceHelper.putString2(TAppDiyActivity.this, "org_sound", "");
                else
                    PreferenceHelper.putString2(TAppDiyActivity.this, "org_sound", myTheme.path + "/sound.mp3");
            } else if (myTheme.from.equals("default")) {

                PreferenceHelper.putString2(TAppDiyActivity.this, "org_font", "asset");
                PreferenceHelper.putString2(TAppDiyActivity.this, "org_sound", "raw");
            }
        } else {

            // New theme: every effect alpha starts at 255, fully opaque. The suggestion text size
            // is the dimension in pixels, truncated by the int cast.
            fromTex = "new";
            OnlineDataState.sparkleAlpha = 255;
            OnlineDataState.fallingAlpha = 255;
            OnlineDataState.animationAlpha = 255;
            OnlineDataState.suggestionTextSize = (int) getResources().getDimension(2131166380);
            saveInt("sparkle_trans_tmp", 255);
            saveInt("animation_trans_tmp", 255);
            PreferenceHelper.putInt2(getApplicationContext(), "suggetiontextsize", OnlineDataState.suggestionTextSize);
        }
        DiyEditorView edView;

        // Copies the theme's values into the temporary preferences, so the editor starts from the
        // theme as saved.
        if (compactMode) {
            color_check = currentTheme.menuColorEnabled;
            shadow = currentTheme.shadowEnabled;

            mColorSet = currentTheme.keyColorSet.iconColor;

            px = currentTheme.shadowProgress;

            saveBoolean("is_edit_mode", true);
            saveStringPreference("sound_path_tmp", currentTheme.soundPath);
            saveStringPreference("sparkle_path_tmp", currentTheme.sparklePath);
            saveStringPreference("animation_path_tmp", currentTheme.animationPath);
            saveStringPreference("falling_path_tmp", currentTheme.fallingPath);
            saveInt("effect_pos_tmp", currentTheme.effectPosition);
            saveBoolean("effect_on_tmp", currentTheme.effectEnabled);
            saveStringPreference("effect_path_tmp", currentTheme.effectPath);
            saveBoolean("menu_color_check", currentTheme.menuColorEnabled);

            saveInt("suggestion_size", AppSettings.getInstance().getSuggestionSize());
            saveInt("sparkle_trans_tmp", currentTheme.sparkleAlpha);
            saveInt("animation_trans_tmp", currentTheme.animationAlpha);
            saveInt("falling_trans_tmp", currentTheme.fallingAlpha);

            saveStringPreference("font_path_tmp", currentTheme.fontPath);

            saveInt("keyboardfonttext_size_tmp", currentTheme.keyFontSize);
            float shad = currentTheme.shadowProgress;
            // Written through prefsEditor and committed synchronously, unlike the PreferenceHelper
            // writes.
            prefsEditor.putFloat("shadow_progress", shad);
            prefsEditor.commit();
            // The preference key for the text shadow flag comes from a string resource, not a
            // literal.
            saveBoolean(getResources().getString(2131952028), currentTheme.textShadowEnabled);
            saveInt("ColorCode", currentTheme.textColors.colorStateList.getDefaultColor());
            saveBoolean("color_select", false);


            // ColorSettings takes its arguments by position, so order matters. MIRROR key tiling
            // is stored as 0 and any other tile mode as 1.
            OnlineDataState.colorSettings = new ColorSettings(this, "name", "itemPath", currentTheme.themeName, (currentTheme.textColors.colorStateList.getDefaultColor()), currentTheme.keyColorSet.previewColor, currentTheme.fontPath, currentTheme.keyBorderEnabled, currentTheme.menuColorEnabled, currentTheme.shadowEnabled, currentTheme.effectEnabled, currentTheme.textShadowEnabled, currentTheme.backgroundStyle.popupTextColor, currentTheme.keyColorSet.iconColor, currentTheme.previewAlpha, currentTheme.soundPath, currentTheme.effectPosition, currentTheme.keyFontStyle, currentTheme.keyFontSize, currentTheme.shadowProgress, "", "", "", currentTheme.effectPath, currentTheme.keyBorder, currentTheme.sparklePath, currentTheme.animationPath, currentTheme.fallingPath, currentTheme.sparkleAlpha, currentTheme.animationAlpha, currentTheme.fallingAlpha, currentTheme.backgroundAlpha, currentTheme.backgroundStyle.popupTextColor, currentTheme.keyPadding, currentTheme.keyMargin, currentTheme.keyTileMode == Shader.TileMode.MIRROR ? 0 : 1, currentTheme.keyCornerRadius, currentTheme.keyTextSize, currentTheme.keyStroke, currentTheme.keyShadowColor);
            keyPreviewImage.setAlpha(currentTheme.sparkleAlpha);
            loadSparkle(currentTheme.sparklePath);
            String animPath = currentTheme.animationPath;
            int animAlpha = currentTheme.animationAlpha;
            // The animation view is built only for a non-empty path; an empty path just clears the
            // layout. A null path would throw at equals.
            if (!animPath.equals("")) {
                animationLayout.removeAllViews();
                tmSimAnimView = new TMySimAnimView(getApplicationContext(), sensorManager, display, windowManager, animPath);
                tmSimAnimView.setAlpha(OnlineDataState.animationAlpha);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                tmSimAnimView.setLayoutParams(params);
                tmSimAnimView.setBackgroundResource(android.R.color.transparent);
                if (animationLayout.getChildCount() == 0) {
                    animationLayout.removeAllViews();
                    animationLayout.addView(tmSimAnimView);
                }
                // This replaces the alpha set from OnlineDataState a few lines above, so the
                // theme's animationAlpha is the value that stays.
                tmSimAnimView.setAlpha(animAlpha);
                tmSimAnimView.start();
            } else
                animationLayout.removeAllViews();

            int bgAlpha = currentTheme.backgroundAlpha;
            bottomPreviewFrame.setAlpha(bgAlpha);
            if (tmSimAnimView != null)
                tmSimAnimView.setAlpha(currentTheme.animationAlpha);
            snowLayout.setAlpha(currentTheme.fallingAlpha);
            loadSnowImage(currentTheme.fallingPath);

            // Preview alpha, background alpha and the effect alphas are applied separately. Each
            // comes from its own theme field.
            applyPreviewAlpha(currentTheme.previewAlpha);

            int keyFontSize = currentTheme.keyFontSize;
            applyTextSize();
            // The text shadow is applied only when the theme enables it, using the stored shadow
            // progress.
            if (shadow) {
                applyTextShadow(px);
            }

            if (color_check) {
                applyMenuColor(mColorSet);
            }

            // Reads back the sound path written to sound_path_tmp above, so that write must come
            // first.
            loadSound(TAppDiyActivity.this, PreferenceHelper.getString2(TAppDiyActivity.this, "sound_path_tmp"));

            defaultDisplay = ((WindowManager) TAppDiyActivity.this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            // Replaces the 780 and 1080 defaults with the real display size in pixels; the
            // new-theme branch does the same.
            maxWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;


            DiyPagerAdapter myAdapter = new DiyPagerAdapter(getSupportFragmentManager());
            vp_cp.setAdapter(myAdapter);
            vp_cp.addOnPageChangeListener(this);
            setupTabs();
            // 65 dp converted to pixels and rounded. For example, density 2.0 gives 130.5, stored
            // as 130; density 2.625 gives 171.
            i_EffPos = (int) (getResources().getDisplayMetrics().density * 65 + 0.5f);
            edView = new DiyEditorView(this, true, getDpiFolder(this));
        } else {
            saveBoolean("is_edit_mode", false);
            // New theme: fresh ColorSettings, white colours, full opacity, and every temporary
            // preference reset to its starting value.
            OnlineDataState.colorSettings = new ColorSettings();
            applyPreviewAlpha(255);
            bottomPreviewFrame.setAlpha(255);
            if (keyPreviewImage != null)
                keyPreviewImage.setAlpha(255);
            if (tmSimAnimView != null)
                tmSimAnimView.setAlpha(1);
            if (snowLayout != null)
                snowLayout.setAlpha(1);
            applyTextSize();
            setPreviewColor(Color.WHITE);
            setPopupTextColor(Color.WHITE);

            PreferenceHelper.putString2(this, "gif_name_tmp", "");
            // The default DIY background path is stored as the initial background bitmap.
            PreferenceHelper.putString2(this, "bg_bitmap_tmp", KeyboardStorage.getDiyDefaultBgPath());
            PreferenceHelper.putInt2(this, "ColorCode", Color.WHITE);
            PreferenceHelper.putInt2(this, "preview_color", Color.WHITE);


            PreferenceHelper.putString2(this, "font_path_tmp", "Default");
            PreferenceHelper.putBoolean2(this, "preview_color_change", false);
            PreferenceHelper.putBoolean2(this, "menu_color_check", false);
            PreferenceHelper.putBoolean2(this, "text_shadow", false);
            saveBoolean("effect_on_tmp", false);
            PreferenceHelper.putInt2(this, "live_preview_color_tmp", Color.WHITE);
            PreferenceHelper.putInt2(this, "menu_color_final_tmp", Color.WHITE);
            PreferenceHelper.putString2(this, "sound_path_tmp", "");
            PreferenceHelper.putString2(this, "sparkle_path_tmp", "");
            PreferenceHelper.putString2(this, "animation_path_tmp", "");
            PreferenceHelper.putString2(this, "falling_path_tmp", "");
            PreferenceHelper.putInt2(this, "effect_pos_tmp", 0);
            PreferenceHelper.putInt2(this, "suggestion_size", AppSettings.getInstance().getSuggestionSize());
            PreferenceHelper.putInt2(this, "key_size", 14);
            PreferenceHelper.putFloat2(this, "text_shadow_value_tmp", 0.0f);

            PreferenceHelper.putString2(this, "keyboard_gif_bigPreview", "");
            PreferenceHelper.putString2(this, "gif_bg_image", "");
            PreferenceHelper.putString2(this, "effect_path_tmp", "");
            PreferenceHelper.putInt2(this, "height_tmp", OnlineDataState.defaultHeight);

            PreferenceHelper.putBoolean2(this, "sugg_first", true);
            PreferenceHelper.putInt2(this, "colorBarTextPosition", 15);
            PreferenceHelper.putInt2(this, "colorBarHintPosition", 15);
            PreferenceHelper.putInt2(this, "colorBarMenuPosition", 15);
            PreferenceHelper.putInt2(this, "colorBarBgPosition", 15);
            // Uses the stored "progressDefault", or 50 when none is stored.
            PreferenceHelper.putInt2(this, "height_progress", getPrefInt("progressDefault", 50));
            PreferenceHelper.putInt2(this, "keyboardfonttext_size_tmp", 15);
            PreferenceHelper.putFloat2(this, "shadow_progress", 0.0f);

            PreferenceHelper.putInt2(this, "blur_progress", 0);
            PreferenceHelper.putInt2(this, "blur_progress_per", 0);
            PreferenceHelper.putInt2(this, "key_size_per", 15);
            PreferenceHelper.putInt2(this, "keyboardfonttext_size_tmp", 15);
            PreferenceHelper.putFloat2(this, "shadow_progress", 0.0f);
            PreferenceHelper.putBoolean2(this, "bg_select", false);
            PreferenceHelper.putBoolean2(this, "gif_select", false);
            PreferenceHelper.putFloat2(this, "soundProgress", 10f);
            PreferenceHelper.putInt2(this, "height", 0);

            loadSound(TAppDiyActivity.this, PreferenceHelper.getString2(TAppDiyActivity.this, "sound_path_tmp"));

            defaultDisplay = ((WindowManager) TAppDiyActivity.this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            maxWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;


            DiyPagerAdapter myAdapter = new DiyPagerAdapter(getSupportFragmentManager());
            vp_cp.setAdapter(myAdapter);
            vp_cp.addOnPageChangeListener(this);
            setupTabs();
            i_EffPos = (int) (getResources().getDisplayMetrics().density * 65 + 0.5f);
            edView = new DiyEditorView(this, true, getDpiFolder(this));
        }

        // The editor view is attached in both modes before the panels are laid out by height.
        previewView = edView;
        previewLayout.addView(edView);
        layoutPanelsByHeight();
        Typeface typefaceAsset;
        if (compactMode) {

            // Text colour comes from the default colour of the theme's ColorStateList.
            setTextColors(currentTheme.textColors.colorStateList.getDefaultColor());
            setPreviewColor(currentTheme.keyColorSet.previewColor);
            setPopupTextColor(currentTheme.backgroundStyle.popupTextColor);

            try {


                // "default" themes read font.ttf from the app assets. All others read the file at
                // the theme's fontPath.
                if (myTheme.from.equals("default"))
                    typefaceAsset = Typeface.createFromAsset(getAssets(), "font.ttf");
                else
                    typefaceAsset = Typeface.createFromFile(new File(currentTheme.fontPath));

                selectedTypeface = typefaceAsset;
                setTextTypeface(selectedTypeface);
            } catch (Exception ignored) {

                // The theme font could not be loaded, so the default one is used.
                selectedTypeface = Typeface.DEFAULT;
                setTextTypeface(selectedTypeface);
            }
        } else {
            setPopupTextColor(Color.WHITE);
            setTextColors(Color.WHITE);
            setPreviewColor(Color.WHITE);
            selectedTypeface = Typeface.DEFAULT;
            setTextTypeface(selectedTypeface);
        }
        // Flushes every change queued on prefsEditor and blocks until it is written.
        prefsEditor.commit();
        // Storage permission is requested only when creating a new theme, with request code 0.
        if (!compactMode) {
            int requestCode = 0;
            PermissionHelper.requestPermissions(requestCode, TAppDiyActivity.this, new PermissionCallback(this),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }

        if (compactMode) {
            OnlineDataState.onlineThemeId = PreferenceHelper.getString2(TAppDiyActivity.this, "onlineTheme");
            // With keyBorderEnabled set, the background shows the plain menuBgColor and any image
            // is cleared.
            if (currentTheme.keyBorderEnabled) {
                backgroundImageView.setImageResource(0);
                backgroundImageView.setBackgroundColor(currentTheme.menuBgColor);
            } else {
                try {

                    // This catch sees only exceptions thrown while the request is built. Glide
                    // reports load failures asynchronously, so they never reach the fallback
                    // below.
                    Glide.with(TAppDiyActivity.this).load(currentTheme.backgroundUrl).diskCacheStrategy(DiskCacheStrategy.b).s(true).into(backgroundImageView);

                } catch (Exception ignored) {

                    Glide.with(TAppDiyActivity.this).load(2131230893).s(true).into(backgroundImageView);

                }
            }
        }

        if (compactMode) {
            backgroundDrawable = currentTheme.backgroundStyle.drawable;
            colorDrawable = currentTheme.keyColorSet.drawable;

            // The background is cleared so only the theme's colour drawable shows in the frame.
            bottomPreviewFrame.setBackground(null);
            bottomPreviewFrame.setImageDrawable(colorDrawable);


            try {
                // If any drawable fails to apply, the rest are skipped and the views keep what the
                // layout gave them.
                applySlotDrawables(currentTheme.slotBackground.normalBackground, currentTheme.frameDrawable, currentTheme.cornerDrawable, currentTheme.badgeDrawable, currentTheme.glowDrawable, currentTheme.slotBackground.pressedBackground, currentTheme.slotBackground.selectedBackground, currentTheme.bubbleDrawable, currentTheme.frameStyle.background, currentTheme.flagStyle.foreground, currentTheme.glowStyle
                );
            } catch (Exception ignored) {
            }

            if (currentTheme.menuColorEnabled) {
                // SRC_IN paints iconColor only where the icon has pixels, keeping each icon's
                // shape and transparency.
                menuIconFirst.setColorFilter(new PorterDuffColorFilter(currentTheme.keyColorSet.iconColor, PorterDuff.Mode.SRC_IN));
                menuIconSecond.setColorFilter(new PorterDuffColorFilter(currentTheme.keyColorSet.iconColor, PorterDuff.Mode.SRC_IN));
                menuIconThird.setColorFilter(new PorterDuffColorFilter(currentTheme.keyColorSet.iconColor, PorterDuff.Mode.SRC_IN));
                menuIconFourth.setColorFilter(new PorterDuffColorFilter(currentTheme.keyColorSet.iconColor, PorterDuff.Mode.SRC_IN));
            }
        }

        // All key images share this activity's onTouch handler.
        keyImageQ.setOnTouchListener(this);
        keyImageW.setOnTouchListener(this);
        keyImageE.setOnTouchListener(this);
        keyImageR.setOnTouchListener(this);
        keyImageT.setOnTouchListener(this);
        keyImageY.setOnTouchListener(this);
        keyImageU.setOnTouchListener(this);
        keyImageI.setOnTouchListener(this);
        keyImageO.setOnTouchListener(this);
        keyImageP.setOnTouchListener(this);
        keyImageA.setOnTouchListener(this);
        keyImageS.setOnTouchListener(this);
        keyImageD.setOnTouchListener(this);
        keyImageF.setOnTouchListener(this);
        keyImageG.setOnTouchListener(this);
        keyImageH.setOnTouchListener(this);
        keyImageJ.setOnTouchListener(this);
        keyImageK.setOnTouchListener(this);
        keyImageL.setOnTouchListener(this);
        keyImageZ.setOnTouchListener(this);
        keyImageX.setOnTouchListener(this);
        keyImageC.setOnTouchListener(this);
        keyImageV.setOnTouchListener(this);
        keyImageB.setOnTouchListener(this);
        keyImageN.setOnTouchListener(this);
        keyImageM.setOnTouchListener(this);
        keyImageDot.setOnTouchListener(this);
        keyImageComma.setOnTouchListener(this);
        extraKeyImageFourth.setOnTouchListener(this);
        extraKeyImageFirst.setOnTouchListener(this);
        extraKeyImageThird.setOnTouchListener(this);
        extraKeyImageSecond.setOnTouchListener(this);
        keyImageNum.setOnTouchListener(this);


        findViewById(2131427524).setOnClickListener(new BackClickListener(this));
        btnInputMethod.setOnClickListener(new InputMethodClickListener(this));
        btnB.setOnClickListener(new FloatingButtonBListener(this));
        btnA.setOnClickListener(new FloatingButtonAListener(this));

        editorLayout.setVisibility(View.GONE);
        btnA.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the bottom panel's space in the layout, while GONE views take none.
        bottomPanel.setVisibility(View.INVISIBLE);
        secondaryPanel.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.GONE);
        // Runs after the initial visibilities are set.
        showEditMode();
    }

}
