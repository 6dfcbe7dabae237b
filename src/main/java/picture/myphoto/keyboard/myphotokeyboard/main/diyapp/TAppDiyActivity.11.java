package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import adapter.VolumeAdapter;
import model.ThemeModel;
import prefs.PrefUtils;
import app.helpers.KeyboardStorage;
import app.util.ThemeNameGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import picture.myphoto.keyboard.myphotokeyboard.main.allview.TMySnowLayout;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.DiyEditorView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.TAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

/**
 * Editor screen for building a custom keyboard theme; saving runs through SaveThemeTask and then
 * hands off to the keyboard test screen.
 */
public class TAppDiyActivity extends FragmentActivity implements ViewPager.j_2, View.OnTouchListener {
    public DiyEditorView previewView;
    public boolean fromKeyboard;
    public String fromSource;
    public ImageView backButton;
    public Bitmap animationBitmap2;
    public Bitmap currentBitmap = null;
    public TMySnowLayout snowLayout;
    public static ImageView previewImage;
    public static ImageView pritaTixImage;
    public static ImageView diyPreviewImage;
    public String currentPath;
    public static ImageView previewImage2;
    public PopupWindow popupWindow;
    public View contentView;
    public static RelativeLayout editorLayout;
    public ImageView addThemeButton;
    public ProgressBar progressBar;
    public TextView captionText;
    public TextView headerText2;
    public TextView endText;
    public static SharedPreferences.Editor editor;
    public static SharedPreferences prefs;
    public static VolumeAdapter soundSettings;
    public static boolean compactMode;
    public TextView bgLabel;
    public ImageView backgroundPreview;


    /**
     * Save pipeline: onPreExecute snapshots the editor on the UI thread, doInBackground picks a
     * folder name and stores the theme, and onPostExecute opens the test screen. The cancelled
     * flag set in onPreExecute skips the other two stages.
     */
    public class SaveThemeTask extends AsyncTask<String, Void, String> {
        public boolean cancelled = false;
        public Bitmap previewBitmap;
        public Bitmap scaledBitmap;
        public TAppInstalledThemeDescription themeDescription;
        public String themeFolderName;

        private SaveThemeTask() {
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            addThemeButton.setVisibility(View.GONE);
            showEditMode();
            // For a GIF background, the GIF preview is taken out of the editor before the
            // snapshot. The path is kept in diy_bg_path instead, so the preview bitmap holds only
            // the static layout.
            if (getPrefBoolean("gif_select", false)) {
                // Only a GIF whose big preview lies outside KeyboardStorage.mainPath has its
                // current frame captured into currentBitmap before the image is cleared.
                if (!prefs.getString("keyboard_gif_bigPreview", "").startsWith(KeyboardStorage.mainPath)) {
                    previewImage.buildDrawingCache();
                    currentBitmap = previewImage.getDrawingCache();
                }
                // Color 0 is fully transparent, so no background color ends up in the snapshot.
                editorLayout.setBackgroundColor(0);
                editor.putString("diy_bg_path", prefs.getString("keyboard_gif_bigPreview", "")).commit();
                previewImage.setImageResource(0);
            }
            // Must run after the GIF image is cleared and before closeEditor(), so it captures the
            // editor as the user left it.
            previewBitmap = viewToBitmap(editorLayout);

            try {
                // Thumbnail is always 240 x 164. An out-of-memory failure is caught here and
                // leaves scaledBitmap null, which cancels the save below.
                scaledBitmap = Bitmap.createScaledBitmap(previewBitmap, 240, 164, true);
            } catch (Exception | OutOfMemoryError e) {
                e.getMessage();
            }
            closeEditor();
            if (scaledBitmap == null || previewBitmap == null) {
                cancelled = true;
            }
        }

        @Override
        @SuppressLint({"WrongThread", "WrongConstant"})
        public void onPostExecute(String result) {
            // A cancelled save never reaches the test screen and only shows the toast.
            if (!cancelled) {
                try {
                    Intent activity = new Intent(TAppDiyActivity.this, TAppDiyKeyboardOpenTestActivity.class);
                    activity.putExtra("isFromKbd", fromKeyboard);
                    if (compactMode && fromSource.equals("diy")) {
                        // themeDescription is never set, so this throws and the save stops here
                        Objects.requireNonNull(themeDescription);
                        throw new NullPointerException();
                    } else if (!compactMode) {
                        // GIF extras are sent only when gif_select is on and bg_select is off; any
                        // other combination reports gif_select as false.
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
                if (soundSettings != null) {
                    int v = VolumeAdapter.viewType;
                    // Sound progress and level are reset to 0 both in memory and in the stored
                    // settings, but only when soundSettings exists.
                    OnlineDataState.soundProgress = 0.0f;
                    OnlineDataState.soundLevel = 0.0f;
                    VolumeAdapter settings = soundSettings;
                    settings.editor.putFloat("soundProgress", OnlineDataState.soundProgress);
                    settings.editor.putFloat("soundLevel", 0.0f);
                    settings.editor.commit();
                }
                String repeat;
                // Picks the next free "My Theme N" number. It starts from customThemeCount,
                // default 1. If the folder holds "My Theme 3" and "My Theme 7" and the count is 5,
                // then 5 <= 7 gives N = 8.
                int number = getPrefInt("customThemeCount", 1);
                int m = number;
                try {
                    ArrayList<Integer> num = new ArrayList<>();
                    File file = new File(KeyboardStorage.getDiyDefaultThemePath());
                    if (file.exists()) {
                        String[] list = file.list();
                        if (list != null) {
                            int i = 0;
                            // Any entry whose name without the prefix is not an integer throws.
                            // The catch then sets N to 1.
                            while (i < list.length) {
                                list[i].replace("My Theme ", "");
                                num.add(Integer.parseInt(list[i].replace("My Theme ", "")));
                                i++;
                            }
                            // An empty folder makes Collections.max throw on the empty list, which
                            // also lands in the catch with N = 1.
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
                // Compact mode leaves customThemeCount and Customize_Theme untouched, so the next
                // save starts counting from the same stored value.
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
                    // "Default" is kept as the literal name. Any other font becomes the font
                    // folder path plus "/" plus the stored name.
                    String fontPath = !PrefUtils.getString(activity, "font_path_tmp").equals("Default") ? builder.toString() : "Default";
                    // The float shadow value is truncated toward zero: 2.7 becomes 2.
                    int shadowValue = (int) prefs.getFloat("text_shadow_value_tmp", 0.0F);
                    ArrayList<Integer> list = kotlin.collections.builders.a_2.k(activity);
                    // The new theme also becomes OnlineDataState.currentTheme, so other screens
                    // read this theme from that point on.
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
                        kotlin.reflect.jvm.a_2.q(activity, theme, false);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // Runs whether or not the preference copy or theme building above threw.
                // doInBackground returns right after starting this thread, so onPostExecute does
                // not wait for it.
                new ThemeSaveThread(SaveThemeTask.this).start();
            }
            return null;
        }
    }

}
