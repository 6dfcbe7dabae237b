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
import adapter.FallingTransparencyAdapter;
import adapter.SparkleTransparencyAdapter;
import adapter.SwitchAdapter;
import adapter.TransparencyAdapter;
import adapter.VolumeAdapter;

import model.AnimationItem;
import model.BackgroundCategory;

import org.apache.commons.io.FileUtils;

import pagers.ViewListPagerAdapter;

import picture.myphoto.keyboard.myphotokeyboard.main.allview.TMySimAnimView;
import picture.myphoto.keyboard.myphotokeyboard.main.allview.TMySnowLayout;
import picture.myphoto.keyboard.myphotokeyboard.main.allview.Twinkle;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.DiyEditorView;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppMovableFloatingActionButton;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppNonSwipeableViewPager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;

import themes.ThemeConfig;
import tools.DiyThemeManager;

public class TAppDiyActivity extends FragmentActivity implements ViewPager.j_2, View.OnTouchListener {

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
    public static ViewListPagerAdapter pagerAdapter;
    public static Bitmap backgroundBitmap2;
    /**
     * The static fields are shared by every instance. Static methods such as createPagerViews read
     * activityInstance, layoutInflater and the pager fields, so those must be set first.
     */
    public static TAppDiyActivity activityInstance;
    public static int screenHeight = 780;
    public static RelativeLayout previewLayout;
    public static int maxWidth = 1080;
    public static RelativeLayout menuLayout;
    public static DiscreteScrollView carousel;
    public static RelativeLayout contentLayout;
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
    public static boolean compactMode;
    public static ImageView panelIcon7;
    public static ViewPager viewPager;
    public static ImageView panelIcon8;
    public static RelativeLayout bottomLayout;
    public static ImageView panelIcon9;
    public static TextView statusText;
    public static ImageView panelIcon10;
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
    public CFAlertDialog.b_2 quitDialogBuilder;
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
    public RelativeLayout editorLayout;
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
    public ImageView previewImage;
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
    public DiyThemeManager themeManager;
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
    /**
     * effectTabs holds the last four titles of allTabs, in the same order.
     */
    public String[] effectTabs = {"EFFECT", "FONT STYLE", "SOUND", "SPARKLE"};
    public String[] allTabs = {"BACKGROUND", "GIF BACKGROUND", "KEY", "EFFECT", "FONT STYLE", "SOUND", "SPARKLE"};
    /**
     * Starts at 100.
     */
    public int defaultValue = 100;
    public Handler handler = new Handler();
    public boolean actionPending = false;
    public long lastClickTime = 0L;
    public Bitmap currentBitmap = null;

