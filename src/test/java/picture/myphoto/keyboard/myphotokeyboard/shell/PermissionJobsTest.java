package picture.myphoto.keyboard.myphotokeyboard.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import app.colorsettings.BackgroundFragment;
import dialog.PermissionDialog;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.imagepicker.ui.imagepicker.TIPImagePickerActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppStickerDetailActivity;
import picture.myphoto.keyboard.myphotokeyboard.permission.TAppRecordAudioPermission;
import picture.myphoto.keyboard.myphotokeyboard.permission.TAppStoragePermissionActivity;

/** Section 14: the permission screens and rationale dialogs (P2-P5; P1 is in StartJobsTest with the intro). */
@RunWith(AppTestRunner.class)
public class PermissionJobsTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Presses "allow" on the rationale dialog; returns the permissions the system was then asked for. */
    static java.util.List<String> allow(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        dialog.findViewById(R.id.permission_allow).performClick();
        TestSupport.idle();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        return java.util.Arrays.asList(request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
    }

    /** P2: the storage screen shows the rationale, asks on "allow", and closes once answered. */
    @Test
    public void storagePermissionScreenAsksThenCloses() {
        TAppStoragePermissionActivity screen = Robolectric.buildActivity(TAppStoragePermissionActivity.class).setup().get();
        assertFalse(screen.isFinishing());
        assertTrue(allow(screen).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(screen.isFinishing());
    }

    /** P3: the microphone screen closes at once when access is already held, and asks for it otherwise. */
    @Test
    public void microphoneScreen() {
        TAppRecordAudioPermission screen = Robolectric.buildActivity(TAppRecordAudioPermission.class).setup().get();
        assertFalse(screen.isFinishing());
        assertTrue(allow(screen).contains(Manifest.permission.RECORD_AUDIO));
        assertTrue(screen.isFinishing());

        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);

        TAppRecordAudioPermission again = Robolectric.buildActivity(TAppRecordAudioPermission.class).setup().get();
        assertTrue(again.isFinishing());
    }

    /** P5: the background tab explains, asks for gallery read, and opens the image picker once granted. */
    @Test
    public void galleryReadForBackgroundPhoto() throws Exception {
        StartJobsTest.copyBundledData(); // the editor opens on an installed theme
        TAppCustomActivity custom = Robolectric.buildActivity(TAppCustomActivity.class).setup().get();
        custom.themeFragment.pager.setCurrentItem(1);
        TestSupport.idle();
        BackgroundFragment background = null;
        for (androidx.fragment.app.Fragment f : custom.getSupportFragmentManager().getFragments()) {
            if (f instanceof BackgroundFragment) {
                background = (BackgroundFragment) f;
            }
        }
        background.pickButton.performClick();
        TestSupport.press(application.getString(2131951806));
        Intent request = shadowOf(custom).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);

        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        background.onRequestPermissionsResult(2, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(TIPImagePickerActivity.class.getName(),
                shadowOf(custom).getNextStartedActivity().getComponent().getClassName());
    }

    /** P4: a download first explains and asks for storage; once granted, the download runs. */
    @Test
    public void rationaleBeforeDownload() throws Exception {
        TAppStickerDetailActivity detail = AdsBillingJobsTest.stickerDetail("FREE");
        detail.actionButton.performClick();
        assertTrue(allow(detail).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // the user grants it; the system answers the request
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (android.app.Fragment f : detail.getFragmentManager().getFragments()) {
            f.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[] {PackageManager.PERMISSION_GRANTED});
        }
        AdsBillingJobsTest.awaitDone(detail);
    }
}
