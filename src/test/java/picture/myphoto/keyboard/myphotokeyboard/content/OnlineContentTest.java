package picture.myphoto.keyboard.myphotokeyboard.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import app.sticker.EmojiPackAdapter;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppEmojiOnlineActivity;

/** Section 6: emoji styles, sticker, GIF-sticker and emoji-art packs, custom entries, GIF finder. */
@RunWith(AppTestRunner.class)
public class OnlineContentTest extends ContentSupport {

    /** Opens the emoji-style store and taps the pack at a position (0 Round, paid; 1 Flat, free). */
    private EmojiPackAdapter tapEmojiPack(int position) throws Exception {
        Activity a = Robolectric.buildActivity(TAppEmojiOnlineActivity.class).setup().get();
        RecyclerView list = listed(a, R.id.recycler_list);
        assertEquals(2, list.getAdapter().getItemCount());
        row(a, R.id.recycler_list, position).findViewById(R.id.thumbnail).performClick();
        until(() -> prefs.contains("whichemoji"), 10000);
        return (EmojiPackAdapter) list.getAdapter();
    }

    @Test
    public void freeEmojiStyleIsDownloadedAndChosen() throws Exception {
        EmojiPackAdapter adapter = tapEmojiPack(1);
        assertTrue(new File(adapter.packDir, "Flat/flat_0.png").exists());
        assertEquals("flat", prefs.getString("whichemoji", ""));
        assertEquals("Flat", prefs.getString("whichTypeemojiPath", ""));
    }

    @Test
    public void paidEmojiStyleAsksForVideoOrPremiumFirst() throws Exception {
        prefs.edit().putBoolean("isRemoveAdsOptionIsOn", true).commit();
        EmojiPackAdapter adapter = tapEmojiPack(0);
        CFAlertDialog dialog = (CFAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Download Emoji Pack", dialog.c.g.toString());
        assertEquals(3, dialog.c.q.size()); // video, Get Premium Version, cancel
        assertFalse(new File(adapter.packDir, "Round").exists());
        assertEquals("", prefs.getString("whichemoji", ""));
    }
}
