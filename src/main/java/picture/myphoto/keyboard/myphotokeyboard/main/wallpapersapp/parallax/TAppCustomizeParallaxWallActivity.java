/*
 * Loads the layers of one parallax wallpaper from a folder named in shared preferences, lets the
 * user tune saturation, hue rotation and blur for each of up to four layers, and writes the
 * adjusted layers out as PNG files. Every layer keeps its own settings in four parallel sets of
 * fields, and currentPage picks which set the seekbars read and write. Switching layers calls
 * loadLayerSettings, which pushes that layer's stored values into the seekbars and then starts
 * PreviewTask. Every render applies saturation, then hue, then blur, and both the preview and
 * SaveLayersTask keep that order. SaveLayersTask saves the output folder under the "Path"
 * preference and then posts LiveWallpaperLauncher.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import base.BaseActivity;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.MediaUtils;
import app.helpers.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Array;

public class TAppCustomizeParallaxWallActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Decoded layers. Index 0 comes from bg.png and index i from layer_i.png. onCreate sets the
     * length from the folder's entry count minus one.
     */
    public Bitmap[] bitmapArray;
    public SeekBar bluredSeekbar;
    /**
     * Blur radius for each layer. It is written only while the user drags the blur seekbar, and
     * read by loadLayerSettings and SaveLayersTask.
     */
    public int blurredLevel0 = 0;
    public int blurredLevel1 = 0;
    public int blurredLevel2 = 0;
    public int blurredLevel3 = 0;
    /**
     * Index of the layer being edited. Only values 0 to 3 match a set of per-layer fields; any
     * other value leaves the seekbars and the render untouched.
     */
    public int currentPage = 0;
    public ImageView imgWall;
    public String mWallName;

    /**
     * -1 means no panel is open, 0 the colour panel (relSeekBrightness) and 1 the blur panel
     * (relBlurring). onBackPressed uses it to close a panel instead of finishing.
     */
    public int mode = -1;
    /**
     * The last colour-adjusted but unblurred render of the current layer. BluringTask blurs from
     * it, so a blur change does not redo saturation and hue.
     */
    public Bitmap originalBitmap;
    /**
     * Shared by all three tasks. Each task replaces it with its own dialog in onPreExecute and
     * dismisses whatever is stored when it finishes.
     */
    public ProgressDialog pDialog = null;
    public SharedPreferences prefs;
    /**
     * Hue rotation in degrees for each layer, copied from the rotate seekbar in applyLayerEffects.
     */
    public int progressValue0 = 0;
    public int progressValue1 = 0;
    public int progressValue2 = 0;
    public int progressValue3 = 0;
    public SeekBar rotatedSeekbar;
    public SeekBar saturationSeekbarr;

    /**
     * Saturation progress for each layer. The default of 256 gives a factor of 256 / 256 = 1.0, so
     * a layer's colours stay unchanged until the user edits them.
     */
    public int mSaturation0 = 256;
    public int mSaturation1 = 256;
    public int mSaturation2 = 256;
    public int mSaturation3 = 256;

    /**
     * Re-blurs the current render at the blur seekbar's radius off the UI thread, then shows the
     * result in imgWall.
     */
    public class BluringTask extends AsyncTask<Void, Void, Bitmap> {
        BluringTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            TAppCustomizeParallaxWallActivity.this.pDialog = new ProgressDialog(TAppCustomizeParallaxWallActivity.this);
            TAppCustomizeParallaxWallActivity.this.pDialog.setMessage("Processing Blur... ");
            TAppCustomizeParallaxWallActivity.this.pDialog.show();
        }

        public Bitmap doInBackground(Void... params) {
            // Starts from originalBitmap rather than the raw layer, so the last saturation and hue
            // render is kept. At radius 0, blurImage hands back that same bitmap.
            return TAppCustomizeParallaxWallActivity.this.blurImage(TAppCustomizeParallaxWallActivity.this.originalBitmap, 1.0f, TAppCustomizeParallaxWallActivity.this.bluredSeekbar.getProgress());
        }

        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (TAppCustomizeParallaxWallActivity.this.pDialog != null && TAppCustomizeParallaxWallActivity.this.pDialog.isShowing()) {
                TAppCustomizeParallaxWallActivity.this.pDialog.dismiss();
            }
            TAppCustomizeParallaxWallActivity.this.imgWall.setImageBitmap(result);
        }
    }

    /**
     * Renders the current layer in the same order as the save path: saturation, then hue, then
     * blur. It keeps the unblurred result in originalBitmap.
     */
    public class PreviewTask extends AsyncTask<Void, Void, Bitmap> {
        PreviewTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            TAppCustomizeParallaxWallActivity.this.pDialog = new ProgressDialog(TAppCustomizeParallaxWallActivity.this);
            TAppCustomizeParallaxWallActivity.this.pDialog.setMessage("Processing ");
            TAppCustomizeParallaxWallActivity.this.pDialog.show();
        }

        public Bitmap doInBackground(Void... params) {
            // Picks the layer by currentPage and passes null for any other page. It reads the
            // seekbars, not the stored fields, so the seekbars must already hold this layer's
            // values when the task starts.
            Bitmap bitmap = TAppCustomizeParallaxWallActivity.this.adjustSaturation(TAppCustomizeParallaxWallActivity.this.currentPage == 0 ? TAppCustomizeParallaxWallActivity.this.bitmapArray[0] : TAppCustomizeParallaxWallActivity.this.currentPage == 1 ? TAppCustomizeParallaxWallActivity.this.bitmapArray[1] : TAppCustomizeParallaxWallActivity.this.currentPage == 2 ? TAppCustomizeParallaxWallActivity.this.bitmapArray[2] : TAppCustomizeParallaxWallActivity.this.currentPage == 3 ? TAppCustomizeParallaxWallActivity.this.bitmapArray[3] : null, (TAppCustomizeParallaxWallActivity.this.saturationSeekbarr.getProgress() / 256.0f));
            TAppCustomizeParallaxWallActivity cctWlBgEditingActivity = TAppCustomizeParallaxWallActivity.this;
            Bitmap savedBitmap = cctWlBgEditingActivity.hueRotate(bitmap, (float) cctWlBgEditingActivity.rotatedSeekbar.getProgress());
            // Stored before blurring so a later BluringTask starts from the unblurred colour
            // result.
            TAppCustomizeParallaxWallActivity.this.originalBitmap = savedBitmap;
            return TAppCustomizeParallaxWallActivity.this.blurImage(savedBitmap, 1.0f, TAppCustomizeParallaxWallActivity.this.bluredSeekbar.getProgress());
        }

        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (TAppCustomizeParallaxWallActivity.this.pDialog != null && TAppCustomizeParallaxWallActivity.this.pDialog.isShowing()) {
                TAppCustomizeParallaxWallActivity.this.pDialog.dismiss();
            }
            TAppCustomizeParallaxWallActivity.this.imgWall.setImageBitmap(result);
        }
    }

    /**
     * Renders every layer with its stored settings, writes each one as a PNG, then records the
     * folder and posts LiveWallpaperLauncher after a delay.
     */
    public class SaveLayersTask extends AsyncTask<Void, Void, String> {
        public final TAppCustomizeParallaxWallActivity activity = TAppCustomizeParallaxWallActivity.this;

        public void onPreExecute() {
            super.onPreExecute();
            TAppCustomizeParallaxWallActivity.this.pDialog = new ProgressDialog(TAppCustomizeParallaxWallActivity.this, 2132017571);
            TAppCustomizeParallaxWallActivity.this.pDialog.setMessage("Preparing wallpaper...");
            TAppCustomizeParallaxWallActivity.this.pDialog.show();
        }

        public String doInBackground(Void... params) {
            String FileName = "";
            // Only indexes 0 to 3 have a render branch and stored settings.
            for (int i = 0; i < TAppCustomizeParallaxWallActivity.this.bitmapArray.length; i++) {
                Bitmap bmp = null;
                if (i == 0) {
                    TAppCustomizeParallaxWallActivity cctWlBgEditingActivity = TAppCustomizeParallaxWallActivity.this;
                    // Same order as the preview (saturation, hue, blur), so the saved file matches
                    // what was shown. It uses the stored fields, so each layer keeps its own
                    // values, not the seekbars' current ones.
                    bmp = cctWlBgEditingActivity.blurImage(cctWlBgEditingActivity.hueRotate(cctWlBgEditingActivity.adjustSaturation(TAppCustomizeParallaxWallActivity.this.bitmapArray[0], (TAppCustomizeParallaxWallActivity.this.mSaturation0 / 256.0f)), (float) TAppCustomizeParallaxWallActivity.this.progressValue0), 1.0f, TAppCustomizeParallaxWallActivity.this.blurredLevel0);
                } else if (i == 1) {
                    TAppCustomizeParallaxWallActivity cctWlBgEditingActivity2 = TAppCustomizeParallaxWallActivity.this;
                    bmp = cctWlBgEditingActivity2.blurImage(cctWlBgEditingActivity2.hueRotate(cctWlBgEditingActivity2.adjustSaturation(TAppCustomizeParallaxWallActivity.this.bitmapArray[1], (TAppCustomizeParallaxWallActivity.this.mSaturation1 / 256.0f)), (float) TAppCustomizeParallaxWallActivity.this.progressValue1), 1.0f, TAppCustomizeParallaxWallActivity.this.blurredLevel1);
                } else if (i == 2) {
                    TAppCustomizeParallaxWallActivity cctWlBgEditingActivity3 = TAppCustomizeParallaxWallActivity.this;
                    bmp = cctWlBgEditingActivity3.blurImage(cctWlBgEditingActivity3.hueRotate(cctWlBgEditingActivity3.adjustSaturation(TAppCustomizeParallaxWallActivity.this.bitmapArray[2], (TAppCustomizeParallaxWallActivity.this.mSaturation2 / 256.0f)), (float) TAppCustomizeParallaxWallActivity.this.progressValue2), 1.0f, TAppCustomizeParallaxWallActivity.this.blurredLevel2);
                } else if (i == 3) {
                    TAppCustomizeParallaxWallActivity cctWlBgEditingActivity4 = TAppCustomizeParallaxWallActivity.this;
                    bmp = cctWlBgEditingActivity4.blurImage(cctWlBgEditingActivity4.hueRotate(cctWlBgEditingActivity4.adjustSaturation(TAppCustomizeParallaxWallActivity.this.bitmapArray[3], (TAppCustomizeParallaxWallActivity.this.mSaturation3 / 256.0f)), (float) TAppCustomizeParallaxWallActivity.this.progressValue3), 1.0f, TAppCustomizeParallaxWallActivity.this.blurredLevel3);
                }
                // Resolves the app's external files directory with the data directory's absolute
                // path as the subpath. The result is the same on every pass, so after the loop
                // FileName is the folder that holds all the files.
                FileName = TAppCustomizeParallaxWallActivity.this.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath();
                // For three layers this writes MyBitmap_0.png, MyBitmap_1.png and MyBitmap_2.png.
                // A later save overwrites them.
                File file = new File(new StringBuilder().append(FileName).append(File.separator).append("MyBitmap_").append(i).append(".png").toString());
                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    try {
                        // PNG is lossless, so the quality value of 100 does not change the output.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    } catch (Exception f) {
                        bmp.recycle();
                        f.getMessage();
                    } finally {
                        // Runs in finally, so the stream is closed even when compress throws.
                        outputStream.close();
                    }
                } catch (Exception e) {
                    bmp.recycle();
                    e.getMessage();
                }
            }
            // The folder the layers were written to
            return FileName;
        }

        public void onPostExecute(String result) {
            if ((TAppCustomizeParallaxWallActivity.this.pDialog != null) && TAppCustomizeParallaxWallActivity.this.pDialog.isShowing()) {
                TAppCustomizeParallaxWallActivity.this.pDialog.dismiss();
            }
            // FileName stays empty only when bitmapArray has no entries and the loop never runs.
            // In that case the "Path" preference is left as it was, but the launcher is still
            // posted the same way.
            if (!result.equalsIgnoreCase("")) {
                TAppCustomizeParallaxWallActivity.this.prefs.edit().putString("Path", result).apply();
                // A hint to the runtime to reclaim the large intermediate bitmaps made while
                // rendering.
                System.gc();
                // Posted on a main-thread Handler to run 1000 ms after saving ends.
                new Handler().postDelayed(new LiveWallpaperLauncher(this), 1000);
                return;
            }
            System.gc();
            new Handler().postDelayed(new LiveWallpaperLauncher(this), 1000);
        }
    }

    /**
     * Clamps degrees to [-180, 180] and converts them to radians. At 0 it returns the input
     * instance itself, not a copy. Otherwise it draws the bitmap through a hue-rotation colour
     * matrix into a new ARGB_8888 bitmap of the same size.
     */
    public Bitmap hueRotate(Bitmap bitmap, float degrees) {
        ColorMatrix cm = new ColorMatrix();
        float rad = (Math.min(180.0f, Math.max(-180.0f, degrees)) / 180.0f) * 3.1415927f;
        if (rad == 0.0f) {
            return bitmap;
        }
        float cos = (float) Math.cos((double) rad);
        float sin = (float) Math.sin((double) rad);
        // ColorMatrix reads the first 20 entries as four rows (R, G, B, A) of five columns, the
        // fifth being an offset. Each colour row's first three coefficients add up to 1 for any
        // angle, so greys stay grey. For example, at 90 degrees (cos 0, sin 1), row 0 becomes 0,
        // 0, 1.0, so output red takes the input blue.
        float[] fArr = new float[25];
        fArr[0] = (sin * -0.213f) + ((0.787f * cos) + 0.213f);
        fArr[1] = (-0.715f * sin) + ((cos * -0.715f) + 0.715f);
        fArr[2] = (sin * 0.928f) + ((-0.072f * cos) + 0.072f);
        fArr[3] = 0.0f;
        fArr[4] = 0.0f;
        fArr[5] = (0.143f * sin) + ((-0.213f * cos) + 0.213f);
        fArr[6] = (0.14f * sin) + ((0.28500003f * cos) + 0.715f);
        fArr[7] = (-0.283f * sin) + ((-0.072f * cos) + 0.072f);
        fArr[8] = 0.0f;
        fArr[9] = 0.0f;
        fArr[10] = (-0.787f * sin) + ((-0.213f * cos) + 0.213f);
        fArr[11] = (0.715f * sin) + ((cos * -0.715f) + 0.715f);
        fArr[12] = (sin * 0.072f) + ((cos * 0.928f) + 0.072f);
        fArr[13] = 0.0f;
        fArr[14] = 0.0f;
        fArr[15] = 0.0f;
        fArr[16] = 0.0f;
        fArr[17] = 0.0f;
        // Keeps alpha unchanged. All offsets are zero.
        fArr[18] = 1.0f;
        fArr[19] = 0.0f;
        fArr[20] = 0.0f;
        fArr[21] = 0.0f;
        fArr[22] = 0.0f;
        fArr[23] = 0.0f;
        fArr[24] = 1.0f;
        // postConcat onto a new identity matrix leaves cm equal to this rotation matrix.
        cm.postConcat(new ColorMatrix(fArr));
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return newBitmap;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 the orientation is left unspecified (-1); on every other version it is fixed
        // to portrait (1).
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        setContentView(R.layout.activity_customize_parallax_wall);
        ((ImageView) findViewById(R.id.imgHome)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TAppCustomizeParallaxWallActivity.this.onBackPressed();
            }
        });
        this.prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), 0);
        try {
            this.imgWall = (ImageView) findViewById(R.id.bg);
            findViewById(R.id.btnLayer0).setOnClickListener(this);
            findViewById(R.id.btnLayer1).setOnClickListener(this);
            findViewById(R.id.btnLayer2).setOnClickListener(this);
            findViewById(R.id.btnLayer3).setOnClickListener(this);
            findViewById(R.id.btnBlur).setOnClickListener(this);
            findViewById(R.id.btnColor).setOnClickListener(this);
            findViewById(R.id.btnSaturation).setOnClickListener(this);
            findViewById(R.id.View).setOnClickListener(this);
            findViewById(R.id.btnSaveWallpaper).setOnClickListener(this);
            // The wallpaper folder is GfxWallpaperDataPath + "/" + wallPfolder.
            this.mWallName = this.prefs.getString("wallPfolder", "");
            File file = new File(this.prefs.getString("GfxWallpaperDataPath", null) + "/" + this.mWallName);
            // The layer count is the number of entries in the folder minus one. For example, a
            // folder holding bg.png, layer_1.png, layer_2.png and one other entry gives three
            // layers. An exception here or in decoding reaches the catch below and finishes the
            // activity.
            this.bitmapArray = new Bitmap[(file.list().length - 1)];
            for (int i = 0; i < this.bitmapArray.length; i++) {
                if (i == 0) {
                    this.bitmapArray[i] = BitmapFactory.decodeFile(file.getAbsolutePath() + "/bg.png");
                } else {
                    this.bitmapArray[i] = BitmapFactory.decodeFile(file.getAbsolutePath() + "/layer_" + i + ".png");
                }
            }
            // Shows the background layer untouched until the first preview finishes.
            this.imgWall.setImageBitmap(this.bitmapArray[0]);
            this.rotatedSeekbar = (SeekBar) findViewById(R.id.seekRotate);
            this.rotatedSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The fromUser guard keeps setProgress calls in loadLayerSettings from
                    // re-rendering. Only user drags call applyLayerEffects, which runs on the UI
                    // thread at each progress step.
                    if (fromUser) {
                        TAppCustomizeParallaxWallActivity.this.applyLayerEffects();
                    }
                }
            });
            this.saturationSeekbarr = (SeekBar) findViewById(R.id.seekSaturation);
            this.saturationSeekbarr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        TAppCustomizeParallaxWallActivity.this.applyLayerEffects();
                    }
                }
            });
            this.bluredSeekbar = (SeekBar) findViewById(R.id.seekBlur);
            this.bluredSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The blur render starts only when the user lets go, so one drag starts one
                    // task rather than one per progress step.
                    new BluringTask().execute(new Void[0]);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // Only records the radius for the current layer; the picture updates when
                        // tracking stops.
                        if (TAppCustomizeParallaxWallActivity.this.currentPage == 0) {
                            TAppCustomizeParallaxWallActivity cctWlBgEditingActivity = TAppCustomizeParallaxWallActivity.this;
                            cctWlBgEditingActivity.blurredLevel0 = cctWlBgEditingActivity.bluredSeekbar.getProgress();
                        } else if (TAppCustomizeParallaxWallActivity.this.currentPage == 1) {
                            TAppCustomizeParallaxWallActivity cctWlBgEditingActivity2 = TAppCustomizeParallaxWallActivity.this;
                            cctWlBgEditingActivity2.blurredLevel1 = cctWlBgEditingActivity2.bluredSeekbar.getProgress();
                        } else if (TAppCustomizeParallaxWallActivity.this.currentPage == 2) {
                            TAppCustomizeParallaxWallActivity cctWlBgEditingActivity3 = TAppCustomizeParallaxWallActivity.this;
                            cctWlBgEditingActivity3.blurredLevel2 = cctWlBgEditingActivity3.bluredSeekbar.getProgress();
                        } else if (TAppCustomizeParallaxWallActivity.this.currentPage == 3) {
                            TAppCustomizeParallaxWallActivity cctWlBgEditingActivity4 = TAppCustomizeParallaxWallActivity.this;
                            cctWlBgEditingActivity4.blurredLevel3 = cctWlBgEditingActivity4.bluredSeekbar.getProgress();
                        }
                    }
                }
            });
            // With currentPage still 0, this loads layer 0's settings into the seekbars and starts
            // the first PreviewTask.
            loadLayerSettings();
        } catch (Exception exception) {
            getApplicationContext();
            int index = MediaUtils.defaultIndex;
            // Any setup failure, such as a missing folder or a missing preference, closes the
            // screen.
            finish();
        }
    }

    /**
     * Puts every layer button back to its unselected drawable. onClick then marks the chosen one
     * as selected.
     */
    public void resetLayerButtons() {
        findViewById(R.id.btnLayer0).setBackgroundResource(R.drawable.tappwall_c_unselect_1);
        findViewById(R.id.btnLayer1).setBackgroundResource(R.drawable.tappwall_c_unselect_2);
        findViewById(R.id.btnLayer2).setBackgroundResource(R.drawable.tappwall_c_unselect_3);
        findViewById(R.id.btnLayer3).setBackgroundResource(R.drawable.tappwall_c_unselect_4);
    }

    /**
     * Copies both colour seekbars into the current layer's fields, applies saturation and then hue
     * on the UI thread, and shows the result without blur. It returns without changes for a page
     * outside 0 to 3.
     */
    public void applyLayerEffects() {
        Bitmap bitmap;
        int hue;
        if (this.currentPage == 0) {
            this.progressValue0 = this.rotatedSeekbar.getProgress();
            this.mSaturation0 = this.saturationSeekbarr.getProgress();
            // Progress 256 gives saturation 1 (unchanged), 0 gives grey and 512 doubles it.
            bitmap = adjustSaturation(this.bitmapArray[0], (this.mSaturation0 / 256.0f));
            this.originalBitmap = bitmap;
            hue = this.progressValue0;
        } else if (this.currentPage == 1) {
            this.progressValue1 = this.rotatedSeekbar.getProgress();
            this.mSaturation1 = this.saturationSeekbarr.getProgress();
            bitmap = adjustSaturation(this.bitmapArray[1], (this.mSaturation1 / 256.0f));
            this.originalBitmap = bitmap;
            hue = this.progressValue1;
        } else if (this.currentPage == 2) {
            this.progressValue2 = this.rotatedSeekbar.getProgress();
            this.mSaturation2 = this.saturationSeekbarr.getProgress();
            bitmap = adjustSaturation(this.bitmapArray[2], (this.mSaturation2 / 256.0f));
            this.originalBitmap = bitmap;
            hue = this.progressValue2;
        } else if (this.currentPage == 3) {
            this.progressValue3 = this.rotatedSeekbar.getProgress();
            this.mSaturation3 = this.saturationSeekbarr.getProgress();
            bitmap = adjustSaturation(this.bitmapArray[3], (this.mSaturation3 / 256.0f));
            this.originalBitmap = bitmap;
            hue = this.progressValue3;
        } else {
            return;
        }
        // At hue 0, hueRotate returns the saturated bitmap itself, so originalBitmap stays the
        // same object that was set above.
        this.originalBitmap = hueRotate(bitmap, (float) hue);
        this.imgWall.setImageBitmap(this.originalBitmap);
    }

    /**
     * Must run after currentPage is set. The seekbar values it sets here are what PreviewTask
     * reads.
     */
    public void loadLayerSettings() {
        if (this.currentPage == 0) {
            this.bluredSeekbar.setProgress(this.blurredLevel0);
            this.rotatedSeekbar.setProgress(this.progressValue0);
            this.saturationSeekbarr.setProgress(this.mSaturation0);
        } else if (this.currentPage == 1) {
            this.bluredSeekbar.setProgress(this.blurredLevel1);
            this.rotatedSeekbar.setProgress(this.progressValue1);
            this.saturationSeekbarr.setProgress(this.mSaturation1);
        } else if (this.currentPage == 2) {
            this.bluredSeekbar.setProgress(this.blurredLevel2);
            this.rotatedSeekbar.setProgress(this.progressValue2);
            this.saturationSeekbarr.setProgress(this.mSaturation2);
        } else if (this.currentPage == 3) {
            this.bluredSeekbar.setProgress(this.blurredLevel3);
            this.rotatedSeekbar.setProgress(this.progressValue3);
            this.saturationSeekbarr.setProgress(this.mSaturation3);
        }
        // Started last, so the preview renders from the values just loaded.
        new PreviewTask().execute(new Void[0]);
    }

    /**
     * Always draws into a new ARGB_8888 bitmap of the source's size, even at factor 1. A factor of
     * 0 gives greyscale, 1 leaves colours as they are, and values above 1 boost them.
     */
    public final Bitmap adjustSaturation(Bitmap src, float saturation) {
        Bitmap sourceBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sourceBitmap);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(src, 0.0f, 0.0f, paint);
        return sourceBitmap;
    }

    /**
     * A stack blur. A horizontal pass averages each row into the r, g and b arrays, and a vertical
     * pass averages those columns back into pix. Alpha is copied from the source pixels. Scale
     * resizes the image first; callers here pass 1.0, which keeps the size.
     */
    public Bitmap blurImage(Bitmap image, float scale, int radius) {
        if (radius == 0) {
            return image;
        }
        // copy(..., true) gives a mutable bitmap, which setPixels needs at the end.
        Bitmap sentBitmap = Bitmap.createScaledBitmap(image, Math.round(((float) image.getWidth()) * scale), Math.round(((float) image.getHeight()) * scale), false);
        Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        // Radius 0 has already returned, so only a negative radius gets here, and it yields null.
        if (radius < 1) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int wh = w * h;
        int[] pix = new int[wh];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        // Window width. For radius 2, div is 5 and the weights r1 - |i| are 1, 2, 3, 2, 1. divsum
        // = ((5 + 1) >> 1)^2 = 9, which matches that weight total, since (radius + 1)^2 always
        // equals it.
        int div = (radius + radius) + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int[] vmin = new int[Math.max(w, h)];
        int divsum = div + 1 >> 1;
        divsum *= divsum;
        // Lookup table that turns a weighted sum into an average. The largest sum, 255 * divsum,
        // falls inside its divsum * 256 entries.
        int[] dv = new int[divsum * 256];
        for (int i = 0; i < dv.length; i++) {
            dv[i] = i / divsum;
        }
        // Circular buffer holding the div pixels in the window, one RGB triple per slot.
        int[][] stack = (int[][]) Array.newInstance(Integer.TYPE, new int[]{div, 3});
        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;
        // Stack blur: horizontal pass into r/g/b, then vertical pass back into pix
        for (int y = 0; y < h; y++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // Fills the window for the row's first pixel. Positions left of column 0 reuse column
            // 0, and positions past the right edge reuse column wm.
            for (int i = -radius; i <= radius; i++) {
                int p = pix[yi + Math.min(wm, Math.max(i, 0))];
                int[] sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                int rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                // The in-sums hold the right half of the window and the out-sums hold the left
                // half plus the centre. That lets each step adjust the weighted sum in constant
                // time.
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackpointer = radius;
            for (int x = 0; x < w; x++) {
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                // Sliding by one pixel lowers every left-side weight by one, then drops the pixel
                // that leaves the window.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[((stackpointer - radius) + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                // The clamped index of the pixel entering on the right is the same for every row,
                // so it is computed only during row 0.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                int p = pix[yw + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                // Adding the new in-sum raises every right-side weight by one.
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                // The entry that becomes the new centre moves from the in-sums to the out-sums.
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer % div];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi++;
            }
            yw += w;
        }
        for (int x = 0; x < w; x++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // Starts radius rows above the top. Math.max below clamps those positions to row 0.
            int yp = -radius * w;
            for (int i = -radius; i <= radius; i++) {
                int index = Math.max(0, yp) + x;
                int[] sir = stack[i + radius];
                sir[0] = r[index];
                sir[1] = g[index];
                sir[2] = b[index];
                int rbs = r1 - Math.abs(i);
                rsum += r[index] * rbs;
                gsum += g[index] * rbs;
                bsum += b[index] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                // Stops stepping down once i reaches hm, so when the image is shorter than the
                // window, positions stay at the last row.
                if (i < hm) {
                    yp += w;
                }
            }
            int pos = x;
            int stackpointer = radius;
            for (int y = 0; y < h; y++) {
                // Keeps the source alpha and puts the averaged red, green and blue in the lower 24
                // bits.
                pix[pos] = (0xff000000 & pix[pos]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[((stackpointer - radius) + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (x == 0) {
                    // Caches the row offset of the pixel entering at the bottom, clamped to the
                    // last row, and fills it only during column 0.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                int p = vmin[y] + x;
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                pos += w;
            }
        }
        // Writes the blurred pixels into the mutable copy; the input bitmap is left as it was.
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public void onBackPressed() {
        // With a panel open, back hides that panel and the View overlay (visibility 8 hides the
        // view) and stays on this screen. Only when no panel is open does it finish.
        if (this.mode == 0) {
            this.mode = -1;
            findViewById(R.id.View).setVisibility(8);
            findViewById(R.id.relSeekBrightness).setVisibility(8);
        } else if (this.mode == 1) {
            this.mode = -1;
            findViewById(R.id.View).setVisibility(8);
            findViewById(R.id.relBlurring).setVisibility(8);
        } else {
            finish();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBlur:
                this.mode = 1;
                // Each tool button toggles its panel. A second tap hides both panels and the
                // overlay and resets mode to -1; otherwise it opens its own panel and hides the
                // other.
                if (findViewById(R.id.relBlurring).getVisibility() != 8) {
                    findViewById(R.id.relSeekBrightness).setVisibility(8);
                    findViewById(R.id.View).setVisibility(8);
                    findViewById(R.id.relBlurring).setVisibility(8);
                    this.mode = -1;
                    return;
                }
                findViewById(R.id.relSeekBrightness).setVisibility(8);
                findViewById(R.id.View).setVisibility(0);
                findViewById(R.id.relBlurring).setVisibility(0);
                return;
            case R.id.btnColor:
                this.mode = 0;
                if (findViewById(R.id.relSeekBrightness).getVisibility() != 8) {
                    findViewById(R.id.relBlurring).setVisibility(8);
                    findViewById(R.id.View).setVisibility(8);
                    findViewById(R.id.relSeekBrightness).setVisibility(8);
                    this.mode = -1;
                    return;
                }
                findViewById(R.id.relBlurring).setVisibility(8);
                findViewById(R.id.View).setVisibility(0);
                findViewById(R.id.relSeekBrightness).setVisibility(0);
                return;
            case R.id.btnLayer0:
                // A layer button works only if that many layers were loaded; otherwise it shows a
                // short toast and keeps the current layer.
                if (this.bitmapArray.length >= 1) {
                    resetLayerButtons();
                    findViewById(R.id.btnLayer0).setBackgroundResource(R.drawable.tappwall_c_select_1);
                    this.imgWall.setImageBitmap(this.bitmapArray[0]);
                    // currentPage is set before loadLayerSettings because that method reads it to
                    // choose which stored values to load.
                    this.currentPage = 0;
                    loadLayerSettings();
                    return;
                }
                Toast.makeText(this, "No Layer available", 0).show();
                return;
            case R.id.btnLayer1:
                if (this.bitmapArray.length >= 2) {
                    resetLayerButtons();
                    findViewById(R.id.btnLayer1).setBackgroundResource(R.drawable.tappwall_c_select_2);
                    this.imgWall.setImageBitmap(this.bitmapArray[1]);
                    this.currentPage = 1;
                    loadLayerSettings();
                    return;
                }
                Toast.makeText(this, "No Layer available", 0).show();
                return;
            case R.id.btnLayer2:
                if (this.bitmapArray.length >= 3) {
                    resetLayerButtons();
                    findViewById(R.id.btnLayer2).setBackgroundResource(R.drawable.tappwall_c_select_3);
                    this.imgWall.setImageBitmap(this.bitmapArray[2]);
                    this.currentPage = 2;
                    loadLayerSettings();
                    return;
                }
                Toast.makeText(this, "No Layer available", 0).show();
                return;
            case R.id.btnLayer3:
                if (this.bitmapArray.length >= 4) {
                    resetLayerButtons();
                    findViewById(R.id.btnLayer3).setBackgroundResource(R.drawable.tappwall_c_select_4);
                    this.imgWall.setImageBitmap(this.bitmapArray[3]);
                    this.currentPage = 3;
                    loadLayerSettings();
                    return;
                }
                Toast.makeText(this, "No Layer available", 0).show();
                return;
            case R.id.btnSaturation:
                // Opens TAppSettingParallaxWallActivity; this button does not change saturation.
                startActivity(new Intent(this, TAppSettingParallaxWallActivity.class));
                return;
            case R.id.btnSaveWallpaper:
                // Saves every layer using its stored settings, not just the one shown.
                new SaveLayersTask().execute(new Void[0]);
                return;
            case R.id.View:
                // Tapping the overlay closes the open panel the same way the back key does.
                onBackPressed();
                return;
            default:
                return;
        }
    }
}
