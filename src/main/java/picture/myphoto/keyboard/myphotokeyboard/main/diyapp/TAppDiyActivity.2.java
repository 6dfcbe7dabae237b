package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.common.reflect.h_2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import app.animation.FilePathUtil;
import background.BackgroundCategory;
import theme.ThemeApplyRunnable;
import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Objects;

import adapter.LabelAdapter;
import picture.myphoto.keyboard.myphotokeyboard.main.allview.Twinkle;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppMovableFloatingActionButton;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppNonSwipeableViewPager;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

// This file holds the second of eleven parts of TAppDiyActivity. It covers the carousel setup,
// sound loading, background image and layer handling, and loading skin assets from the theme folders.
// Members used here that are declared in other parts:
//   public static void showBackgroundLayer()
//   public static void showNormalMode()
//   public static void hideBackgroundLayer()
//   public static void showEditMode()
//   public void setPreviewBitmaps(Bitmap topMenu, Bitmap topEmoji, Bitmap topVoice, Bitmap menuRight, Bitmap deleteKey, Bitmap enterKey, Bitmap spaceKey, Bitmap shiftKey)
public class TAppDiyActivity extends FragmentActivity implements ViewPager.j_2, View.OnTouchListener {

    public TextView nameText;
    public TextView captionText;
    public TextView endText;
    public TextView colorTitle;
    public TextView fontTitle;
    public RelativeLayout bottomPanel;
    public RelativeLayout secondaryPanel;
    public static RelativeLayout editorLayout;
    public static LinearLayout toolbarLayout;
    public RelativeLayout previewContainer;
    public RelativeLayout leftPanel;
    public static DiscreteScrollView carousel;
    public static RelativeLayout previewLayout;
    public static ImageView previewImage;
    public static ImageView previewImage2;
    public static ImageView pritaTixImage;
    public ImageView backgroundPreview;
    public String currentPath;
    public String imagePath;
    public String backgroundPathOne;
    public String backgroundPathTwo;
    public String backgroundPathThree;
    public String keyPressedPath;
    public Twinkle twinkleEffect;
    public TAppMovableFloatingActionButton floatingButtonA;
    public TAppMovableFloatingActionButton floatingButtonB;
    public File skinFolder;
    /**
     * These eight bitmaps hold, in order, the top menu, top emoji, top voice, top menu right,
     * delete, enter, space and shift icons, the order setPreviewBitmaps takes them in.
     */
    public Bitmap bitmapCache;
    public Bitmap topEmojiBitmap;
    public Bitmap effectBitmap;
    public Bitmap keyBitmap;
    public Bitmap cropBitmap;
    public Bitmap animationBitmap;
    public Bitmap effectBitmap2;
    public Bitmap animationBitmap2;
    public static Bitmap backgroundBitmap2;
    public static TAppDiyActivity activityInstance;
    public static TAppNonSwipeableViewPager nonSwipeablePager;
    public static ViewPager pagerView;
    public static SoundPool soundPool;
    public String gifPath;
    public static int soundId;
    public static boolean soundLoaded;
    /**
     * Selects which pager page drives the carousel's mode switches.
     */
    public static boolean compactMode;

