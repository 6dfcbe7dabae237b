package picture.myphoto.keyboard.myphotokeyboard.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static picture.myphoto.keyboard.myphotokeyboard.themes.ThemesSupport.find;
import static picture.myphoto.keyboard.myphotokeyboard.TestSupport.press;
import static picture.myphoto.keyboard.myphotokeyboard.themes.ThemesSupport.row;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import app.helpers.PrefsHelper;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import app.sound.SoundManager;
import model.DownloadItem;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import app.dialogs.ThemeAdapter;
import app.dialogs.ThemeListFragment;
import app.helpers.KeyboardStorage;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.insidekbapp.TAppDownloadDeleteActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw.TMyApkThemeInstaller;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

/** T5-T8: installed themes (my themes tab), themes installed by theme apps, missing theme apps. */
@RunWith(AppTestRunner.class)
public class InstalledThemesTest {
    /** A theme app under this app's own package prefix, which the installer trusts. */
    static final String OWN_THEME_APP = "picture.myphoto.keyboard.myphotokeyboard.neon";

    @Before
    public void setUp() throws Exception {
        ThemesSupport.setUp();
    }

    /** What the theme detail screen leaves after a download (T4): the store zip unpacked and the themes reloaded. */
    static File download(String folder, int id) throws Exception {
        File dir = new File(KeyboardStorage.getThemePath() + "/" + folder + "_" + id);
        OnlineDataState.unzip("stubs/contentserver/data/files/Themes/" + folder + ".zip", dir.getPath());
        TMyApkThemeInstaller.resetThemes(id, false);
        return dir;
    }

