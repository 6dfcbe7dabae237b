/*
 * Runs the keyboard theme editor. It shows a preview keyboard made of key ImageViews and label
 * TextViews, a tab pager of setting fragments and a carousel of option pages. Each choice is
 * applied to the preview at once and staged in SharedPreferences, mostly under keys ending in
 * "_tmp". The intent extra "thmeEdit", which defaults to true, sets compactMode: true edits an
 * installed theme over six pages, and false builds a new theme over nine. Views and the preference
 * editor live in static fields that fragments, adapters and static helpers read, so onCreate must
 * fill them before anything else runs. ThemeSaveTask and SaveThemeTask turn the staged values into
 * resources.json or a saved ThemeModel.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import app.helpers.KeyboardStorage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import adapter.AnimationTransAdapter;
import adapter.ColorAdapter;
import adapter.ColorSettingsAdapter;
import adapter.ColorSettingsAdapter2;
import adapter.SparkleTransparencyAdapter;
import adapter.SwitchAdapter;
import adapter.TransparencyAdapter;
import adapter.VolumeAdapter;
import model.AnimationItem;
import model.BackgroundCategory;
import org.apache.commons.io.FileUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.allview.TMySimAnimView;
import picture.myphoto.keyboard.myphotokeyboard.main.allview.TMySnowLayout;
import picture.myphoto.keyboard.myphotokeyboard.main.allview.Twinkle;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.DiyEditorView;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppMovableFloatingActionButton;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppNonSwipeableViewPager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import themes.ThemeConfig;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import com.google.common.reflect.StringJoinHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.animation.FilePathUtil;
import theme.ThemeApplyRunnable;
import app.helpers.AppUtils;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Objects;
import adapter.LabelAdapter;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import android.widget.FrameLayout;
import com.bumptech.glide.Glide;
import app.ads.AdManager;
import helpers.DialogActionListener;
import app.diy.theme.PreferenceHelper;
import picture.myphoto.keyboard.myphotokeyboard.R;
import theme.KeyboardTheme;
import android.Manifest;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import diy.BackClickListener;
import diy.FloatingButtonAListener;
import diy.FloatingButtonBListener;
import diy.PermissionCallback;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeLoader;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppGoThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.TAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;
import app.helpers.PrefsHelper;
import settings.AppSettings;
import themedata.ColorSettings;
import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.Gravity;
import java.io.FileWriter;
import java.util.Iterator;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import theme.ThemeUtils;
import app.diy.theme.DialogHelper;
import android.os.AsyncTask;
import imageload.GlideHelper;
import app.emoji.ViewUtils;
import android.annotation.TargetApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import appopen.ThemeFileResolver;
import app.animatedbg.AnimatedBackgroundFragment;
import diytabs.DiyAnimationFragment;
import app.animatedbg.PritaTixFragment;
import app.animatedbg.DiyDataSource;
import diytabs.DiyFallingFragment;
import diytabs.EffectFragment;
import diytabs.FontStyleFragment;
import diytabs.SoundFragment;
import diytabs.SparkleFragment;
import android.widget.Toast;
import model.ThemeModel;
import prefs.PrefUtils;
import app.util.ThemeNameGenerator;
import java.util.Collections;
import app.sticker.ViewListPagerAdapter;

public class TAppDiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    public interface ActionCallback {
        void onAction();
    }
    public static ImageView panelIcon37;
    public static ImageView panelIcon38;
    public static ImageView panelIcon39;
    public static ImageView panelIcon40;
    public static ImageView panelIcon41;
    public static boolean bgSelectionActive;
    public static ImageView panelIcon42;
    public static boolean gifSelectionActive;
    public static Drawable backgroundDrawable;
    /**
     * Replaced on every createPagerViews call. The runnables posted there read this static field
     * when they run, not when they are posted, so they notify whichever adapter is current at that
     * moment. Their null check covers the field being null when they run.
     */
    public static ViewListPagerAdapter pagerAdapter;
    /**
     * The keyboard background bitmap behind previewImage. loadSkinAssets decodes it from
     * Keyboard_image.jpg, BgImageLoadTask stores its sampled decode here, and setPreviewBackground
     * stores whatever bitmap it is given, null included. applyPreviewColor puts this bitmap back
     * into previewImage before tinting it, so the tint is applied to the latest background.
     */
    public static Bitmap backgroundBitmap2;
    /**
     * Set to the newest instance in onCreate. createPagerViews and loadSkinAssets use it as their
     * Context and UI-thread handle. onDestroy releases the shared SoundPool only while this still
     * points at the instance being destroyed, so a newer editor screen keeps its own pool.
     */
    public static TAppDiyActivity activityInstance;
    /**
     * Starts at 1080 and is overwritten in onCreate with the display height in pixels. onTouch
     * measures the touch-effect offset up from this value.
     */
    public static int screenHeight = 1080;
    public static RelativeLayout previewLayout;
    /**
     * Starts at 780 and is overwritten in onCreate with the display width in pixels.
     * BgImageLoadTask uses it as the requested width when it samples a picked image.
     */
    public static int maxWidth = 780;
    public static RelativeLayout menuLayout;
    public static DiscreteScrollView carousel;
    public static RelativeLayout contentLayout;
    /**
     * The VolumeAdapter of the last sound page that createPagerViews built. When it is not null,
     * SaveThemeTask writes zeroed sound values through its prefsEditor before saving.
     */
    public static VolumeAdapter soundSettings;
    public static ImageView panelIcon1;
    public static LinearLayout bottomBar;
    public static ImageView panelIcon2;
    public static SharedPreferences preferences;
    public static LinearLayout toolbarLayout;
    public static SharedPreferences.Editor preferencesEditor;
    public static TextView titleText;
    public static LayoutInflater layoutInflater;
    public static LinearLayout optionsBar;
    public static boolean bgSelected;
    public static ImageView panelIcon3;
    public static RecyclerView recyclerView;
    public static ImageView panelIcon4;
    public static int currentIndex;
    public static ImageView panelIcon5;
    public static SoundPool soundPool;
    public static ImageView colorIcon;
    public static TAppNonSwipeableViewPager nonSwipeablePager;
    public static ImageView panelIcon6;
    /**
     * True when an installed theme is being edited and false when a new one is built; onCreate
     * reads it from the "thmeEdit" extra. It picks the page set in DiyPagerAdapter, the
     * tab-to-page offsets in setupTabs, the carousel panel rules in setupCarousel, the touch
     * handlers in onTouch and the save branch in SaveThemeTask.
     */
    public static boolean compactMode;
    public static ImageView panelIcon7;
    public static ViewPager viewPager;
    public static ImageView panelIcon8;
    public static RelativeLayout bottomLayout;
    public static ImageView panelIcon9;
    public static TextView statusText;
    public static ImageView panelIcon10;
    /**
     * Holds the categories of the last build whose type contains "bg". createPagerViews leaves it
     * unchanged for every other category type.
     */
    public static ArrayList<BackgroundCategory> backgroundCategories;
    public static ImageView panelIcon11;
    public static ImageView panelIcon12;
    public static ImageView panelIcon13;
    public static ImageView panelIcon14;
    public static ImageView panelIcon15;
    public static ImageView panelIcon16;
    public static ImageView panelIcon17;
    public static ImageView panelIcon18;
    public static ImageView panelIcon19;
    public static ImageView panelIcon20;
    public static ImageView panelIcon21;
    public static ImageView panelIcon22;
    public static ImageView panelIcon23;
    public static ImageView panelIcon24;
    public static ImageView panelIcon25;
    public static ImageView panelIcon26;
    public static ImageView panelIcon27;
    public static ImageView panelIcon28;
    public static ImageView panelIcon29;
    public static ImageView panelIcon30;
    public static ImageView panelIcon31;
    public static ImageView panelIcon32;
    public static ImageView panelIcon33;
    public static ImageView panelIcon34;
    public static ImageView panelIcon35;
    public static ImageView panelIcon36;
    public TextView labelText12;
    public String themeValue4;
    public SensorManager sensorManager;
    public TextView labelText13;
    public String themeValue5;
    public Display display;
    public TextView labelText14;
    public String themeValue6;
    public WindowManager windowManager;
    public TextView labelText15;
    public Bitmap layerBitmap9;
    public PowerManager.WakeLock wakeLock;
    public TextView labelText16;
    public Bitmap layerBitmap10;
    public CFAlertDialog.Builder quitDialogBuilder;
    public TextView labelText17;
    public Bitmap layerBitmap11;
    public TextView labelText18;
    public Bitmap layerBitmap12;
    public TextView labelText19;
    public Bitmap layerBitmap13;
    public TextView labelText20;
    public Bitmap layerBitmap14;
    public TextView labelText21;
    public TextView labelText22;
    public TextView labelText23;
    public AssetManager assetManager;
    public TextView labelText24;
    public TextView labelText25;
    public RelativeLayout mainLayout;
    public TextView labelText26;
    public static RelativeLayout editorLayout;
    public Display defaultDisplay;
    public File themeDir;
    public String[] assetNames;
    public DiyEditorView editorView;
    public File outputDir;
    public String folderPath;
    public Typeface typeface;
    public String fileName;
    public TextView labelText27;
    public TextView labelText28;
    public TextView labelText29;
    public boolean isLoaded;
    public int selectedPosition;
    public DisplayMetrics displayMetrics;
    public PopupWindow popupWindow;
    public String selectedItem;
    public ProgressBar progressBar;
    public LinearLayout progressLayout;
    public TextView progressText;
    public Bitmap layerBitmap1;
    public static ImageView previewImage;
    public Bitmap layerBitmap2;
    public TAppMovableFloatingActionButton primaryFab;
    public Bitmap layerBitmap3;
    public TAppMovableFloatingActionButton secondaryFab;
    public Bitmap layerBitmap4;
    public AlertDialog alertDialog;
    public Bitmap layerBitmap5;
    public RelativeLayout headerLayout;
    public ImageView backgroundImage;
    public Bitmap layerBitmap6;
    public RelativeLayout footerLayout;
    public TMySnowLayout snowLayout;
    public Bitmap layerBitmap7;
    public ImageView overlayImage;
    public TextView labelText1;
    public Bitmap layerBitmap8;
    public int selectedIndex;
    public TextView labelText2;
    public NinePatchDrawable ninePatch1;
    public boolean touchActive;
    public TextView labelText3;
    public NinePatchDrawable ninePatch2;
    public float zoomLevel;
    public TextView labelText4;
    public NinePatchDrawable ninePatch3;
    public View rootView;
    public TextView labelText5;
    public NinePatchDrawable ninePatch4;
    public TextView labelText6;
    public NinePatchDrawable ninePatch5;
    public ThemeManager themeManager;
    public TextView labelText7;
    public NinePatchDrawable ninePatch6;
    public ThemeConfig themeConfig;
    public TextView labelText8;
    public Drawable keyDrawable;
    public TMyAppInstalledThemeDescription installedTheme;
    public TextView labelText9;
    public String themeValue1;
    public boolean isEdited;
    public TextView labelText10;
    public String themeValue2;
    public Twinkle twinkleEffect;
    public TextView labelText11;
    public String themeValue3;
    public TMySimAnimView simAnimView;
    public String[] effectTabs = {"EFFECT", "FONT STYLE", "SOUND", "SPARKLE"};
    public String[] allTabs = {"BACKGROUND", "GIF BACKGROUND", "KEY", "EFFECT", "FONT STYLE", "SOUND", "SPARKLE"};
    public int defaultValue = 100;
    /**
     * Created when the activity is constructed. BgImageLoadTask posts its one-second retry through
     * it.
     */
    public Handler handler = new Handler();
    public boolean actionPending = false;
    public long lastClickTime = 0L;
    /**
     * SaveThemeTask.onPreExecute fills it from previewImage's drawing cache when a GIF background
     * is selected, and saveCurrentBitmap writes it to a file as PNG.
     */
    public Bitmap currentBitmap = null;

    // Recursively copies the contents of sourceDir into destDir.
    public static void copyDirectory(File sourceDir, File destDir) throws IOException {
        // The destination is created before the source is checked, so the destination folder
        // exists even when the method then throws for a missing source.
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        if (!sourceDir.exists()) {
            throw new IllegalArgumentException("sourceDir does not exist");
        }
        // Only regular files are rejected here. destDir has just been created as a folder, so it
        // is a file only when a file already had that name.
        if (sourceDir.isFile() || destDir.isFile()) {
            throw new IllegalArgumentException("Either sourceDir or destDir is not a directory");
        }
        // listFiles gives null for an unreadable folder, and an empty array for an empty one; in
        // both cases nothing is copied and the method returns normally.
        File[] files = sourceDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isDirectory()) {
                    File newDir = new File(destDir, file.getName());
                    System.out.println("CREATED DIR: " + newDir.getAbsolutePath());
                    newDir.mkdir();
                    copyDirectory(file, newDir);
                } else {
                    String destPath = String.valueOf(destDir);
                    File destFile = new File("" + destPath, file.getName());
                    try {
                        // A failed file copy is only printed, and the loop goes on with the
                        // remaining entries. Callers therefore see an exception only from the two
                        // argument checks, not from individual files.
                        FileUtils.copyFile(file, destFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds one pager page per category and then binds the category labels to the carousel. The
     * first category's categoryType picks the branch for the whole list, so a mixed list is built
     * by the first entry's rules, and an empty list throws at get(0). Every page inflates the same
     * layout and fills its grid with an adapter over AnimationItems whose last argument is the
     * page index, so the items of page i know which category they belong to.
     */
    public static void createPagerViews(ArrayList<BackgroundCategory> backgroundCategories2) {
        new ArrayList<>();
        pagerAdapter = new ViewListPagerAdapter();

        // The order of the checks matters. "bg" and "effect" match with contains while the other
        // types need an exact match, so "from_bg" takes the first branch, and any type containing
        // "effect" takes the sixth.
        String themeIconName = backgroundCategories2.get(0).categoryType;
        if (themeIconName.contains("bg")) {
            for (int i3 = 0; i3 < backgroundCategories2.size(); i3++) {
                ArrayList<AnimationItem> colorPageItems = new ArrayList<>();
                // Five colour items are shared by every page of this branch. For example,
                // refreshColorMenu passes six "from_bg" categories, which gives six pages that
                // each hold this same item set, tagged 0 to 5.
                colorPageItems.add(new AnimationItem(2131231313, "text_color", i3));
                colorPageItems.add(new AnimationItem(2131231313, "menu_color", i3));
                colorPageItems.add(new AnimationItem(2131231313, "bg_color", i3));
                colorPageItems.add(new AnimationItem(2131231313, "suggest_text_color", i3));
                colorPageItems.add(new AnimationItem(2131231313, "popup_text_color", i3));
                // onCreate clears KeyboardStorage.prefsInitialized, so after it each page gets a
                // sixth "blur" item. When the flag is true, pages carry only the five colour
                // items.
                if (!KeyboardStorage.prefsInitialized) {
                    colorPageItems.add(new AnimationItem(2131231313, "blur", i3));
                }
                // Inflated with a null root, so the page has no parent and no layout params from
                // one until the pager attaches it.
                RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(2131624225, null);
                GridView grid =  (GridView) layout.findViewById(2131428926);
                grid.setAdapter(new ColorAdapter(activityInstance, colorPageItems));
                // A view that still has a parent cannot be added to another ViewGroup, so any old
                // parent is detached first. A page inflated with a null root normally has none.
                if (layout.getParent() != null) {
                    ((ViewGroup) layout.getParent()).removeView(layout);
                }

                // Inserting at index i into the adapter's fresh list appends in order, so after
                // the loop page i holds category i.
                pagerAdapter.views.add(i3, layout);
                // The adapter is set again on every pass, so the pager rebinds after each page is
                // added and ends up bound to the complete list.
                nonSwipeablePager.setAdapter(pagerAdapter);

                // runOnUiThread runs the notify at once when called on the UI thread and posts it
                // otherwise, so the pager learns the new page count either way. Any exception from
                // the notify is swallowed.
                activityInstance.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            ViewListPagerAdapter adapter = TAppDiyActivity.pagerAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception unused) {
                        }
                    }
                });
            }
            // Only this branch records the categories in the static field.
            backgroundCategories = backgroundCategories2;
        } else if (themeIconName.contains("from_gif")) {
            for (int i4 = 0; i4 < backgroundCategories2.size(); i4++) {
                // GIF pages reuse the five colour items but do not add the blur item, whatever
                // prefsInitialized holds, and they use the plain ColorAdapter like background
                // pages.
                ArrayList<AnimationItem> arrayList5 = new ArrayList<>();
                arrayList5.add(new AnimationItem(2131231313, "text_color", i4));
                arrayList5.add(new AnimationItem(2131231313, "menu_color", i4));
                arrayList5.add(new AnimationItem(2131231313, "bg_color", i4));
                arrayList5.add(new AnimationItem(2131231313, "suggest_text_color", i4));
                arrayList5.add(new AnimationItem(2131231313, "popup_text_color", i4));
                RelativeLayout layout3 = (RelativeLayout) layoutInflater.inflate(2131624225, null);
                GridView grid3 = (GridView) layout3.findViewById(2131428926);
                grid3.setAdapter(new ColorAdapter(activityInstance, arrayList5));
                if (layout3.getParent() != null) {
                    ((ViewGroup) layout3.getParent()).removeView(layout3);
                }

                pagerAdapter.views.add(i4, layout3);
                nonSwipeablePager.setAdapter(pagerAdapter);

                activityInstance.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            ViewListPagerAdapter adapter = TAppDiyActivity.pagerAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception unused) {
                        }
                    }
                });
            }
        } else if (themeIconName.equals("from_key")) {
            for (int i6 = 0; i6 < backgroundCategories2.size(); i6++) {
                ArrayList<AnimationItem> arrayList9 = new ArrayList<>();
                arrayList9.add(new AnimationItem(2131231313, "text_color", i6));
                arrayList9.add(new AnimationItem(2131231313, "menu_color", i6));
                arrayList9.add(new AnimationItem(2131231313, "bg_color", i6));
                arrayList9.add(new AnimationItem(2131231313, "suggest_text_color", i6));
                arrayList9.add(new AnimationItem(2131231313, "popup_text_color", i6));

                // Key pages add three items after the five shared colour items, eight in all, and
                // use ColorSettingsAdapter2, which has a section for each of the eight, in place
                // of ColorAdapter.
                arrayList9.add(new AnimationItem(2131231313, "key_trans", i6));
                arrayList9.add(new AnimationItem(2131231313, "top_trans", i6));
                arrayList9.add(new AnimationItem(2131231313, "key_height", i6));

                RelativeLayout layout8 = (RelativeLayout) layoutInflater.inflate(2131624225, null);
                GridView grid5 =  (GridView) layout8.findViewById(2131428926);
                grid5.setAdapter(new ColorSettingsAdapter2(activityInstance, arrayList9));
                if (layout8.getParent() != null) {
                    ((ViewGroup) layout8.getParent()).removeView(layout8);
                }

                pagerAdapter.views.add(i6, layout8);

                // In this branch the notify runs before setAdapter, the reverse of the other
                // branches. When this code runs on the UI thread, the adapter is therefore
                // notified before the pager is bound to it on this pass.
                activityInstance.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            ViewListPagerAdapter adapter = TAppDiyActivity.pagerAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception unused) {
                        }
                    }
                });
                nonSwipeablePager.setAdapter(pagerAdapter);
            }
        } else if (themeIconName.equals("from_font")) {
            for (int i7 = 0; i7 < backgroundCategories2.size(); i7++) {
                // Font pages carry nine items. Font colour takes the place of text colour, and
                // there is no background colour. Font size, shadow and suggestion size follow,
                // then the two transparency items that key pages also carry, all read by
                // ColorSettingsAdapter.
                ArrayList<AnimationItem> arrayList10 = new ArrayList<>();
                arrayList10.add(new AnimationItem(2131231313, "font_color", i7));
                arrayList10.add(new AnimationItem(2131231313, "menu_color", i7));
                arrayList10.add(new AnimationItem(2131231313, "suggest_text_color", i7));
                arrayList10.add(new AnimationItem(2131231313, "popup_text_color", i7));

                arrayList10.add(new AnimationItem(2131231313, "font_size", i7));
                arrayList10.add(new AnimationItem(2131231313, "font_shaddow", i7));
                arrayList10.add(new AnimationItem(2131231313, "suggest_text_size", i7));

                arrayList10.add(new AnimationItem(2131231313, "key_trans", i7));
                arrayList10.add(new AnimationItem(2131231313, "top_trans", i7));

                RelativeLayout layout9 = (RelativeLayout) layoutInflater.inflate(2131624225, null);
                GridView grid6 =  (GridView) layout9.findViewById(2131428926);
                grid6.setAdapter(new ColorSettingsAdapter(activityInstance, arrayList10));
                if (layout9.getParent() != null) {
                    ((ViewGroup) layout9.getParent()).removeView(layout9);
                }

                pagerAdapter.views.add(i7, layout9);
                nonSwipeablePager.setAdapter(pagerAdapter);
                activityInstance.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            ViewListPagerAdapter adapter = TAppDiyActivity.pagerAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception unused) {
                        }
                    }
                });
            }
        } else if (themeIconName.equals("from_sound")) {
            for (int i8 = 0; i8 < backgroundCategories2.size(); i8++) {
                ArrayList<AnimationItem> arrayList12 = new ArrayList<>();
                // Sound pages hold a single key_volume item. Each pass replaces the static
                // soundSettings, so after the loop it holds the last page's VolumeAdapter, which
                // SaveThemeTask later uses to reset the stored sound values.
                arrayList12.add(new AnimationItem(2131231313, "key_volume", i8));
                RelativeLayout layout10 = (RelativeLayout) layoutInflater.inflate(2131624225, null);
                GridView grid = (GridView) layout10.findViewById(2131428926);
                soundSettings = new VolumeAdapter(activityInstance, arrayList12);
                grid.setAdapter(soundSettings);
                if (layout10.getParent() != null) {
                    ((ViewGroup) layout10.getParent()).removeView(layout10);
                }
                pagerAdapter.views.add(i8, layout10);
                nonSwipeablePager.setAdapter(pagerAdapter);

                activityInstance.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            ViewListPagerAdapter adapter = TAppDiyActivity.pagerAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception unused) {
                        }
                    }
                });
            }
        } else if (themeIconName.contains("effect")) {
            for (int i10 = 0; i10 < backgroundCategories2.size(); i10++) {
                ArrayList<AnimationItem> arrayList14 = new ArrayList<>();

                // Any categoryType containing "effect" lands here, with one key_popup switch item
                // per page, shown through SwitchAdapter.
                arrayList14.add(new AnimationItem(2131231313, "key_popup", i10));

                RelativeLayout layout12 = (RelativeLayout) layoutInflater.inflate(2131624225, null);
                GridView grid = (GridView) layout12.findViewById(2131428926);
                grid.setAdapter(new SwitchAdapter(activityInstance, arrayList14));
                if (layout12.getParent() != null) {
                    ((ViewGroup) layout12.getParent()).removeView(layout12);
                }

                pagerAdapter.views.add(i10, layout12);
                nonSwipeablePager.setAdapter(pagerAdapter);
                activityInstance.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            ViewListPagerAdapter adapter = TAppDiyActivity.pagerAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception unused) {
                        }
                    }
                });
            }
        } else if (themeIconName.equals("from_sparkle")) {
            for (int i11 = 0; i11 < backgroundCategories2.size(); i11++) {
                ArrayList<AnimationItem> arrayList15 = new ArrayList<>();
                // Sparkle, animation and falling pages each hold a single transparency item. Each
                // kind uses its own adapter: SparkleTransparencyAdapter here, then
                // AnimationTransAdapter and TransparencyAdapter below.
                arrayList15.add(new AnimationItem(2131231313, "sparkle_trans", i11));
                RelativeLayout relativeLayout5 = (RelativeLayout) layoutInflater.inflate(2131624225, null);
                GridView gridView = (GridView) relativeLayout5.findViewById(2131428926);
                gridView.setAdapter(new SparkleTransparencyAdapter(activityInstance, arrayList15));
                if (relativeLayout5.getParent() != null) {
                    ((ViewGroup) relativeLayout5.getParent()).removeView(relativeLayout5);
                }

                pagerAdapter.views.add(i11, relativeLayout5);
                nonSwipeablePager.setAdapter(pagerAdapter);
                activityInstance.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            ViewListPagerAdapter adapter = TAppDiyActivity.pagerAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception unused) {
                        }
                    }
                });
            }
        } else if (themeIconName.equals("from_animation")) {
            for (int i12 = 0; i12 < backgroundCategories2.size(); i12++) {
                ArrayList<AnimationItem> arrayList16 = new ArrayList<>();
                arrayList16.add(new AnimationItem(2131231313, "animation_trans", i12));
                RelativeLayout layout13 = (RelativeLayout) layoutInflater.inflate(2131624225, null);
                GridView grid8 = (GridView) layout13.findViewById(2131428926);
                grid8.setAdapter(new AnimationTransAdapter(activityInstance, arrayList16));
                if (layout13.getParent() != null) {
                    ((ViewGroup) layout13.getParent()).removeView(layout13);
                }

                pagerAdapter.views.add(i12, layout13);
                nonSwipeablePager.setAdapter(pagerAdapter);
                activityInstance.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            ViewListPagerAdapter adapter = TAppDiyActivity.pagerAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception unused) {
                        }
                    }
                });
            }
        } else {
            // A type that matches no branch returns here before setupCarousel. The carousel then
            // keeps its previous adapter and listeners, and the pager keeps the new, empty
            // adapter.
            if (!themeIconName.equals("from_falling")) {
                return;
            }
            for (int i13 = 0; i13 < backgroundCategories2.size(); i13++) {
                ArrayList<AnimationItem> arrayList17 = new ArrayList<>();
                arrayList17.add(new AnimationItem(2131231313, "falling_trans", i13));
                RelativeLayout layout14 = (RelativeLayout) layoutInflater.inflate(2131624225, null);
                GridView grid9 = (GridView) layout14.findViewById(2131428926);
                grid9.setAdapter(new TransparencyAdapter(activityInstance, arrayList17));
                if (layout14.getParent() != null) {
                    ((ViewGroup) layout14.getParent()).removeView(layout14);
                }

                pagerAdapter.views.add(i13, layout14);
                nonSwipeablePager.setAdapter(pagerAdapter);
                activityInstance.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            ViewListPagerAdapter adapter = TAppDiyActivity.pagerAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception unused) {
                        }
                    }
                });
            }
        }
        // Reached after every branch except the early return, so the carousel labels always match
        // the pages just built.
        setupCarousel(backgroundCategories2);
    }

    public TextView nameText;
    public TextView captionText;
    public TextView endText;
    public TextView colorTitle;
    public TextView fontTitle;
    public RelativeLayout bottomPanel;
    public RelativeLayout secondaryPanel;
    public RelativeLayout previewContainer;
    public RelativeLayout leftPanel;
    public static ImageView previewImage2;
    public static ImageView pritaTixImage;
    public ImageView backgroundPreview;
    public String currentPath;
    public String imagePath;
    public String backgroundPathOne;
    public String backgroundPathTwo;
    public String backgroundPathThree;
    public String keyPressedPath;
    public TAppMovableFloatingActionButton floatingButtonA;
    public TAppMovableFloatingActionButton floatingButtonB;
    public File skinFolder;
    public Bitmap bitmapCache;
    public Bitmap topEmojiBitmap;
    public Bitmap effectBitmap;
    public Bitmap keyBitmap;
    public Bitmap cropBitmap;
    public Bitmap animationBitmap;
    public Bitmap effectBitmap2;
    public Bitmap animationBitmap2;
    public static ViewPager pagerView;
    public String gifPath;
    public static int soundId;
    public static boolean soundLoaded;
    private static DiscreteScrollView.OnItemChangedListener carouselItemListener;
    private static DiscreteScrollView.ScrollStateChangeListener carouselScrollListener;

    /**
     * Shows the category labels in the carousel and ties its selection to the option pager and the
     * preview panels. The listeners from the previous call are kept in static fields and handed to
     * remove before new ones are added, so calling this after each createPagerViews leaves only
     * one pair attached. Positions reported by the listeners index into categoryList exactly as it
     * was passed.
     */
    public static void setupCarousel(ArrayList<BackgroundCategory> categoryList) {
        if (carouselItemListener != null) {
            carousel.c.remove(carouselItemListener);
        }
        if (carouselScrollListener != null) {
            carousel.b.remove(carouselScrollListener);
        }
        carousel.setAdapter(new LabelAdapter(categoryList));
        carousel.c.add(carouselItemListener = new DiscreteScrollView.OnItemChangedListener() {
            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int position) {
                LabelAdapter.LabelViewHolder holder = (LabelAdapter.LabelViewHolder) viewHolder;
                if (holder != null) {
                    // Moves the option pager to the same index as the carousel, so label i shows
                    // page i, with a smooth scroll.
                    nonSwipeablePager.setCurrentItem(position, true);
                    String savePath = KeyboardStorage.mainPath;
                    // keyboardEnabled goes false only while the second label, position 1, is
                    // current, and it goes back to true on any other label.
                    if(position == 1){KeyboardStorage.keyboardEnabled = false;} else{KeyboardStorage.keyboardEnabled = true;}

                    holder.titleView.setTextColor(Color.WHITE);
                    // Which panels show depends on the outer tab pager. In new mode, on pages 0 to
                    // 2, label 3 calls showNormalMode, the other labels call showEditMode, and
                    // label 4 shows the background layer. On page 4, labels 2 and 6 call
                    // showNormalMode and label 3 shows the background layer. On any other page the
                    // listener returns with the panels unchanged. Compact mode applies the page-4
                    // rules on page 1 only.
                    if (!compactMode) {
                        if (pagerView.getCurrentItem() == 0 || pagerView.getCurrentItem() == 1 || pagerView.getCurrentItem() == 2) {
                            if (position == 3) { showNormalMode(); } else { showEditMode(); }
                            if (position == 4) { showBackgroundLayer(); return; }
                        } else if (pagerView.getCurrentItem() == 4) {
                            if (position == 2 || position == 6) { showNormalMode(); } else { showEditMode(); }
                            if (position == 3) { showBackgroundLayer(); return; }
                        } else {
                            return;
                        }
                    } else {
                        if (pagerView.getCurrentItem() == 1) {
                            if (position == 2 || position == 6) { showNormalMode(); } else { showEditMode(); }
                            if (position == 3) { showBackgroundLayer(); return; }
                        } else {
                            return;
                        }
                    }
                    // Reached by every label that did not return early, so the background layer
                    // hides as soon as the user moves off the label that showed it.
                    hideBackgroundLayer();
                }
            }
        });

        carousel.b.add(carouselScrollListener = new DiscreteScrollView.ScrollStateChangeListener() {
            @Override
            public void onScroll(float scrollPosition, int currentIndex, int newIndex, RecyclerView.ViewHolder currentHolder, RecyclerView.ViewHolder newHolder) {
                LabelAdapter.LabelViewHolder viewHolder1 = (LabelAdapter.LabelViewHolder) currentHolder;
                LabelAdapter.LabelViewHolder viewHolder2 = (LabelAdapter.LabelViewHolder) newHolder;
            }

            @Override
            public void a(RecyclerView.ViewHolder holder, int position) {
                LabelAdapter.LabelViewHolder viewHolder = (LabelAdapter.LabelViewHolder) holder;
                viewHolder.titleView.setTextColor(Color.parseColor("#a1a1a1"));
            }

            @Override
            public void b(RecyclerView.ViewHolder holder, int position) {
                LabelAdapter.LabelViewHolder viewHolder = (LabelAdapter.LabelViewHolder) holder;
            }
        });
    }

    /**
     * Replaces the static SoundPool and loads one key sound into it, storing the sample id in
     * soundId for playSoundEffect. The name picks the source. "Default" or "default_sound" loads
     * the bundled raw resource. A name ending in "sound.mp3" is loaded as a path. "sound" is
     * looked up as a raw resource in the package that OnlineDataState.instance names. Anything
     * else is treated as an existing file path or as a name under the sound folder.
     */
    public static void loadSound(Context context, String soundName) {
        try {
            // A null OnlineDataState.instance throws here, before the old pool is released, and
            // the catch below swallows it, so the previous pool and sample stay in place.
            Objects.requireNonNull(OnlineDataState.instance);
            if (soundPool != null) {
                soundPool.release();
            }
            // Up to 15 simultaneous streams, stream type 3 and quality 0. The old pool was
            // released just before, so sample ids from it are no longer playable.
            soundPool = new SoundPool(15, 3, 0);
            if (soundName.equals("Default") || soundName.equals("default_sound")) {
                // built-in default key sound resource
                soundId = soundPool.load(context, 2131886093, 1);
            } else {
                if (soundName.endsWith("sound.mp3")) {
                    soundId = soundPool.load(soundName, 1);
                } else if (soundName.equals("sound")) {
                    Resources resources = context.getPackageManager().getResourcesForApplication("" + OnlineDataState.instance.packageName);
                    int resId = resources.getIdentifier("sound", "raw", OnlineDataState.instance.packageName);
                    if (resId != 0) {
                        AssetFileDescriptor afd = resources.openRawResourceFd(resources.getIdentifier("sound", "raw", OnlineDataState.instance.packageName));
                        soundId = soundPool.load(afd, 1);
                    }
                } else {
                    // A path that exists is loaded directly. Otherwise the name is joined to the
                    // sound folder path with no separator added, so "tick.mp3" becomes
                    // getSoundPath() followed by "tick.mp3". An empty name, which new-theme
                    // onCreate passes, reaches this fallback with the folder path alone.
                    if (new File(soundName).exists()) {
                        soundId = soundPool.load(soundName, 1);
                    } else {
                        String savePath = KeyboardStorage.getSoundPath();
                        soundId = soundPool.load(savePath + soundName, 1);
                    }
                }
            }
            // The listener is attached after load was called, and it sets soundLoaded to true for
            // any completion whatever the status. Nothing in this method sets the flag back to
            // false when a new pool is built.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundLoaded = true;
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Points the sparkle effect at an image file. A non-empty path is decoded at full size into
     * twinkle's bitmap, which is then refreshed; an empty path only disables twinkle. If the
     * editor panel is hidden, it is opened first. twinkle must already exist, and onCreate creates
     * it before its own call here.
     */
    @SuppressLint({"WrongConstant", "RestrictedApi"})
    public void showBackgroundImage(String path) {
        // Opens the editor: the save button, secondary panel and toolbar show, the bottom panel
        // and edit button hide, and adsSettingEnabled is cleared. Several setters repeat this
        // block, with small differences in which panels and toolbar show, so whichever setting the
        // user touches first brings up the editor.
        if (editorLayout.getVisibility() == View.GONE) {
            KeyboardStorage.adsSettingEnabled= false;
            editorLayout.setVisibility(View.VISIBLE);
            floatingButtonB.setVisibility(View.VISIBLE);
            secondaryPanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.GONE);
            floatingButtonA.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
        }
        Objects.requireNonNull(OnlineDataState.instance);
        if (!path.equals("")) {
            Bitmap decodeFile = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
            // Clears every child of previewLayout, which after onCreate includes the DiyEditorView
            // added there. onCreate's own call happens before that view is added.
            previewLayout.removeAllViews();
            Twinkle twinkle = this.twinkle;
            Objects.requireNonNull(twinkle);
            twinkle.bitmap = decodeFile;
            this.twinkle.refresh();
            return;
        }
        // twinkle keeps its last bitmap; only its enabled flag changes.
        this.twinkle.enabled = false;
    }

    /**
     * Decodes an image file scaled down by a power of two while keeping both sides at or above the
     * requested size. The parameter order is height before width. The first pass reads only the
     * bounds, and the second decodes with inSampleSize set. Returns null when the file cannot be
     * opened or decoded; a missing file leaves sampleSize at 1, the second open fails as well, and
     * bitmap stays null.
     */
    public Bitmap decodeSampledBitmap(String path, int reqHeight, int reqWidth) {
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (FileInputStream boundsStream = new FileInputStream(file)) {
            BitmapFactory.decodeStream(boundsStream, null, options);
        } catch (IOException e) {
        }
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        // The sample size doubles while both halved sides, divided by it, still meet the request.
        // For example, a 2400 by 3200 image requested at 640 by 1080 halves to 1200 by 1600. Size
        // 1 passes, so it becomes 2. Then 600 is below 640, so decoding uses 2 and yields 1200 by
        // 1600.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / sampleSize >= reqHeight && halfWidth / sampleSize >= reqWidth) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try (FileInputStream decodeStream = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(decodeStream, null, options);
        } catch (IOException e) {
        }
        // The decoded bitmap is passed through createBitmap with its full bounds and an identity
        // Matrix, so the result keeps the sampled size.
        if (bitmap != null) {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), new Matrix(), true);
        }
        return null;
    }

    /**
     * Loads the default DIY skin from the folder at getDiyDefaultThemeFilePath(), reading only a
     * subfolder named "Default". Inside it, Keyboard_image.jpg becomes the preview background, the
     * "icons" folder gives eight icon bitmaps, and the entry whose path ends in the screen's
     * density folder name gives eight key image paths. The results are then pushed into the
     * preview. checkThemeFolder calls this directly when the folder has content, and ThemeCopyTask
     * calls it after copying.
     */
    @SuppressLint("WrongConstant")
    public void loadSkinAssets() {
        FileInputStream fileInputStream;
        FileInputStream fileInputStream2;
        FileInputStream fileInputStream3;
        FileInputStream fileInputStream4;
        FileInputStream fileInputStream5;
        FileInputStream fileInputStream6;
        FileInputStream fileInputStream7;
        KeyboardStorage.getDiyDefaultThemeFilePath();
        File defaultThemeFile = new File(KeyboardStorage.getDiyDefaultThemeFilePath());
        defaultThemeFile.exists();
        String densityFolder = AppUtils.getDensityFolder(getApplicationContext());
        // A missing folder, or one with no entries, leaves the preview untouched.
        if (defaultThemeFile.exists()) {
            File[] skinDirs = defaultThemeFile.listFiles();
            if (skinDirs != null && skinDirs.length != 0) {
                StringBuilder unpressedKeyPath = null;
                StringBuilder pressedKeyPath = null;
                StringBuilder unpressedSideKeyPath = null;
                StringBuilder pressedSideKeyPath = null;
                StringBuilder unpressedSpaceKeyPath = null;
                StringBuilder pressedSpaceKeyPath = null;
                StringBuilder popupBgPath = null;
                StringBuilder topBgPath = null;
                int index = 0;
                while (index < skinDirs.length) {
                    File[] assetFiles = skinDirs[index].listFiles();
                    if (skinDirs[index].getName().equals("Default")) {
                        int assetIndex = 0;
                        while (assetIndex < assetFiles.length) {
                            File file = assetFiles[assetIndex];
                            if (file.getName().contains("Keyboard_image.jpg")) {
                                try {
                                    File imageFile = new File(file.getAbsolutePath());
                                    if (imageFile.exists()) {
                                        // Picasso fits the image into previewImage without
                                        // blocking. The same file is also decoded here at full
                                        // size into backgroundBitmap2, which applyPreviewColor
                                        // later redraws under a tint.
                                        RequestCreator requestCreator = Picasso.with(activityInstance).load(Uri.fromFile(imageFile));
                                        requestCreator.fit();
                                        requestCreator.into(previewImage, null);
                                        backgroundBitmap2 = BitmapFactory.decodeFile(file.getAbsolutePath());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Icons are read one file at a time. A missing file gives a null
                            // stream, decodeStream then gives a null bitmap, and closeStream skips
                            // the null, so a missing icon leaves its slot empty without stopping
                            // the rest.
                            if (file.getName().equals("icons")) {
                                StringBuilder iconPath = new StringBuilder();
                                FilePathUtil.appendPath(file, iconPath, "/top_menu.png");
                                try {
                                    fileInputStream = new FileInputStream(iconPath.toString());
                                } catch (FileNotFoundException e) {
                                    fileInputStream = null;
                                }
                                this.bitmapCache = BitmapFactory.decodeStream(fileInputStream);
                                closeStream(fileInputStream);
                                StringBuilder iconPath2 = new StringBuilder();
                                FilePathUtil.appendPath(file, iconPath2, "/top_emoji.png");
                                try {
                                    fileInputStream2 = new FileInputStream(iconPath2.toString());
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    fileInputStream2 = null;
                                }
                                this.topEmojiBitmap = BitmapFactory.decodeStream(fileInputStream2);
                                closeStream(fileInputStream2);
                                StringBuilder iconPath3 = new StringBuilder();
                                FilePathUtil.appendPath(file, iconPath3, "/top_voice.png");
                                try {
                                    fileInputStream3 = new FileInputStream(iconPath3.toString());
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    fileInputStream3 = null;
                                }
                                this.effectBitmap = BitmapFactory.decodeStream(fileInputStream3);
                                closeStream(fileInputStream3);
                                StringBuilder iconPath4 = new StringBuilder();
                                FilePathUtil.appendPath(file, iconPath4, "/top_menu_right.png");
                                try {
                                    fileInputStream4 = new FileInputStream(iconPath4.toString());
                                } catch (FileNotFoundException e) {
                                    fileInputStream4 = null;
                                }
                                this.keyBitmap = BitmapFactory.decodeStream(fileInputStream4);
                                closeStream(fileInputStream4);
                                StringBuilder iconPath5 = new StringBuilder();
                                FilePathUtil.appendPath(file, iconPath5, "/sym_delete.png");
                                try {
                                    fileInputStream5 = new FileInputStream(iconPath5.toString());
                                } catch (FileNotFoundException e) {
                                    fileInputStream5 = null;
                                }
                                this.cropBitmap = BitmapFactory.decodeStream(fileInputStream5);
                                closeStream(fileInputStream5);
                                StringBuilder iconPath6 = new StringBuilder();
                                FilePathUtil.appendPath(file, iconPath6, "/sym_enter.png");
                                try {
                                    fileInputStream6 = new FileInputStream(iconPath6.toString());
                                } catch (FileNotFoundException e) {
                                    fileInputStream6 = null;
                                }
                                this.animationBitmap = BitmapFactory.decodeStream(fileInputStream6);
                                closeStream(fileInputStream6);
                                StringBuilder iconPath7 = new StringBuilder();
                                FilePathUtil.appendPath(file, iconPath7, "/sym_space.png");
                                try {
                                    fileInputStream7 = new FileInputStream(iconPath7.toString());
                                } catch (FileNotFoundException e) {
                                    fileInputStream7 = null;
                                }
                                this.effectBitmap2 = BitmapFactory.decodeStream(fileInputStream7);
                                closeStream(fileInputStream7);
                                StringBuilder iconPath8 = new StringBuilder();
                                FilePathUtil.appendPath(file, iconPath8, "/sym_shift_def.png");
                                try {
                                    fileInputStream = new FileInputStream(iconPath8.toString());
                                } catch (FileNotFoundException e) {
                                    fileInputStream = null;
                                }
                                this.animationBitmap2 = BitmapFactory.decodeStream(fileInputStream);
                                closeStream(fileInputStream);
                            } else if (file.getAbsolutePath().endsWith(densityFolder)) {
                                // each key image prefers its nine-patch variant when one exists
                                unpressedKeyPath = new StringBuilder();
                                unpressedKeyPath.append(file.getAbsolutePath());
                                if (new File(StringJoinHelper.appendBoth(unpressedKeyPath, new StringBuilder(), "/key_unpresed.9.png")).exists()) {
                                    unpressedKeyPath.append("/key_unpresed.9.png");
                                } else {
                                    unpressedKeyPath.append("/key_unpresed.png");
                                }
                                pressedKeyPath = new StringBuilder();
                                pressedKeyPath.append(file.getAbsolutePath());
                                if (new File(StringJoinHelper.appendBoth(pressedKeyPath, new StringBuilder(), "/key_presed.9.png")).exists()) {
                                    pressedKeyPath.append("/key_presed.9.png");
                                } else {
                                    pressedKeyPath.append("/key_presed.png");
                                }
                                unpressedSideKeyPath = new StringBuilder();
                                unpressedSideKeyPath.append(file.getAbsolutePath());
                                if (new File(StringJoinHelper.appendBoth(unpressedSideKeyPath, new StringBuilder(), "/sidekey_unpresed.9.png")).exists()) {
                                    unpressedSideKeyPath.append("/sidekey_unpresed.9.png");
                                } else {
                                    unpressedSideKeyPath.append("/sidekey_unpresed.png");
                                }
                                pressedSideKeyPath = new StringBuilder();
                                pressedSideKeyPath.append(file.getAbsolutePath());
                                if (new File(StringJoinHelper.appendBoth(pressedSideKeyPath, new StringBuilder(), "/sidekey_presed.9.png")).exists()) {
                                    pressedSideKeyPath.append("/sidekey_presed.9.png");
                                } else {
                                    pressedSideKeyPath.append("/sidekey_presed.png");
                                }
                                unpressedSpaceKeyPath = new StringBuilder();
                                unpressedSpaceKeyPath.append(file.getAbsolutePath());
                                if (new File(StringJoinHelper.appendBoth(unpressedSpaceKeyPath, new StringBuilder(), "/spacekey_unpresed.9.png")).exists()) {
                                    unpressedSpaceKeyPath.append("/spacekey_unpresed.9.png");
                                } else {
                                    unpressedSpaceKeyPath.append("/spacekey_unpresed.png");
                                }
                                pressedSpaceKeyPath = new StringBuilder();
                                pressedSpaceKeyPath.append(file.getAbsolutePath());
                                if (new File(StringJoinHelper.appendBoth(pressedSpaceKeyPath, new StringBuilder(), "/spacekey_presed.9.png")).exists()) {
                                    pressedSpaceKeyPath.append("/spacekey_presed.9.png");
                                } else {
                                    pressedSpaceKeyPath.append("/spacekey_presed.png");
                                }
                                popupBgPath = new StringBuilder();
                                popupBgPath.append(file.getAbsolutePath());
                                if (new File(StringJoinHelper.appendBoth(popupBgPath, new StringBuilder(), "/popup_bg.9.png")).exists()) {
                                    popupBgPath.append("/popup_bg.9.png");
                                } else {
                                    popupBgPath.append("/popup_bg.png");
                                }
                                topBgPath = new StringBuilder();
                                topBgPath.append(file.getAbsolutePath());
                                if (new File(StringJoinHelper.appendBoth(topBgPath, new StringBuilder(), "/top_bg.9.png")).exists()) {
                                    topBgPath.append("/top_bg.9.png");
                                } else {
                                    topBgPath.append("/top_bg.png");
                                }
                            }
                            assetIndex++;
                        }
                        // When the Default folder has no entry ending with the density folder
                        // name, these builders are still null. The first toString then throws, and
                        // the catch skips the field copies, the delayed runnable and
                        // setPreviewBitmaps.
                        try {
                            String unpressedKeyPathStr = unpressedKeyPath.toString();
                            String pressedKeyPathStr = pressedKeyPath.toString();
                            String unpressedSideKeyPathStr = unpressedSideKeyPath.toString();
                            String pressedSideKeyPathStr = pressedSideKeyPath.toString();
                            String unpressedSpaceKeyPathStr = unpressedSpaceKeyPath.toString();
                            String pressedSpaceKeyPathStr = pressedSpaceKeyPath.toString();
                            String popupBgPathStr = popupBgPath.toString();
                            String topBgPathStr = topBgPath.toString();
                            // The key touch handlers read these fields. backgroundPathOne is the
                            // unpressed key, keyPressedPath the pressed key, backgroundPathTwo the
                            // unpressed side key, imagePath the pressed side key,
                            // backgroundPathThree the unpressed space key and gifPath the pressed
                            // space key.
                            this.backgroundPathOne = unpressedKeyPathStr;
                            this.keyPressedPath = pressedKeyPathStr;
                            this.backgroundPathTwo = unpressedSideKeyPathStr;
                            this.imagePath = pressedSideKeyPathStr;
                            this.backgroundPathThree = unpressedSpaceKeyPathStr;
                            this.gifPath = pressedSpaceKeyPathStr;
                            // All eight paths, including the popup and top backgrounds, go to
                            // ThemeApplyRunnable 200 ms later, on a Handler bound to the calling
                            // thread.
                            new Handler().postDelayed(new ThemeApplyRunnable(this, unpressedKeyPathStr, pressedKeyPathStr, unpressedSideKeyPathStr, pressedSideKeyPathStr, unpressedSpaceKeyPathStr, pressedSpaceKeyPathStr, popupBgPathStr, topBgPathStr), 200);
                            // Icon order decides placement. top_menu, top_emoji, top_voice and
                            // top_menu_right fill the first to fourth layer images, and
                            // sym_delete, sym_enter, sym_space and sym_shift_def fill the first to
                            // fourth decor images.
                            setPreviewBitmaps(this.bitmapCache, this.topEmojiBitmap, this.effectBitmap, this.keyBitmap, this.cropBitmap, this.animationBitmap, this.effectBitmap2, this.animationBitmap2);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    index++;
                }
            }
        }
    }

    public static ImageView backgroundImageTwo;
    public static ImageView ornamentImageOne;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static ImageView iconSlotImageView;
    public static ImageView iconW;
    public static ImageView fontSlotImageView;
    public static ImageView frameSlotImageView;
    public static ImageView iconZ;
    public static ImageView keyIconA2;
    public static ImageView badgeSlotImage;
    public static ImageView cornerSlotImage;
    public static ImageView diyPreviewImage;
    public static ImageView glowSlotImage;
    public static ImageView borderSlotImage;
    public static ImageView keyIconG2;
    public static ImageView keyIconH2;
    public static ImageView keyIconJ2;
    public static ImageView heartSlotImage;
    public static ImageView bubbleSlotImage;
    public static ImageView arrowSlotImage;
    public static ImageView crownSlotImage;
    public static ImageView flagSlotImage;
    public static ImageView boltSlotImage;
    public static ImageView cloudSlotImage;
    public static ImageView keyIconR2;
    public static ImageView keyIconT2;
    public static ImageView hatSlotImage;
    public static ImageView backgroundImageOne;
    public static ImageView ornamentImageTwo;
    public static ImageView backgroundImageThree;
    public static ImageView backgroundImageFour;
    public static ImageView backgroundImageFive;
    public TextView colorLabel, effectLabel, keyLabel, infoText, detailText, labelNineteen, labelT, labelTwentyFour, iconText, gifLabel, frameText, labelThirteen, fontLabel, bgLabel, footerText, animationLabel, headerLabel, durationText, headerText, labelTwentySeven, headerText2, fallingLabel, accentText, badgeText;
    public String[] diyTabTitles = {"EFFECT", "FONT STYLE", "SOUND", "SPARKLE"};
    public Bitmap backgroundBitmap, backgroundBitmapOne, backgroundBitmapTwo, backgroundBitmapFour;
    public NinePatchDrawable backgroundDrawableOne, backgroundDrawableTwo, backgroundDrawableThree;
    public String fromSource;
    public DiyEditorView previewView;
    public KeyboardTheme diyThemeState;

    /**
     * Gives every preview label a text shadow of radius bl and stages it. text_shadow becomes true
     * and text_shadow_value_tmp holds bl; the save tasks read both. Each of the 29 labels gets the
     * same shadow, offset half a pixel right and down, in colorShadow. The flag is set to true
     * even for a radius of 0, and this method does not clear it. onCreate calls this only when the
     * edited theme has its shadow turned on.
     */
    public void applyTextShadow(float bl) {
        saveBoolean("text_shadow", true);
        prefsEditor.putFloat("text_shadow_value_tmp", bl);
        prefsEditor.commit();
        frameText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        fontLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        labelT.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        gifLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        iconText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        nameText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        animationLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        labelTwentyFour.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        durationText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        effectLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        bgLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        headerText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        labelNineteen.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        footerText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        colorTitle.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        fontTitle.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        infoText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        detailText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        accentText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        keyLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        labelThirteen.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        headerLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        fallingLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        captionText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        colorLabel.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        badgeText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        labelTwentySeven.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        headerText2.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
        endText.setShadowLayer(bl, 0.5f, 0.5f, getResources().getColor(R.color.colorShadow));
    }

    /**
     * Prepares the quit confirmation without showing it: a bottom-sheet dialog that holds a native
     * ad frame, with Yes and No buttons given DialogActionListener tags 0 and 1. The finished
     * builder goes into quitDialogBuilder. onBackPressed uses the builder only once this field is
     * set, and otherwise leaves the screen at once.
     */
    public final void showQuitDialog() {
        View dialogView = View.inflate(getApplicationContext(), R.layout.app_inner_exiting_dialog, null);
        FrameLayout frameLayout1 = (FrameLayout) dialogView.findViewById(R.id.frameLayout);

        // The FancyThemeBackNative preference picks the ad source and defaults to "admob", so an
        // unset preference shows that kind. "adx" shows the other kind. "ad-adx" alternates
        // between the two through the FancyThemeBackNativeAds flag, which starts true. Any other
        // value hides the ad frame.
        if (prefs.getString("FancyThemeBackNative", "admob").equals("admob")) {
            AdManager.getInstance(this)
                    .showAdmobNativeAd(this, frameLayout1, false);
        } else if (prefs.getString("FancyThemeBackNative", "admob").equals("adx")) {
            AdManager.getInstance(this)
                    .showAdxNativeAd(this, frameLayout1, false);
        } else if (prefs.getString("FancyThemeBackNative", "admob").equals("ad-adx")) {
            // Alternate between the two ad sources on each call
            if (prefs.getBoolean("FancyThemeBackNativeAds", true)) {
                AdManager.getInstance(this)
                        .showAdmobNativeAd(this, frameLayout1, false);
                prefsEditor.putBoolean("FancyThemeBackNativeAds", false);
            } else {
                AdManager.getInstance(this)
                        .showAdxNativeAd(this, frameLayout1, false);
                prefsEditor.putBoolean("FancyThemeBackNativeAds", true);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            frameLayout1.setVisibility(View.GONE);
        }
        CFAlertDialog.Builder dialog = new CFAlertDialog.Builder(this);
        CFAlertDialog.d_2 params = dialog.a;
        params.m = CFAlertDialog.CFAlertStyle.BOTTOM_SHEET;
        params.n = dialogView;
        params.o = -1;
        params.g = "Quit Without Saving?";
        params.f = "Do you want to discard your theme changes?";
        dialog.addButton("Yes", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionListener(this, 0));
        dialog.addButton("No", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionListener(this, 1));
        quitDialogBuilder = dialog;
    }


    /**
     * Runs on ACTION_UP in new-theme mode and puts the released key back to its unpressed image,
     * after playing the key sound when sound_path_tmp is not empty. Letter keys share one path
     * through loadBackgroundImage, which uses the unpressed key image. Comma, shift, enter and
     * delete use the unpressed side-key image. The number and dot keys use the unpressed key
     * image, and the space key uses the unpressed space image.
     */
    public void getPressClick(final View view) {
        if (!PreferenceHelper.getString2(this, "sound_path_tmp").equals("")) {
            playSoundEffect();
        }

        final ImageView imageView;
        if (view.getId() == R.id.bubbleSlotImage) {
            imageView = TAppDiyActivity.bubbleSlotImage;
        } else if (view.getId() == R.id.keyIconR2) {
            imageView = keyIconR2;
        } else if (view.getId() == R.id.iconZ) {
            imageView = iconZ;
        } else if (view.getId() == R.id.arrowSlotImage) {
            imageView = arrowSlotImage;
        } else if (view.getId() == R.id.flagSlotImage) {
            imageView = flagSlotImage;
        } else if (view.getId() == R.id.keyIconT2) {
            imageView = keyIconT2;
        } else if (view.getId() == R.id.boltSlotImage) {
            imageView = boltSlotImage;
        } else if (view.getId() == R.id.diyPreviewImage) {
            imageView = diyPreviewImage;
        } else if (view.getId() == R.id.keyIconJ2) {
            imageView = keyIconJ2;
        } else if (view.getId() == R.id.heartSlotImage) {
            imageView = heartSlotImage;
        } else if (view.getId() == R.id.iconSlotImageView) {
            imageView = iconSlotImageView;
        } else if (view.getId() == R.id.crownSlotImage) {
            imageView = crownSlotImage;
        } else if (view.getId() == R.id.frameSlotImageView) {
            imageView = frameSlotImageView;
        } else if (view.getId() == R.id.keyIconA2) {
            imageView = keyIconA2;
        } else if (view.getId() == R.id.badgeSlotImage) {
            imageView = badgeSlotImage;
        } else if (view.getId() == R.id.cornerSlotImage) {
            imageView = cornerSlotImage;
        } else if (view.getId() == R.id.glowSlotImage) {
            imageView = TAppDiyActivity.glowSlotImage;
        } else if (view.getId() == R.id.borderSlotImage) {
            imageView = borderSlotImage;
        } else if (view.getId() == R.id.keyIconG2) {
            imageView = keyIconG2;
        } else if (view.getId() == R.id.hatSlotImage) {
            imageView = hatSlotImage;
        } else if (view.getId() == R.id.previewImage2) {
            imageView = previewImage2;
        } else if (view.getId() == R.id.fontSlotImageView) {
            imageView = fontSlotImageView;
        } else if (view.getId() == R.id.cloudSlotImage) {
            imageView = cloudSlotImage;
        } else if (view.getId() == R.id.iconW) {
            imageView = iconW;
        } else if (view.getId() == R.id.pritaTixImage) {
            imageView = pritaTixImage;
        } else if (view.getId() == R.id.keyIconH2) {
            imageView = keyIconH2;
        } else {
            // Each special key is cleared first. It is then filled from the stored bitmap when
            // fromSource is "online", from the matching nine-patch drawable when the path ends in
            // .9.png, or from a Glide load of the file. Any exception, for example from a null
            // path or a null fromSource, is swallowed and leaves the key cleared.
            try {
                if (view.getId() == R.id.backgroundImageTwo) {
                    backgroundImageTwo.setImageBitmap(null);
                    if (fromSource.equals("online")) {
                        backgroundImageTwo.setImageBitmap(backgroundBitmapTwo);
                    } else {
                        if (backgroundPathTwo.endsWith(".9.png")) {
                            backgroundImageTwo.setImageDrawable(backgroundDrawableTwo);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(Uri.fromFile(new File(backgroundPathTwo)))
                                    .into(backgroundImageTwo);
                        }
                    }
                } else if (view.getId() == R.id.backgroundImageFour) {
                    backgroundImageFour.setImageBitmap(null);

                    if (fromSource.equals("online")) {
                        backgroundImageFour.setImageBitmap(backgroundBitmapTwo);
                    } else {
                        if (backgroundPathTwo.endsWith(".9.png")) {
                            backgroundImageFour.setImageDrawable(backgroundDrawableTwo);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(Uri.fromFile(new File(backgroundPathTwo)))
                                    .into(backgroundImageFour);
                        }
                    }
                } else if (view.getId() == R.id.backgroundImageFive) {
                    backgroundImageFive.setImageBitmap(null);

                    if (fromSource.equals("online")) {
                        backgroundImageFive.setImageBitmap(backgroundBitmapTwo);
                    } else {
                        if (backgroundPathTwo.endsWith(".9.png")) {
                            backgroundImageFive.setImageDrawable(backgroundDrawableTwo);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(Uri.fromFile(new File(backgroundPathTwo)))
                                    .into(backgroundImageFive);
                        }
                    }
                } else if (view.getId() == R.id.backgroundImageThree) {
                    backgroundImageThree.setImageBitmap(null);
                    if (fromSource.equals("online")) {
                        backgroundImageThree.setImageBitmap(backgroundBitmapTwo);
                    } else {
                        if (backgroundPathTwo.endsWith(".9.png")) {
                            backgroundImageThree.setImageDrawable(backgroundDrawableTwo);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(Uri.fromFile(new File(backgroundPathTwo)))
                                    .into(backgroundImageThree);
                        }
                    }
                } else if (view.getId() == R.id.ornamentImageOne) {
                    ornamentImageOne.setImageBitmap(null);
                    if (fromSource.equals("online")) {
                        ornamentImageOne.setImageBitmap(backgroundBitmapOne);
                    } else {
                        if (backgroundPathOne.endsWith(".9.png")) {
                            ornamentImageOne.setImageDrawable(backgroundDrawableOne);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(Uri.fromFile(new File(backgroundPathOne)))
                                    .into(ornamentImageOne);
                        }
                    }
                } else if (view.getId() == R.id.ornamentImageTwo) {
                    ornamentImageTwo.setImageBitmap(null);
                    if (fromSource.equals("online")) {
                        ornamentImageTwo.setImageBitmap(backgroundBitmapOne);
                    } else {
                        if (backgroundPathOne.endsWith(".9.png")) {
                            ornamentImageTwo.setImageDrawable(backgroundDrawableOne);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(Uri.fromFile(new File(backgroundPathOne)))
                                    .into(ornamentImageTwo);
                        }
                    }
                } else if (view.getId() == R.id.backgroundImageOne) {
                    backgroundImageOne.setImageBitmap(null);
                    if (fromSource.equals("online")) {
                        backgroundImageOne.setImageBitmap(backgroundBitmap);
                    } else if (fromSource.equals("new") && backgroundPathThree == null) {
                        // A new theme with no space path shows the stored backgroundBitmap, so the
                        // null path is not read in that case.
                        backgroundImageOne.setImageBitmap(backgroundBitmap);
                    } else {
                        if (backgroundPathThree.endsWith(".9.png")) {
                            backgroundImageOne.setImageDrawable(backgroundDrawableThree);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(Uri.fromFile(new File(backgroundPathThree)))
                                    .into(backgroundImageOne);
                        }
                    }
                }
                return;
            } catch (Exception ignored) {
                return;
            }
        }
        // Reached only by the letter keys; every other branch has already returned.
        loadBackgroundImage(imageView);

    }

    /**
     * The compact-mode counterpart of getPressClick, run on ACTION_UP. It plays the key sound,
     * then restores the key's normal look from diyThemeState. Letter keys and the number and dot
     * keys take drawableHolder.drawable through loadDrawable. Comma, shift, enter and delete take
     * backgroundSet.defaultDrawable, and the space key takes backgroundSet.drawable.
     */
    public void getPressClickForEdit(final View view) {

        if (!PreferenceHelper.getString2(this, "sound_path_tmp").equals("")) {
            playSoundEffect();
        }

        final ImageView imageView;
        if (view.getId() == R.id.bubbleSlotImage) {
            imageView = TAppDiyActivity.bubbleSlotImage;
        } else if (view.getId() == R.id.keyIconR2) {
            imageView = keyIconR2;
        } else if (view.getId() == R.id.iconZ) {
            imageView = iconZ;
        } else if (view.getId() == R.id.arrowSlotImage) {
            imageView = arrowSlotImage;
        } else if (view.getId() == R.id.flagSlotImage) {
            imageView = flagSlotImage;
        } else if (view.getId() == R.id.keyIconT2) {
            imageView = keyIconT2;
        } else if (view.getId() == R.id.boltSlotImage) {
            imageView = boltSlotImage;
        } else if (view.getId() == R.id.diyPreviewImage) {
            imageView = diyPreviewImage;
        } else if (view.getId() == R.id.keyIconJ2) {
            imageView = keyIconJ2;
        } else if (view.getId() == R.id.heartSlotImage) {
            imageView = heartSlotImage;
        } else if (view.getId() == R.id.iconSlotImageView) {
            imageView = iconSlotImageView;
        } else if (view.getId() == R.id.crownSlotImage) {
            imageView = crownSlotImage;
        } else if (view.getId() == R.id.frameSlotImageView) {
            imageView = frameSlotImageView;
        } else if (view.getId() == R.id.keyIconA2) {
            imageView = keyIconA2;
        } else if (view.getId() == R.id.badgeSlotImage) {
            imageView = badgeSlotImage;
        } else if (view.getId() == R.id.cornerSlotImage) {
            imageView = cornerSlotImage;
        } else if (view.getId() == R.id.glowSlotImage) {
            imageView = TAppDiyActivity.glowSlotImage;
        } else if (view.getId() == R.id.borderSlotImage) {
            imageView = borderSlotImage;
        } else if (view.getId() == R.id.keyIconG2) {
            imageView = keyIconG2;
        } else if (view.getId() == R.id.hatSlotImage) {
            imageView = hatSlotImage;
        } else if (view.getId() == R.id.previewImage2) {
            imageView = previewImage2;
        } else if (view.getId() == R.id.fontSlotImageView) {
            imageView = fontSlotImageView;
        } else if (view.getId() == R.id.cloudSlotImage) {
            imageView = cloudSlotImage;
        } else if (view.getId() == R.id.iconW) {
            imageView = iconW;
        } else if (view.getId() == R.id.pritaTixImage) {
            imageView = pritaTixImage;
        } else if (view.getId() == R.id.keyIconH2) {
            imageView = keyIconH2;
        } else if (view.getId() == R.id.ornamentImageOne) {
            imageView = ornamentImageOne;
        } else if (view.getId() == R.id.ornamentImageTwo) {
            imageView = ornamentImageTwo;
        } else {
            // A null diyThemeState or backgroundSet makes these lines throw. The exception is
            // swallowed, and the key keeps whatever image it showed while held.
            try {
                if (view.getId() == R.id.backgroundImageTwo) {
                    backgroundImageTwo.setImageDrawable(diyThemeState.backgroundSet.defaultDrawable);
                } else if (view.getId() == R.id.backgroundImageFour) {
                    backgroundImageFour.setImageDrawable(diyThemeState.backgroundSet.defaultDrawable);
                } else if (view.getId() == R.id.backgroundImageFive) {
                    backgroundImageFive.setImageDrawable(diyThemeState.backgroundSet.defaultDrawable);
                } else if (view.getId() == R.id.backgroundImageThree) {
                    backgroundImageThree.setImageDrawable(diyThemeState.backgroundSet.defaultDrawable);
                } else if (view.getId() == R.id.backgroundImageOne) {
                    backgroundImageOne.setImageDrawable(diyThemeState.backgroundSet.drawable);
                }
                return;
            } catch (Exception ignored) {
                return;
            }
        }
        loadDrawable(imageView);

    }


    /**
     * Back first closes an open editor panel and stays on the screen. Otherwise it copies the five
     * saved OnlineDataState values back over the selected ones, so selections made here are
     * dropped. It then uses the quit dialog builder when showQuitDialog has stored one, or leaves
     * through returnToMainActivity and showFancyThemeAd. If using the builder throws, the screen
     * leaves the same way.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {

        if (editorLayout != null && editorLayout.getVisibility() == View.VISIBLE) {
            closeEditor();
        } else {
            // Restore the previously saved online data values
            OnlineDataState.selectedFirst = OnlineDataState.savedFirst;
            OnlineDataState.selectedSecond = OnlineDataState.savedSecond;
            OnlineDataState.selectedThird = OnlineDataState.savedThird;
            OnlineDataState.selectedFourth = OnlineDataState.savedFourth;
            OnlineDataState.selectedFifth = OnlineDataState.savedFifth;

            try {
                if (quitDialogBuilder != null) quitDialogBuilder.d();
                else {
                    returnToMainActivity();
                    showFancyThemeAd();
                }
            } catch (Exception e) {
                returnToMainActivity();
                showFancyThemeAd();

            }
        }

    }
    public static ImageView keyImageNum;
    public static ImageView keyImageDot;
    public static ImageView bgSelectionImage4;
    public static ImageView bgSelectionImage3;
    public static ImageView bgSelectionImage2;
    public static ImageView bgSelectionImage;
    public static RelativeLayout animationLayout;
    public static DiscreteScrollView dsvColor;
    public static RelativeLayout sparkleLayout;
    public static ImageView backgroundImageView;
    public static ImageView keyPreviewImage;
    public static LinearLayout llOptions;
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
    public TextView tvKeyM;
    public TextView tvKeyN;
    public String keyName;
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
    public TextView tvKeyX;
    public TextView tvKeyY;
    public RelativeLayout rlNormal;
    public TextView tvKeyZ;
    public String folderName;
    public Typeface selectedTypeface;
    public String fromTex;
    public TextView tvLabelTwentySeven;
    public TextView tvKeyDot;
    public TextView tvKeyComma;
    public boolean color_check;
    public int mColorSet;
    public String packName;
    public LinearLayout lytDialogList;
    public TextView tvDialogTitle;
    public Bitmap overlayBitmap;
    public ImageView bottomPreviewFrame;
    public TAppMovableFloatingActionButton btnA;
    public TAppMovableFloatingActionButton btnB;
    public Bitmap keyPressedBitmap;
    public ImageView btnBackTheme;
    public Bitmap previewBitmap;
    public ImageView btnInputMethod;
    public TextView tvKeyA;
    public Bitmap scaledBitmap;
    public TextView tvKeyB;
    public NinePatchDrawable keyNinePatch;
    public boolean shadow;
    public TextView tvKeyC;
    public float px;
    public TextView tvKeyD;
    public View contentView;
    public TextView tvKeyE;
    public TextView tvKeyF;
    public ThemeConfig config;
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
    public int i_EffPos = 100;

    /**
     * Builds the whole editor in a fixed order: window and wake lock, layout, view lookups and the
     * static aliases other code reads, then preferences, then one of two setups. Compact mode
     * loads the installed theme from the theme_desc extra and stages its values in preferences;
     * new mode resets the staged values to defaults. Both then build the tab pager and preview
     * view, apply colours and font, attach the key touch handler, and end with the editor hidden.
     * The static save helpers need prefsEditor, so no staging call may move above its assignment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The tab pages are built with this activity and cannot be restored by the system, so a
        // recreated screen builds them afresh.
        super.onCreate(null);

        // Only on API level 26 is the orientation left unspecified; every other level is locked to
        // portrait.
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
        // Keeps the screen on at full brightness while this screen is in the foreground. The tag
        // is the class name.
        this.mWakeLock = wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());
        // Acquired without a timeout. onPause releases it, onResume acquires it again, and
        // onDestroy releases it if it is still held.
        mWakeLock.acquire();
        setContentView(2131624163);

        // This drawable resource is decoded once and becomes the bitmap handed to Twinkle further
        // down.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2131232016);
        // With this flag cleared, colour pages built by createPagerViews include the blur item.
        KeyboardStorage.prefsInitialized = false;
        activityInstance = this;
        OnlineDataState.loaded = false;
        layoutInflater = (LayoutInflater) TAppDiyActivity.activityInstance.getSystemService(LAYOUT_INFLATER_SERVICE);
        // The popup layout is inflated once here. showPreviewPopup reuses contentView, and it
        // inflates again only when dialogLayout is null.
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
        // Other parts of the editor know these views under other names.
        floatingButtonA = TAPP_FLOATINGBUTTONA = editFab = btnA;
        floatingButtonB = TAPP_FLOATINGBUTTONB = saveFab = btnB;
        editPanelLayout = secondaryPanel;
        previewPanelLayout = bottomPanel;
        editorControlsLayout = toolbarLayout;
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
        // The same key views under the names that the preview and skin code read them by.
        arrowSlotImage = keyImageR; backgroundImageFive = extraKeyImageSecond;
        backgroundImageFour = extraKeyImageFourth; backgroundImageOne = extraKeyImageThird;
        backgroundImageThree = extraKeyImageFirst; backgroundImageTwo = keyImageComma; badgeSlotImage = keyImageG;
        boltSlotImage = keyImageU; borderSlotImage = keyImageK; bubbleSlotImage = keyImageQ;
        cloudSlotImage = keyImageV; cornerSlotImage = keyImageH; crownSlotImage = keyImageS;
        diyPreviewImage = keyImageI; flagSlotImage = keyImageT; fontSlotImageView = keyImageC;
        frameSlotImageView = keyImageD; glowSlotImage = keyImageJ; hatSlotImage = keyImageZ;
        heartSlotImage = keyImageP; iconSlotImageView = keyImageA; iconW = keyImageB; iconZ = keyImageE;
        keyIconA2 = keyImageF; keyIconG2 = keyImageL; keyIconH2 = keyImageM; keyIconJ2 = keyImageO;
        keyIconR2 = keyImageW; keyIconT2 = keyImageY; ornamentImageOne = keyImageNum; ornamentImageTwo = keyImageDot;
        accentText = tvKeyL; animationLabel = tvKeyU; badgeText = tvKeyM; bgLabel = tvKeyA; captionText = tvKeyB;
        colorLabel = tvKeyN; colorTitle = tvKeyG; detailText = tvKeyK; durationText = tvKeyO; effectLabel = tvKeyP;
        fallingLabel = tvKeyV; fontLabel = tvKeyW; fontTitle = tvKeyH; footerText = tvKeyF; frameText = tvKeyQ;
        gifLabel = tvKeyR; headerLabel = tvKeyC; headerText = tvKeyS; iconText = tvKeyT; infoText = tvKeyJ;
        keyAImage = keyImageA; keyBImage = keyImageB; keyCImage = keyImageC; keyDImage = keyImageD;
        keyEImage = keyImageE; keyFImage = keyImageF; keyGImage = keyImageG; keyHImage = keyImageH;
        keyIImage = keyImageI; keyJImage = keyImageJ; keyKImage = keyImageK; keyLImage = keyImageL; keyLabel = tvKeyZ;
        keyLabelA = tvKeyA; keyLabelB = tvKeyB; keyLabelC = tvKeyC; keyLabelD = tvKeyD; keyLabelE = tvKeyE;
        keyLabelF = tvKeyF; keyLabelG = tvKeyG; keyLabelH = tvKeyH; keyLabelI = tvKeyI; keyLabelJ = tvKeyJ;
        keyLabelK = tvKeyK; keyLabelL = tvKeyL; keyLabelM = tvKeyM; keyLabelN = tvKeyN; keyLabelO = tvKeyO;
        keyLabelP = tvKeyP; keyLabelQ = tvKeyQ; keyLabelR = tvKeyR; keyLabelS = tvKeyS; keyLabelT = tvKeyT;
        keyLabelU = tvKeyU; keyLabelV = tvKeyV; keyLabelW = tvKeyW; keyLabelX = tvKeyX; keyLabelY = tvKeyY;
        keyLabelZ = tvKeyZ; keyMImage = keyImageM; keyNImage = keyImageN; keyOImage = keyImageO;
        keyPImage = keyImageP; keyQImage = keyImageQ; keyRImage = keyImageR; keySImage = keyImageS;
        keyTImage = keyImageT; keyUImage = keyImageU; keyVImage = keyImageV; keyWImage = keyImageW;
        keyXImage = keyImageX; keyYImage = keyImageY; keyZImage = keyImageZ; labelNineteen = tvKeyD; labelT = tvKeyE;
        labelThirteen = tvKeyX; labelTwentyFour = tvKeyI; nameText = tvKeyY; previewImageTop = keyImageNum;
        ornamentImageB = keyImageDot; labelTwentySeven = tvLabelTwentySeven;
        previewImage2 = keyImageX; pritaTixImage = keyImageN;
        commaKeyImage = keyImageComma; dotKeyImage = keyImageDot; numberKeyImage = keyImageNum;
        shiftKeyImage = extraKeyImageFourth; deleteKeyImage = extraKeyImageFirst; enterKeyImage = extraKeyImageSecond;
        spaceKeyImage = extraKeyImageThird; commaKeyLabel = tvKeyComma; dotKeyLabel = tvKeyDot;
        numberKeyLabel = tvLabelTwentySeven; endText = tvKeyDot; headerText2 = tvKeyComma; keyALabel = tvKeyA;
        keyBLabel = tvKeyB; keyCLabel = tvKeyC; keyDLabel = tvKeyD; keyELabel = tvKeyE; keyFLabel = tvKeyF;
        keyGLabel = tvKeyG; keyHLabel = tvKeyH; keyILabel = tvKeyI; keyJLabel = tvKeyJ; keyKLabel = tvKeyK;
        keyLLabel = tvKeyL; keyMLabel = tvKeyM; keyNLabel = tvKeyN; keyOLabel = tvKeyO; keyPLabel = tvKeyP;
        keyQLabel = tvKeyQ; keyRLabel = tvKeyR; keySLabel = tvKeyS; keyTLabel = tvKeyT; keyULabel = tvKeyU;
        keyVLabel = tvKeyV; keyWLabel = tvKeyW; keyXLabel = tvKeyX; keyYLabel = tvKeyY; keyZLabel = tvKeyZ;

        bgSelectionImage2 = findViewById(2131427770);
        bgSelectionImage = findViewById(2131428939);
        bgSelectionImage4 = findViewById(2131428978);
        bgSelectionImage3 = findViewById(2131427886);
        backgroundImageView = findViewById(2131428224);
        keyPreviewImage = findViewById(2131428226);
        animationLayout = findViewById(2131428798);
        // The same views under the names the preview code reads them by: the top menu icons, the dot key,
        // the keyboard background, the effect preview, animation and background preview holders.
        firstLayerImage = menuIconFirst; secondLayerImage = menuIconSecond; thirdLayerImage = menuIconThird;
        fourthLayerImage = menuIconFourth; menuLabel = tvKeyA; backgroundImageSix = keyImageDot; extraKeyLabel = tvLabelTwentySeven;
        previewImage = backgroundImageView; previewContainer = previewLayout; animationContainer = animationLayout;
        borderImageView = menuIconSecond; colorIconT = menuIconThird; colorIconU = menuIconFourth;
        backgroundPreview = bottomPreviewFrame;
        // The icon of the open tab, and the delete, enter, space and shift icons (tinted with the key text), which
        // the code sets but the first commit never looked up.
        tabIconImage = findViewById(R.id.tabIconImage);
        firstDecorImage = colorFilterImageC = findViewById(R.id.firstDecorImage);
        secondDecorImage = colorFilterImageD = findViewById(R.id.secondDecorImage);
        thirdDecorImage = colorFilterImageE = findViewById(R.id.thirdDecorImage);
        fourthDecorImage = colorFilterImageF = findViewById(R.id.fourthDecorImage);
        sparkleLayout = findViewById(2131428799);
        snowLayout = findViewById(2131428225);
        llOptions = findViewById(2131428404);
        llOptionsMore = findViewById(2131428405);
        editModeLayout = llOptions; normalModeLayout = llOptionsMore; leftPanel = rlLeftPane; backgroundLayout = rlNormal;
        editorContainer = previewLayout;
        tv_color = findViewById(2131429238);
        colorPreviewText = previewText = tv_color;
        tv_color.setTextSize(AppSettings.getInstance().getSuggestionSize());
        lytDialogList = contentView.findViewById(2131428681);
        tvDialogTitle = contentView.findViewById(2131428684);
        // The key popup and its text, which the popup text colour is set on.
        dialogLayout = contentView.findViewById(R.id.diy_preview_layout);
        colorTitleText = popupTextView = popupPreviewText = contentView.findViewById(R.id.diy_colorTitleText_AppDiyFrgmntBckpDlg);
        dsvColor = findViewById(2131427791);
        nonSwipeableViewPager = findViewById(2131429277);
        vp_cp = findViewById(2131429267);
        // Its pages are built afresh (see onCreate), so the pager keeps no state of the old ones.
        vp_cp.setSaveEnabled(false);
        carousel = dsvColor;
        nonSwipeablePager = nonSwipeableViewPager;
        pagerView = viewPager = vp_cp;
        progressBar = findViewById(2131428704);
        btnInputMethod = findViewById(2131428867);
        addThemeButton = btnInputMethod;

        // The sparkle effect over keyPreviewImage is created and started before any theme values
        // are applied; showBackgroundImage later swaps its bitmap or disables it.
        twinkle = new Twinkle(keyPreviewImage, bitmap, 600, 120, 80, sparkleLayout);
        twinkle.startAnimation();
        bgSelectionActive = false;
        gifSelectionActive = false;
        // prefs and both editor fields share one Editor. Every saveBoolean, saveInt and
        // saveStringPreference call in this method must come after this line.
        prefs = PrefsHelper.getPreferences(getApplicationContext());
        editor = prefsEditor = prefs.edit();
        tvLabelTwentySeven.setText("?123");
        dsvColor.setItemTransitionTimeMillis(50);
        // Built reversed, then set back: the font items are laid out from the left.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        layoutManager1.setStackFromEnd(false);
        layoutManager1.setReverseLayout(false);
        recyclerViewFont.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        recyclerViewFont.setLayoutManager(layoutManager1);
        recyclerViewFont.setNestedScrollingEnabled(false);
        inflater = this.getLayoutInflater();
        tv_color.setText("  \" Hell \"  |  Hello  |  Help ");
        saveStringPreference("bg_name_tmp", "");
        saveStringPreference("key_name_tmp", "");
        // Missing extras take their defaults: compactMode true and fromKeyboard false. The catch
        // sets the same values.
        try {
            compactMode = getIntent().getBooleanExtra("thmeEdit", true);
            fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);
        } catch (Exception e) {
            compactMode = true;
            fromKeyboard = false;
        }
        folderName = getIntent().getStringExtra("folderName");
        packName = getIntent().getStringExtra("packName");
        // Cleared on every start, like the background and key names above, so nothing staged by an
        // earlier session carries over.
        saveBoolean("key_select", false);

        if (compactMode) {

            // The serialized description of the theme to edit. It is resolved twice: ThemeManager
            // gives the KeyboardTheme whose values are staged below, and AppGoThemeManager gives
            // the description that decides where themeConfig is loaded from.
            myTheme = (TMyAppInstalledThemeDescription) getIntent().getSerializableExtra("theme_desc");
            currentTheme = ThemeManager.getInstance().resolveTheme(myTheme);
            TAppInstalledThemeDescription resolved = AppGoThemeManager.getInstance().resolveDescription(myTheme);
            // A type of 1 loads the config from the theme's own path, and a failure there leaves
            // themeConfig null. Any other type loads it from KeyboardStorage.getMainPath().
            // ThemeSaveTask and themeToJson later read themeConfig.
            if (resolved.type == 1) {

                try {
                    themeConfig = AppGoThemeManager.getInstance().loadConfig(new ThemeLoader.PathSource(resolved.path));

                } catch (Exception ignored) {
                }

            } else {

                themeConfig = AppGoThemeManager.getInstance().loadConfig(new ThemeLoader.PathSource(KeyboardStorage.getMainPath()));
            }

        }

        if (compactMode) {

            fromTex = getIntent().getStringExtra("fromTheme");
            // For "quick" themes, org_font and org_sound record the theme folder's font.ttf and
            // sound.mp3 paths when those files exist, and an empty string otherwise. For "default"
            // themes they hold the markers "asset" and "raw".
            if (myTheme.from.equals("quick")) {

                File fontFile = new File(((TAppInstalledThemeDescription) myTheme).path, "font.ttf");
                if (fontFile.exists())
                    PreferenceHelper.putString2(TAppDiyActivity.this, "org_font", ((TAppInstalledThemeDescription) myTheme).path +
                            "/font.ttf");
                else
                    PreferenceHelper.putString2(TAppDiyActivity.this, "org_font", "");

                File soundFile = new File(((TAppInstalledThemeDescription) myTheme).path, "sound.mp3");
                if (!soundFile.exists())
                    PreferenceHelper.putString2(TAppDiyActivity.this, "org_sound", "");
                else
                    PreferenceHelper.putString2(TAppDiyActivity.this, "org_sound", ((TAppInstalledThemeDescription) myTheme).path + "/sound.mp3");
            } else if (myTheme.from.equals("default")) {

                PreferenceHelper.putString2(TAppDiyActivity.this, "org_font", "asset");
                PreferenceHelper.putString2(TAppDiyActivity.this, "org_sound", "raw");
            }
        } else {

            // A new theme starts with fully opaque sparkle, falling and animation layers (255) and
            // the suggestion size from a dimension resource, which is stored under
            // "suggetiontextsize".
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

        if (compactMode) {
            // These four values are also kept in fields because they are applied to the preview
            // only after the preview views are sized further down.
            color_check = currentTheme.menuColorEnabled;
            shadow = currentTheme.shadowEnabled;

            mColorSet = currentTheme.keyColorSet.iconColor;

            px = currentTheme.shadowProgress;

            // Each theme value is staged under its "_tmp" key so the tabs and both save paths read
            // one set of values, whether or not the user changes them.
            saveBoolean("is_edit_mode", true);
            saveStringPreference("sound_path_tmp", currentTheme.soundPath);
            saveStringPreference("sparkle_path_tmp", currentTheme.sparklePath);
            saveStringPreference("animation_path_tmp", currentTheme.animationPath);
            saveStringPreference("falling_path_tmp", currentTheme.fallingPath);
            saveInt("effect_pos_tmp", currentTheme.effectPosition);
            saveBoolean("effect_on_tmp", currentTheme.effectOn);
            saveStringPreference("effect_path_tmp", currentTheme.effectPath);
            saveBoolean("menu_color_check", currentTheme.menuColorEnabled);

            saveInt("suggestion_size", AppSettings.getInstance().getSuggestionSize());
            // Sparkle and falling alpha are stored by the theme as fractions and staged as 0 to
            // 255, so 0.5 becomes 127 after the cast drops 127.5's fraction. Animation alpha is
            // already on the 0 to 255 scale.
            saveInt("sparkle_trans_tmp", (int) (currentTheme.sparkleAlpha * 255));
            saveInt("animation_trans_tmp", currentTheme.animationAlpha);
            saveInt("falling_trans_tmp", (int) (currentTheme.fallingAlpha * 255));

            saveStringPreference("font_path_tmp", currentTheme.fontPath);

            saveInt("keyboardfonttext_size_tmp", currentTheme.keyFontSize);
            float shad = currentTheme.shadowProgress;
            prefsEditor.putFloat("shadow_progress", shad);
            prefsEditor.commit();
            // The same preference key, read from a string resource, that ThemeSaveTask stores as
            // prevEnable and that the touch handlers check before showing some key popups.
            saveBoolean(getResources().getString(2131952028), currentTheme.textShadowOn);
            saveInt("ColorCode", currentTheme.textColors.normal.getDefaultColor());
            saveBoolean("color_select", false);


            // A snapshot of the theme's values for the colour settings code. The tile mode is
            // encoded as 0 for MIRROR and 1 for anything else.
            OnlineDataState.colorSettings = new ColorSettings(this, "name", "itemPath", currentTheme.themeName, (currentTheme.textColors.normal.getDefaultColor()), currentTheme.keyColorSet.previewColor, currentTheme.fontPath, currentTheme.keyBorderEnabled, currentTheme.menuColorEnabled, currentTheme.shadowEnabled, currentTheme.effectOn, currentTheme.textShadowOn, currentTheme.backgroundStyle.popupTextColor, currentTheme.keyColorSet.iconColor, currentTheme.previewAlpha, currentTheme.soundPath, currentTheme.effectPosition, currentTheme.keyFontStyle, currentTheme.keyFontSize, currentTheme.shadowProgress, "", "", "", currentTheme.effectPath, currentTheme.keyBorder, currentTheme.sparklePath, currentTheme.animationPath, currentTheme.fallingPath, currentTheme.sparkleAlpha, currentTheme.animationAlpha, currentTheme.fallingAlpha, currentTheme.backgroundAlpha, currentTheme.backgroundStyle.popupTextColor, currentTheme.keyPadding, currentTheme.keyMargin, currentTheme.tileMode == Shader.TileMode.MIRROR ? 0 : 1, currentTheme.cornerRadius, currentTheme.keyTextSize, currentTheme.keyStroke, currentTheme.keyShadowColor);
            keyPreviewImage.setAlpha(currentTheme.sparkleAlpha);
            showBackgroundImage(currentTheme.sparklePath);
            String animPath = currentTheme.animationPath;
            int animAlpha = currentTheme.animationAlpha;
            // An empty animation path removes any animation view. Otherwise a new TMySimAnimView
            // fills animationLayout. Its alpha is set from OnlineDataState first and then from the
            // theme value, which is what remains.
            if (!animPath.equals("")) {
                animationLayout.removeAllViews();
                tmSimAnimView = new TMySimAnimView(getApplicationContext(), sensorManager, display, windowManager, animPath);
                tmSimAnimView.setAlpha(OnlineDataState.animationAlpha / 255f);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                tmSimAnimView.setLayoutParams(params);
                tmSimAnimView.setBackgroundResource(android.R.color.transparent);
                // removeAllViews has just run, so the child count is always 0 here and the view is
                // always added.
                if (animationLayout.getChildCount() == 0) {
                    animationLayout.removeAllViews();
                    animationLayout.addView(tmSimAnimView);
                }
                tmSimAnimView.setAlpha(animAlpha / 255f);
                tmSimAnimView.start();
            } else
                animationLayout.removeAllViews();

            // Background alpha is applied to the bottom preview frame and falling alpha to the
            // snow layer. The key images take the preview alpha through applyPreviewAlpha.
            int bgAlpha = currentTheme.backgroundAlpha;
            bottomPreviewFrame.setAlpha(bgAlpha);
            if (tmSimAnimView != null)
                tmSimAnimView.setAlpha(currentTheme.animationAlpha / 255f);
            snowLayout.setAlpha(currentTheme.fallingAlpha);
            loadSnowImage(currentTheme.fallingPath);

            applyPreviewAlpha(currentTheme.previewAlpha);

            int keyFontSize = currentTheme.keyFontSize;
            applyTextSize();
            if (shadow) {
                applyTextShadow(px);
            }

            if (color_check) {
                applyMenuColor(mColorSet);
            }

            // Loads the staged sound, which is the theme's sound path saved just above.
            loadSound(TAppDiyActivity.this, PreferenceHelper.getString2(TAppDiyActivity.this, "sound_path_tmp"));

            // The display size is stored in the static maxWidth and screenHeight. onTouch and
            // BgImageLoadTask read them, so they must be set before the keys are touchable.
            defaultDisplay = ((WindowManager) TAppDiyActivity.this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            maxWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;


            // DiyPagerAdapter reads compactMode, so this adapter has six pages here. setupTabs
            // then wires the nine tab buttons to those page indices.
            DiyPagerAdapter myAdapter = new DiyPagerAdapter(getSupportFragmentManager());
            vp_cp.setAdapter(myAdapter);
            vp_cp.addOnPageChangeListener(this);
            setupTabs();
            // 65 dp converted to pixels and rounded: a density of 2.75 gives 178.75 plus 0.5,
            // which the cast turns into 179.
            i_EffPos = (int) (getResources().getDisplayMetrics().density * 65 + 0.5f);
            edView = new DiyEditorView(this, true, getDpiFolder(this));
        } else {
            // New themes reset every staged value: white text, preview and popup colours, the
            // default font, no sound, sparkle, animation or falling, effect position 0, colour
            // bars at 15, and no background or GIF selected.
            saveBoolean("is_edit_mode", false);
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
            // The default keyboard height comes from OnlineDataState.defaultHeight, and
            // height_progress from the progressDefault preference, defaulting to 50.
            PreferenceHelper.putInt2(this, "height_tmp", OnlineDataState.defaultHeight);

            PreferenceHelper.putBoolean2(this, "sugg_first", true);
            PreferenceHelper.putInt2(this, "colorBarTextPosition", 15);
            PreferenceHelper.putInt2(this, "colorBarHintPosition", 15);
            PreferenceHelper.putInt2(this, "colorBarMenuPosition", 15);
            PreferenceHelper.putInt2(this, "colorBarBgPosition", 15);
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
            // A height of 0 makes BgImageLoadTask sample picked images to one third of the screen
            // height.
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

        // The same DiyEditorView is kept in previewView, which onTouch moves for the touch effect,
        // and added to previewLayout.
        previewView = edView;
        previewLayout.addView(edView);
        // layoutPanelsByHeight sizes the key rows but also opens the editor panel. The visibility
        // calls at the end of this method put the panels back to their starting state.
        layoutPanelsByHeight();
        Typeface typefaceAsset;
        if (compactMode) {

            // Text, preview and popup colours come from the theme, and the font comes from the
            // assets for "default" themes or from currentTheme.fontPath otherwise.
            setTextColors(currentTheme.textColors.normal.getDefaultColor());
            setPreviewColor(currentTheme.keyColorSet.previewColor);
            setPopupTextColor(currentTheme.backgroundStyle.popupTextColor);

            try {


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
        prefsEditor.commit();
        // Only new themes request write access to external storage, with request code 0;
        // PermissionCallback receives the result.
        if (!compactMode) {
            int requestCode = 0;
            PermissionHelper.requestPermissions(requestCode, TAppDiyActivity.this, new PermissionCallback(this),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }

        if (compactMode) {
            OnlineDataState.onlineThemeId = PreferenceHelper.getString2(TAppDiyActivity.this, "onlineTheme");
            // A theme with keyBorderEnabled shows a solid menuBgColor instead of a background
            // image. Otherwise the background URL is loaded without Glide's disk or memory cache,
            // so an edited image file is read fresh; the catch loads a fallback resource.
            if (currentTheme.keyBorderEnabled) {
                backgroundImageView.setImageResource(0);
                backgroundImageView.setBackgroundColor(currentTheme.menuBgColor);
            } else {
                try {

                    Glide.with(TAppDiyActivity.this).load(currentTheme.backgroundUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(backgroundImageView);

                } catch (Exception ignored) {

                    Glide.with(TAppDiyActivity.this).load(2131230893).skipMemoryCache(true).into(backgroundImageView);

                }
            }
        }

        if (compactMode) {
            // backgroundDrawable is static because showBackgroundLayer and showPreviewPopup read
            // it as the layer and popup background.
            backgroundDrawable = currentTheme.backgroundStyle.drawable;
            colorDrawable = currentTheme.keyColorSet.drawable;

            bottomPreviewFrame.setBackground(null);
            bottomPreviewFrame.setImageDrawable(colorDrawable);


            try {
                // Argument order sets placement. The slot background's normal image fills the
                // letter keys, its pressed image the function keys and its selected image the
                // space key. The four theme drawables fill the layer images. bubbleDrawable, the
                // frame background, the flag foreground and glowStyle become the first, fourth,
                // second and third decor images. Any exception leaves the keys partly set.
                applySlotDrawables(currentTheme.slotBackground.normalBackground, currentTheme.frameDrawable, currentTheme.cornerDrawable, currentTheme.badgeDrawable, currentTheme.glowDrawable, currentTheme.slotBackground.pressedBackground, currentTheme.slotBackground.selectedBackground, currentTheme.bubbleDrawable, currentTheme.frameStyle.background, currentTheme.flagStyle.foreground, currentTheme.glowStyle
                );
            } catch (Exception ignored) {
            }

            // SRC_IN replaces the icon's colour while keeping its shape, so all four menu icons
            // take the theme's icon colour.
            if (currentTheme.menuColorEnabled) {
                menuIconFirst.setColorFilter(new PorterDuffColorFilter(currentTheme.keyColorSet.iconColor, PorterDuff.Mode.SRC_IN));
                menuIconSecond.setColorFilter(new PorterDuffColorFilter(currentTheme.keyColorSet.iconColor, PorterDuff.Mode.SRC_IN));
                menuIconThird.setColorFilter(new PorterDuffColorFilter(currentTheme.keyColorSet.iconColor, PorterDuff.Mode.SRC_IN));
                menuIconFourth.setColorFilter(new PorterDuffColorFilter(currentTheme.keyColorSet.iconColor, PorterDuff.Mode.SRC_IN));
            }
        }

        // All 33 key views share this activity as touch listener, so every press and release goes
        // through onTouch.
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


        // The back view and the input method button go to their own listener classes, and the two
        // floating buttons each get their own listener.
        findViewById(2131427524).setOnClickListener(new BackClickListener(this));
        btnInputMethod.setOnClickListener(new InputMethodClickListener(this));
        btnB.setOnClickListener(new FloatingButtonBListener(this));
        btnA.setOnClickListener(new FloatingButtonAListener(this));

        // The final state: editor hidden, edit button shown, bottom panel invisible, secondary
        // panel shown and toolbar gone. This overrides the editor-opening blocks run during setup.
        editorLayout.setVisibility(View.GONE);
        btnA.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.INVISIBLE);
        secondaryPanel.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.GONE);
        showEditMode();
    }
    public static ImageView previewImageTop;
    public static ImageView ornamentImageB;
    public static ImageView colorFilterImageC, colorFilterImageD, colorFilterImageE, colorFilterImageF;
    public static LinearLayout editModeLayout;
    public static LinearLayout normalModeLayout;
    public static ImageView borderImageView, colorIconT, colorIconU;
    public static RelativeLayout backgroundLayout;
    public TextView menuLabel;
    public Bitmap backgroundBitmapThree, glowBitmap;
    public int selectedColor;
    public NinePatchDrawable bottomPatchDrawable;
    public String[] fullTabTitles = {"BACKGROUND", "GIF BACKGROUND", "KEY", "EFFECT", "FONT STYLE", "SOUND", "SPARKLE"};
    public int effectAlphaOffset = 100;

    /**
     * Closes the dialog and popup, stops the preview effects and frees the shared sound pool and
     * wake lock. Every cleanup step after the popup sits in one try, so a failing step skips the
     * ones after it.
     */
    @Override
    public void onDestroy() {
        AlertDialog alertDialog = this.alertDialog;
        if (alertDialog != null && alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        getWindow().clearFlags(128);
        try {
            if (!isFinishing()) {
                PopupWindow popupWindow = this.popupWindow;
                if (popupWindow != null && popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                }
            }
        } catch (Exception ignored) {
        }
        // Glide's request manager for this activity is torn down only when the activity is
        // finishing.
        if (isFinishing()) {
            try {
                Glide.with(this).onDestroy();
            } catch (Exception ignored) {
            }
        }
        try {
            // Clearing running is what this class uses to stop twinkle; the animation views have
            // their sensor listeners unregistered.
            if (this.twinkle != null) {
                this.twinkle.running = false;
            }
            if (this.simAnimView != null) {
                System.gc();
                simAnimView.sensorManager.unregisterListener(simAnimView);
                simAnimView.removeAllViews();
            }
            stopSimAnimView(this.tmSimAnimView);
            // Another instance may have replaced activityInstance and built its own pool, so the
            // static pool is released only by the instance that owns it.
            if (activityInstance == this && soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception ignored2) {
        }
        super.onDestroy();
    }

    /**
     * Drives the preview keys. Finger down shows the pressed look and, for most keys, the preview
     * popup, and finger up restores the key. Compact mode uses the ForEdit handlers and new mode
     * the plain ones. Every event returns true, so the key views consume all touches and get no
     * click callbacks.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float touchX, touchY;
        int[] loc = new int[2];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (compactMode) {
                    getUnPressClickForEdit(view);
                } else {
                    getUnPressClick(view);
                }
                view.getLocationOnScreen(loc);
                // Raw screen coordinates minus the view's position in its parent.
                touchX = event.getRawX() - view.getX();
                touchY = event.getRawY() - view.getY();
                // Touch effect is drawn from the bottom, shifted up when the toolbar is visible
                if (prefs.getBoolean("effect_on_tmp", false)) {
                    // For example, with screenHeight 2340 and touchY 1950, the offset is 2340 -
                    // 100 - 1950 = 290 while the toolbar shows, and 2340 - 1950 = 390 otherwise.
                    if (toolbarLayout.getVisibility() == 0) {
                        previewView.setPreviewOffset((int) touchX, (int) (((float) (screenHeight - effectAlphaOffset)) - touchY), true);
                    } else {
                        previewView.setPreviewOffset((int) touchX, (int) (((float) screenHeight) - touchY), true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (compactMode) {
                    getPressClickForEdit(view);
                } else {
                    getPressClick(view);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Shows the toolbar only while the editor panel is visible, so it is not shown over a closed
     * editor.
     */
    @SuppressLint("WrongConstant")
    public static void showToolbar() {
        if (editorLayout.getVisibility() == 0) {
            toolbarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies a stream in 8 KB chunks, closes both ends, calls OnlineDataState.markDownloaded with
     * the two paths and then deletes oldPath. ThemeCopyTask passes the copied asset file as
     * oldPath and that name without ".zip" as newPath. Every exception is swallowed after deleting
     * oldPath; other Throwables are rethrown after the same delete.
     */
    public static void copyStreamAndMove(InputStream inputStream, OutputStream outputStream, String oldPath, String newPath) {
        try {
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            OnlineDataState.markDownloaded(oldPath, newPath);
            new File(oldPath).delete();
        } catch (IOException | NullPointerException ignored) {
            new File(oldPath).delete();
        } catch (Exception ignored2) {
            new File(oldPath).delete();
        } catch (Throwable th) {
            new File(oldPath).delete();
            throw th;
        }
    }

    /**
     * Copies a file in 1 KB chunks, replacing any existing target content. Both streams are closed
     * when a read returns no data.
     */
    public static void copyFile(File sourceFile, File targetFile) throws IOException {
        FileInputStream inputStream = new FileInputStream(sourceFile);
        FileOutputStream outputStream = new FileOutputStream(targetFile);
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read <= 0) {
                inputStream.close();
                outputStream.close();
                return;
            }
            outputStream.write(buffer, 0, read);
        }
    }

    /**
     * Shows the background layer with the static backgroundDrawable, which onCreate or
     * loadThemeImages last set.
     */
    public static void showBackgroundLayer() {
        backgroundLayout.setBackground(backgroundDrawable);
        backgroundLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows llOptions and hides llOptionsMore, under the aliases editModeLayout and
     * normalModeLayout.
     */
    @SuppressLint("WrongConstant")
    public static void showNormalMode() {
        editModeLayout.setVisibility(View.VISIBLE);
        normalModeLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the background layer that showBackgroundLayer shows.
     */
    public static void hideBackgroundLayer() {
        backgroundLayout.setVisibility(View.GONE);
    }

    /**
     * The reverse of showNormalMode: hides llOptions and shows llOptionsMore.
     */
    @SuppressLint("WrongConstant")
    public static void showEditMode() {
        editModeLayout.setVisibility(View.GONE);
        normalModeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Tints the preview background. The stored backgroundBitmap2 is put back first, so the tint
     * lands on the current background. live_preview_color_tmp and preview_color_change record the
     * tint for saving. showPreviewImage and setPreviewBackground clear the flag.
     */
    public static void applyPreviewColor(int color) {
        previewImage.setImageBitmap(backgroundBitmap2);
        previewImage.setColorFilter(color);
        saveInt("live_preview_color_tmp", color);
        saveBoolean("preview_color_change", true);
    }

    /**
     * Each call commits at once, so a staged value is on disk before the next line runs.
     */
    public static void saveBoolean(String key, boolean value) {
        prefsEditor.putBoolean(key, value);
        prefsEditor.commit();
    }

    /**
     * Same single-key synchronous commit as saveBoolean, for ints.
     */
    public static void saveInt(String key, int value) {
        prefsEditor.putInt(key, value);
        prefsEditor.commit();
    }

    /**
     * Applies a key text colour to the preview and stages it. ColorCode holds the colour, and
     * color_select is set so that ThemeSaveTask writes the key label colour; without that flag the
     * saved theme keeps its old label colour. The toolbar shows when the editor opens only if the
     * default theme is active.
     */
    @SuppressLint({"RestrictedApi", "WrongConstant"})
    public void selectColor(int color) {
        if (editorLayout.getVisibility() == View.GONE) {
            KeyboardStorage.adsSettingEnabled = false;
            editorLayout.setVisibility(View.VISIBLE);
            floatingButtonB.setVisibility(View.VISIBLE);
            secondaryPanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.GONE);
            floatingButtonA.setVisibility(View.GONE);
            if (KeyboardStorage.themeIsDefault) {
                toolbarLayout.setVisibility(View.VISIBLE);
            } else {
                toolbarLayout.setVisibility(View.GONE);
            }
        }
        this.selectedColor = color;
        OnlineDataState.instance.getClass();
        setTextColors(color);
        saveInt("ColorCode", this.selectedColor);
        saveBoolean("color_select", true);
    }

    /**
     * Tints all four top menu icons (the first one plus its three aliases) with SRC_IN and stages
     * the colour. menu_color_check turns on isMenuColorApply when ThemeSaveTask saves.
     */
    public void applyMenuColor(int color) {
        prefsEditor.putBoolean("menu_color_check", true);
        prefsEditor.putInt("menu_color_final_tmp", color);
        prefsEditor.commit();
        OnlineDataState.instance.getClass();
        OnlineDataState.instance.getClass();
        menuIconFirst.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        borderImageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        colorIconT.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        colorIconU.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /**
     * Applies three key drawables. The first fills the letter keys, dot and comma, the second
     * fills shift, enter, number and delete, and the third fills the space key. clearSlotImages
     * runs first so no old bitmap stays on a key whose drawable is null.
     */
    public void applyDrawables(NinePatchDrawable drawable, NinePatchDrawable drawable2, NinePatchDrawable drawable3) {
        clearSlotImages();
        bubbleSlotImage.setImageDrawable(drawable);
        keyIconR2.setImageDrawable(drawable);
        iconZ.setImageDrawable(drawable);
        arrowSlotImage.setImageDrawable(drawable);
        flagSlotImage.setImageDrawable(drawable);
        keyIconT2.setImageDrawable(drawable);
        boltSlotImage.setImageDrawable(drawable);
        diyPreviewImage.setImageDrawable(drawable);
        keyIconJ2.setImageDrawable(drawable);
        heartSlotImage.setImageDrawable(drawable);
        iconSlotImageView.setImageDrawable(drawable);
        crownSlotImage.setImageDrawable(drawable);
        frameSlotImageView.setImageDrawable(drawable);
        keyIconA2.setImageDrawable(drawable);
        badgeSlotImage.setImageDrawable(drawable);
        cornerSlotImage.setImageDrawable(drawable);
        glowSlotImage.setImageDrawable(drawable);
        borderSlotImage.setImageDrawable(drawable);
        keyIconG2.setImageDrawable(drawable);
        hatSlotImage.setImageDrawable(drawable);
        previewImage2.setImageDrawable(drawable);
        fontSlotImageView.setImageDrawable(drawable);
        cloudSlotImage.setImageDrawable(drawable);
        iconW.setImageDrawable(drawable);
        pritaTixImage.setImageDrawable(drawable);
        keyIconH2.setImageDrawable(drawable);
        ornamentImageB.setImageDrawable(drawable);
        backgroundImageTwo.setImageDrawable(drawable);
        backgroundImageFour.setImageDrawable(drawable2);
        backgroundImageFive.setImageDrawable(drawable2);
        previewImageTop.setImageDrawable(drawable2);
        backgroundImageThree.setImageDrawable(drawable2);
        backgroundImageOne.setImageDrawable(drawable3);
    }

    /**
     * Shows the pressed key image on a view. The stored bitmap is used for online themes and for
     * new themes with no pressed path; otherwise the nine-patch is used for .9.png paths and a
     * Glide load of the file for the rest.
     */
    public void loadUserImage(ImageView imageView) {
        try {
            imageView.setImageBitmap(null);
            if (!fromSource.equals("online") && (!fromSource.equals("new") || keyPressedPath != null)) {
                if (keyPressedPath.endsWith(".9.png")) {
                    imageView.setImageDrawable(bottomPatchDrawable);
                } else {
                    Glide.with(getApplicationContext()).load(Uri.fromFile(new File(keyPressedPath))).into(imageView);
                }
            } else {
                imageView.setImageBitmap(backgroundBitmapThree);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the first state drawable of the theme's key StateListDrawable. A drawable that is not
     * a StateListDrawable, or a null holder, throws, and the view keeps its image.
     */
    public void loadStateDrawable(ImageView imageView) {
        try {
            imageView.setImageDrawable(((StateListDrawable) diyThemeState.drawableHolder.drawable).getStateDrawable(0));
        } catch (Exception ignored) {
        }
    }

    /**
     * Marks exactly one of the nine tab buttons selected when selectedId is among them, and clears
     * every mark otherwise.
     */
    public void updateSelectedMenu(int selectedId) {
        // Menu item view ids
        int[] menuIds = {2131428193, 2131428197, 2131428198, 2131428194, 2131428196, 2131428199, 2131428192, 2131428195,
                2131428200};
        for (int i = 0; i < 9; i++) {
            if (selectedId == menuIds[i]) {
                findViewById(menuIds[i]).setSelected(true);
            } else {
                findViewById(menuIds[i]).setSelected(false);
            }
        }
    }

    /**
     * Replaces the preview view with a fresh DiyEditorView so the effect settings take effect.
     * DensityLayoutRunnable runs 500 ms later. EffectFragment triggers this through its callback.
     */
    public void initPreviewView() {
        this.previewContainer.removeAllViews();
        this.previewView = new DiyEditorView(this, true, getDpiFolder(this));
        this.previewContainer.addView(this.previewView);
        new Handler().postDelayed(new DensityLayoutRunnable(this), 500);
    }

    /**
     * Sets the image alpha, 0 to 255, on all 33 key views. For example, 128 draws every key image
     * about half transparent, while labels keep full opacity. It opens the editor first when the
     * editor is hidden.
     */
    @SuppressLint({"RestrictedApi", "WrongConstant"})
    public void applyPreviewAlpha(int alpha) {
        if (editorLayout.getVisibility() == View.GONE) {
            KeyboardStorage.adsSettingEnabled = false;
            editorLayout.setVisibility(View.VISIBLE);
            floatingButtonB.setVisibility(View.VISIBLE);
            secondaryPanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.GONE);
            floatingButtonA.setVisibility(View.GONE);
            if (KeyboardStorage.themeIsDefault) {
                toolbarLayout.setVisibility(View.VISIBLE);
            } else {
                toolbarLayout.setVisibility(View.GONE);
            }
        }
        this.bubbleSlotImage.setAlpha(alpha);
        this.keyIconR2.setAlpha(alpha);
        this.iconZ.setAlpha(alpha);
        this.arrowSlotImage.setAlpha(alpha);
        this.flagSlotImage.setAlpha(alpha);
        this.keyIconT2.setAlpha(alpha);
        this.boltSlotImage.setAlpha(alpha);
        this.diyPreviewImage.setAlpha(alpha);
        this.keyIconJ2.setAlpha(alpha);
        this.heartSlotImage.setAlpha(alpha);
        this.iconSlotImageView.setAlpha(alpha);
        this.crownSlotImage.setAlpha(alpha);
        this.frameSlotImageView.setAlpha(alpha);
        this.keyIconA2.setAlpha(alpha);
        this.badgeSlotImage.setAlpha(alpha);
        this.cornerSlotImage.setAlpha(alpha);
        this.glowSlotImage.setAlpha(alpha);
        this.borderSlotImage.setAlpha(alpha);
        this.keyIconG2.setAlpha(alpha);
        this.hatSlotImage.setAlpha(alpha);
        this.previewImage2.setAlpha(alpha);
        this.fontSlotImageView.setAlpha(alpha);
        this.cloudSlotImage.setAlpha(alpha);
        this.iconW.setAlpha(alpha);
        this.pritaTixImage.setAlpha(alpha);
        this.keyIconH2.setAlpha(alpha);
        this.backgroundImageFour.setAlpha(alpha);
        this.previewImageTop.setAlpha(alpha);
        this.backgroundImageOne.setAlpha(alpha);
        this.backgroundImageTwo.setAlpha(alpha);
        this.ornamentImageB.setAlpha(alpha);
        this.backgroundImageThree.setAlpha(alpha);
        this.backgroundImageFive.setAlpha(alpha);
    }

    /**
     * Maps screen density to a skin folder name: 320 dpi or less gives xhdpi, 640 or more gives
     * xxxhdpi, and anything between gives xxhdpi, so 420 and 560 both give xxhdpi. Lower densities
     * also get xhdpi.
     */
    public String getDpiFolder(Activity activity) {
        try {
            int displayDpi = activity.getResources().getDisplayMetrics().densityDpi;
            if (displayDpi <= 320) {
                return "xhdpi";
            }
            if (displayDpi >= 640) {
                return "xxxhdpi";
            }
            return "xxhdpi";
        } catch (Exception ignored) {
            return "xhdpi";
        }
    }

    /**
     * Shows the unpressed key image: the online bitmap, the nine-patch drawable for a .9.png path,
     * or a Glide load of backgroundPathOne. Any failure leaves the view cleared.
     */
    public void loadBackgroundImage(ImageView imageView) {
        try {
            imageView.setImageBitmap(null);
            if (this.fromSource.equals("online")) {
                imageView.setImageBitmap(this.backgroundBitmapOne);
            } else if (this.backgroundPathOne.endsWith(".9.png")) {
                imageView.setImageDrawable(this.backgroundDrawableOne);
            } else {
                Glide.with(getApplicationContext()).load(Uri.fromFile(new File(this.backgroundPathOne))).into(imageView);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Compact-mode counterpart of loadBackgroundImage. A null diyThemeState or holder is
     * swallowed.
     */
    public void loadDrawable(ImageView imageView) {
        try {
            imageView.setImageDrawable(diyThemeState.drawableHolder.drawable);
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies the icons folder and the five density folders from the DIY default folder into
     * skinFolder, each only if it exists. Paths are joined with no separator added. One try covers
     * all six, so the first failure stops the remaining copies.
     */
    public void copyIconFolders() {
        try {
            if (new File(KeyboardStorage.getDiyDefaultFolderPath() + "icons").exists()) {
                File file = new File(KeyboardStorage.getDiyDefaultFolderPath() + "icons");
                File dest = new File(this.skinFolder, file.getName());
                copyDirectory(file, dest);
            }
            if (new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-hdpi").exists()) {
                File file = new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-hdpi");
                File dest = new File(this.skinFolder, file.getName());
                copyDirectory(file, dest);
            }
            if (new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-mdpi").exists()) {
                File file = new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-mdpi");
                File dest = new File(this.skinFolder, file.getName());
                copyDirectory(file, dest);
            }
            if (new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-xhdpi").exists()) {
                File file = new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-xhdpi");
                File dest = new File(this.skinFolder, file.getName());
                copyDirectory(file, dest);
            }
            if (new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-xxhdpi").exists()) {
                File file = new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-xxhdpi");
                File dest = new File(this.skinFolder, file.getName());
                copyDirectory(file, dest);
            }
            if (new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-xxxhdpi").exists()) {
                File file = new File(KeyboardStorage.getDiyDefaultFolderPath() + "drawable-xxxhdpi");
                copyDirectory(file, new File(this.skinFolder, file.getName()));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets one colour on 29 labels and tints the four function key icons with the same colour, so
     * icons and text match. Unlike setTextTypeface, this also covers the number, comma and dot
     * labels.
     */
    public final void setTextColors(int color) {
        this.frameText.setTextColor(color);
        this.fontLabel.setTextColor(color);
        this.labelT.setTextColor(color);
        this.gifLabel.setTextColor(color);
        this.iconText.setTextColor(color);
        this.nameText.setTextColor(color);
        this.animationLabel.setTextColor(color);
        this.labelTwentyFour.setTextColor(color);
        this.durationText.setTextColor(color);
        this.effectLabel.setTextColor(color);
        this.menuLabel.setTextColor(color);
        this.headerText.setTextColor(color);
        this.labelNineteen.setTextColor(color);
        this.footerText.setTextColor(color);
        this.colorTitle.setTextColor(color);
        this.fontTitle.setTextColor(color);
        this.infoText.setTextColor(color);
        this.detailText.setTextColor(color);
        this.accentText.setTextColor(color);
        this.keyLabel.setTextColor(color);
        this.labelThirteen.setTextColor(color);
        this.headerLabel.setTextColor(color);
        this.fallingLabel.setTextColor(color);
        this.captionText.setTextColor(color);
        this.colorLabel.setTextColor(color);
        this.badgeText.setTextColor(color);
        this.labelTwentySeven.setTextColor(color);
        this.headerText2.setTextColor(color);
        this.endText.setTextColor(color);
        this.colorFilterImageE.setColorFilter(color);
        this.colorFilterImageF.setColorFilter(color);
        this.colorFilterImageC.setColorFilter(color);
        this.colorFilterImageD.setColorFilter(color);
    }

    /**
     * Sets the typeface on 26 labels. The number, comma and dot labels are left as they are.
     */
    public void setTextTypeface(Typeface typeface) {
        this.frameText.setTypeface(typeface);
        this.fontLabel.setTypeface(typeface);
        this.labelT.setTypeface(typeface);
        this.gifLabel.setTypeface(typeface);
        this.iconText.setTypeface(typeface);
        this.nameText.setTypeface(typeface);
        this.animationLabel.setTypeface(typeface);
        this.labelTwentyFour.setTypeface(typeface);
        this.durationText.setTypeface(typeface);
        this.effectLabel.setTypeface(typeface);
        this.menuLabel.setTypeface(typeface);
        this.headerText.setTypeface(typeface);
        this.labelNineteen.setTypeface(typeface);
        this.footerText.setTypeface(typeface);
        this.colorTitle.setTypeface(typeface);
        this.fontTitle.setTypeface(typeface);
        this.infoText.setTypeface(typeface);
        this.detailText.setTypeface(typeface);
        this.accentText.setTypeface(typeface);
        this.keyLabel.setTypeface(typeface);
        this.labelThirteen.setTypeface(typeface);
        this.headerLabel.setTypeface(typeface);
        this.fallingLabel.setTypeface(typeface);
        this.captionText.setTypeface(typeface);
        this.colorLabel.setTypeface(typeface);
        this.badgeText.setTypeface(typeface);
    }

    public String buildThemeJson(String name) {
        try {
            JSONObject json = new JSONObject();
            // The id is the text after the last space: "My Theme 7" gives "7". A name with no
            // space gives index -1 + 1 = 0, so the whole name is used.
            json.put("id", name.substring(name.lastIndexOf(" ") + 1));
            json.put("name", name);
            json.put("pkg_name", getPackageName());
            // The theme counts as live only when the staged GIF path ends in ".gif".
            json.put("is_live", OnlineDataState.stateHolder.gifPath.endsWith(".gif") ? "true" : "false");
            json.put("preview", "DiyResize.jpg");
            String packageName = getPackageName();
            // Besides building the JSON, this stores the folder name as package name plus "." plus
            // the theme name and marks an online DIY background as selected, committing at once.
            prefsEditor.putString("folderName", packageName + "." + name);
            prefsEditor.putBoolean("onlineThemeSelected", true);
            prefsEditor.putBoolean("diy_bg", true);
            prefsEditor.commit();
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public TAppMovableFloatingActionButton TAPP_FLOATINGBUTTONA;

    public static TextView colorPreviewText;
    public TextView colorTitleText;

    public String[] fileNames;
    public LinearLayout dialogLayout;

    public TAppMovableFloatingActionButton TAPP_FLOATINGBUTTONB;
    public File outputFile;
    /**
     * Serialises themeConfig into resources.json form. Every key is copied from the loaded config,
     * isEdited is forced true, and the RGB colour list becomes a comma-separated string. Returns
     * null when the JSON library rejects a value.
     */
    public String themeToJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("background", themeConfig.background);
            obj.put("font_file", themeConfig.fontFile);
            obj.put("top_menu", themeConfig.topMenu);
            obj.put("top_emoji", themeConfig.topEmoji);
            obj.put("top_voice", themeConfig.topVoice);
            obj.put("top_menu_right", themeConfig.topMenuRight);
            obj.put("top_menu_right_clean", themeConfig.topMenuRightClean);
            obj.put("top_battery", themeConfig.topBattery);
            obj.put("top_cool", themeConfig.topCool);
            obj.put("top_boost", themeConfig.topBoost);
            obj.put("key_presed", themeConfig.keyPresed);
            obj.put("key_unpresed", themeConfig.keyUnpresed);
            obj.put("sidekey_presed", themeConfig.sidekeyPresed);
            obj.put("sidekey_unpresed", themeConfig.sidekeyUnpresed);
            obj.put("spacekey_presed", themeConfig.spacekeyPresed);
            obj.put("spacekey_unpresed", themeConfig.spacekeyUnpresed);
            obj.put("sym_delete", themeConfig.symDelete);
            obj.put("sym_done", themeConfig.symDone);
            obj.put("sym_enter", themeConfig.symEnter);
            obj.put("sym_go", themeConfig.symGo);
            obj.put("sym_next", themeConfig.symNext);
            obj.put("sym_search", themeConfig.symSearch);
            obj.put("sym_send", themeConfig.symSend);
            obj.put("sym_shift_def", themeConfig.symShiftDef);
            obj.put("sym_shift_locked", themeConfig.symShiftLocked);
            obj.put("sym_shift_pressed", themeConfig.symShiftPressed);
            obj.put("sym_space", themeConfig.symSpace);
            obj.put("top_bg", themeConfig.topBg);
            obj.put("popup_bg", themeConfig.popupBg);
            obj.put("space_long_press_bg", themeConfig.spaceLongPressBg);

            // All five key label colour entries get the same keyLabelColor, and swipe_color reuses
            // hintColor below.
            obj.put("normal_key_label_color", themeConfig.keyLabelColor);
            obj.put("function_key_label_color", themeConfig.keyLabelColor);
            obj.put("space_key_label_color", themeConfig.keyLabelColor);

            obj.put("big_normal_key_label_color", themeConfig.keyLabelColor);
            obj.put("big_no_preview_key_label_color", themeConfig.keyLabelColor);

            obj.put("topmenu_color", themeConfig.topmenuColor);
            obj.put("hint_color", themeConfig.hintColor);

            obj.put("popup_text_color", themeConfig.popupTextColor);
            obj.put("swipe_color", themeConfig.hintColor);
            obj.put("opt_ram", themeConfig.optRam);
            obj.put("opt_cancel_press", themeConfig.optCancelPress);
            obj.put("opt_cancel_up", themeConfig.optCancelUp);
            obj.put("opt_fix_press", themeConfig.optFixPress);
            obj.put("opt_fix_up", themeConfig.optFixUp);

            obj.put("opt_bg_img", themeConfig.optBgImg);
            obj.put("opt_bg_color", themeConfig.optBgColor);
            obj.put("opt_status_color", themeConfig.optStatusColor);
            obj.put("opt_percent_color", themeConfig.optPercentColor);
            obj.put("opt_full_color", themeConfig.optFullColor);
            obj.put("opt_fill_color", themeConfig.optFillColor);
            obj.put("opt_unfill_color", themeConfig.optUnfillColor);

            obj.put("isBgColorApply", themeConfig.isBgColorApply);
            obj.put("bg_color", themeConfig.bgColor);
            obj.put("isMenuColorApply", themeConfig.isMenuColorApply);
            obj.put("is_text_shadow", themeConfig.isTextShadow);
            obj.put("text_shadow_value", themeConfig.textShadowValue);

            obj.put("KeyTrans", themeConfig.keyTrans);
            obj.put("TopTrans", themeConfig.topTrans);
            obj.put("SparkleTrans", themeConfig.sparkleTrans);
            obj.put("AnimationTrans", themeConfig.animationTrans);
            obj.put("FallingTrans", themeConfig.fallingTrans);

            obj.put("is_effect_on", themeConfig.isEffectOn);
            obj.put("effect_path", themeConfig.effectPath);
            obj.put("selectedSountID", themeConfig.selectedSoundId);
            obj.put("sparkle_path", themeConfig.sparklePath);
            obj.put("animation_path", themeConfig.animationPath);
            obj.put("falling_path", themeConfig.fallingPath);
            obj.put("effect_pos", themeConfig.effectPos);
            obj.put("suggestiontextsize", themeConfig.suggestionTextSize);
            obj.put("textsize", themeConfig.textSize);
            obj.put("prevEnable", themeConfig.prevEnable);
            obj.put("keyboardHeight", themeConfig.keyboardHeight);

            obj.put("package_name", themeConfig.packageName);
            obj.put("isEdited", true);

            obj.put("isRgbEditable", themeConfig.isRgbEditable);
            obj.put("ledType", themeConfig.ledType);
            obj.put("ledMode", themeConfig.ledMode);
            obj.put("ledSpeed", themeConfig.ledSpeed);
            obj.put("ledColorRange", themeConfig.ledColorRange);
            obj.put("ledAngle", themeConfig.ledAngle);

            String rgbColorsStr = "";

            Iterator<Integer> iterator = themeConfig.rgbColors.iterator();

            while (iterator.hasNext()) {
                Integer value = iterator.next();
                rgbColorsStr += value + ",";
            }

            // The loop leaves a trailing comma, and cutting at the last comma removes it, e.g. [3,
            // 7, 9] gives "3,7,9," and then "3,7,9". An empty list has no comma and is written as
            // an empty string.
            obj.put("rgbColors", rgbColorsStr.isEmpty() ? "" : rgbColorsStr.substring(0, rgbColorsStr.lastIndexOf(',')));
        } catch (JSONException e) {
            e.getMessage();
            return null;
        }
        return obj.toString();
    }

    // Builds the theme JSON from the currently selected online theme, using the default asset file names.
    public String onlineThemeToJson() {
        // File names are fixed except background and font, so the saved theme folder must hold
        // files under exactly these names.
        try {
            String rgbColorsStr = "";
            JSONObject obj = new JSONObject();
            // A ".gif" background is referenced as DiyPreview.gif and anything else as
            // DiyPreview.jpg.
            obj.put("background", OnlineDataState.currentTheme.backgroundPath.endsWith(".gif")
                    ? "DiyPreview.gif" : "DiyPreview.jpg");
            String fontPath = OnlineDataState.currentTheme.fontPath;
            // Only the file name is kept: "/sdcard/fonts/a.ttf" gives "a.ttf", and a path with no
            // slash is kept whole.
            obj.put("font_file", fontPath.substring(fontPath.lastIndexOf('/') + 1));
            obj.put("top_menu", "top_menu.png");
            obj.put("top_emoji", "top_emoji.png");
            obj.put("top_voice", "top_voice.png");
            obj.put("top_menu_right", "top_menu_right.png");
            obj.put("top_menu_right_clean", "top_menu_right_clean.png");
            obj.put("top_battery", "top_battery.png");
            obj.put("top_cool", "top_cool.png");
            obj.put("top_boost", "top_boost.png");
            obj.put("key_presed", "key_presed.9.png");
            obj.put("key_unpresed", "key_unpresed.9.png");
            obj.put("sidekey_presed", "sidekey_presed.9.png");
            obj.put("sidekey_unpresed", "sidekey_unpresed.9.png");
            obj.put("spacekey_presed", "spacekey_presed.9.png");
            obj.put("spacekey_unpresed", "spacekey_unpresed.9.png");
            obj.put("sym_delete", "sym_delete.png");
            obj.put("sym_done", "sym_done.png");
            obj.put("sym_enter", "sym_enter.png");
            obj.put("sym_go", "sym_go.png");
            obj.put("sym_next", "sym_next.png");
            obj.put("sym_search", "sym_search.png");
            obj.put("sym_send", "sym_send.png");
            obj.put("sym_shift_def", "sym_shift_def.png");
            obj.put("sym_shift_locked", "sym_shift_locked.png");
            obj.put("sym_shift_pressed", "sym_shift_pressed.png");
            obj.put("sym_space", "sym_space.png");
            obj.put("top_bg", "top_bg.9.png");
            obj.put("popup_bg", "popup_bg.9.png");
            obj.put("space_long_press_bg", "space_long_press_bg.9.png");

            // Only the low 24 bits are formatted, dropping alpha: 0xFF112233 gives "#112233" and
            // -1 gives "#FFFFFF".
            String keyLabelColor = String.format("#%06X", (0xFFFFFF & OnlineDataState.currentTheme.keyTextColor));
            obj.put("normal_key_label_color", keyLabelColor);
            obj.put("function_key_label_color", keyLabelColor);
            obj.put("space_key_label_color", keyLabelColor);
            obj.put("big_normal_key_label_color", keyLabelColor);
            obj.put("big_no_preview_key_label_color", keyLabelColor);

            obj.put("topmenu_color", String.format("#%06X", (0xFFFFFF & OnlineDataState.currentTheme.topMenuColor)));
            String hintColor = String.format("#%06X", (0xFFFFFF & OnlineDataState.currentTheme.hintColor));
            obj.put("hint_color", hintColor);
            obj.put("swipe_color", hintColor);
            obj.put("popup_text_color", String.format("#%06X", (0xFFFFFF & OnlineDataState.currentTheme.popupTextColor)));

            obj.put("opt_ram", "opt_ram.png");
            obj.put("opt_cancel_press", "opt_cancel_press.png");
            obj.put("opt_cancel_up", "opt_cancel_up.png");
            obj.put("opt_fix_press", "opt_fix_press.png");
            obj.put("opt_fix_up", "opt_fix_up.png");

            obj.put("opt_bg_img", "opt_bg.png");
            obj.put("opt_bg_color", "");
            obj.put("opt_status_color", "");
            obj.put("opt_percent_color", "");
            obj.put("opt_full_color", "");
            obj.put("opt_fill_color", "");
            obj.put("opt_unfill_color", "");

            obj.put("isBgColorApply", OnlineDataState.currentTheme.isBgColorApply);
            obj.put("bg_color", OnlineDataState.currentTheme.bgColor);
            obj.put("isMenuColorApply", OnlineDataState.currentTheme.isMenuColorApply);
            obj.put("is_text_shadow", OnlineDataState.currentTheme.isTextShadow);
            obj.put("text_shadow_value", OnlineDataState.currentTheme.textShadowValue);

            obj.put("KeyTrans", OnlineDataState.currentTheme.keyTrans);
            obj.put("TopTrans", OnlineDataState.currentTheme.topTrans);
            obj.put("SparkleTrans", OnlineDataState.currentTheme.sparkleTrans);
            obj.put("AnimationTrans", OnlineDataState.currentTheme.animationTrans);
            obj.put("FallingTrans", OnlineDataState.currentTheme.fallingTrans);

            obj.put("is_effect_on", OnlineDataState.currentTheme.isEffectOn);
            obj.put("effect_path", OnlineDataState.currentTheme.effectPath);
            obj.put("selectedSountID", OnlineDataState.currentTheme.selectedSoundId);
            obj.put("sparkle_path", OnlineDataState.currentTheme.sparklePath);
            obj.put("animation_path", OnlineDataState.currentTheme.animationPath);
            obj.put("falling_path", OnlineDataState.currentTheme.fallingPath);
            obj.put("effect_pos", OnlineDataState.currentTheme.effectPos);
            obj.put("suggestiontextsize", OnlineDataState.currentTheme.suggestionTextSize);
            obj.put("textsize", OnlineDataState.currentTheme.textSize);
            obj.put("prevEnable", OnlineDataState.currentTheme.prevEnable);
            obj.put("keyboardHeight", OnlineDataState.currentTheme.keyboardHeight);

            // Online themes carry no package name, are not marked as edited and get fixed LED
            // defaults.
            obj.put("package_name", "");
            obj.put("isEdited", false);

            obj.put("isRgbEditable", true);
            obj.put("ledType", 0);
            obj.put("ledMode", 0);
            obj.put("ledSpeed", 20);
            obj.put("ledColorRange", 50);
            obj.put("ledAngle", 50);

            Iterator<Integer> iterator = OnlineDataState.currentTheme.rgbColors.iterator();

            while (iterator.hasNext()) {
                Integer value = iterator.next();
                rgbColorsStr += value + ",";
            }

            // Same trailing-comma cut as in themeToJson; an empty list is written as an empty
            // string.
            obj.put("rgbColors", rgbColorsStr.isEmpty() ? "" : rgbColorsStr.substring(0, rgbColorsStr.lastIndexOf(',')));
            return obj.toString();
        } catch (JSONException e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Writes s to fileNme inside filePath, creating or truncating the file. A write failure is
     * only printed.
     */
    public void writeTextFile(String filePath, String s, String fileNme) {
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(new File(filePath, fileNme));
            fileWriter.append(s);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the current popup unless the activity is finishing. Every touch handler calls this
     * first, so only one preview popup shows at a time.
     */
    public void dismissPopup() {
        if (this.isFinishing()) return;
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the key preview popup above v1 with v2's text for 200 ms. The popup layout is inflated
     * only when dialogLayout is missing, and its background is the static backgroundDrawable. A
     * new PopupWindow is built on each call and replaces the field, so dismissPopup reaches only
     * the latest one.
     */
    public final void showPreviewPopup(ImageView v1, TextView v2) {
        try {
            if (dialogLayout == null) {
                LayoutInflater inflater = null;
                inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                contentView = inflater.inflate(2131624349, null);
                dialogLayout = (LinearLayout) contentView.findViewById(R.id.diy_preview_layout);
                colorTitleText = contentView.findViewById(R.id.diy_colorTitleText_AppDiyFrgmntBckpDlg);
            }
            dialogLayout.setBackground(backgroundDrawable);
            colorTitleText.setText(v2.getText());

            if (contentView != null) {
                popupWindow = new PopupWindow(getBaseContext());

                popupWindow.setContentView(contentView);
                popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(null);
                popupWindow.setFocusable(true);
            }

            if (popupWindow != null) {
                // Anchored to the key and shifted 230 px up, so the popup sits over the pressed
                // key.
                popupWindow.showAsDropDown(v1, 0, -230, Gravity.TOP);
                popupWindow.setAnimationStyle(2132017506);
                Handler handler = new Handler();

                if (TAppDiyActivity.this.isFinishing()) return;
                // The delayed runnable reads the popupWindow field when it runs, so after 200 ms
                // it dismisses whichever popup is current then, which may be a later one.
                if (popupWindow.isShowing()) {
                    if (popupWindow != null)
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    popupWindow.dismiss();
                                } catch (NullPointerException e) {
                                }
                            }
                        }, 200);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Falls back to defaultValue while the static prefs is still null, before onCreate.
     */
    public int getPrefInt(String key, int defaultValue) {
        final SharedPreferences prefs = this.prefs;

        if (prefs != null) {
            return prefs.getInt(key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * Unlike getPrefInt, this has no null check, so it must not run before onCreate sets prefs.
     */
    public Boolean getPrefBoolean(String key, boolean value) {
        final SharedPreferences prefs = TAppDiyActivity.prefs;
        return prefs.getBoolean(key, value);
    }

    /**
     * Stages the suggestion size from AppSettings and shows the preview text at that size.
     */
    @SuppressLint("WrongConstant")
    public void applySuggestionSize() {
        int suggestionTextSize = AppSettings.getInstance().getSuggestionTextSize();
        prefs.edit().putInt("suggestion_size", suggestionTextSize).commit();
        colorPreviewText.setVisibility(View.VISIBLE);
        colorPreviewText.setTextSize((float) suggestionTextSize);
    }

    /**
     * Opens the editor and rebuilds the preview view only when the editor was not visible. The
     * save button first takes the edit button's X position, so the floating button appears to stay
     * in place.
     */
    @SuppressLint({"RestrictedApi", "WrongConstant"})
    public void openEditor() {
        TAPP_FLOATINGBUTTONB.setX(TAPP_FLOATINGBUTTONA.getX());
        KeyboardStorage.adsSettingEnabled = false;

        if (editorLayout.getVisibility() != View.VISIBLE) {
            editorLayout.setVisibility(View.VISIBLE);
            TAPP_FLOATINGBUTTONB.setVisibility(View.VISIBLE);
            secondaryPanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
            previewContainer.removeAllViews();
            previewView = new DiyEditorView(this, true, getDpiFolder(this));
            previewContainer.addView(previewView);
        }
    }
    @SuppressLint({"RestrictedApi", "WrongConstant"})
    public void closeEditor() {
        // The reverse hand-over: the edit button takes the save button's X position before the
        // panels switch back.
        TAPP_FLOATINGBUTTONA.setX(TAPP_FLOATINGBUTTONB.getX());
        editorLayout.setVisibility(View.GONE);
        TAPP_FLOATINGBUTTONB.setVisibility(View.GONE);
        TAPP_FLOATINGBUTTONA.setVisibility(View.VISIBLE);
        secondaryPanel.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.GONE);
    }
    /**
     * Finishes the screen in every case. When it was opened from the keyboard, the main activity
     * is started first with extra flags.
     */
    public void returnToMainActivity() {
        if (fromKeyboard) {
            Intent intent = new Intent(this, TAppMainActivity.class);
            intent.setFlags(67108864 | 268435456);
            startActivity(intent);
        }
        finish();
    }
    public final void showFancyThemeAd() {
        // FancyThemeFull defaults to "none", which shows no ad. "ad-adx" alternates through
        // FancyThemeFullAds1, which flips before the ad is shown.
        if (prefs.getString("FancyThemeFull", "none").equals("admob")) {
            AdManager.getInstance(this).showAdmob(this);
        } else if (prefs.getString("FancyThemeFull", "none").equals("adx")) {
            AdManager.getInstance(this).showAdx(this);
        } else if (prefs.getString("FancyThemeFull", "none").equals("ad-adx")) {
            // Alternates between the two ad networks on each call
            if (prefs.getBoolean("FancyThemeFullAds1", true)) {
                prefsEditor.putBoolean("FancyThemeFullAds1", false);
                AdManager.getInstance(this).showAdmob(this);
            } else {
                prefsEditor.putBoolean("FancyThemeFullAds1", true);
                AdManager.getInstance(this).showAdx(this);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }

    }
    /**
     * Draws a view into a new ARGB_8888 bitmap over its background, or over white when it has
     * none. An unmeasured view gives null.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap returnedBitmap;
        try {
            if (view.getMeasuredHeight() <= 0 || view.getMeasuredWidth() <= 0) {
                return null;
            }
            // The bitmap uses the laid-out width and height. A zero size there throws, and the
            // catch returns null as well, as it does on OutOfMemoryError.
            returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
            return returnedBitmap;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

            return null;
        }
    }
    public Bitmap defaultBgBitmap;
    public Bitmap gifBitmap;
    public ImageView addThemeButton;
    public NinePatchDrawable animationDrawable;
    public NinePatchDrawable frameNinePatch;

    public final void setupTabs() {
        // The nine tab buttons, in the order used by updateTabIcon and onPageSelected: bg, menu,
        // hint, back, text, popup, icon, frame, blur; the blur tab's id is looked up before the
        // icon and frame tabs.
        ImageView bgTab = (ImageView) findViewById(2131428193);
        ImageView menuTab = (ImageView) findViewById(2131428197);
        ImageView hintTab = (ImageView) findViewById(2131428198);
        ImageView backTab = (ImageView) findViewById(2131428194);
        ImageView textTab = (ImageView) findViewById(2131428196);
        ImageView popupTab = (ImageView) findViewById(2131428199);
        ImageView blurTab = (ImageView) findViewById(2131428200);
        ImageView iconTab = (ImageView) findViewById(2131428192);
        ImageView frameTab = (ImageView) findViewById(2131428195);
        // In compact mode the first three tabs are hidden, so the pager pages shift down by three.
        if (compactMode) {
            bgTab.setVisibility(View.GONE);
            menuTab.setVisibility(View.GONE);
            hintTab.setVisibility(View.GONE);
            updateSelectedMenu(2131428194);
            updateTabIcon(3);
        } else {
            bgTab.setVisibility(View.VISIBLE);
            menuTab.setVisibility(View.VISIBLE);
            hintTab.setVisibility(View.VISIBLE);
            updateSelectedMenu(2131428193);
            updateTabIcon(0);
        }

        bgTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428193);
                updateTabIcon(0);
                pagerView.setCurrentItem(0);
            }
        });
        menuTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428197);
                updateTabIcon(1);
                pagerView.setCurrentItem(1);
            }
        });
        hintTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428198);
                updateTabIcon(2);
                pagerView.setCurrentItem(2);
            }
        });
        // From this tab on, compact mode subtracts three from the page index, so the back tab
        // opens page 0 and the blur tab page 5. The tab icon index stays the full index 3 to 8.
        backTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428194);
                updateTabIcon(3);
                if (compactMode) {
                    pagerView.setCurrentItem(0);
                } else {
                    pagerView.setCurrentItem(3);
                }
            }
        });
        textTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428196);
                updateTabIcon(4);
                if (compactMode) {
                    pagerView.setCurrentItem(1);
                } else {
                    pagerView.setCurrentItem(4);
                }
            }
        });
        popupTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428199);
                updateTabIcon(5);
                if (compactMode) {
                    pagerView.setCurrentItem(2);
                } else {
                    pagerView.setCurrentItem(5);
                }
            }
        });
        iconTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428192);
                updateTabIcon(6);
                if (compactMode) {
                    pagerView.setCurrentItem(3);
                } else {
                    pagerView.setCurrentItem(6);
                }
            }
        });
        frameTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428195);
                updateTabIcon(7);
                if (compactMode) {
                    pagerView.setCurrentItem(4);
                } else {
                    pagerView.setCurrentItem(7);
                }
            }
        });
        blurTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateSelectedMenu(2131428200);
                updateTabIcon(8);
                if (compactMode) {
                    pagerView.setCurrentItem(5);
                } else {
                    pagerView.setCurrentItem(8);
                }
            }
        });
    }

    /**
     * Makes sure the default skin folder has content before loadSkinAssets reads it. A missing
     * folder is created and filled by ThemeCopyTask; an empty one is filled too. Both paths reach
     * loadSkinAssets, either directly or from the task's onPostExecute.
     */
    public void checkThemeFolder() {
        loadStarted = true;
        File dest = new File(KeyboardStorage.getDiyDefaultThemeFilePath());
        if (!dest.exists()) {
            dest.mkdir();
            new ThemeCopyTask().execute(new Void[0]);
            return;
        }
        File[] files = dest.listFiles();
        if (files == null || files.length == 0) {
            new ThemeCopyTask().execute(new Void[0]);
        } else {
            loadSkinAssets();
        }
    }

    public boolean loadStarted = false;


    /**
     * Plays the key sound only when a pool exists, the sample id is not 0 and a load has
     * completed.
     */
    public final void playSoundEffect() {
        if (soundPool != null && soundId != 0 && soundLoaded) {
            AppSettings prefs = AppSettings.getInstance();
            float volume = prefs.getSoundVolume();
            // A saved volume of 0 plays at OnlineDataState.defaultVolume instead, so the sound
            // stays audible.
            if (volume == 0.0f) {
                volume = OnlineDataState.defaultVolume;
            }
            // Same volume on both channels, priority 1, no loop, normal rate.
            soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
        }
    }

    /**
     * Rebuilds the six colour pages, blur included while prefsInitialized is false, and notifies
     * the adapter once more after createPagerViews.
     */
    public void refreshColorMenu() {
        ArrayList<BackgroundCategory> colorItems = new ArrayList<>();
        colorItems.add(new BackgroundCategory("TEXT COLOR", "from_bg"));
        colorItems.add(new BackgroundCategory("MENU COLOR", "from_bg"));
        colorItems.add(new BackgroundCategory("BG COLOR", "from_bg"));
        colorItems.add(new BackgroundCategory("HINT COLOR", "from_bg"));
        colorItems.add(new BackgroundCategory("POPUP COLOR", "from_bg"));
        colorItems.add(new BackgroundCategory("BLUR", "from_bg"));
        createPagerViews(colorItems);
        activityInstance.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Runs on ACTION_DOWN in new-theme mode. Each id is one that a key view was looked up with in
     * onCreate; the first is keyImageQ's, aliased as bubbleSlotImage, and its popup shows the Q
     * label, frameText. Letter keys pass ThemeUtils.checkAccess before the popup shows, and a
     * false result stops the handler.
     */
    public void getUnPressClick(View v) {
        dismissPopup();
        if (v.getId() == 2131427631) {
            if (!ThemeUtils.checkAccess(this, bubbleSlotImage, 2131952028, true))
                return;
            showPreviewPopup(bubbleSlotImage, frameText);
        } else if (v.getId() == 2131427639) {
            if (!ThemeUtils.checkAccess(this, keyIconR2, 2131952028, true))
                return;
            showPreviewPopup(keyIconR2, fontLabel);
        } else if (v.getId() == 2131427618) {
            if (!ThemeUtils.checkAccess(this, iconZ, 2131952028, true))
                return;
            showPreviewPopup(iconZ, labelT);
        } else if (v.getId() == 2131427632) {
            if (!ThemeUtils.checkAccess(this, arrowSlotImage, 2131952028, true))
                return;
            showPreviewPopup(arrowSlotImage, gifLabel);
        } else if (v.getId() == 2131427636) {
            if (!ThemeUtils.checkAccess(this, flagSlotImage, 2131952028, true))
                return;
            showPreviewPopup(flagSlotImage, iconText);
        } else if (v.getId() == 2131427641) {
            if (!ThemeUtils.checkAccess(this, keyIconT2, 2131952028, true))
                return;
            showPreviewPopup(keyIconT2, nameText);
        } else if (v.getId() == 2131427637) {
            if (!ThemeUtils.checkAccess(this, boltSlotImage, 2131952028, true))
                return;
            showPreviewPopup(boltSlotImage, animationLabel);
        } else if (v.getId() == 2131427622) {
            if (!ThemeUtils.checkAccess(this, diyPreviewImage, 2131952028, true))
                return;
            showPreviewPopup(diyPreviewImage, labelTwentyFour);
        } else if (v.getId() == 2131427629) {
            if (!ThemeUtils.checkAccess(this, keyIconJ2, 2131952028, true))
                return;
            showPreviewPopup(keyIconJ2, durationText);
        } else if (v.getId() == 2131427630) {
            if (!ThemeUtils.checkAccess(this, heartSlotImage, 2131952028, true))
                return;
            showPreviewPopup(heartSlotImage, effectLabel);
        } else if (v.getId() == 2131427612) {
            if (!ThemeUtils.checkAccess(this, iconSlotImageView, 2131952028, true))
                return;
            showPreviewPopup(iconSlotImageView, bgLabel);
        } else if (v.getId() == 2131427633) {
            if (!ThemeUtils.checkAccess(this, crownSlotImage, 2131952028, true))
                return;
            showPreviewPopup(crownSlotImage, headerText);
        } else if (v.getId() == 2131427616) {
            if (!ThemeUtils.checkAccess(this, frameSlotImageView, 2131952028, true))
                return;
            showPreviewPopup(frameSlotImageView, labelNineteen);
        } else if (v.getId() == 2131427619) {
            if (!ThemeUtils.checkAccess(this, keyIconA2, 2131952028, true))
                return;
            showPreviewPopup(keyIconA2, footerText);
        } else if (v.getId() == 2131427620) {
            if (!ThemeUtils.checkAccess(this, badgeSlotImage, 2131952028, true))
                return;
            showPreviewPopup(badgeSlotImage, colorTitle);
        } else if (v.getId() == 2131427621) {
            if (!ThemeUtils.checkAccess(this, cornerSlotImage, 2131952028, true))
                return;
            showPreviewPopup(cornerSlotImage, fontTitle);
        } else if (v.getId() == 2131427623) {
            if (!ThemeUtils.checkAccess(this, glowSlotImage, 2131952028, true))
                return;
            showPreviewPopup(glowSlotImage, infoText);
        } else if (v.getId() == 2131427624) {
            if (!ThemeUtils.checkAccess(this, borderSlotImage, 2131952028, true))
                return;
            showPreviewPopup(borderSlotImage, detailText);
        } else if (v.getId() == 2131427625) {
            if (!ThemeUtils.checkAccess(this, keyIconG2, 2131952028, true))
                return;
            showPreviewPopup(keyIconG2, accentText);
        } else if (v.getId() == 2131427642) {
            if (!ThemeUtils.checkAccess(this, hatSlotImage, 2131952028, true))
                return;
            showPreviewPopup(hatSlotImage, keyLabel);
        } else if (v.getId() == 2131427640) {
            if (!ThemeUtils.checkAccess(this, previewImage2, 2131952028, true))
                return;
            showPreviewPopup(previewImage2, labelThirteen);
        } else if (v.getId() == 2131427614) {
            if (!ThemeUtils.checkAccess(this, fontSlotImageView, 2131952028, true))
                return;
            showPreviewPopup(fontSlotImageView, headerLabel);
        } else if (v.getId() == 2131427638) {
            if (!ThemeUtils.checkAccess(this, cloudSlotImage, 2131952028, true))
                return;
            showPreviewPopup(cloudSlotImage, fallingLabel);
        } else if (v.getId() == 2131427613) {
            if (!ThemeUtils.checkAccess(this, iconW, 2131952028, true))
                return;
            showPreviewPopup(iconW, captionText);
        } else if (v.getId() == 2131427627) {
            if (!ThemeUtils.checkAccess(this, pritaTixImage, 2131952028, true))
                return;
            showPreviewPopup(pritaTixImage, colorLabel);
        } else if (v.getId() == 2131427626) {
            if (!ThemeUtils.checkAccess(this, keyIconH2, 2131952028, true))
                return;
            showPreviewPopup(keyIconH2, badgeText);
        } else if (v.getId() == 2131427628) {
            try {
                previewImageTop.setImageBitmap(null);
                if (fromSource.equals("online") || (fromSource.equals("new") && imagePath == null)) {
                    previewImageTop.setImageBitmap(glowBitmap);
                } else if (imagePath.endsWith(".9.png")) {
                    previewImageTop.setImageDrawable(animationDrawable);
                } else {
                    Glide.with(getApplicationContext()).load(Uri.fromFile(new File(imagePath))).into(previewImageTop);
                }
            } catch (Exception ignored) {
            }
            if (!getPrefBoolean(getResources().getString(2131952028), true))
                return;
            showPreviewPopup(previewImageTop, labelTwentySeven);
        } else if (v.getId() == 2131427635) {
            try {
                backgroundImageFour.setImageBitmap(null);
                if (fromSource.equals("online") || (fromSource.equals("new") && imagePath == null)) {
                    backgroundImageFour.setImageBitmap(glowBitmap);
                } else if (imagePath.endsWith(".9.png")) {
                    backgroundImageFour.setImageDrawable(animationDrawable);
                } else {
                    Glide.with(getApplicationContext()).load(Uri.fromFile(new File(imagePath))).into(backgroundImageFour);
                }
            } catch (Exception ignored) {
            }
        } else if (v.getId() == 2131427594) {
            try {
                backgroundImageThree.setImageBitmap(null);
                if (fromSource.equals("online") || (fromSource.equals("new") && imagePath == null)) {
                    backgroundImageThree.setImageBitmap(glowBitmap);
                } else if (imagePath.endsWith(".9.png")) {
                    backgroundImageThree.setImageDrawable(animationDrawable);
                } else {
                    Glide.with(getApplicationContext()).load(Uri.fromFile(new File(imagePath))).into(backgroundImageThree);
                }
            } catch (Exception ignored) {
            }
        } else if (v.getId() == 2131427596) {
            try {
                backgroundImageFive.setImageBitmap(null);
                if (fromSource.equals("online") || (fromSource.equals("new") && imagePath == null)) {
                    backgroundImageFive.setImageBitmap(glowBitmap);
                } else if (imagePath.endsWith(".9.png")) {
                    backgroundImageFive.setImageDrawable(animationDrawable);
                } else {
                    Glide.with(getApplicationContext()).load(Uri.fromFile(new File(imagePath))).into(backgroundImageFive);
                }
            } catch (Exception ignored) {
            }
        } else if (v.getId() == 2131427617) {
            // The dot and comma keys show the pressed key image, or defaultBgBitmap for online
            // themes and new themes with no path, and then the popup under the same flag as the
            // number key.
            try {
                ornamentImageB.setImageBitmap(null);
                if (fromSource.equals("online") || (fromSource.equals("new") && keyPressedPath == null)) {
                    ornamentImageB.setImageBitmap(defaultBgBitmap);
                } else if (keyPressedPath.endsWith(".9.png")) {
                    ornamentImageB.setImageDrawable(bottomPatchDrawable);
                } else {
                    Glide.with(getApplicationContext())
                            .load(Uri.fromFile(new File(keyPressedPath))).into(ornamentImageB);
                }
            } catch (Exception ignored) {
            }
            if (!getPrefBoolean(getResources().getString(2131952028), true))
                return;
            showPreviewPopup(ornamentImageB, endText);
        } else if (v.getId() == 2131427615) {
            try {
                backgroundImageTwo.setImageBitmap(null);
                if (fromSource.equals("online") || (fromSource.equals("new") && keyPressedPath == null)) {
                    backgroundImageTwo.setImageBitmap(defaultBgBitmap);
                } else if (keyPressedPath.endsWith(".9.png")) {
                    backgroundImageTwo.setImageDrawable(bottomPatchDrawable);
                } else {
                    Glide.with(getApplicationContext())
                            .load(Uri.fromFile(new File(keyPressedPath))).into(backgroundImageTwo);
                }
            } catch (Exception ignored) {
            }
            if (!getPrefBoolean(getResources().getString(2131952028), true))
                return;
            showPreviewPopup(backgroundImageTwo, headerText2);
        } else if (v.getId() == 2131427604) {
            try {
                backgroundImageOne.setImageBitmap(null);
                if (fromSource.equals("online") || (fromSource.equals("new") && gifPath == null)) {
                    backgroundImageOne.setImageBitmap(gifBitmap);
                } else if (gifPath.endsWith(".9.png")) {
                    backgroundImageOne.setImageDrawable(frameNinePatch);
                } else {
                    Glide.with(getApplicationContext()).load(Uri.fromFile(new File(gifPath))).into(backgroundImageOne);
                }
            } catch (Exception ignored) {
            }
        }
    }
    public static ImageView numberKeyImage;
    public static ImageView dotKeyImage;
    public static ImageView thirdDecorImage;
    public static ImageView secondDecorImage;
    public static ImageView firstDecorImage;
    public static ImageView fourthDecorImage;
    public static LinearLayout editorControlsLayout;
    public static TextView previewText;
    public static ImageView firstLayerImage;
    public static ImageView secondLayerImage;
    public static ImageView thirdLayerImage;
    public static ImageView fourthLayerImage;
    public static ImageView keyAImage;
    public static boolean reducedTabsMode;
    public static ImageView keyBImage;
    public static ImageView keyCImage;
    public static ImageView keyDImage;
    public static TextView popupPreviewText;
    public static ImageView keyEImage;
    public static ImageView keyFImage;
    public static ImageView keyGImage;
    public static ImageView keyHImage;
    public static ImageView keyIImage;
    public static ImageView keyJImage;
    public static ImageView keyKImage;
    public static ImageView keyLImage;
    public static ImageView keyMImage;
    public static ImageView keyNImage;
    public static ImageView keyOImage;
    public static ImageView keyPImage;
    public static ImageView keyQImage;
    public static ImageView keyRImage;
    public static ImageView keySImage;
    public static ImageView keyTImage;
    public static ImageView keyUImage;
    public static ImageView keyVImage;
    public static ImageView keyWImage;
    public static ImageView keyXImage;
    public static ImageView keyYImage;
    public static ImageView keyZImage;
    public static ImageView spaceKeyImage;
    public static ImageView commaKeyImage;
    public static ImageView enterKeyImage;
    public static ImageView shiftKeyImage;
    public static ImageView deleteKeyImage;
    public TextView keyLLabel;
    public TextView keyMLabel;
    public TextView keyNLabel;
    public TextView keyOLabel;
    public TextView keyPLabel;
    public TextView keyQLabel;
    public TextView keyRLabel;
    public Bitmap sourceBitmap;
    public TextView keySLabel;
    public TextView keyTLabel;
    public TextView keyULabel;
    public TextView keyVLabel;
    public TextView keyWLabel;
    public TextView keyXLabel;
    public TextView keyYLabel;
    public TextView keyZLabel;
    public RelativeLayout editorContainer;
    public DiyEditorView diyEditorView;
    public File themeFolder;
    public TextView numberKeyLabel;
    public TextView dotKeyLabel;
    public TextView commaKeyLabel;
    public String themeName;
    public TextView popupTextView;
    public Bitmap firstLayerBitmap;
    public TAppMovableFloatingActionButton editFab;
    public Bitmap secondLayerBitmap;
    public TAppMovableFloatingActionButton saveFab;
    public Bitmap thirdLayerBitmap;
    public Bitmap fourthLayerBitmap;
    public RelativeLayout editPanelLayout;
    public ImageView tabIconImage;
    public RelativeLayout previewPanelLayout;
    public Bitmap pressedKeyBitmap;
    public TextView keyALabel;
    public Bitmap spaceKeyBitmap;
    public TextView keyBLabel;
    public TextView keyCLabel;
    public NinePatchDrawable pressedKeyNinePatch;
    public TextView keyDLabel;
    public NinePatchDrawable specialKeyNinePatch;
    public TextView keyELabel;
    public NinePatchDrawable pressedSpecialKeyNinePatch;
    public TextView keyFLabel;
    public TextView keyGLabel;
    public KeyboardTheme keyboardTheme;
    public TextView keyHLabel;
    public TextView keyILabel;
    public TextView keyJLabel;
    public TextView keyKLabel;

    /**
     * Compact-mode counterpart of getUnPressClick, run on ACTION_DOWN. Letter, dot and comma keys
     * pass DialogHelper.resetKeyImage before their popup; a false result stops here. The number
     * key shows the first state of the functional background and its popup when the preview flag
     * is on.
     */
    public void getUnPressClickForEdit(View view) {
        ImageView imageView;
        TextView textView;
        dismissPopup();
        if (view.getId() == 2131427631) {
            if (!DialogHelper.resetKeyImage(this, keyQImage, 2131952028, true)) {
                return;
            }
            imageView = keyQImage;
            textView = keyQLabel;
        } else if (view.getId() == 2131427639) {
            if (!DialogHelper.resetKeyImage(this, keyWImage, 2131952028, true)) {
                return;
            }
            imageView = keyWImage;
            textView = keyWLabel;
        } else if (view.getId() == 2131427618) {
            if (!DialogHelper.resetKeyImage(this, keyEImage, 2131952028, true)) {
                return;
            }
            imageView = keyEImage;
            textView = keyELabel;
        } else if (view.getId() == 2131427632) {
            if (!DialogHelper.resetKeyImage(this, keyRImage, 2131952028, true)) {
                return;
            }
            imageView = keyRImage;
            textView = keyRLabel;
        } else if (view.getId() == 2131427636) {
            if (!DialogHelper.resetKeyImage(this, keyTImage, 2131952028, true)) {
                return;
            }
            imageView = keyTImage;
            textView = keyTLabel;
        } else if (view.getId() == 2131427641) {
            if (!DialogHelper.resetKeyImage(this, keyYImage, 2131952028, true)) {
                return;
            }
            imageView = keyYImage;
            textView = keyYLabel;
        } else if (view.getId() == 2131427637) {
            if (!DialogHelper.resetKeyImage(this, keyUImage, 2131952028, true)) {
                return;
            }
            imageView = keyUImage;
            textView = keyULabel;
        } else if (view.getId() == 2131427622) {
            if (!DialogHelper.resetKeyImage(this, keyIImage, 2131952028, true)) {
                return;
            }
            imageView = keyIImage;
            textView = keyILabel;
        } else if (view.getId() == 2131427629) {
            if (!DialogHelper.resetKeyImage(this, keyOImage, 2131952028, true)) {
                return;
            }
            imageView = keyOImage;
            textView = keyOLabel;
        } else if (view.getId() == 2131427630) {
            if (!DialogHelper.resetKeyImage(this, keyPImage, 2131952028, true)) {
                return;
            }
            imageView = keyPImage;
            textView = keyPLabel;
        } else if (view.getId() == 2131427612) {
            if (!DialogHelper.resetKeyImage(this, keyAImage, 2131952028, true)) {
                return;
            }
            imageView = keyAImage;
            textView = keyALabel;
        } else if (view.getId() == 2131427633) {
            if (!DialogHelper.resetKeyImage(this, keySImage, 2131952028, true)) {
                return;
            }
            imageView = keySImage;
            textView = keySLabel;
        } else if (view.getId() == 2131427616) {
            if (!DialogHelper.resetKeyImage(this, keyDImage, 2131952028, true)) {
                return;
            }
            imageView = keyDImage;
            textView = keyDLabel;
        } else if (view.getId() == 2131427619) {
            if (!DialogHelper.resetKeyImage(this, keyFImage, 2131952028, true)) {
                return;
            }
            imageView = keyFImage;
            textView = keyFLabel;
        } else if (view.getId() == 2131427620) {
            if (!DialogHelper.resetKeyImage(this, keyGImage, 2131952028, true)) {
                return;
            }
            imageView = keyGImage;
            textView = keyGLabel;
        } else if (view.getId() == 2131427621) {
            if (!DialogHelper.resetKeyImage(this, keyHImage, 2131952028, true)) {
                return;
            }
            imageView = keyHImage;
            textView = keyHLabel;
        } else if (view.getId() == 2131427623) {
            if (!DialogHelper.resetKeyImage(this, keyJImage, 2131952028, true)) {
                return;
            }
            imageView = keyJImage;
            textView = keyJLabel;
        } else if (view.getId() == 2131427624) {
            if (!DialogHelper.resetKeyImage(this, keyKImage, 2131952028, true)) {
                return;
            }
            imageView = keyKImage;
            textView = keyKLabel;
        } else if (view.getId() == 2131427625) {
            if (!DialogHelper.resetKeyImage(this, keyLImage, 2131952028, true)) {
                return;
            }
            imageView = keyLImage;
            textView = keyLLabel;
        } else if (view.getId() == 2131427642) {
            if (!DialogHelper.resetKeyImage(this, keyZImage, 2131952028, true)) {
                return;
            }
            imageView = keyZImage;
            textView = keyZLabel;
        } else if (view.getId() == 2131427640) {
            if (!DialogHelper.resetKeyImage(this, keyXImage, 2131952028, true)) {
                return;
            }
            imageView = keyXImage;
            textView = keyXLabel;
        } else if (view.getId() == 2131427614) {
            if (!DialogHelper.resetKeyImage(this, keyCImage, 2131952028, true)) {
                return;
            }
            imageView = keyCImage;
            textView = keyCLabel;
        } else if (view.getId() == 2131427638) {
            if (!DialogHelper.resetKeyImage(this, keyVImage, 2131952028, true)) {
                return;
            }
            imageView = keyVImage;
            textView = keyVLabel;
        } else if (view.getId() == 2131427613) {
            if (!DialogHelper.resetKeyImage(this, keyBImage, 2131952028, true)) {
                return;
            }
            imageView = keyBImage;
            textView = keyBLabel;
        } else if (view.getId() == 2131427627) {
            if (!DialogHelper.resetKeyImage(this, keyNImage, 2131952028, true)) {
                return;
            }
            imageView = keyNImage;
            textView = keyNLabel;
        } else if (view.getId() == 2131427626) {
            if (!DialogHelper.resetKeyImage(this, keyMImage, 2131952028, true)) {
                return;
            }
            imageView = keyMImage;
            textView = keyMLabel;
        } else if (view.getId() == 2131427617) {
            if (!DialogHelper.resetKeyImage(this, dotKeyImage, 2131952028, true)) {
                return;
            }
            imageView = dotKeyImage;
            textView = dotKeyLabel;
        } else if (view.getId() == 2131427615) {
            if (!DialogHelper.resetKeyImage(this, commaKeyImage, 2131952028, true)) {
                return;
            }
            imageView = commaKeyImage;
            textView = commaKeyLabel;
        } else {
            // Shift, delete and enter show the first state of the functional key background and
            // the space key the first state of its own background, with no popup. Any other id
            // returns without a change.
            if (view.getId() != 2131427628) {
                // Keys without a preview popup only get their unpressed state back
                ImageView imageView2;
                Drawable drawable;
                try {
                    if (view.getId() == 2131427635) {
                        imageView2 = shiftKeyImage;
                        drawable = keyboardTheme.backgrounds.functional;
                    } else if (view.getId() == 2131427594) {
                        imageView2 = deleteKeyImage;
                        drawable = keyboardTheme.backgrounds.functional;
                    } else if (view.getId() == 2131427596) {
                        imageView2 = enterKeyImage;
                        drawable = keyboardTheme.backgrounds.functional;
                    } else if (view.getId() != 2131427604) {
                        return;
                    } else {
                        imageView2 = spaceKeyImage;
                        drawable = keyboardTheme.backgrounds.space;
                    }
                    imageView2.setImageDrawable(((StateListDrawable) drawable).getStateDrawable(0));
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            try {
                numberKeyImage.setImageDrawable(((StateListDrawable) keyboardTheme.backgrounds.functional).getStateDrawable(0));
            } catch (Exception unused) {
            }
            if (!getPrefBoolean(getResources().getString(2131952028), true)) {
                return;
            }
            imageView = numberKeyImage;
            textView = numberKeyLabel;
        }
        // Shared by every branch that did not return, pairing each key with its own label.
        showPreviewPopup(imageView, textView);
    }

    /**
     * Writes currentBitmap as PNG; the quality argument 80 has no effect for PNG.
     */
    public void saveCurrentBitmap(String path) {
        try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
            currentBitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all 33 key images, so later drawable setters start from empty keys.
     */
    public void clearSlotImages() {
        keyQImage.setImageBitmap(null);
        keyWImage.setImageBitmap(null);
        keyEImage.setImageBitmap(null);
        keyRImage.setImageBitmap(null);
        keyTImage.setImageBitmap(null);
        keyYImage.setImageBitmap(null);
        keyUImage.setImageBitmap(null);
        keyIImage.setImageBitmap(null);
        keyOImage.setImageBitmap(null);
        keyPImage.setImageBitmap(null);
        keyAImage.setImageBitmap(null);
        keySImage.setImageBitmap(null);
        keyDImage.setImageBitmap(null);
        keyFImage.setImageBitmap(null);
        keyGImage.setImageBitmap(null);
        keyHImage.setImageBitmap(null);
        keyJImage.setImageBitmap(null);
        keyKImage.setImageBitmap(null);
        keyLImage.setImageBitmap(null);
        keyZImage.setImageBitmap(null);
        keyXImage.setImageBitmap(null);
        keyCImage.setImageBitmap(null);
        keyVImage.setImageBitmap(null);
        keyBImage.setImageBitmap(null);
        keyNImage.setImageBitmap(null);
        keyMImage.setImageBitmap(null);
        dotKeyImage.setImageBitmap(null);
        commaKeyImage.setImageBitmap(null);
        shiftKeyImage.setImageBitmap(null);
        deleteKeyImage.setImageBitmap(null);
        numberKeyImage.setImageBitmap(null);
        enterKeyImage.setImageBitmap(null);
        spaceKeyImage.setImageBitmap(null);
    }

    /**
     * Puts the eight icon bitmaps into the four layer and four decor images, clearing three layer
     * backgrounds first. A null bitmap just empties its view.
     */
    @SuppressLint("WrongConstant")
    public void setPreviewBitmaps(Bitmap firstLayer, Bitmap secondLayer, Bitmap thirdLayer, Bitmap fourthLayer, Bitmap firstDecor, Bitmap secondDecor, Bitmap thirdDecor, Bitmap fourthDecor) {
        secondLayerImage.setBackground(null);
        firstLayerImage.setBackground(null);
        fourthLayerImage.setBackground(null);
        fourthLayerImage.setImageBitmap(null);
        try {
            firstLayerImage.setImageBitmap(firstLayer);
        } catch (Exception unused) {
            firstLayerImage.setImageResource(2131231442);
        }
        try {
            secondLayerImage.setImageBitmap(secondLayer);
        } catch (Exception unused2) {
            secondLayerImage.setImageResource(2131231379);
        }
        try {
            thirdLayerImage.setImageBitmap(thirdLayer);
        } catch (Exception unused3) {
            thirdLayerImage.setImageResource(2131231478);
        }
        try {
            fourthLayerImage.setImageBitmap(fourthLayer);
        } catch (Exception unused4) {
            fourthLayerImage.setImageResource(2131231443);
        }
        try {
            firstDecorImage.setImageBitmap(firstDecor);
            secondDecorImage.setImageBitmap(secondDecor);
            thirdDecorImage.setImageBitmap(thirdDecor);
            fourthDecorImage.setImageBitmap(fourthDecor);
        } catch (Exception unused5) {
        }
    }

    /**
     * Colours the suggestion preview text and stages the colour. preview_color_select makes
     * ThemeSaveTask write it as bgColor.
     */
    public void setPreviewColor(int color) {
        try {
            previewText.setTextColor(color);
            saveBoolean("preview_color_select", true);
            saveInt("preview_color", color);
            // Runs after the preference writes, so a null OnlineDataState.instance throws only
            // after the colour is already saved; the exception is printed.
            Objects.requireNonNull(OnlineDataState.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * popupTextView and popupPreviewText are the same popup text view. The requireNonNull comes
     * before the save, so a null OnlineDataState.instance leaves popup_text_color unsaved.
     */
    public void setPopupTextColor(int color) {
        try {
            popupTextView.setTextColor(color);
            popupPreviewText.setTextColor(color);
            Objects.requireNonNull(OnlineDataState.instance);
            saveInt("popup_text_color", color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide is torn down here only when the activity is already finishing.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (isFinishing()) {
            try {
                Glide.with(this).onDestroy();
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the tab buttons and the tab icon in step with the tab pager. In the full mapping,
     * positions 0 to 8 select bg, menu, hint, back, text, popup, icon, frame and blur. In the
     * reduced mapping, the icon index is the position plus 3, and positions 0 to 5 select back,
     * text, popup, icon, frame and blur.
     */
    @Override
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
        int menuId;
        if (!reducedTabsMode) {
            updateTabIcon(position);
            switch (position) {
                case 1:
                    menuId = 2131428197;
                    break;
                case 2:
                    menuId = 2131428198;
                    break;
                case 3:
                    menuId = 2131428194;
                    break;
                case 4:
                    menuId = 2131428196;
                    break;
                case 5:
                    menuId = 2131428199;
                    break;
                case 6:
                    menuId = 2131428192;
                    break;
                case 7:
                    menuId = 2131428195;
                    break;
                case 8:
                    menuId = 2131428200;
                    break;
                default:
                    menuId = 2131428193;
                    break;
            }
        } else {
            // Only the tabs from the fourth on are shown in this mode
            updateTabIcon(position + 3);
            if (position == 1) {
                menuId = 2131428196;
            } else if (position == 2) {
                menuId = 2131428199;
            } else if (position == 3) {
                menuId = 2131428192;
            } else if (position == 4) {
                menuId = 2131428195;
            } else if (position == 5) {
                menuId = 2131428200;
            } else {
                menuId = 2131428194;
            }
        }
        updateSelectedMenu(menuId);
    }

    /**
     * Releases the wake lock and dismisses a showing popup while the screen is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        try {
            if (!isFinishing()) {
                PopupWindow popupWindow = this.popupWindow;
                if (popupWindow != null && popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Reacquires the wake lock released in onPause, and dismisses any popup still showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        try {
            if (!isFinishing()) {
                PopupWindow popupWindow = this.popupWindow;
                if (popupWindow != null && popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Same immediate commit as saveBoolean, for strings.
     */
    public void saveStringPreference(String key, String value) {
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }

    /**
     * keyDrawable fills the 26 letter keys, dot and comma, specialKeyDrawable fills delete, enter,
     * number and shift, and spaceKeyDrawable fills the space key. The four layer drawables and
     * four decor drawables go to the top icons.
     */
    @SuppressLint("WrongConstant")
    public void applySlotDrawables(Drawable keyDrawable, Drawable firstLayer, Drawable secondLayer, Drawable thirdLayer, Drawable fourthLayer, Drawable specialKeyDrawable, Drawable spaceKeyDrawable, Drawable firstDecor, Drawable fourthDecor, Drawable secondDecor, Drawable thirdDecor) {
        keyQImage.setImageDrawable(keyDrawable);
        keyWImage.setImageDrawable(keyDrawable);
        keyEImage.setImageDrawable(keyDrawable);
        keyRImage.setImageDrawable(keyDrawable);
        keyTImage.setImageDrawable(keyDrawable);
        keyYImage.setImageDrawable(keyDrawable);
        keyUImage.setImageDrawable(keyDrawable);
        keyIImage.setImageDrawable(keyDrawable);
        keyOImage.setImageDrawable(keyDrawable);
        keyPImage.setImageDrawable(keyDrawable);
        keyAImage.setImageDrawable(keyDrawable);
        keySImage.setImageDrawable(keyDrawable);
        keyDImage.setImageDrawable(keyDrawable);
        keyFImage.setImageDrawable(keyDrawable);
        keyGImage.setImageDrawable(keyDrawable);
        keyHImage.setImageDrawable(keyDrawable);
        keyJImage.setImageDrawable(keyDrawable);
        keyKImage.setImageDrawable(keyDrawable);
        keyLImage.setImageDrawable(keyDrawable);
        keyZImage.setImageDrawable(keyDrawable);
        keyXImage.setImageDrawable(keyDrawable);
        keyCImage.setImageDrawable(keyDrawable);
        keyBImage.setImageDrawable(keyDrawable);
        keyNImage.setImageDrawable(keyDrawable);
        keyMImage.setImageDrawable(keyDrawable);
        keyVImage.setImageDrawable(keyDrawable);
        secondLayerImage.setBackground(null);
        firstLayerImage.setBackground(null);
        fourthLayerImage.setBackground(null);
        firstDecorImage.setImageDrawable(firstDecor);
        fourthDecorImage.setImageDrawable(fourthDecor);
        thirdDecorImage.setImageDrawable(thirdDecor);
        secondDecorImage.setImageDrawable(secondDecor);
        firstLayerImage.setImageDrawable(firstLayer);
        // A null third layer, or a failure setting it, shows a fallback resource, so that icon is
        // never left empty.
        if (thirdLayer != null) {
            try {
                thirdLayerImage.setImageDrawable(thirdLayer);
            } catch (Exception unused) {
                thirdLayerImage.setImageResource(2131232018);
            }
        } else {
            thirdLayerImage.setImageResource(2131232018);
        }
        secondLayerImage.setImageDrawable(secondLayer);
        fourthLayerImage.setImageDrawable(fourthLayer);
        dotKeyImage.setImageDrawable(keyDrawable);
        commaKeyImage.setImageDrawable(keyDrawable);
        deleteKeyImage.setImageDrawable(specialKeyDrawable);
        enterKeyImage.setImageDrawable(specialKeyDrawable);
        numberKeyImage.setImageDrawable(specialKeyDrawable);
        shiftKeyImage.setImageDrawable(specialKeyDrawable);
        spaceKeyImage.setImageDrawable(spaceKeyDrawable);
    }

    @SuppressLint({"WrongConstant", "RestrictedApi"})
    public void showPreviewImage(String url) {
        if (editorLayout.getVisibility() == 8) {
            KeyboardStorage.adsSettingEnabled = false;
            editorLayout.setVisibility(0);
            saveFab.setVisibility(0);
            editPanelLayout.setVisibility(0);
            previewPanelLayout.setVisibility(8);
            editFab.setVisibility(8);
            editorControlsLayout.setVisibility(0);
        }
        // Clears preview_color_change and the tint, so a new background image does not keep the
        // old colour.
        saveBoolean("preview_color_change", false);
        previewImage.setColorFilter(null);
        com.guardanis.imageloader.c_2 request = com.guardanis.imageloader.c_2.a(previewImage);
        request.j(url);
        request.b();
    }

    /**
     * Picks one of nine icons by tab index 0 to 8; a larger index throws.
     */
    public void updateTabIcon(int position) {
        int[] iArr = {2131231049, 2131231053, 2131231054, 2131231050, 2131231052, 2131231055, 2131231048, 2131231051, 2131231056};
        tabIconImage.setImageResource(iArr[position]);
    }

    /**
     * Applies a font to the preview labels. "Default" gives the system default, "asset" gives the
     * bundled font.ttf, and any existing file path gives that file. Anything else also gives the
     * default, and a file that fails to load keeps the previous typeface.
     */
    @SuppressLint({"RestrictedApi", "WrongConstant"})
    public void applyFontFromPath(String path) {
        if (editorLayout.getVisibility() == 8) {
            KeyboardStorage.adsSettingEnabled = false;
            editorLayout.setVisibility(0);
            saveFab.setVisibility(0);
            editPanelLayout.setVisibility(0);
            previewPanelLayout.setVisibility(8);
            editFab.setVisibility(8);
            editorControlsLayout.setVisibility(0);
            editorContainer.removeAllViews();
            DiyEditorView editorView = diyEditorView = new DiyEditorView(this, true, getDpiFolder(this));
            editorContainer.addView(editorView);
        }
        try {
            this.selectedTypeface = path.equals("Default") ? Typeface.DEFAULT : path.equals("asset") ? Typeface.createFromAsset(getAssets(), "font.ttf") : new File(path).exists() ? Typeface.createFromFile(path) : Typeface.DEFAULT;
            Objects.requireNonNull(OnlineDataState.instance);
            setTextTypeface(this.selectedTypeface);
        } catch (Exception unused) {
        }
    }
    public static ImageView backgroundImageSix;
    public static RelativeLayout animationContainer;
    // Letter key labels, one per key A to Z
    public TextView keyLabelA;
    public TextView keyLabelB;
    public TextView keyLabelC;
    public TextView keyLabelD;
    public TextView keyLabelE;
    public TextView keyLabelF;
    public TextView keyLabelG;
    public TextView keyLabelH;
    public TextView keyLabelI;
    public TextView keyLabelJ;
    public TextView keyLabelK;
    public TextView keyLabelL;
    public TextView keyLabelM;
    public TextView keyLabelN;
    public TextView keyLabelO;
    public TextView keyLabelP;
    public TextView keyLabelQ;
    public TextView keyLabelR;
    public TextView keyLabelS;
    public TextView keyLabelT;
    public TextView keyLabelU;
    public TextView keyLabelV;
    public TextView keyLabelW;
    public TextView keyLabelX;
    public TextView keyLabelY;
    public TextView keyLabelZ;
    public TextView extraKeyLabel;
    public Bitmap secondaryBitmap;
    public ImageView overlayImageView;
    public Drawable previewDrawable;
    public String font_name;

    /**
     * Loads a theme from five paths. backgroundPath fills the letter keys, dot and comma; bgPath2
     * fills enter, shift, delete and number; bgPath3 fills the space key; pickerPath becomes the
     * static backgroundDrawable; bgPath becomes the bottom preview image. An unreadable path for
     * either of the last two gives a null drawable.
     */
    public void loadThemeImages(Context context, String backgroundPath, String bgPath2, String bgPath3, String pickerPath, String bgPath) {
        clearSlotImages();
        // Letter keys in QWERTY order
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageQ);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageW);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageE);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageR);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageT);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageY);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageU);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageI);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageO);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageP);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageA);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageS);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageD);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageF);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageG);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageH);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageJ);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageK);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageL);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageZ);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageX);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageC);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageV);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageB);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageN);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(keyImageM);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(backgroundImageSix);
        GlideHelper.load(backgroundPath, Glide.with(context)).into(backgroundImageTwo);
        GlideHelper.load(bgPath2, Glide.with(context)).into(TAppDiyActivity.backgroundImageFive);
        GlideHelper.load(bgPath2, Glide.with(context)).into(TAppDiyActivity.backgroundImageFour);
        GlideHelper.load(bgPath2, Glide.with(context)).into(TAppDiyActivity.backgroundImageThree);
        GlideHelper.load(bgPath2, Glide.with(context)).into(TAppDiyActivity.previewImageTop);
        GlideHelper.load(bgPath3, Glide.with(context)).into(TAppDiyActivity.backgroundImageOne);
        // Stored in the static field, so later background layers and key popups use this image.
        backgroundDrawable = Drawable.createFromPath(pickerPath);
        this.previewDrawable = Drawable.createFromPath(bgPath);
        this.backgroundPreview.setBackground(null);
        this.backgroundPreview.setImageDrawable(this.previewDrawable);
    }

    /**
     * Sizes the preview keyboard. The panel height is a dimension resource plus AppSettings' extra
     * height. Each of the four rows gets a quarter of it and each key image a fifth. For example,
     * 720 plus 60 gives 780, so rows are 195 and keys 156 pixels high. The editor is opened first
     * when hidden.
     */
    @SuppressLint({"RestrictedApi", "WrongConstant"})
    public void layoutPanelsByHeight() {
        float extraHeight = AppSettings.getInstance().getExtraHeight();
        int panelHeight = (int) (getResources().getDimension(2131166262) + extraHeight);
        if (editorLayout.getVisibility() == 8) {
            KeyboardStorage.adsSettingEnabled = false;
            editorLayout.setVisibility(0);
            floatingButtonB.setVisibility(0);
            bottomPanel.setVisibility(0);
            secondaryPanel.setVisibility(8);
            floatingButtonA.setVisibility(8);
            if (KeyboardStorage.themeIsDefault) {
                toolbarLayout.setVisibility(0);
            } else {
                toolbarLayout.setVisibility(8);
            }
        }
        editorLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, panelHeight));
        // Each of the four key rows takes a quarter of the panel height
        LinearLayout rowOne = (LinearLayout) findViewById(2131428390);
        ViewGroup.LayoutParams rowOneParams = rowOne.getLayoutParams();
        int rowHeight = panelHeight / 4;
        rowOneParams.height = rowHeight;
        rowOne.setLayoutParams(rowOneParams);
        LinearLayout rowTwo = (LinearLayout) findViewById(2131428387);
        ViewGroup.LayoutParams rowTwoParams = rowTwo.getLayoutParams();
        rowTwoParams.height = rowHeight;
        rowTwo.setLayoutParams(rowTwoParams);
        LinearLayout rowThree = (LinearLayout) findViewById(2131428392);
        ViewGroup.LayoutParams rowThreeParams = rowThree.getLayoutParams();
        rowThreeParams.height = rowHeight;
        rowThree.setLayoutParams(rowThreeParams);
        LinearLayout rowFour = (LinearLayout) findViewById(2131428391);
        ViewGroup.LayoutParams rowFourParams = rowFour.getLayoutParams();
        rowFourParams.height = rowHeight;
        rowFour.setLayoutParams(rowFourParams);
        keyImageQ.requestLayout();
        int keyHeight = panelHeight / 5;
        keyImageQ.getLayoutParams().height = keyHeight;
        keyImageQ.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelQ.setGravity(17);
        keyImageW.requestLayout();
        keyImageW.getLayoutParams().height = keyHeight;
        keyImageW.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelW.setGravity(17);
        keyImageE.requestLayout();
        keyImageE.getLayoutParams().height = keyHeight;
        keyImageE.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelE.setGravity(17);
        keyImageR.requestLayout();
        keyImageR.getLayoutParams().height = keyHeight;
        keyImageR.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelR.setGravity(17);
        keyImageT.requestLayout();
        keyImageT.getLayoutParams().height = keyHeight;
        keyImageT.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelT.setGravity(17);
        keyImageY.requestLayout();
        keyImageY.getLayoutParams().height = keyHeight;
        keyImageY.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelY.setGravity(17);
        keyImageU.requestLayout();
        keyImageU.getLayoutParams().height = keyHeight;
        keyImageU.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelU.setGravity(17);
        keyImageI.requestLayout();
        keyImageI.getLayoutParams().height = keyHeight;
        keyImageI.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelI.setGravity(17);
        keyImageO.requestLayout();
        keyImageO.getLayoutParams().height = keyHeight;
        keyImageO.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelO.setGravity(17);
        keyImageP.requestLayout();
        keyImageP.getLayoutParams().height = keyHeight;
        keyImageP.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelP.setGravity(17);
        keyImageA.requestLayout();
        keyImageA.getLayoutParams().height = keyHeight;
        keyImageA.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelA.setGravity(17);
        keyImageS.requestLayout();
        keyImageS.getLayoutParams().height = keyHeight;
        keyImageS.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelS.setGravity(17);
        keyImageD.requestLayout();
        keyImageD.getLayoutParams().height = keyHeight;
        keyImageD.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelD.setGravity(17);
        keyImageF.requestLayout();
        keyImageF.getLayoutParams().height = keyHeight;
        keyImageF.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelF.setGravity(17);
        keyImageG.requestLayout();
        keyImageG.getLayoutParams().height = keyHeight;
        keyImageG.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelG.setGravity(17);
        keyImageH.requestLayout();
        keyImageH.getLayoutParams().height = keyHeight;
        keyImageH.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelH.setGravity(17);
        keyImageJ.requestLayout();
        keyImageJ.getLayoutParams().height = keyHeight;
        keyImageJ.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelJ.setGravity(17);
        keyImageK.requestLayout();
        keyImageK.getLayoutParams().height = keyHeight;
        keyImageK.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelK.setGravity(17);
        keyImageL.requestLayout();
        keyImageL.getLayoutParams().height = keyHeight;
        keyImageL.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelL.setGravity(17);
        keyImageZ.requestLayout();
        keyImageZ.getLayoutParams().height = keyHeight;
        keyImageZ.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelZ.setGravity(17);
        keyImageX.requestLayout();
        keyImageX.getLayoutParams().height = keyHeight;
        keyImageX.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelX.setGravity(17);
        keyImageC.requestLayout();
        keyImageC.getLayoutParams().height = keyHeight;
        keyImageC.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelC.setGravity(17);
        keyImageV.requestLayout();
        keyImageV.getLayoutParams().height = keyHeight;
        keyImageV.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelV.setGravity(17);
        keyImageB.requestLayout();
        keyImageB.getLayoutParams().height = keyHeight;
        keyImageB.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelB.setGravity(17);
        keyImageN.requestLayout();
        keyImageN.getLayoutParams().height = keyHeight;
        keyImageN.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelN.setGravity(17);
        keyImageM.requestLayout();
        keyImageM.getLayoutParams().height = keyHeight;
        keyImageM.setScaleType(ImageView.ScaleType.FIT_XY);
        keyLabelM.setGravity(17);
        backgroundImageFour.requestLayout();
        backgroundImageFour.getLayoutParams().height = keyHeight;
        backgroundImageFour.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundImageFive.requestLayout();
        backgroundImageFive.getLayoutParams().height = keyHeight;
        backgroundImageFive.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundImageSix.requestLayout();
        backgroundImageSix.getLayoutParams().height = keyHeight;
        backgroundImageSix.setScaleType(ImageView.ScaleType.FIT_XY);
        previewImageTop.requestLayout();
        previewImageTop.getLayoutParams().height = keyHeight;
        previewImageTop.setScaleType(ImageView.ScaleType.FIT_XY);
        extraKeyLabel.setGravity(17);
        backgroundImageOne.requestLayout();
        backgroundImageOne.getLayoutParams().height = keyHeight;
        backgroundImageOne.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundImageTwo.requestLayout();
        backgroundImageTwo.getLayoutParams().height = keyHeight;
        backgroundImageTwo.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundImageThree.requestLayout();
        backgroundImageThree.getLayoutParams().height = keyHeight;
        backgroundImageThree.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @SuppressLint(value = {"RestrictedApi", "WrongConstant"})
    public void applyTextSize() {
        if (TAppDiyActivity.editorLayout.getVisibility() == 8) {
            KeyboardStorage.adsSettingEnabled = false;
            TAppDiyActivity.editorLayout.setVisibility(0);
            this.floatingButtonB.setVisibility(0);
            this.bottomPanel.setVisibility(0);
            this.secondaryPanel.setVisibility(8);
            this.floatingButtonA.setVisibility(8);
            if (KeyboardStorage.themeIsDefault) {
                TAppDiyActivity.toolbarLayout.setVisibility(0);
            }else {
                TAppDiyActivity.toolbarLayout.setVisibility(8);
            }
        }
        // Key label size is the AppSettings key text size minus 4.5 dp in pixels. If dpToPx
        // returns 9, a size of 20 gives 11. The result is staged as key_size for SaveThemeTask and
        // set on the 26 letter labels.
        int keySize = AppSettings.getInstance().getKeyTextSize() - ViewUtils.dpToPx(getApplicationContext(), 4.5f);
        TAppDiyActivity.prefs.edit().putInt("key_size", keySize).commit();
        this.keyLabelQ.setTextSize(keySize);
        this.keyLabelW.setTextSize(keySize);
        this.keyLabelE.setTextSize(keySize);
        this.keyLabelR.setTextSize(keySize);
        this.keyLabelT.setTextSize(keySize);
        this.keyLabelY.setTextSize(keySize);
        this.keyLabelU.setTextSize(keySize);
        this.keyLabelI.setTextSize(keySize);
        this.keyLabelO.setTextSize(keySize);
        this.keyLabelP.setTextSize(keySize);
        this.keyLabelA.setTextSize(keySize);
        this.keyLabelS.setTextSize(keySize);
        this.keyLabelD.setTextSize(keySize);
        this.keyLabelF.setTextSize(keySize);
        this.keyLabelG.setTextSize(keySize);
        this.keyLabelH.setTextSize(keySize);
        this.keyLabelJ.setTextSize(keySize);
        this.keyLabelK.setTextSize(keySize);
        this.keyLabelL.setTextSize(keySize);
        this.keyLabelZ.setTextSize(keySize);
        this.keyLabelX.setTextSize(keySize);
        this.keyLabelC.setTextSize(keySize);
        this.keyLabelV.setTextSize(keySize);
        this.keyLabelB.setTextSize(keySize);
        this.keyLabelN.setTextSize(keySize);
        this.keyLabelM.setTextSize(keySize);
    }

    /**
     * Replaces the animation layer with one built from the given path, or clears it for an empty
     * path.
     */
    @SuppressLint({"WrongConstant", "RestrictedApi"})
    public void playSimAnimation(String str) {
        if (TAppDiyActivity.editorLayout.getVisibility() == 8) {
            KeyboardStorage.adsSettingEnabled = false;
            TAppDiyActivity.editorLayout.setVisibility(0);
            this.floatingButtonB.setVisibility(0);
            this.bottomPanel.setVisibility(0);
            this.secondaryPanel.setVisibility(8);
            this.floatingButtonA.setVisibility(8);
            TAppDiyActivity.toolbarLayout.setVisibility(0);
        }
        // Both animation views stop listening to sensors before a new view is built, so no old
        // view keeps reacting.
        stopSimAnimView(this.simAnimView);
        stopSimAnimView(this.tmSimAnimView);
        if (!str.equals("")) {
            TAppDiyActivity.animationContainer.removeAllViews();
            this.simAnimView = new TMySimAnimView(getApplicationContext(), this.sensorManager, this.display, this.windowManager, str);
            this.simAnimView.setAlpha(OnlineDataState.animationAlpha / 255f);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            this.simAnimView.setLayoutParams(layoutParams);
            this.simAnimView.setBackgroundResource(android.R.color.transparent);
            // The container was just emptied, so this check always passes and the new view is
            // always added.
            if (TAppDiyActivity.animationContainer.getChildCount() == 0) {
                TAppDiyActivity.animationContainer.removeAllViews();
                TAppDiyActivity.animationContainer.addView(this.simAnimView);
            }
            this.simAnimView.start();
        } else {
            TAppDiyActivity.animationContainer.removeAllViews();
        }
    }

    /**
     * Unregisters the view from its sensor manager; a null view is skipped.
     */
    private void stopSimAnimView(TMySimAnimView view) {
        if (view != null) {
            view.sensorManager.unregisterListener(view);
        }
    }

    /**
     * Closes a stream if there is one and ignores close failures, so a skipped or broken icon read
     * does not stop loadSkinAssets.
     */
    private static void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Shows a bitmap as the keyboard background after clearing any tint. A null bitmap, or a
     * failure, gives an opaque black background. Either way the bitmap is kept in
     * backgroundBitmap2 for applyPreviewColor.
     */
    @SuppressLint({"WrongConstant", "RestrictedApi"})
    public void setPreviewBackground(final Bitmap bitmap) {
        if (TAppDiyActivity.editorLayout.getVisibility() == 8) {
            KeyboardStorage.adsSettingEnabled = false;
            TAppDiyActivity.editorLayout.setVisibility(0);
            this.floatingButtonB.setVisibility(0);
            this.bottomPanel.setVisibility(0);
            this.secondaryPanel.setVisibility(8);
            this.floatingButtonA.setVisibility(8);
            TAppDiyActivity.toolbarLayout.setVisibility(0);
        }
        saveBoolean("preview_color_change", false);
        TAppDiyActivity.previewImage.setColorFilter(null);
        try {
            TAppDiyActivity.previewImage.setBackground(null);
        } catch (Exception ignored) {
        }
        if (bitmap != null) {
            try {
                // The image is set 100 ms later through a Handler on the calling thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TAppDiyActivity.previewImage.setImageBitmap(bitmap);
                    }
                }, 100);
                new StringBuilder().append("bg_temp==").append(bitmap);
            } catch (Exception | OutOfMemoryError ignored) {
                TAppDiyActivity.previewImage.setBackgroundColor(-16777216);
            }
        } else {
            TAppDiyActivity.previewImage.setBackgroundColor(-16777216);
        }
        TAppDiyActivity.backgroundBitmap2 = bitmap;
    }

    /**
     * Starts the falling effect with the decoded image and shows the snow layer, or stops and
     * hides it for an empty path. The image is decoded at full size.
     */
    @SuppressLint({"WrongConstant", "RestrictedApi"})
    public void loadSnowImage(String str) {
        if (TAppDiyActivity.editorLayout.getVisibility() == 8) {
            KeyboardStorage.adsSettingEnabled = false;
            TAppDiyActivity.editorLayout.setVisibility(0);
            this.floatingButtonB.setVisibility(0);
            this.bottomPanel.setVisibility(0);
            this.secondaryPanel.setVisibility(8);
            this.floatingButtonA.setVisibility(8);
            TAppDiyActivity.toolbarLayout.setVisibility(0);
        }
        if (!str.equals("")) {
            Bitmap decodeFile = BitmapFactory.decodeFile(str, new BitmapFactory.Options());
            this.snowLayout.setImageBitmap(decodeFile);
            this.snowLayout.start();
            this.snowLayout.setVisibility(0);
        } else {
            this.snowLayout.stop();
            this.snowLayout.setVisibility(8);
        }
    }

    /**
     * Called by AnimatedBackgroundFragment to close the activity's alertDialog.
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Copies each archive under the "DiyDefaultTheme" assets into the default theme folder and
     * then loads the skin. Only archives whose unpacked name is missing under the main path are
     * copied, so "Default.zip" is skipped when the "Default" folder exists there.
     */
    public class ThemeCopyTask extends AsyncTask<Void, Void, Void> {

        public ThemeCopyTask() {
        }

        @Override
        public Void doInBackground(Void[] voids) {
            TAppDiyActivity.this.assetManager = TAppDiyActivity.this.getAssets();
            try {
                // A failed listing is swallowed; fileNames then keeps its earlier value.
                TAppDiyActivity.this.fileNames = TAppDiyActivity.this.assetManager.list("DiyDefaultTheme");
            } catch (IOException ignored) {
            }
            for (int i = 0; i < TAppDiyActivity.this.fileNames.length; i = i + 1) {
                try {
                    if (!new File(KeyboardStorage.getMainPath()).exists()) {
                        new File(KeyboardStorage.getMainPath()).mkdir();
                    }
                    if (!new File(KeyboardStorage.getDiyDefaultThemeFilePath()).exists()) {
                        new File(KeyboardStorage.getDiyDefaultThemeFilePath()).mkdir();
                    }
                    InputStream in = TAppDiyActivity.this.assetManager.open("DiyDefaultTheme/" + TAppDiyActivity.this.fileNames[i]);
                    String extractFileNamedWitOutExtension1 = TAppDiyActivity.this.fileNames[i].replace(".zip", "");
                    // Copy and extract only themes that are not extracted yet
                    if (!new File(KeyboardStorage.getMainPath() + extractFileNamedWitOutExtension1).exists()) {
                        // The asset is written to the default theme folder under its own name, and
                        // copyStreamAndMove gets the same folder plus the name without ".zip" as
                        // its second path.
                        TAppDiyActivity.copyStreamAndMove(in, new FileOutputStream(KeyboardStorage.getDiyDefaultThemeFilePath() + TAppDiyActivity.this.fileNames[i]), KeyboardStorage.getDiyDefaultThemeFilePath() + TAppDiyActivity.this.fileNames[i], KeyboardStorage.getDiyDefaultThemeFilePath() + extractFileNamedWitOutExtension1);
                    } else {
                        in.close();
                    }
                } catch (IOException ignored) {
                }
            }
            return null;
        }

        /**
         * Runs on the main thread after the copy, so loadSkinAssets can update views.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            TAppDiyActivity.this.loadSkinAssets();
        }

        @Override
        public void onPreExecute() {
        }
    }
    public NinePatchDrawable normalKeyPatch;
    public NinePatchDrawable pressedKeyPatch;
    public NinePatchDrawable spaceKeyPatch;
    public NinePatchDrawable pressedSpaceKeyPatch;
    public NinePatchDrawable enterKeyPatch;
    public NinePatchDrawable pressedEnterKeyPatch;
    public TMyAppInstalledThemeDescription selectedTheme;

    /**
     * Loads a picked image as the keyboard background. The progress bar shows while it runs, the
     * image is sampled to screen size and saved as JPEG to crop_path, and Glide then reads
     * cropFile for the preview.
     */
    public class BgImageLoadTask extends AsyncTask<String, String, String> {
        public final TAppDiyActivity outer = TAppDiyActivity.this;
        public File cropFile;
        public Uri imageUri;

        public BgImageLoadTask(Uri uri) {
            this.imageUri = uri;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            TAppDiyActivity.this.progressBar.setVisibility(0);
            TAppDiyActivity.this.addThemeButton.setVisibility(8);
        }

        @Override
        @TargetApi(19)
        public String doInBackground(String... strArr) {
            Bitmap bitmap;
            // cropFile is the picked image's resolved file path. onPostExecute checks it and loads
            // it.
            this.cropFile = new File(ThemeFileResolver.resolvePath(TAppDiyActivity.this, this.imageUri));
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // A stored height of 0, the new-theme default, requests one third of the screen
                // height: 2400 pixels gives 800. Otherwise the stored height is used, with the
                // screen width in both cases.
                if (TAppDiyActivity.prefs.getInt("height", 0) == 0) {
                    TAppDiyActivity activity = TAppDiyActivity.this;
                    bitmap = activity.decodeSampledBitmap(ThemeFileResolver.resolvePath(activity, this.imageUri), TAppDiyActivity.this.displayMetrics.heightPixels / 3, TAppDiyActivity.maxWidth);
                } else {
                    TAppDiyActivity activity2 = TAppDiyActivity.this;
                    bitmap = activity2.decodeSampledBitmap(ThemeFileResolver.resolvePath(activity2, this.imageUri), TAppDiyActivity.this.getPrefInt("height", 0), TAppDiyActivity.maxWidth);
                }
                TAppDiyActivity.backgroundBitmap2 = bitmap;
                TAppDiyActivity.prefs.getString("crop_path", "");
                // The crop path is staged as the background bitmap path before the file is
                // written.
                TAppDiyActivity.this.saveStringPreference("bg_bitmap_tmp", TAppDiyActivity.prefs.getString("crop_path", ""));
                // JPEG at quality 100. An empty or invalid crop_path throws and is swallowed,
                // while backgroundBitmap2 already holds the bitmap.
                try (FileOutputStream fileOutputStream = new FileOutputStream(TAppDiyActivity.prefs.getString("crop_path", ""))) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                }
            } catch (Exception | OutOfMemoryError ignored) {
            }
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String str) {
            TAppDiyActivity.this.progressBar.setVisibility(8);
            TAppDiyActivity.this.addThemeButton.setVisibility(View.VISIBLE);
            try {
                // Glide is used only when cropFile exists; otherwise a retry is posted one second
                // later on the activity's handler.
                if (this.cropFile.exists()) {
                    Glide.with(TAppDiyActivity.this).asBitmap().load(this.cropFile).into(new BitmapReadyTarget(this));
                } else {
                    // The cropped file is not written yet, retry later
                    TAppDiyActivity.this.handler.postDelayed(new BgImageRetryRunnable(this), 1000L);
                }
            } catch (Exception | OutOfMemoryError ignored) {
                TAppDiyActivity.this.setPreviewBackground(null);
            }
        }
    }

    public int primaryColor;
    public TextView soundLabel, sparkleLabel;

    /**
     * Supplies the tab pages: six in compact mode (effect, font, sound, sparkle, animation,
     * falling) and nine in new mode, where background, GIF background and key pages come first.
     * Each page is built new on request.
     */
    public class DiyPagerAdapter extends FragmentStatePagerAdapter {
        public DiyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            if (compactMode) {
                switch (i) {
                    case 0:
                        // EffectFragment's callback rebuilds the preview view through
                        // initPreviewView.
                        return new EffectFragment(TAppDiyActivity.this, new ActionCallback() {
                            @Override
                            public void onAction() {
                                TAppDiyActivity.this.initPreviewView();
                            }
                        });

                    case 1:
                        return new FontStyleFragment(TAppDiyActivity.this);
                    case 2:
                        return new SoundFragment(TAppDiyActivity.this);
                    case 3:
                        return new SparkleFragment(TAppDiyActivity.this);
                    case 4:
                        return new DiyAnimationFragment(TAppDiyActivity.this);
                    case 5:
                        return new DiyFallingFragment(TAppDiyActivity.this);
                    default:
                        return new EffectFragment(TAppDiyActivity.this, new ActionCallback() {
                            @Override
                            public void onAction() {
                                TAppDiyActivity.this.initPreviewView();
                            }
                        });

                }
            } else {
                switch (i) {
                    case 0:
                        return new PritaTixFragment(TAppDiyActivity.this);
                    case 1:
                        // The dismiss listener closes the activity's alertDialog when it is
                        // showing.
                        return new AnimatedBackgroundFragment(TAppDiyActivity.this, new DismissListener() {
                            public void onDismiss() {
                                TAppDiyActivity activity = TAppDiyActivity.this;
                                AlertDialog dialog = activity.alertDialog;
                                if (dialog != null && dialog.isShowing()) {
                                    activity.alertDialog.dismiss();
                                }
                            }
                        });
                    case 2:
                        return new DiyDataSource(TAppDiyActivity.this);
                    case 3:
                        return new EffectFragment(TAppDiyActivity.this, new ActionCallback() {
                            @Override
                            public void onAction() {
                                TAppDiyActivity.this.initPreviewView();
                            }
                        });
                    case 4:
                        return new FontStyleFragment(TAppDiyActivity.this);
                    case 5:
                        return new SoundFragment(TAppDiyActivity.this);
                    case 6:
                        return new SparkleFragment(TAppDiyActivity.this);
                    case 7:
                        return new DiyAnimationFragment(TAppDiyActivity.this);
                    case 8:
                        return new DiyFallingFragment(TAppDiyActivity.this);
                    default:
                        return new PritaTixFragment(TAppDiyActivity.this);
                }
            }
        }

        @Override
        public int getCount() {
            return compactMode ? 6 : 9;
        }

        /**
         * Titles come from diyTabTitles in compact mode and from fullTabTitles otherwise, indexed
         * by page position.
         */
        @Override
        public CharSequence getPageTitle(int i) {
            String title;
            if (compactMode) {
                title = diyTabTitles[i];
            } else {
                title = fullTabTitles[i];
            }
            return title.toUpperCase();
        }
    }

    /**
     * Saves edits to an installed theme. doInBackground copies the staged values into themeConfig
     * and writes resources.json. onPostExecute applies the theme and opens the test screen.
     */
    public class ThemeSaveTask extends AsyncTask<String, String, String> {

        @Override
        @SuppressLint({"WrongThread", "WrongConstant"})
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            TAppDiyActivity.this.progressBar.setVisibility(View.GONE);
            TAppDiyActivity.this.addThemeButton.setVisibility(View.VISIBLE);
            // The edited theme is applied before the test screen opens, so that screen shows it.
            picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager.getInstance().applyTheme(TAppDiyActivity.this.myTheme);
            Intent intent = new Intent(TAppDiyActivity.this, TAppDiyKeyboardOpenTestActivity.class);
            intent.putExtra("isFromKbd", TAppDiyActivity.this.fromKeyboard);
            String itemPath;
            // The preview path depends on the source. "diy_advanced" themes use DiyBg.jpg in their
            // folder, plus a gif_path when DiyPreview.gif sits beside the thumbnail. "default"
            // themes use the thumbnail path. Others use ThemePreview.webp beside the thumbnail
            // when it exists, and the thumbnail otherwise.
            if (TAppDiyActivity.this.myTheme.from.equals("diy_advanced")) {
                itemPath = ((TAppInstalledThemeDescription) TAppDiyActivity.this.myTheme).path + "/DiyBg.jpg";
                String path = ThemeFileResolver.resolvePath(TAppDiyActivity.this, TAppDiyActivity.this.myTheme.getThumbnailUri());
                File gifFile = new File(path.substring(0, path.lastIndexOf("/") + 1) + "DiyPreview.gif");
                if (gifFile.exists()) {
                    intent.putExtra("gif_path", gifFile.getAbsolutePath());
                }
            } else if (TAppDiyActivity.this.myTheme.from.equals("default")) {
                itemPath = "" + ThemeFileResolver.resolvePath(TAppDiyActivity.this, TAppDiyActivity.this.myTheme.getThumbnailUri());
            } else {
                String lastAppliedImagePath = ThemeFileResolver.resolvePath(TAppDiyActivity.this, TAppDiyActivity.this.myTheme.getThumbnailUri());
                itemPath = new File(lastAppliedImagePath).getParent() + "/ThemePreview.webp";
                if (!new File(itemPath).exists()) {
                    itemPath = ThemeFileResolver.resolvePath(TAppDiyActivity.this, TAppDiyActivity.this.myTheme.getThumbnailUri());
                }
            }
            // Asks the theme list screen to refresh; an exception, such as no list instance, is
            // swallowed.
            try {
                TAppDiyThemeListActivity themeListActivity = TAppDiyThemeListActivity.instance;
                themeListActivity.new ThemeRefreshTask().execute(new Void[0]);
            } catch (Exception ignored) {
            }
            intent.putExtra("itemPath", itemPath);
            intent.putExtra("checkThemeEdit", true);
            if (TAppDiyActivity.this.myTheme.from.equals("default")) {
                intent.putExtra("fromtheme", "default");
            } else {
                intent.putExtra("fromtheme", "sdcard");
            }
            TAppDiyActivity.this.startActivity(intent);
            // Finishes before the full-screen ad, so leaving the ad returns to the test screen.
            TAppDiyActivity.this.finish();
            TAppDiyActivity.this.showFancyThemeAd();
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            TAppDiyActivity.this.progressBar.setVisibility(0);
            TAppDiyActivity.this.addThemeButton.setVisibility(8);
            // Switches the option panels back with showEditMode while the save runs.
            TAppDiyActivity.showEditMode();
        }

        @Override
        public String doInBackground(String... strArr) {
            // A font name that exists in the font folder is stored as the folder path plus "/"
            // plus the name; anything else, such as "Default", is stored as is.
            if (new File(KeyboardStorage.getFontPath(), PreferenceHelper.getString2(TAppDiyActivity.this, "font_path_tmp")).exists()) {
                TAppDiyActivity.this.themeConfig.fontFile = KeyboardStorage.getFontPath() + "/" + PreferenceHelper.getString2(TAppDiyActivity.this, "font_path_tmp");
            } else {
                TAppDiyActivity.this.themeConfig.fontFile = PreferenceHelper.getString2(TAppDiyActivity.this, "font_path_tmp");
            }
            // Colours are written as "#RRGGBB" from the low 24 bits: the default -1 gives
            // "#FFFFFF". Key label and background colours are written only when their select flags
            // are set; popup and menu colours are written always.
            if (TAppDiyActivity.this.getPrefBoolean("color_select", false)) {
                TAppDiyActivity.this.themeConfig.keyLabelColor = String.format("#%06X", new Object[]{Integer.valueOf(PreferenceHelper.getIntOrDefault(TAppDiyActivity.this, "ColorCode", -1) & 16777215)});
            }
            if (TAppDiyActivity.this.getPrefBoolean("preview_color_select", false)) {
                TAppDiyActivity.this.themeConfig.bgColor = String.format("#%06X", new Object[]{Integer.valueOf(PreferenceHelper.getIntOrDefault(TAppDiyActivity.this, "preview_color", -1) & 16777215)});
            }
            TAppDiyActivity.this.themeConfig.popupTextColor = String.format("#%06X", new Object[]{Integer.valueOf(PreferenceHelper.getIntOrDefault(TAppDiyActivity.this, "popup_text_color", -1) & 16777215)});
            TAppDiyActivity.this.themeConfig.isMenuColorApply = TAppDiyActivity.this.getPrefBoolean("menu_color_check", false);
            TAppDiyActivity.this.themeConfig.topmenuColor = String.format("#%06X", new Object[]{Integer.valueOf(PreferenceHelper.getIntOrDefault(TAppDiyActivity.this, "menu_color_final_tmp", -1) & 16777215)});
            // Key and top transparency come from OnlineDataState's current values, not from
            // preferences.
            TAppDiyActivity.this.themeConfig.keyTrans = picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState.keyTransValue;
            TAppDiyActivity.this.themeConfig.topTrans = picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState.topTransValue;
            // The shadow radius is written only when text_shadow is on; otherwise the loaded
            // config's values stay.
            if (TAppDiyActivity.this.getPrefBoolean("text_shadow", false)) {
                TAppDiyActivity.this.themeConfig.isTextShadow = true;
                TAppDiyActivity.this.themeConfig.textShadowValue = PreferenceHelper.getFloat2(TAppDiyActivity.this, "text_shadow_value_tmp", 0.0f);
            }
            // The preview flag defaults to false here, while the touch handlers default the same
            // key to true.
            TAppDiyActivity.this.themeConfig.prevEnable = PreferenceHelper.getBoolean2(TAppDiyActivity.this, TAppDiyActivity.this.getResources().getString(2131952028), false);
            // The effect is saved as on whatever effect_on_tmp holds; only its position and path
            // come from preferences.
            TAppDiyActivity.this.themeConfig.isEffectOn = true;
            TAppDiyActivity.this.themeConfig.effectPos = PreferenceHelper.getIntOrDefault(TAppDiyActivity.this, "effect_pos_tmp", 0);
            TAppDiyActivity.this.themeConfig.effectPath = PreferenceHelper.getString2(TAppDiyActivity.this, "effect_path_tmp");
            // A sound name found in the sound folder is stored as that folder path joined to the
            // name, with no separator; otherwise the staged value is stored as is.
            if (new File(KeyboardStorage.getSoundPath(), PreferenceHelper.getString2(TAppDiyActivity.this, "sound_path_tmp")).exists()) {
                TAppDiyActivity.this.themeConfig.selectedSoundId = KeyboardStorage.getSoundPath() + PreferenceHelper.getString2(TAppDiyActivity.this, "sound_path_tmp");
            } else {
                TAppDiyActivity.this.themeConfig.selectedSoundId = PreferenceHelper.getString2(TAppDiyActivity.this, "sound_path_tmp");
            }
            TAppDiyActivity.this.themeConfig.sparklePath = PreferenceHelper.getString2(TAppDiyActivity.this, "sparkle_path_tmp");
            TAppDiyActivity.this.themeConfig.sparkleTrans = PreferenceHelper.getInt2(TAppDiyActivity.this, "sparkle_trans_tmp");
            TAppDiyActivity.this.themeConfig.animationPath = PreferenceHelper.getString2(TAppDiyActivity.this, "animation_path_tmp");
            TAppDiyActivity.this.themeConfig.animationTrans = PreferenceHelper.getInt2(TAppDiyActivity.this, "animation_trans_tmp");
            TAppDiyActivity.this.themeConfig.fallingPath = PreferenceHelper.getString2(TAppDiyActivity.this, "falling_path_tmp");
            TAppDiyActivity.this.themeConfig.fallingTrans = PreferenceHelper.getInt2(TAppDiyActivity.this, "falling_trans_tmp");
            // Clears the external font, sound and swipe colour markers before the theme files are
            // written.
            PreferenceHelper.putBoolean2(TAppDiyActivity.this, "isFontExternal", false);
            PreferenceHelper.putBoolean2(TAppDiyActivity.this, "isSoundExternal", false);
            PreferenceHelper.putBoolean2(TAppDiyActivity.this, "isSwipeColorExternal", false);
            // resources.json is replaced in the theme's folder when it has a path. A "default"
            // theme without one is written to the main path, and any other theme without a path
            // gets no file.
            if (TAppDiyActivity.this.myTheme != null && ((TAppInstalledThemeDescription) TAppDiyActivity.this.myTheme).path != null) {
                File file = new File(((TAppInstalledThemeDescription) TAppDiyActivity.this.myTheme).path, "resources.json");
                if (file.exists()) {
                    file.delete();
                }
                TAppDiyActivity activity = TAppDiyActivity.this;
                activity.writeTextFile(((TAppInstalledThemeDescription) activity.myTheme).path, activity.themeToJson(), "resources.json");
                return null;
            } else if (!TAppDiyActivity.this.myTheme.from.equals("default")) {
                return null;
            } else {
                File file2 = new File(KeyboardStorage.getMainPath(), "resources.json");
                if (file2.exists()) {
                    file2.delete();
                }
                TAppDiyActivity activity2 = TAppDiyActivity.this;
                activity2.writeTextFile(KeyboardStorage.getMainPath(), TAppDiyActivity.this.themeToJson(), "resources.json");
                return null;
            }
        }
    }
    public ImageView backButton;
    public static SharedPreferences.Editor editor;


    /**
     * Saves a theme edited on this screen. onPreExecute captures the preview image, doInBackground
     * numbers the theme, copies staged values to live keys and builds a ThemeModel, and
     * onPostExecute opens the test screen. The cancelled flag set in onPreExecute stops the work
     * in the later steps.
     */
    public class SaveThemeTask extends AsyncTask<String, Void, String> {
        public final TAppDiyActivity outer = TAppDiyActivity.this;
        public boolean cancelled = false;
        public Bitmap previewBitmap;
        public Bitmap scaledBitmap;
        public TAppInstalledThemeDescription themeDescription;
        public String themeFolderName;

        public SaveThemeTask() {
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            addThemeButton.setVisibility(View.GONE);
            showEditMode();
            // When a GIF background is selected, the editor background goes transparent and
            // previewImage is emptied before the snapshot, so the capture holds only the keys. The
            // GIF preview path is saved as diy_bg_path.
            if (getPrefBoolean("gif_select", false)) {
                // previewImage's drawing cache is captured only when the GIF preview path is not
                // under the main storage path.
                if (!prefs.getString("keyboard_gif_bigPreview", "").startsWith(KeyboardStorage.mainPath)) {
                    previewImage.buildDrawingCache();
                    currentBitmap = previewImage.getDrawingCache();
                }
                editorLayout.setBackgroundColor(0);
                editor.putString("diy_bg_path", prefs.getString("keyboard_gif_bigPreview", "")).commit();
                previewImage.setImageResource(0);
            }
            // The snapshot is taken before closeEditor hides the editor, and it is scaled to 240
            // by 164 for the theme thumbnail.
            previewBitmap = viewToBitmap(editorLayout);

            try {
                scaledBitmap = Bitmap.createScaledBitmap(previewBitmap, 240, 164, true);
            } catch (Exception | OutOfMemoryError e) {
                e.getMessage();
            }
            closeEditor();
            // A failed snapshot or scale cancels the save; onPostExecute then shows an error
            // toast.
            if (scaledBitmap == null || previewBitmap == null) {
                cancelled = true;
            }
        }

        @Override
        @SuppressLint({"WrongThread", "WrongConstant"})
        public void onPostExecute(String result) {
            if (!cancelled) {
                try {
                    Intent activity = new Intent(TAppDiyActivity.this, TAppDiyKeyboardOpenTestActivity.class);
                    activity.putExtra("isFromKbd", fromKeyboard);
                    if (compactMode && fromSource.equals("diy")) {
                        // themeDescription is never set, so this throws and the save stops here
                        Objects.requireNonNull(themeDescription);
                        throw new NullPointerException();
                    } else if (!compactMode) {
                        // The test screen gets the GIF background only when GIF is selected and a
                        // still background is not; otherwise gif_select is false.
                        if (prefs.getBoolean("bg_select", false) || !prefs.getBoolean("gif_select", false)) {
                            activity.putExtra("gif_select", false);
                        } else {
                            activity.putExtra("itemPath", prefs.getString("diy_bg_path", ""));
                            activity.putExtra("gif_select", true);
                        }
                        activity.putExtra("checkThemeEdit", false);
                    }
                    activity.putExtra("fromtheme", fromSource);
                    startActivity(activity);
                    finish();
                    showFancyThemeAd();

                } catch (Exception e) {
                }
            } else {
                Toast.makeText(TAppDiyActivity.this, "Error in save keyboard try again !", 0).show();
            }
            super.onPostExecute(result);
        }

        @Override
        public String doInBackground(String... params) {
            if (!cancelled) {
                // Zeroes the stored sound progress and level through the sound page's adapter
                // before saving.
                if (soundSettings != null) {
                    int v = VolumeAdapter.viewType;
                    OnlineDataState.soundProgress = 0.0f;
                    OnlineDataState.soundLevel = 0.0f;
                    VolumeAdapter settings = soundSettings;
                    settings.prefsEditor.putFloat("soundProgress", OnlineDataState.soundProgress);
                    settings.prefsEditor.putFloat("soundLevel", 0.0f);
                    settings.prefsEditor.commit();
                }
                String repeat;
                // The theme number starts from customThemeCount (default 1) and moves past the
                // highest "My Theme N" folder. For example, a count of 3 with folders 2 and 5
                // gives 6, while a count of 9 with the same folders keeps 9. A folder with no
                // numbered entries makes Collections.max throw, and the catch sets 1.
                int number = getPrefInt("customThemeCount", 1);
                int m = number;
                try {
                    ArrayList<Integer> num = new ArrayList<>();
                    File file = new File(KeyboardStorage.getDiyDefaultThemePath());
                    if (file.exists()) {
                        String[] list = file.list();
                        if (list != null) {
                            int i = 0;
                            // Any entry whose name without the prefix is not an integer is
                            // skipped.
                            while (i < list.length) {
                                list[i].replace("My Theme ", "");
                                try {
                                    num.add(Integer.parseInt(list[i].replace("My Theme ", "")));
                                } catch (NumberFormatException ignored) {
                                }
                                i++;
                            }
                            Integer max = Collections.max(num);
                            if (m <= max) {
                                m = max + 1;
                            }
                        } else {
                            m = 1;
                        }
                    } else {
                        file.mkdirs();
                        m = 1;
                    }
                } catch (Exception e) {
                    m = 1;
                }
                repeat = ThemeNameGenerator.withNumber("My Theme ", m);
                themeFolderName = repeat;
                // Only new themes advance the stored count to the next free number and record the
                // folder path as Customize_Theme.
                if (!compactMode) {
                    editor.putInt("customThemeCount", m + 1);
                    editor.commit();
                    saveStringPreference("Customize_Theme", KeyboardStorage.getDiyDefaultThemePath() + repeat);
                }
                Activity activity = TAppDiyActivity.this;
                String themeName = themeFolderName;
                try {
                    // Copy the temporary editor settings into the live keyboard settings
                    PrefUtils.putBoolean(activity, "keyboard_effect_on", PrefUtils.getBoolean(activity, "effect_on_tmp", false));
                    PrefUtils.putInt(activity, "effect_pos", PrefUtils.getInt(activity, "effect_pos_tmp", 0));
                    PrefUtils.putString(activity, "effect_path", PrefUtils.getString(activity, "effect_path_tmp"));
                    PrefUtils.putBoolean(activity, "soundEnable", PrefUtils.getBoolean(activity, "sound_on_tmp", false));
                    PrefUtils.putString(activity, "sound_path", PrefUtils.getString(activity, "sound_path_tmp"));
                    PrefUtils.putString(activity, "sparkle_path", PrefUtils.getString(activity, "sparkle_path_tmp"));
                    PrefUtils.putString(activity, "animation_path", PrefUtils.getString(activity, "animation_path_tmp"));
                    PrefUtils.putString(activity, "falling_path", PrefUtils.getString(activity, "falling_path_tmp"));
                    String bgPath = PrefUtils.getString(activity, "bg_bitmap_tmp");
                    int colorCode = PrefUtils.getInt(activity, "ColorCode", -1);
                    int previewColor = PrefUtils.getInt(activity, "preview_color", -1);
                    StringBuilder builder = new StringBuilder().append(KeyboardStorage.getFontPath() + "/")
                            .append(PrefUtils.getString(activity, "font_path_tmp"));
                    // The font is saved as the font folder path plus "/" plus the name, except
                    // "Default", which stays as is.
                    String fontPath = !PrefUtils.getString(activity, "font_path_tmp").equals("Default") ? builder.toString() : "Default";
                    // The shadow radius is truncated to an int: 2.7 becomes 2.
                    int shadowValue = (int) prefs.getFloat("text_shadow_value_tmp", 0.0F);
                    ArrayList<Integer> list = kotlin.collections.builders.AppHelpers.defaultKeyLightColors(activity);
                    // The new model is also stored in OnlineDataState.currentTheme, which
                    // onlineThemeToJson reads.
                    ThemeModel theme = OnlineDataState.currentTheme = new ThemeModel(activity,
                            themeName, bgPath, true, "diy", "", colorCode, previewColor, fontPath,
                            PrefUtils.getBoolean(activity, "preview_color_change", false),
                            PrefUtils.getBoolean(activity, "menu_color_check", false),
                            PrefUtils.getBoolean(activity, "text_shadow", false),
                            PrefUtils.getBoolean(activity, "effect_on_tmp", false),
                            PrefUtils.getBoolean(activity, activity.getResources().getString(2131952028), true),
                            PrefUtils.getInt(activity, "live_preview_color_tmp", 0),
                            PrefUtils.getInt(activity, "menu_color_final_tmp", 0),
                            OnlineDataState.keySoundVolume,
                            PrefUtils.getString(activity, "sound_path_tmp"), PrefUtils.getInt(activity, "effect_pos_tmp", 0),
                            PrefUtils.getInt(activity, "suggestion_size", 0), PrefUtils.getInt(activity, "key_size", 0),
                            shadowValue,
                            PrefUtils.getString(activity, "keyboard_gif_bigPreview"),
                            PrefUtils.getString(activity, "keyboard_gif_smallPreview"),
                            PrefUtils.getString(activity, "gif_bg_image"), PrefUtils.getString(activity, "effect_path_tmp"),
                            PrefUtils.getInt(activity, "height", 0), PrefUtils.getString(activity, "sparkle_path_tmp"),
                            PrefUtils.getString(activity, "animation_path_tmp"), PrefUtils.getString(activity, "falling_path_tmp"),
                            OnlineDataState.effectSpeed,
                            OnlineDataState.effectCount,
                            OnlineDataState.effectSize,
                            OnlineDataState.effectAlpha,
                            PrefUtils.getInt(activity, "popup_text_color", -1), true, 0, 0, 20, 50, 0, list);
                    try {
                        // A failed store save is swallowed, and the save thread below still
                        // starts.
                        kotlin.reflect.jvm.DiyThemeStore.saveTheme(activity, theme, false);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // DiyThemeSaveThread receives this task, with its folder name and bitmaps, and
                // continues the save off this thread.
                new DiyThemeSaveThread(SaveThemeTask.this).start();
            }
            return null;
        }
    }
}