    /**
     * Attaches a LabelAdapter over categoryList and registers the selection and scroll callbacks.
     */
    public static void setupCarousel(ArrayList<BackgroundCategory> categoryList) {
        carousel.setAdapter(new LabelAdapter(categoryList));
        carousel.c.add(new DiscreteScrollView.OnItemChangedListener() {
            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int position) {
                LabelAdapter.LabelViewHolder holder = (LabelAdapter.LabelViewHolder) viewHolder;
                if (holder != null) {
                    // The pager follows the carousel index one to one, so both must list
                    // categories in the same order.
                    nonSwipeablePager.setCurrentItem(position, true);
                    String savePath = KeyboardStorage.mainPath;
                    // Carousel position 1 is the only one that turns keyboardEnabled off. Every
                    // other position turns it back on.
                    if(position == 1){KeyboardStorage.keyboardEnabled = false;} else{KeyboardStorage.keyboardEnabled = true;}

                    holder.titleView.setTextColor(Color.WHITE);
                    if (!compactMode) {
                        // With compactMode off, pager pages 0 to 2 treat carousel position 3 as
                        // normal mode and 4 as the background layer. Page 4 treats positions 2 and
                        // 6 as normal mode and 3 as the background layer. Any other page returns
                        // before hideBackgroundLayer and leaves the layers as they are.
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
                        // In compact mode only pager page 1 reacts, with the same mapping as page
                        // 4 above.
                        if (pagerView.getCurrentItem() == 1) {
                            if (position == 2 || position == 6) { showNormalMode(); } else { showEditMode(); }
                            if (position == 3) { showBackgroundLayer(); return; }
                        } else {
                            return;
                        }
                    }
                    // Reached only when no branch showed the background layer, so moving off that
                    // position hides it again.
                    hideBackgroundLayer();
                }
            }
        });

