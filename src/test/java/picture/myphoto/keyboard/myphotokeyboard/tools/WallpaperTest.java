package picture.myphoto.keyboard.myphotokeyboard.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import app.wallpaper.SoundPlayer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.util.DataSource;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.start.AppStartTest;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.MediaUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.PlayerHolder;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallPCategory;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallPPreviewGifActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallPPreviewImageActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallpaperActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax.TAppCustomizeParallaxWallActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax.TAppDisplayParallaxWallActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax.TAppDownloadParallaxWallActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax.TAppParallaxWallActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax.TAppSettingParallaxWallActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.parallax.TAppWallPGalleryActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.service.TAppMyWallpaperService;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.service.TAppWallPGIFWallpaperService;
import utils.DimensionUtils;

/** Section 8: wallpapers (W1-W7). */
@RunWith(AppTestRunner.class)
public class WallpaperTest extends ToolsSupport {

    /** The media store's answer for a picked item: one row whose _data column is the file's path. */
    private static BaseCursor pathRow(File file) {
        return new BaseCursor() {
            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return file.getPath();
            }

            @Override
            public void close() {
            }
        };
    }

    private TAppWallpaperActivity openHub() throws Exception {
        TAppWallpaperActivity hub = Robolectric.buildActivity(TAppWallpaperActivity.class).setup().get();
        TestSupport.until(() -> hub.adapter.getItemCount() > 0);
        return hub;
    }

    /** Opens the hub, then a gallery category, and downloads its first item. */
    private RecyclerView galleryWithFirstDownloaded(int category) throws Exception {
        openHub();
        TAppWallPGalleryActivity gallery = Robolectric.buildActivity(TAppWallPGalleryActivity.class,
                new Intent().putExtra("CAT_INDEX", category)).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.wallpaper_gallery);
        cell(grid, 0).findViewById(R.id.downloadLayout).performClick();
        TestSupport.until(() -> !gallery.downloading);
        return grid;
    }

    /** Downloads the first GIF and opens its preview, playing on its surface. */
    private TAppWallPPreviewGifActivity playingGifPreview() throws Exception {
        RecyclerView grid = galleryWithFirstDownloaded(2);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TAppWallPCategory.getCategory(2).getItem(0).name),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        cell(grid, 0).findViewById(R.id.imageView).performClick();
        TAppWallPPreviewGifActivity preview = Robolectric.buildActivity(TAppWallPPreviewGifActivity.class, next()).setup().get();
        preview.surfaceCreated(((SurfaceView) preview.findViewById(R.id.wallpaper_content)).getHolder());
        TestSupport.idle();
        assertTrue(PlayerHolder.sharedPlayer.isPlaying());
        return preview;
    }

    /** W1: the hub lists the feed's categories and opens them (3D ones in the parallax list); a picked image goes to "set as". */
    @Test
    public void hubListsCategoriesAndSetsPickedImage() throws Exception {
        TAppWallpaperActivity hub = openHub();
        RecyclerView grid = hub.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());
        cell(grid, 1).performClick();
        Intent gallery = next();
        assertEquals(TAppWallPGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("CAT_INDEX", -1));
        cell(grid, 0).performClick();
        assertEquals(TAppParallaxWallActivity.class.getName(), next().getComponent().getClassName());

        File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        Files.write(photo.toPath(), new byte[] {1});
        Uri picked = Uri.parse("content://gallery.app/image/3");
        shadowOf(application.getContentResolver()).setCursor(picked, pathRow(photo));
        hub.findViewById(R.id.btnsetwall).performClick();
        shadowOf(hub).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(picked));
        Intent attach = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(MediaUtils.getFileUri(application, photo), attach.getData());
    }

    /** The device's player: it keeps the playback speed it is given. */
    @Implements(MediaPlayer.class)
    public static class PlayerWithSpeed extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /** W1 + W7: a picked video becomes the GIF live wallpaper, which plays it muted and looping while visible. */
    @Test
    @Config(shadows = PlayerWithSpeed.class)
    public void pickedVideoPlaysAsLiveWallpaper() throws Exception {
        TAppWallpaperActivity hub = openHub();
        File clip = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        Files.write(clip.toPath(), new byte[] {1, 2, 3, 4});
        Uri picked = Uri.parse("content://gallery.app/video/7");
        shadowOf(application.getContentResolver()).setCursor(picked, pathRow(clip));

        hub.findViewById(R.id.btnvideo).performClick();
        Intent chooser = next();
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(hub).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        Intent live = next();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, live.getAction());
        assertEquals(new ComponentName(application, TAppWallPGIFWallpaperService.class),
                live.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        File gif = DimensionUtils.getGifFile(application);
        assertEquals(4, gif.length());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(application, MediaUtils.getFileUri(application, gif)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        TAppWallPGIFWallpaperService service = Robolectric.setupService(TAppWallPGIFWallpaperService.class);
        TAppWallPGIFWallpaperService.GifEngine engine = (TAppWallPGIFWallpaperService.GifEngine) service.onCreateEngine();
        engine.onSurfaceCreated(new SurfaceView(application).getHolder());
        engine.onVisibilityChanged(true);
        TestSupport.idle();
        assertTrue(SoundPlayer.player.isPlaying());
        assertTrue(SoundPlayer.player.isLooping());
        assertEquals(0f, shadowOf(SoundPlayer.player).getLeftVolume(), 0);
        assertEquals(1f, SoundPlayer.player.getPlaybackParams().getSpeed(), 0);
        engine.onVisibilityChanged(false);
        assertEquals(null, SoundPlayer.player);
    }

    /** W2: a gallery item downloads to the wallpaper folder; its preview saves, sets and shares the file. */
    @Test
    public void galleryDownloadsThenPreviewSavesSetsShares() throws Exception {
        openHub();
        TAppWallPGalleryActivity gallery = Robolectric.buildActivity(TAppWallPGalleryActivity.class,
                new Intent().putExtra("CAT_INDEX", 1)).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.wallpaper_gallery);
        assertEquals(3, grid.getAdapter().getItemCount());
        cell(grid, 0).findViewById(R.id.downloadLayout).performClick();
        TestSupport.until(() -> !gallery.downloading);
        String local = prefs.getString("WallaperDataPath", null) + "/coloursRed.jpg";
        assertEquals(local, TAppWallPCategory.getCategory(1).getItem(0).name);
        assertTrue(new File(local).length() > 0);
        assertTrue(new File(prefs.getString("WallaperDataPath", null) + "/coloursRedl.jpg").exists());

        cell(grid, 0).findViewById(R.id.imageView).performClick();
        TAppWallPPreviewImageActivity preview = Robolectric.buildActivity(TAppWallPPreviewImageActivity.class, next()).setup().get();
        // the host's media store: the pictures it adds are written to "mediaStore"
        ByteArrayOutputStream mediaStore = new ByteArrayOutputStream();
        for (int id = 1; id < 9; id++) {
            shadowOf(application.getContentResolver()).registerOutputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), mediaStore);
        }
        preview.findViewById(R.id.btnsave).performClick();
        TestSupport.until(() -> !preview.downloading);
        assertEquals("coloursRed", shadowOf(application.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME));
        assertTrue(mediaStore.size() > 0);
        assertFalse(preview.downloading);
        preview.findViewById(R.id.setasbtn).performClick();
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        preview.findViewById(R.id.sharebtn).performClick();
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** W2: a downloaded file that holds no picture is not reported as saved, and the preview stops waiting. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewOfAnUnreadableFileIsNotReportedSaved() throws Exception {
        RecyclerView grid = galleryWithFirstDownloaded(1);
        Files.write(new File(prefs.getString("WallaperDataPath", null) + "/coloursRed.jpg").toPath(), new byte[] {1});
        cell(grid, 0).findViewById(R.id.imageView).performClick();
        TAppWallPPreviewImageActivity preview = Robolectric.buildActivity(TAppWallPPreviewImageActivity.class, next()).setup().get();
        preview.findViewById(R.id.btnsave).performClick();
        TestSupport.until(() -> !preview.downloading);
        assertFalse(preview.downloading);
        assertNotEquals("Wallpaper Saved Successfully!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** W2: a downloaded GIF plays muted in its preview; a faster speed is kept for the live wallpaper it is set as. */
    @Test
    @Config(shadows = PlayerWithSpeed.class)
    public void gifPreviewPlaysAndIsSetLive() throws Exception {
        TAppWallPPreviewGifActivity preview = playingGifPreview();
        String local = TAppWallPCategory.getCategory(2).getItem(0).name;
        preview.findViewById(R.id.speed_up).performClick();
        assertEquals(1.1f, PlayerHolder.sharedPlayer.getPlaybackParams().getSpeed(), 0.001f);
        preview.findViewById(R.id.button_set).performClick();
        assertEquals(local, prefs.getString("GIF_ID", ""));
        assertEquals(1.1f, prefs.getFloat("GIF_SPEED", 0), 0.001f);
        assertEquals(new File(local).length(), DimensionUtils.getGifWallpaperFile(application).length());
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, next().getAction());
    }

    /** W2: leaving the GIF preview releases its player; a speed tap without a player only keeps the speed. */
    @Test
    @Config(shadows = PlayerWithSpeed.class)
    public void gifPreviewReleasesPlayerWhenItsSurfaceGoes() throws Exception {
        TAppWallPPreviewGifActivity preview = playingGifPreview();
        preview.surfaceDestroyed(((SurfaceView) preview.findViewById(R.id.wallpaper_content)).getHolder());
        assertNull(PlayerHolder.sharedPlayer);
        preview.findViewById(R.id.speed_up).performClick();
        assertEquals(1.1f, preview.speed, 0.001f);
    }

    /** W3 + W6: a 3D zip downloads and unpacks; the folder then shows in the list, opens, and is set live. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void parallaxDownloadedShownAndLive() throws Exception {
        openHub();
        TAppParallaxWallActivity list = Robolectric.buildActivity(TAppParallaxWallActivity.class,
                new Intent().putExtra("CAT_INDEX", 0)).setup().get();
        list.findViewById(R.id.download_wallpaper).performClick();
        Intent open = next();
        TAppDownloadParallaxWallActivity download = Robolectric.buildActivity(TAppDownloadParallaxWallActivity.class, open).setup().get();
        RecyclerView zips = download.findViewById(R.id.recyclerView);
        assertEquals(2, zips.getAdapter().getItemCount());
        cell(zips, 0).findViewById(R.id.layout_0288).performClick();
        TestSupport.until(download::isFinishing);
        File folder = new File(prefs.getString("GfxWallpaperDataPath", null), "3dPurple");
        assertTrue(new File(folder, "layer_2.png").exists());
        assertTrue(download.isFinishing());
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);

        TAppDisplayParallaxWallActivity display = openDisplay(list);
        assertEquals("3dPurple", prefs.getString("wallPfolder", ""));
        assertEquals(View.VISIBLE, display.findViewById(R.id.image_view_layer_2).getVisibility());
        display.findViewById(R.id.live_base_btn).performClick();
        Intent live = next();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, live.getAction());
        assertEquals(new ComponentName(application, TAppMyWallpaperService.class),
                live.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals("1", application.getSharedPreferences("activity", 0).getString("type", ""));

        // W6: the live wallpaper draws the folder's layers (the top one is opaque) and moves them with the accelerometer
        ShadowSensorManager sensors = shadowOf((SensorManager) application.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        TAppMyWallpaperService service = Robolectric.setupService(TAppMyWallpaperService.class);
        service.onCreateEngine().onSurfaceCreated(new SurfaceView(application).getHolder());
        assertEquals(3, service.layerScene.tileCount);
        assertTrue(service.engine.running);
        assertTrue(frame(service).contains(pixel(new File(folder, "layer_2.png"), 0)));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {5f, 0f, 9f}).build());
        assertEquals(10f, service.layerScene.stepX, 0.01f);
    }

    /** The folder list's first wallpaper, opened as the user taps it. */
    private TAppDisplayParallaxWallActivity openDisplay(TAppParallaxWallActivity list) {
        cell(list.findViewById(R.id.grid_view_wallparallax), 0).findViewById(R.id.layout_0288).performClick();
        return Robolectric.buildActivity(TAppDisplayParallaxWallActivity.class, next()).setup().get();
    }

    /** One frame of the live wallpaper on a 480x800 surface: the colours it shows. */
    private static Set<Integer> frame(TAppMyWallpaperService service) {
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        service.engine.onDrawFrame(new Canvas(frame));
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < 800; y += 4) {
            colours.add(frame.getPixel(240, y));
        }
        return colours;
    }

    private static int pixel(File image, int y) {
        return BitmapFactory.decodeFile(image.getPath()).getPixel(16, y);
    }

    private static float saturation(int colour) {
        float[] hsv = new float[3];
        Color.colorToHSV(colour, hsv);
        return hsv[1];
    }

    /** The user drags a bar of the screen to a value. */
    private static void drag(Activity screen, int bar, int value) {
        SeekBar seek = screen.findViewById(bar);
        seek.setProgress(value);
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, value, true);
    }

    private static final int MUTED = Color.rgb(160, 120, 200);

    /** W3-W6: hue and saturation edits are saved as layer files and set live; the wallpaper draws them and moves by the motion settings. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customizedWallpaperFollowsMotionSettings() throws Exception {
        // a folder as an unpacked 3D zip leaves it: red bg.png, a muted layer over its top half, an empty layer, a thumbnail
        File folder = new File(prefs.getString("GfxWallpaperDataPath", null), "sky");
        folder.mkdirs();
        for (String f : new String[] {"bg.png", "layer_1.png", "layer_2.png", "thumb.jpg"}) {
            Bitmap b = Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColor(f.startsWith("bg") ? Color.RED : f.startsWith("layer_1") ? MUTED : Color.TRANSPARENT);
            new Canvas(b).drawRect(0, 0, 32, f.startsWith("layer_1") ? 24 : 48, paint);
            try (FileOutputStream out = new FileOutputStream(new File(folder, f))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        openHub();
        TAppDisplayParallaxWallActivity display = openDisplay(Robolectric.buildActivity(TAppParallaxWallActivity.class).setup().get());
        AppStartTest.screenshot(display, 1);
        display.findViewById(R.id.offlineBtn).performClick();
        TAppCustomizeParallaxWallActivity edit = Robolectric.buildActivity(TAppCustomizeParallaxWallActivity.class, next()).setup().get();
        edit.findViewById(R.id.btnColor).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.relSeekBrightness).getVisibility());
        drag(edit, R.id.seekRotate, 90);
        drag(edit, R.id.seekSaturation, 128);
        TestSupport.idle();
        AppStartTest.screenshot(edit, 2);
        edit.findViewById(R.id.btnLayer1).performClick();
        drag(edit, R.id.seekSaturation, 384);
        edit.findViewById(R.id.btnSaveWallpaper).performClick();
        TestSupport.until(() -> shadowOf(application).peekNextStartedActivity() != null);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, next().getAction());
        assertEquals("0", application.getSharedPreferences("activity", 0).getString("type", ""));
        // layer 0: half saturation keeps red's colour (not grey) and hue 90 turns it green; layer 1: 1.5 saturates it more
        String saved = prefs.getString("Path", null);
        int layer0 = pixel(new File(saved, "MyBitmap_0.png"), 40);
        int layer1 = pixel(new File(saved, "MyBitmap_1.png"), 0);
        assertTrue(saturation(layer0) > 0.5f && Color.green(layer0) > Color.red(layer0));
        assertTrue(saturation(layer1) > saturation(MUTED) + 0.08f);

        edit.findViewById(R.id.btnSaturation).performClick();
        TAppSettingParallaxWallActivity settings = Robolectric.buildActivity(TAppSettingParallaxWallActivity.class, next()).setup().get();
        settings.findViewById(R.id.left_button).performClick(); // roll side: slow
        settings.findViewById(R.id.text_invert_side).performClick();
        assertEquals(0, application.getSharedPreferences("Settings", 0).getInt("rollSide", -1));
        assertEquals(R.drawable.ic_up_sel, shadowOf(((ImageButton) settings.findViewById(R.id.left_button)).getDrawable())
                .getCreatedFromResId());
        AppStartTest.screenshot(settings, 3);
        TAppMyWallpaperService service = Robolectric.setupService(TAppMyWallpaperService.class);
        service.onCreateEngine().onSurfaceCreated(new SurfaceView(application).getHolder());
        assertEquals(3, service.layerScene.tileCount);
        Set<Integer> shown = frame(service);
        assertTrue(shown.contains(layer0) && shown.contains(layer1));
        // the offset size left untouched shows "small", and the layers move that way (not reversed)
        assertFalse(service.layerScene.reversed);
        service.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER),
                new float[] {5f, 0f, 9f}).build());
        assertEquals(9f, service.layerScene.stepX, 0.01f);
    }
}