    static int position(RecyclerView list, int id) {
        ThemeAdapter adapter = (ThemeAdapter) list.getAdapter();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).id == id) {
                return i;
            }
        }
        throw new AssertionError("no theme " + id + " listed");
    }

    @Test
    public void myThemesTabAppliesOneDownloadedThemeAndDeletesAnother() throws Exception {
        download("redCute", 101);
        File blue = download("blueLove", 102);
        TAppMainActivity main = Robolectric.buildActivity(TAppMainActivity.class).setup().get();
        TestSupport.idle();
        RecyclerView list = find(main, ThemeListFragment.class).recyclerView;
        int count = list.getAdapter().getItemCount();

        row(list, position(list, 101)).performClick();
        press("Apply Theme");
        assertEquals(101, ThemeManager.getInstance().getCurrentDescription().id);
        row(list, position(list, 101)).findViewById(R.id.delete_icon).performClick(); // the applied theme stays
        assertTrue(new File(KeyboardStorage.getThemePath() + "/redCute_101").exists());

        row(list, position(list, 102)).findViewById(R.id.delete_icon).performClick();
        press("Yes");
        assertFalse(blue.exists());
        assertEquals(count - 1, list.getAdapter().getItemCount());
        assertTrue(ThemeManager.getInstance().findThemeById(102) == null);

        // the bundled Default theme deleted too, and the saved one gone: a new keyboard process has no theme to fall back to
        ThemeManager.getInstance().deleteTheme(ThemeManager.getInstance().findThemeById(1000));
        ThemeManager.getInstance().deleteTheme(ThemeManager.getInstance().findThemeById(101));
        download("greenNeon", 103);
        TestSupport.until(() -> !ThemeManager.getInstance().isLoading());
        ThemeManager.getInstance().current = null;
        assertNull(ThemeManager.getInstance().getCurrentTheme()); // the keyboard then draws its plain theme
    }

    /** A server that sends the head of a file and then drops the connection, as a network that fails mid-transfer. */
    static String droppingServer(String path) throws Exception {
        ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            try (Socket s = server.accept(); OutputStream out = s.getOutputStream()) {
                s.getInputStream().read(new byte[4096]);
                out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\nRIFF".getBytes("UTF-8"));
            } catch (IOException ignored) {
                // the client went away
            }
        }).start();
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    /**
     * The system's part for a theme app that is installed: its package, its string my_theme_id and its asset
     * MyTheme.zip (a store theme that names the theme app as its package).
     */
    static void installThemeApp(String pkg, String folder, String id) throws Exception {
        ByteArrayOutputStream theme = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream("stubs/contentserver/data/files/Themes/" + folder + ".zip"));
             ZipOutputStream out = new ZipOutputStream(theme)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(e.getName().equals("description.json")
                        ? new JSONObject(new String(data, "UTF-8")).put("pkg_name", pkg).toString().getBytes("UTF-8") : data);
            }
        }
        File apk = File.createTempFile(pkg, ".apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/MyTheme.zip"));
            out.write(theme.toByteArray());
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager.resources.put(pkg, new Resources(assets, app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String defPackage) {
                return name.equals("my_theme_id") && type.equals("string") ? 0x7f010001 : 0;
            }

            @Override
            public String getString(int res) {
                return id;
            }
        });
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void themeAppInsertsItsPackageAndTheInstallerJobIsQueued() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put("PackageName", "jack.martin.neonkeyboard");
        app.getContentResolver().insert(Uri.parse("content://picture.myphoto.keyboard.myphotokeyboard.themeprovider/theme"), values);
        TestSupport.idle();
        assertEquals("jack.martin.neonkeyboard", PrefsHelper.getPrefs(app).getString("package-name", ""));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(TMyApkThemeInstaller.class.getName(), jobs.getPendingJob(1986).getService().getClassName());
    }

    @Test
    public void installerCopiesTheThemeOfATrustedThemeAppAndAppliesIt() throws Exception {
        installThemeApp(OWN_THEME_APP, "greenNeon", "103");
        installThemeApp("com.other.evilkeyboard", "orangeNeon", "107");
        TMyApkThemeInstaller installer = Robolectric.buildService(TMyApkThemeInstaller.class).create().get();
        installer.onHandleWork(new Intent().putExtra("package-name", "com.other.evilkeyboard"));
        assertFalse(new File(KeyboardStorage.getThemePath() + "/107").exists());

        installer.onHandleWork(new Intent().putExtra("package-name", OWN_THEME_APP)
                .putExtra("selected-sound", new DownloadItem(droppingServer("/sounds/Click.wav"), "sound", 0)));
        TestSupport.settle(1000);
        assertTrue(new File(KeyboardStorage.getThemePath() + "/103/resources.json").exists());
        assertEquals(103, ThemeManager.getInstance().getCurrentDescription().id);
        assertEquals(OWN_THEME_APP, ThemeManager.getInstance().getCurrentTheme().packageName);
        // the theme's sound was cut off on the way: nothing of it is kept or put to use
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "sound/Click.wav").exists());
        assertFalse(String.valueOf(SoundManager.getInstance().current.path).endsWith("Click.wav"));
    }

    @Test
    public void sheetOfAnUninstalledThemeAppOpensItsStoreListingOrDeletesItsTheme() throws Exception {
        installThemeApp(OWN_THEME_APP, "greenNeon", "103");
        Robolectric.buildService(TMyApkThemeInstaller.class).create().get()
                .onHandleWork(new Intent().putExtra("package-name", OWN_THEME_APP));
        TestSupport.idle();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(OWN_THEME_APP);
        Intent sheet = new Intent().putExtra("itd", ThemeManager.getInstance().findThemeById(103));
        Robolectric.buildActivity(TAppDownloadDeleteActivity.class, sheet).setup();
        press("Install");
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + OWN_THEME_APP, store.getDataString());
        TAppDownloadDeleteActivity a = Robolectric.buildActivity(TAppDownloadDeleteActivity.class, sheet).setup().get();
        press("Delete");
        assertFalse(new File(KeyboardStorage.getThemePath() + "/103").exists());
        assertTrue(ThemeManager.getInstance().findThemeById(103) == null);
        assertTrue(a.isFinishing());
    }
}