        carousel.b.add(new DiscreteScrollView.ScrollStateChangeListener() {
            @Override
            public void onScroll(float scrollPosition, int currentIndex, int newIndex, RecyclerView.ViewHolder currentHolder, RecyclerView.ViewHolder newHolder) {
                LabelAdapter.LabelViewHolder viewHolder1 = (LabelAdapter.LabelViewHolder) currentHolder;
                LabelAdapter.LabelViewHolder viewHolder2 = (LabelAdapter.LabelViewHolder) newHolder;
            }

            @Override
            public void a(RecyclerView.ViewHolder holder, int position) {
                // Sets this holder's title to grey, the counterpart of the white set when an item
                // becomes current.
                LabelAdapter.LabelViewHolder viewHolder = (LabelAdapter.LabelViewHolder) holder;
                viewHolder.titleView.setTextColor(Color.parseColor("#a1a1a1"));
            }

            @Override
            public void b(RecyclerView.ViewHolder holder, int position) {
                LabelAdapter.LabelViewHolder viewHolder = (LabelAdapter.LabelViewHolder) holder;
            }
        });
    }

    public static void loadSound(Context context, String soundName) {
        try {
            // Throws when OnlineDataState.instance is null. The catch below swallows it and no
            // sound is loaded, and the same happens for a null soundName.
            Objects.requireNonNull(OnlineDataState.instance);
            // Each call builds a new pool with up to 15 streams, stream type 3
            // (AudioManager.STREAM_MUSIC) and quality 0, and stores it in the static field.
            soundPool = new SoundPool(15, 3, 0);
            if (soundName.equals("Default") || soundName.equals("default_sound")) {
                // built-in default key sound resource
                soundId = soundPool.load(context, 2131886093, 1);
            } else {
                // Names ending in "sound.mp3" are loaded as a full path without checking that the
                // file exists.
                if (soundName.endsWith("sound.mp3")) {
                    soundId = soundPool.load(soundName, 1);
                } else if (soundName.equals("sound")) {
                    // "sound" loads the raw resource named sound from the package in
                    // OnlineDataState.instance.packageName. If the package or the resource is
                    // missing, soundId keeps its previous value.
                    Resources resources = context.getPackageManager().getResourcesForApplication("" + OnlineDataState.instance.packageName);
                    int resId = resources.getIdentifier("sound", "raw", OnlineDataState.instance.packageName);
                    if (resId != 0) {
                        AssetFileDescriptor afd = resources.openRawResourceFd(resources.getIdentifier("sound", "raw", OnlineDataState.instance.packageName));
                        soundId = soundPool.load(afd, 1);
                    }
                } else {
                    if (new File(soundName).exists()) {
                        soundId = soundPool.load(soundName, 1);
                    } else {
                        // Plain names that are not an existing file are appended directly to
                        // KeyboardStorage.getSoundPath(), with no separator added here.
                        String savePath = KeyboardStorage.getSoundPath();
                        soundId = soundPool.load(savePath + soundName, 1);
                    }
                }
            }
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Set on any completion, whatever the status. It is never cleared here, so it
                    // stays true after a later pool is created.
                    soundLoaded = true;
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @SuppressLint({"WrongConstant", "RestrictedApi"})
    public void showBackgroundImage(String path) {
        // The switch into the editor happens only while it is hidden, and it also turns
        // adsSettingEnabled off. Repeated calls leave the panels as they are.
        if (editorLayout.getVisibility() == View.GONE) {
            KeyboardStorage.adsSettingEnabled= false;
            editorLayout.setVisibility(View.VISIBLE);
            floatingButtonB.setVisibility(View.VISIBLE);
            secondaryPanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.GONE);
            floatingButtonA.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
        }
        // Throws if OnlineDataState.instance is null; unlike in loadSound, nothing catches it
        // here.
        Objects.requireNonNull(OnlineDataState.instance);
        // A non-empty path clears the preview layout and hands the decoded bitmap to the twinkle
        // effect. A null bitmap from an unreadable file is passed on as is. An empty path only
        // disables the effect and keeps the preview's children.
        if (!path.equals("")) {
            Bitmap decodeFile = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
            previewLayout.removeAllViews();
            Twinkle twinkle = this.twinkleEffect;
            Objects.requireNonNull(twinkle);
            twinkle.bitmap = decodeFile;
            this.twinkleEffect.refresh();
            return;
        }
        this.twinkleEffect.enabled = false;
    }

    /**
     * Required height comes before required width in the arguments. A missing or undecodable file
     * skips sampling, and the method returns null.
     */
    public Bitmap decodeSampledBitmap(String path, int reqHeight, int reqWidth) {
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image dimensions into options, without allocating pixels,
        // so the sample size is known before the real decode.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(new FileInputStream(file), null, options);
        } catch (FileNotFoundException e) {
        }
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // sampleSize doubles while both halves, divided by it, still reach the requested size.
            // So it is always a power of two, and neither decoded side falls below the request.
            // Example: a file 4000 high by 3000 wide, with reqHeight 1000 and reqWidth 750, gives
            // halves 2000 and 1500. sampleSize goes 1, 2, 4, and the decode comes out 1000 by 750.
            while (halfHeight / sampleSize >= reqHeight && halfWidth / sampleSize >= reqWidth) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(new FileInputStream(file), null, options);
        } catch (FileNotFoundException e) {
        }
        if (bitmap != null) {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), new Matrix(), true);
        }
        return null;
    }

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
        // Only a subfolder named exactly "Default" is read. A missing or empty theme folder loads
        // nothing.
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
                            // Any name containing Keyboard_image.jpg is shown in previewImage
                            // through Picasso. It is also decoded at full size into the static
                            // backgroundBitmap2.
                            if (file.getName().contains("Keyboard_image.jpg")) {
                                try {
                                    File imageFile = new File(file.getAbsolutePath());
                                    if (imageFile.exists()) {
                                        // Uses activityInstance rather than this as the Picasso
                                        // context, so it must be set before this runs.
                                        RequestCreator requestCreator = Picasso.with(activityInstance).load(Uri.fromFile(imageFile));
                                        requestCreator.e();
                                        requestCreator.into(previewImage, null);
                                        backgroundBitmap2 = BitmapFactory.decodeFile(file.getAbsolutePath());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // A missing icon passes a null stream to the decoder instead of
                            // stopping the others. When no icons folder exists, the eight fields
                            // keep what they held before and are still sent to setPreviewBitmaps.
                            if (file.getName().equals("icons")) {
                                StringBuilder iconPath = new StringBuilder();
                                FilePathUtil.appendPath(file, iconPath, "/top_menu.png");
                                try {
                                    fileInputStream = new FileInputStream(iconPath.toString());
                                } catch (FileNotFoundException e) {
                                    fileInputStream = null;
                                }
                                this.bitmapCache = BitmapFactory.decodeStream(fileInputStream);
                                StringBuilder iconPath2 = new StringBuilder();
                                FilePathUtil.appendPath(file, iconPath2, "/top_emoji.png");
                                try {
                                    fileInputStream2 = new FileInputStream(iconPath2.toString());
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    fileInputStream2 = null;
                                }
                                this.topEmojiBitmap = BitmapFactory.decodeStream(fileInputStream2);
                                StringBuilder iconPath3 = new StringBuilder();
                                FilePathUtil.appendPath(file, iconPath3, "/top_voice.png");
                                try {
                                    fileInputStream3 = new FileInputStream(iconPath3.toString());
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    fileInputStream3 = null;
                                }
                                this.effectBitmap = BitmapFactory.decodeStream(fileInputStream3);
                                StringBuilder iconPath4 = new StringBuilder();
                                FilePathUtil.appendPath(file, iconPath4, "/top_menu_right.png");
                                try {
                                    fileInputStream4 = new FileInputStream(iconPath4.toString());
                                } catch (FileNotFoundException e) {
                                    fileInputStream4 = null;
                                }
                                this.keyBitmap = BitmapFactory.decodeStream(fileInputStream4);
                                StringBuilder iconPath5 = new StringBuilder();
                                FilePathUtil.appendPath(file, iconPath5, "/sym_delete.png");
                                try {
                                    fileInputStream5 = new FileInputStream(iconPath5.toString());
                                } catch (FileNotFoundException e) {
                                    fileInputStream5 = null;
                                }
                                this.cropBitmap = BitmapFactory.decodeStream(fileInputStream5);
                                StringBuilder iconPath6 = new StringBuilder();
                                FilePathUtil.appendPath(file, iconPath6, "/sym_enter.png");
                                try {
                                    fileInputStream6 = new FileInputStream(iconPath6.toString());
                                } catch (FileNotFoundException e) {
                                    fileInputStream6 = null;
                                }
                                this.animationBitmap = BitmapFactory.decodeStream(fileInputStream6);
                                StringBuilder iconPath7 = new StringBuilder();
                                FilePathUtil.appendPath(file, iconPath7, "/sym_space.png");
                                try {
                                    fileInputStream7 = new FileInputStream(iconPath7.toString());
                                } catch (FileNotFoundException e) {
                                    fileInputStream7 = null;
                                }
                                this.effectBitmap2 = BitmapFactory.decodeStream(fileInputStream7);
                                StringBuilder iconPath8 = new StringBuilder();
                                FilePathUtil.appendPath(file, iconPath8, "/sym_shift_def.png");
                                try {
                                    fileInputStream = new FileInputStream(iconPath8.toString());
                                } catch (FileNotFoundException e) {
                                    fileInputStream = null;
                                }
                                this.animationBitmap2 = BitmapFactory.decodeStream(fileInputStream);
                            } else if (file.getAbsolutePath().endsWith(densityFolder)) {
                                // each key image prefers its nine-patch variant when one exists
                                unpressedKeyPath = new StringBuilder();
                                // The density folder is matched by the end of its absolute path.
                                // If several entries match, the last one wins, and the key file
                                // names below must match the files on disk exactly.
                                unpressedKeyPath.append(file.getAbsolutePath());
                                if (new File(h_2.a(unpressedKeyPath, new StringBuilder(), "/key_unpresed.9.png")).exists()) {
                                    unpressedKeyPath.append("/key_unpresed.9.png");
                                } else {
                                    unpressedKeyPath.append("/key_unpresed.png");
                                }
                                pressedKeyPath = new StringBuilder();
                                pressedKeyPath.append(file.getAbsolutePath());
                                if (new File(h_2.a(pressedKeyPath, new StringBuilder(), "/key_presed.9.png")).exists()) {
                                    pressedKeyPath.append("/key_presed.9.png");
                                } else {
                                    pressedKeyPath.append("/key_presed.png");
                                }
                                unpressedSideKeyPath = new StringBuilder();
                                unpressedSideKeyPath.append(file.getAbsolutePath());
                                if (new File(h_2.a(unpressedSideKeyPath, new StringBuilder(), "/sidekey_unpresed.9.png")).exists()) {
                                    unpressedSideKeyPath.append("/sidekey_unpresed.9.png");
                                } else {
                                    unpressedSideKeyPath.append("/sidekey_unpresed.png");
                                }
                                pressedSideKeyPath = new StringBuilder();
                                pressedSideKeyPath.append(file.getAbsolutePath());
                                if (new File(h_2.a(pressedSideKeyPath, new StringBuilder(), "/sidekey_presed.9.png")).exists()) {
                                    pressedSideKeyPath.append("/sidekey_presed.9.png");
                                } else {
                                    pressedSideKeyPath.append("/sidekey_presed.png");
                                }
                                unpressedSpaceKeyPath = new StringBuilder();
                                unpressedSpaceKeyPath.append(file.getAbsolutePath());
                                if (new File(h_2.a(unpressedSpaceKeyPath, new StringBuilder(), "/spacekey_unpresed.9.png")).exists()) {
                                    unpressedSpaceKeyPath.append("/spacekey_unpresed.9.png");
                                } else {
                                    unpressedSpaceKeyPath.append("/spacekey_unpresed.png");
                                }
                                pressedSpaceKeyPath = new StringBuilder();
                                pressedSpaceKeyPath.append(file.getAbsolutePath());
                                if (new File(h_2.a(pressedSpaceKeyPath, new StringBuilder(), "/spacekey_presed.9.png")).exists()) {
                                    pressedSpaceKeyPath.append("/spacekey_presed.9.png");
                                } else {
                                    pressedSpaceKeyPath.append("/spacekey_presed.png");
                                }
                                popupBgPath = new StringBuilder();
                                popupBgPath.append(file.getAbsolutePath());
                                if (new File(h_2.a(popupBgPath, new StringBuilder(), "/popup_bg.9.png")).exists()) {
                                    popupBgPath.append("/popup_bg.9.png");
                                } else {
                                    popupBgPath.append("/popup_bg.png");
                                }
                                topBgPath = new StringBuilder();
                                topBgPath.append(file.getAbsolutePath());
                                if (new File(h_2.a(topBgPath, new StringBuilder(), "/top_bg.9.png")).exists()) {
                                    topBgPath.append("/top_bg.9.png");
                                } else {
                                    topBgPath.append("/top_bg.png");
                                }
                            }
                            assetIndex++;
                        }
                        // If no folder ending in the density name was found, the path builders are
                        // still null and toString throws. The catch then skips both the theme
                        // runnable and setPreviewBitmaps, so nothing is applied.
                        try {
                            String unpressedKeyPathStr = unpressedKeyPath.toString();
                            String pressedKeyPathStr = pressedKeyPath.toString();
                            String unpressedSideKeyPathStr = unpressedSideKeyPath.toString();
                            String pressedSideKeyPathStr = pressedSideKeyPath.toString();
                            String unpressedSpaceKeyPathStr = unpressedSpaceKeyPath.toString();
                            String pressedSpaceKeyPathStr = pressedSpaceKeyPath.toString();
                            String popupBgPathStr = popupBgPath.toString();
                            String topBgPathStr = topBgPath.toString();
                            // Field names do not match the key they hold. The pressed side key
                            // goes to imagePath and the pressed space key to gifPath. The popup
                            // and top background paths are passed on but not stored.
                            this.backgroundPathOne = unpressedKeyPathStr;
                            this.keyPressedPath = pressedKeyPathStr;
                            this.backgroundPathTwo = unpressedSideKeyPathStr;
                            this.imagePath = pressedSideKeyPathStr;
                            this.backgroundPathThree = unpressedSpaceKeyPathStr;
                            this.gifPath = pressedSpaceKeyPathStr;
                            // The key image paths are applied 200 ms later through a Handler on
                            // the calling thread's looper. setPreviewBitmaps below therefore runs
                            // before the runnable does. A no-argument Handler needs a Looper on
                            // this thread.
                            new Handler().postDelayed(new ThemeApplyRunnable(this, unpressedKeyPathStr, pressedKeyPathStr, unpressedSideKeyPathStr, pressedSideKeyPathStr, unpressedSpaceKeyPathStr, pressedSpaceKeyPathStr, popupBgPathStr, topBgPathStr), 200);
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

}
