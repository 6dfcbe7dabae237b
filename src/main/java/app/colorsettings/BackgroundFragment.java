/*
 * Lets the user pick, crop and apply a keyboard background image or animated GIF, then writes the
 * result into the current theme's keyboard palette. The pick button checks storage permission and
 * opens an image picker. onActivityResult sends a picked GIF straight to ThemeManager and sends a
 * still image through a crop screen first; the two gallery buttons return through the same
 * handler. After each accepted result the preview is refreshed, and applyBackground rebuilds the
 * palette background from the current custom slot and asks the settings fragment to repaint. The
 * static overlayView's visibility tracks whether an image background is shown, and the colour
 * screens also hide it.
 */
package app.colorsettings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.settings.KeyboardSettingsFragment;
import palettes.KeyboardPalette;
import picker.ImagePickerConfig;
import model.ImagePickerImage;
import picker.ImagePickerTheme;
import picture.myphoto.keyboard.myphotokeyboard.cropview.TAppCropActivity;
import picture.myphoto.keyboard.myphotokeyboard.imagepicker.ui.imagepicker.TIPImagePickerActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.TAppGifBackgroundsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.TAppSimpleBackgroundsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppThemeBackgroundDrawable;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeLoader;
import pl.droidsonroids.gif.GifDrawable;
import app.helpers.PrefsHelper;
import theme.CustomSlotStore;
import theme.ThemeManager;

/**
 * Built only through the two-argument constructor, which the ValidFragment suppression allows; the
 * settings fragment, context and preferences all come from there rather than from fragment
 * arguments.
 */
@SuppressLint("ValidFragment")
public class BackgroundFragment extends Fragment {
    public View rootView;
    public ImageView pickButton, clearButton, previewView;
    /**
     * Static so the colour screens can hide it. It stays null until some instance has run
     * onCreateView, and VISIBLE means an image background is applied.
     */
    public static View overlayView;
    public Context context;
    /**
     * Holds "simple_gif_bg", a path read and then cleared in onActivityResult after a gallery
     * screen or a GIF pick returns.
     */
    public SharedPreferences prefs;
    public KeyboardSettingsFragment settings;
    public BackgroundFragment(KeyboardSettingsFragment settings, Context context) {
        super();
        this.context=context;
        this.settings=settings;
        this.prefs = PrefsHelper.getPreferences(context);
    }