    // Recursively copies the contents of sourceDir into destDir.
    public static void copyDirectory(File sourceDir, File destDir) throws IOException {
        // destDir is created before sourceDir is checked. A call that then throws still leaves
        // destDir behind.
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        if (!sourceDir.exists()) {
            throw new IllegalArgumentException("sourceDir does not exist");
        }
        // If destDir already exists as a plain file, mkdirs above does nothing and this check
        // rejects it.
        if (sourceDir.isFile() || destDir.isFile()) {
            throw new IllegalArgumentException("Either sourceDir or destDir is not a directory");
        }
        // listFiles returns null when sourceDir cannot be listed. In that case, as with an empty
        // directory, nothing is copied and no error is raised.
        File[] files = sourceDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isDirectory()) {
                    File newDir = new File(destDir, file.getName());
                    System.out.println("CREATED DIR: " + newDir.getAbsolutePath());
                    // The result of mkdir is not checked. The recursive call runs mkdirs on newDir
                    // anyway.
                    newDir.mkdir();
                    // An exception from the recursive call ends the copy at this level.
                    // Single-file failures below are only logged.
                    copyDirectory(file, newDir);
                } else {
                    String destPath = String.valueOf(destDir);
                    // This is the same path as new File(destDir, file.getName()).
                    // FileUtils.copyFile overwrites an existing file of that name.
                    File destFile = new File("" + destPath, file.getName());
                    try {
                        FileUtils.copyFile(file, destFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds one pager page for each category. The first category's categoryType picks the item
     * set and adapter, and every page gets that same kind. This method is static and reads
     * layoutInflater, activityInstance and nonSwipeablePager directly, so they must be set before
     * it is called. An empty list throws IndexOutOfBoundsException at get(0).
     */
    public static void createPagerViews(ArrayList<BackgroundCategory> backgroundCategories2) {
        new ArrayList<>();
        pagerAdapter = new ViewListPagerAdapter();

        // Only the first category's type is read, so a list with mixed types is built entirely as
        // that type.
        String themeIconName = backgroundCategories2.get(0).categoryType;
        // The order of these tests matters. "bg" is matched by substring and checked first, so any
        // type containing "bg" takes this branch even if it also contains "from_gif" or "effect".
        // "from_gif" and "effect" also match by substring; every other branch needs an exact
        // match.
        if (themeIconName.contains("bg")) {
            for (int i3 = 0; i3 < backgroundCategories2.size(); i3++) {
                ArrayList<AnimationItem> colorPageItems = new ArrayList<>();
                colorPageItems.add(new AnimationItem(2131231313, "text_color", i3));
                colorPageItems.add(new AnimationItem(2131231313, "menu_color", i3));
                colorPageItems.add(new AnimationItem(2131231313, "bg_color", i3));
                colorPageItems.add(new AnimationItem(2131231313, "suggest_text_color", i3));
                colorPageItems.add(new AnimationItem(2131231313, "popup_text_color", i3));
                // The "blur" item appears only while KeyboardStorage.prefsInitialized is false.
                // Background pages therefore have six items before that flag is set and five
                // after.
                if (!KeyboardStorage.prefsInitialized) {
                    colorPageItems.add(new AnimationItem(2131231313, "blur", i3));
                }
                RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(2131624225, null);
                GridView grid =  (GridView) layout.findViewById(2131428926);
                grid.setAdapter(new ColorAdapter(activityInstance, colorPageItems));
                if (layout.getParent() != null) {
                    ((ViewGroup) layout.getParent()).removeView(layout);
                }

                // Inserting at i while i counts up from 0 keeps page i aligned with category i.
                pagerAdapter.views.add(i3, layout);
                // The adapter is re-attached on every pass, so the pager already holds it after
                // the first page is added.
                nonSwipeablePager.setAdapter(pagerAdapter);

                // The notification is posted to the UI thread, so this method may run on another
                // thread; on the UI thread, runOnUiThread runs it at once. The adapter is read
                // from the static field when the task runs, so after a later rebuild the newer
                // adapter is the one notified. Any exception is swallowed.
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
            // Only this branch stores the list in backgroundCategories. The other branches leave
            // the previous value in place.
            backgroundCategories = backgroundCategories2;
        } else if (themeIconName.contains("from_gif")) {
            for (int i4 = 0; i4 < backgroundCategories2.size(); i4++) {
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
                // use TransparencyAdapter in place of ColorAdapter.
                arrayList9.add(new AnimationItem(2131231313, "key_trans", i6));
                arrayList9.add(new AnimationItem(2131231313, "top_trans", i6));
                arrayList9.add(new AnimationItem(2131231313, "key_height", i6));

                RelativeLayout layout8 = (RelativeLayout) layoutInflater.inflate(2131624225, null);
                GridView grid5 =  (GridView) layout8.findViewById(2131428926);
                grid5.setAdapter(new TransparencyAdapter(activityInstance, arrayList9));
                if (layout8.getParent() != null) {
                    ((ViewGroup) layout8.getParent()).removeView(layout8);
                }

                pagerAdapter.views.add(i6, layout8);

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
                // Here the adapter is attached after the notify task is posted, unlike in the
                // other branches. That task reads the static field when it runs, so this order
                // does not change which adapter it notifies.
                nonSwipeablePager.setAdapter(pagerAdapter);
            }
        } else if (themeIconName.equals("from_font")) {
            for (int i7 = 0; i7 < backgroundCategories2.size(); i7++) {
                ArrayList<AnimationItem> arrayList10 = new ArrayList<>();
                // Font pages start with "font_color" in place of "text_color" and leave out
                // "bg_color", for nine items in all.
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
                arrayList12.add(new AnimationItem(2131231313, "key_volume", i8));
                RelativeLayout layout10 = (RelativeLayout) layoutInflater.inflate(2131624225, null);
                GridView grid = (GridView) layout10.findViewById(2131428926);
                // soundSettings also keeps the VolumeAdapter. With several categories, only the
                // last page's adapter stays there.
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

                // Effect pages hold a single switch item, so each page shows one toggle per
                // category.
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
            // An unmatched type returns here and skips setupCarousel. By then pagerAdapter has
            // already been replaced by a new adapter that this call never attached to
            // nonSwipeablePager.
            if (!themeIconName.equals("from_falling")) {
                return;
            }
            for (int i13 = 0; i13 < backgroundCategories2.size(); i13++) {
                ArrayList<AnimationItem> arrayList17 = new ArrayList<>();
                arrayList17.add(new AnimationItem(2131231313, "falling_trans", i13));
                RelativeLayout layout14 = (RelativeLayout) layoutInflater.inflate(2131624225, null);
                GridView grid9 = (GridView) layout14.findViewById(2131428926);
                grid9.setAdapter(new FallingTransparencyAdapter(activityInstance, arrayList17));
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
        // Every matched branch reaches this point with the same list it built pages from.
        setupCarousel(backgroundCategories2);
    }
}
