package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import app.helpers.KeyboardStorage;
import imageload.GlideHelper;
import settings.AppSettings;
import app.emoji.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import picture.myphoto.keyboard.myphotokeyboard.main.allview.TMySimAnimView;
import picture.myphoto.keyboard.myphotokeyboard.main.allview.TMySnowLayout;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppMovableFloatingActionButton;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

/**
 * Editor screen for a DIY keyboard theme. It lays out, sizes and decorates a preview of the keys,
 * rows and background. The static fields belong to the class, not to one instance, so they hold
 * whatever the last instance assigned.
 */
public class TAppDiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    public static ImageView previewImageTop;
    public static ImageView backgroundImageSix;
    public static Drawable backgroundDrawable;
    public static Bitmap backgroundBitmap2;
    public static RelativeLayout editorLayout;
    public static RelativeLayout animationContainer;
    public static ImageView previewImage;
    public static LinearLayout toolbarLayout;
    public static SharedPreferences prefs;
    // Letter key images, one per key A to Z
    public static ImageView keyImageA;
    public static ImageView keyImageB;
    public static ImageView keyImageC;
    public static ImageView keyImageD;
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
    public static ImageView backgroundImageOne;
    public static ImageView backgroundImageTwo;
    public static ImageView backgroundImageThree;
    public static ImageView backgroundImageFour;
    public static ImageView backgroundImageFive;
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
    public SensorManager sensorManager;
    public Display display;
    public WindowManager windowManager;
    public AssetManager assetManager;
    public RelativeLayout previewContainer;
    public String[] fileNames;
    public TextView extraKeyLabel;
    public Bitmap animationBitmap;
    public ImageView backgroundPreview;
    public TAppMovableFloatingActionButton floatingButtonA;
    public TAppMovableFloatingActionButton floatingButtonB;
    public AlertDialog alertDialog;
    public RelativeLayout bottomPanel;
    public Bitmap secondaryBitmap;
    public RelativeLayout secondaryPanel;
    public TMySnowLayout snowLayout;
    public ImageView overlayImageView;
    public View contentView;
    public NinePatchDrawable backgroundDrawableThree;
    public NinePatchDrawable frameNinePatch;
    public Drawable previewDrawable;
    public String font_name;
    public String gifPath;
    public String keyPressedPath;
    public TMySimAnimView simAnimView;

    /**
     * Clears the slot images first, then loads backgroundPath into every letter key and into
     * backgroundImageSix and backgroundImageTwo. bgPath2 goes into backgroundImageFive, Four,
     * Three and previewImageTop, and bgPath3 into backgroundImageOne. pickerPath becomes the
     * static backgroundDrawable and bgPath the preview drawable.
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
        backgroundDrawable = Drawable.createFromPath(pickerPath);
        this.previewDrawable = Drawable.createFromPath(bgPath);
        // The preview's background is cleared so only the image drawable shows. If createFromPath
        // yields null, the preview is left empty.
        this.backgroundPreview.setBackground(null);
        this.backgroundPreview.setImageDrawable(this.previewDrawable);
    }

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    public void layoutPanelsByHeight() {
        float extraHeight = AppSettings.getInstance().getExtraHeight();
        int panelHeight = (int) (getResources().getDimension(2131166262) + extraHeight);
        // 8 is View.GONE and 0 is View.VISIBLE. If the editor is hidden, it is brought back with
        // floatingButtonB and bottomPanel shown and secondaryPanel and floatingButtonA hidden. The
        // same block opens the other editing methods. Here and in applyTextSize the toolbar
        // follows themeIsDefault; in the other three methods it is always shown.
        if (editorLayout.getVisibility() == 8) {
            // Every time the editor is reopened through this block,
            // KeyboardStorage.adsSettingEnabled is cleared.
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
        // -2 is WRAP_CONTENT, so the width follows the content while the height is fixed to
        // panelHeight.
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
        // The layout pass that requestLayout schedules runs after this method returns, so it still
        // sees the height set on the next line. The params are changed in place, without
        // setLayoutParams.
        keyImageQ.requestLayout();
        int keyHeight = panelHeight / 5;
        keyImageQ.getLayoutParams().height = keyHeight;
        // FIT_XY stretches the key image to the key's bounds and ignores its aspect ratio.
        keyImageQ.setScaleType(ImageView.ScaleType.FIT_XY);
        // 17 is Gravity.CENTER.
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
        // The non-letter images get the same key height and scaling as the letter keys.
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
        int keySize = AppSettings.getInstance().getKeyTextSize() - ViewUtils.dpToPx(getApplicationContext(), 4.5f);
        // The stored value is the reduced size, not the raw setting.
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
        if (!str.equals("")) {
            TAppDiyActivity.animationContainer.removeAllViews();
            this.simAnimView = new TMySimAnimView(getApplicationContext(), this.sensorManager, this.display, this.windowManager, str);
            this.simAnimView.setAlpha(OnlineDataState.animationAlpha);
            // -1 is MATCH_PARENT, so the animation fills the whole container.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            this.simAnimView.setLayoutParams(layoutParams);
            // A transparent background lets the keyboard preview under the animation show through.
            this.simAnimView.setBackgroundResource(android.R.color.transparent);
            // The container was emptied just above, so this branch always adds the new view.
            if (TAppDiyActivity.animationContainer.getChildCount() == 0) {
                TAppDiyActivity.animationContainer.removeAllViews();
                TAppDiyActivity.animationContainer.addView(this.simAnimView);
            }
            this.simAnimView.startAnimation();
        } else {
            TAppDiyActivity.animationContainer.removeAllViews();
        }
    }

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
                // The try around this only covers posting the runnable; an exception thrown later
                // inside run() is not caught here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TAppDiyActivity.previewImage.setImageBitmap(bitmap);
                    }
                }, 100);
                new StringBuilder().append("bg_temp==").append(bitmap);
            } catch (Exception | OutOfMemoryError ignored) {
                // -16777216 is 0xFF000000, opaque black, the fallback whenever there is no bitmap
                // to show.
                TAppDiyActivity.previewImage.setBackgroundColor(-16777216);
            }
        } else {
            TAppDiyActivity.previewImage.setBackgroundColor(-16777216);
        }
        TAppDiyActivity.backgroundBitmap2 = bitmap;
    }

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
            this.snowLayout.startFalling();
            this.snowLayout.setVisibility(0);
        } else {
            this.snowLayout.stopFalling();
            this.snowLayout.setVisibility(8);
        }
    }

    public interface DismissListener {
    }

    public interface ActionCallback {
        void onAction();
    }

    /**
     * Runs on a background thread. It copies each bundled theme archive from the "DiyDefaultTheme"
     * asset folder into the DIY default theme path, skipping themes that already exist. It loads
     * the skin assets once the copying is done.
     */
    public class ThemeCopyTask extends AsyncTask<Void, Void, Void> {

        public ThemeCopyTask() {
        }

        @Override
        public Void doInBackground(Void[] voids) {
            // assetManager and fileNames are activity fields written from the worker thread.
            TAppDiyActivity.this.assetManager = TAppDiyActivity.this.getAssets();
            try {
                TAppDiyActivity.this.fileNames = TAppDiyActivity.this.assetManager.list("DiyDefaultTheme");
            } catch (IOException ignored) {
            }
            // An IOException on one file is swallowed and the loop goes on with the next file.
            for (int i = 0; i < TAppDiyActivity.this.fileNames.length; i = i + 1) {
                try {
                    // mkdir creates only the last folder, so the parent of each path has to exist
                    // already. Once the folders exist, the later passes skip these checks.
                    if (!new File(KeyboardStorage.getMainPath()).exists()) {
                        new File(KeyboardStorage.getMainPath()).mkdir();
                    }
                    if (!new File(KeyboardStorage.getDiyDefaultThemeFilePath()).exists()) {
                        new File(KeyboardStorage.getDiyDefaultThemeFilePath()).mkdir();
                    }
                    InputStream in = TAppDiyActivity.this.assetManager.open("DiyDefaultTheme/" + TAppDiyActivity.this.fileNames[i]);
                    // replace removes every ".zip" in the name, not only a suffix. "theme1.zip"
                    // gives "theme1".
                    String extractFileNamedWitOutExtension1 = TAppDiyActivity.this.fileNames[i].replace(".zip", "");
                    // Copy and extract only themes that are not extracted yet
                    if (!new File(KeyboardStorage.getMainPath() + extractFileNamedWitOutExtension1).exists()) {
                        // The arguments are the asset stream, an output stream on the archive's
                        // target path, that same path, and the folder named without ".zip" that
                        // sits next to it.
                        TAppDiyActivity.copyStreamAndMove(in, new FileOutputStream(KeyboardStorage.getDiyDefaultThemeFilePath() + TAppDiyActivity.this.fileNames[i]), KeyboardStorage.getDiyDefaultThemeFilePath() + TAppDiyActivity.this.fileNames[i], KeyboardStorage.getDiyDefaultThemeFilePath() + extractFileNamedWitOutExtension1);
                    }
                } catch (IOException ignored) {
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread, after the loop has gone through every listed
            // file.
            TAppDiyActivity.this.loadSkinAssets();
        }

        @Override
        public void onPreExecute() {
        }
    }
}