    /**
     * Rebuilds the palette background from the active custom slot. An empty gif_bg_path means a
     * still image stored under the files directory; any other path is loaded as a GIF or as a
     * generic drawable. Every branch ends with a repaint through the settings fragment.
     */
    public void applyBackground() {
        ThemeManager instance = ThemeManager.getInstance();
        String gifThemePath = CustomSlotStore.getInstance().getCurrentSlot().gif_bg_path;

        if (gifThemePath.equals("")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 keeps full colour and alpha for the decoded image.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The slot's path is appended directly to the files directory string, so it must begin
            // with a separator to name a file inside it.
            Bitmap bitmap = BitmapFactory.decodeFile(instance.context.getFilesDir() + CustomSlotStore.getInstance().getBackgroundImagePath(), options);

            // Lower 40% of the image
            int startY = (int) (bitmap.getHeight() * 0.6);
            // endY is the height of the strip, not a row: for a 1000-pixel-tall image startY is
            // 600 and endY is 400, so the crop covers rows 600 to 999.
            int endY = (int) (bitmap.getHeight() * 0.4);

            Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, startY, bitmap.getWidth(), endY);

            Context context = instance.context;
            Drawable fullDrawable = new BitmapDrawable(instance.context.getResources(), bitmap);
            Drawable croppedDrawable = new BitmapDrawable(instance.context.getResources(), croppedBitmap);
            KeyboardPalette Settings =ThemeManager.getInstance().currentTheme.keyboardLayout;
            // The full image and its lower strip are wrapped together in one background drawable.
            Settings.background=(new TMyAppThemeBackgroundDrawable(context, fullDrawable, croppedDrawable));
            Settings.hasBackgroundImage=true;
        }else {
            try{
                if (gifThemePath.endsWith(".gif")) {
                    // For "/a/b/x.gif" the folder source is "/a/b", and the name read below is
                    // "/x.gif", keeping its leading slash.
                    String str = gifThemePath.substring(0, gifThemePath.lastIndexOf('/'));
                    ThemeLoader.PathSource pathSource = new ThemeLoader.PathSource(str);
                    int lastIndexOf = gifThemePath.lastIndexOf('/');
                    String substring = gifThemePath.substring(lastIndexOf);
                    byte[] readBytesUnchecked = ThemeLoader.readBytesUnchecked(pathSource, substring);
                    // An IOException while reading or decoding is caught below, and the palette
                    // background is left as it was; the views are still repainted.
                    GifDrawable gifDrawable = new GifDrawable(readBytesUnchecked);
                    KeyboardPalette Settings =ThemeManager.getInstance().currentTheme.keyboardLayout;
                    Settings.background=(gifDrawable);
                    Settings.hasBackgroundImage=true;
                }
                else {
                    // Paths that do not end in .gif go through setBackground with
                    // Drawable.createFromPath, and hasBackgroundImage is not set here.
                    ThemeManager.getInstance().currentTheme.keyboardLayout.setBackground(Drawable.createFromPath(gifThemePath));
                }

            }catch (IOException e){
                e.printStackTrace();
            }
        }
        this.settings.applyThemeToViews();
    }


    /**
     * Sets up and launches the image picker. The second block of assignments overrides the first,
     * so the picker gets multiSelect false, maxCount 10, album title "Album", the done button
     * always shown, the screen kept on and request code 100.
     */
    public final void openImagePicker() {
        Context context = getContext();
        ImagePickerConfig config = new ImagePickerConfig();
        Resources resources = context.getResources();
        config.noTransition = false;
        config.multiSelect = true;
        config.showFolders = true;
        config.showCamera = true;
        config.maxCount = ((1 << 31) - 1);
        config.doneText = resources.getString(2131951819);
        config.albumTitle = resources.getString(2131951833);
        config.imageTitle = resources.getString(2131951834);
        config.limitText = resources.getString(2131951825);
        config.theme = ImagePickerTheme.DEFAULT;
        config.alwaysShowDone = false;
        config.keepScreenOn = false;
        config.selectedImages = new ArrayList();
        config.showFolders = true;
        config.noTransition = false;
        config.albumTitle = "Album";
        config.multiSelect = false;
        config.maxCount = 10;
        config.themeColor = "#060420";
        config.alwaysShowDone = true;
        config.requestCode = 100;
        config.keepScreenOn = true;
        // Marks a picker session as active in shared static state before the launch.
        ImagePickerConfig.active = true;
        Intent intent = new Intent(getActivity(),TIPImagePickerActivity.class);
        intent.putExtra("ImagePickerConfig", config);
        int i = config.requestCode;
        // A zero request code falls back to 100, so the result always reaches the 100 branch of
        // onActivityResult.
        if (i == 0) {
            i = 100;
        }
        if (config.noTransition) {
            // Runs only when noTransition is true, and it is false here.
            getActivity().overridePendingTransition(0, 0);
        }
        // Launching through the fragment delivers the result to this fragment's onActivityResult,
        // not only to the activity's.
        startActivityForResult(intent, i);
    }

    /**
     * Acts only when resultCode is RESULT_OK (-1). It handles 92 from the crop screen, 100 from
     * the picker and 101 from both gallery screens. Any other code returns before the shared tail
     * that shows the overlay and preview, refreshes the preview and reapplies the background.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == -1) {
            if (i == 92) {
                ThemeManager.getInstance().setBackgroundEnabled(true);
            } else if (i == 100) {
                // Takes the first entry of the returned list; the picker is configured for a
                // single image.
                ImagePickerImage image = (ImagePickerImage) intent.getParcelableArrayListExtra("ImagePickerImages").get(0);
                String path = image.path;
                if (path.endsWith(".gif")) {
                    // A GIF is enabled and applied by its path at once, with no crop step.
                    ThemeManager.getInstance().setBackgroundEnabled(true);
                    ThemeManager.getInstance().setLorroViaPath(path);
                } else {
                    // A still image first resets ThemeManager to whatever simple_gif_bg holds, or
                    // "" if it is unset. The image is then cropped into the slot's background
                    // file, whose folders are created first so the crop screen can write there.
                    ThemeManager.getInstance().setLorroViaPath(this.prefs.getString("simple_gif_bg", ""));
                    String str = String.valueOf(ThemeManager.getInstance().context.getFilesDir());
                    String b = CustomSlotStore.getInstance().getBackgroundImagePath();
                    File file = new File(str + b);
                    file.getParentFile().mkdirs();

                    Intent intent2 = new Intent(this.context, TAppCropActivity.class);
                    intent2.putExtra("image_uri", path);
                    // "image_uri" carries the picked source path and "fromFile" the destination
                    // file.
                    intent2.putExtra("fromFile", file.getAbsolutePath());

                    startActivityForResult(intent2, 92);
                    // Returning skips the shared tail; the preview and background are refreshed
                    // when the crop screen returns with code 92.
                    return;
                }
                // Clears the stored gallery path after a GIF pick so a later still-image pick does
                // not reuse it.
                prefs.edit().putString("simple_gif_bg", "").commit();
            } else if (i == 101) {
                ThemeManager.getInstance().setBackgroundEnabled(true);
                // The gallery screens' chosen path, stored in simple_gif_bg, is applied and then
                // cleared.
                ThemeManager.getInstance().setLorroViaPath(this.prefs.getString("simple_gif_bg", ""));
                prefs.edit().putString("simple_gif_bg", "").commit();
            } else {
                return;
            }

            overlayView.setVisibility(View.VISIBLE);
            previewView.setVisibility(View.VISIBLE);
            refreshPreview();
            applyBackground();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view fields, including the static overlayView, are bound here, so the other methods
        // that touch them depend on this having run.
        rootView = inflater.inflate(2131624335, container, false);
        pickButton = rootView.findViewById(2131428090);
        overlayView = rootView.findViewById(2131428922);
        clearButton = rootView.findViewById(2131428097);
        previewView = rootView.findViewById(2131428105);

        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The runtime check applies only on API 23 and above; on older versions the picker
                // opens directly.
                if (Build.VERSION.SDK_INT >= 23 && getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // When a rationale is due the permission is requested straight away. Otherwise
                    // an explanation dialog opens: its positive button requests the permission
                    // through PermissionRationaleListener, and its negative button uses
                    // DismissDialogListener. Both requests use code 2, which
                    // onRequestPermissionsResult handles.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                2);

                    } else {

                        String string = getString(2131951992);//rationale
                        PermissionRationaleListener convert = new PermissionRationaleListener(BackgroundFragment.this);
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

                        builder.content(string);
                        builder = builder.positiveText(2131951806);
                        builder.negativeText(2131951809);
                        builder.onPositive(convert);
                        builder.onNegative(new DismissDialogListener(BackgroundFragment.this));
                        builder.build().show();

                    }
                } else {
                    openImagePicker();
                }
            }
        });

        // The starting state follows ThemeManager's flag. When it is disabled, the overlay and
        // preview are hidden and the clear button is shown. When it is enabled, the preview is
        // shown and the overlay appears only if the current slot hasImage.
        if (!ThemeManager.getInstance().isBackgroundEnabled()) {
            overlayView.setVisibility(View.GONE);
            previewView.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
        } else {
            previewView.setVisibility(View.VISIBLE);
            refreshPreview();

            ThemeManager.getInstance();
            if (CustomSlotStore.getInstance().getCurrentSlot().hasImage) {
                overlayView.setVisibility(View.VISIBLE);
            } else {
                overlayView.setVisibility(View.GONE);
            }
        }
        previewView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Only a hidden overlay re-enables the background, so tapping the preview while a
                // background is active does nothing.
                if (overlayView.getVisibility() != View.VISIBLE) {
                    overlayView.setVisibility(View.VISIBLE);
                    ThemeManager.getInstance().setBackgroundEnabled(true);
                    applyBackground();
                    settings.applyThemeToViews();
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Clearing acts only while the overlay is visible. It turns the flags off but
                // leaves the stored image and the slot paths untouched.
                if (overlayView.getVisibility() == View.VISIBLE) {
                    overlayView.setVisibility(View.GONE);
                    ThemeManager.getInstance().setBackgroundEnabled(false);
                    KeyboardPalette Settings = ThemeManager.getInstance().currentTheme.keyboardLayout;
                    Settings.hasBackgroundImage=false;
                    settings.applyThemeToViews();
                    settings.applyThemeToViews();
                }
        }});

        ImageView animationsButton = rootView.findViewById(2131428091);

        // Both gallery buttons use request code 101, so their results share one branch in
        // onActivityResult.
        animationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),TAppGifBackgroundsActivity.class);
                startActivityForResult(intent, 101);
            }
        });

        ImageView backgroundsButton = rootView.findViewById(2131428100);

        backgroundsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),TAppSimpleBackgroundsActivity.class);
                startActivityForResult(intent, 101);
            }
        });

        return rootView;
    }

    /**
     * A null preview from ThemeManager leaves the image already shown in place.
     */
    public final void refreshPreview() {
        Drawable background = ThemeManager.getInstance().getBackgroundPreview();
        if (background != null) {
            previewView.setImageDrawable(background);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    openImagePicker();
                } else {
                    // Covers both a denial and a cancelled request; duration 0 is
                    // Toast.LENGTH_SHORT.
                    Toast.makeText(getActivity(), getString(2131951995), 0).show();
                }
                return;
            }

            default: {
                // Request codes other than 2 go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

}
