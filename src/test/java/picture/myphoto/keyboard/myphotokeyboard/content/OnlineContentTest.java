package picture.myphoto.keyboard.myphotokeyboard.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static picture.myphoto.keyboard.myphotokeyboard.TestSupport.until;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.helpers.AppUtils;
import com.tenor.android.core.widget.adapter.AbstractRVItem;
import app.helpers.KeyboardStorage;
import androidx.recyclerview.widget.RecyclerView;
import app.sticker.EmojiPackAdapter;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import java.io.File;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.keyboard.KeyboardSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.gifsapp.TAppGifsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppAddCustomArtEmotiActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppEmojiArtDetailActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppEmojiArtOnlineActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppEmojiOnlineActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppGifStickerDetailActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppGifStickersOnlineActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppStickerDetailActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppStickersOnlineActivity;

/** Section 6: emoji styles, sticker, GIF-sticker and emoji-art packs, custom entries, GIF finder. */
@RunWith(AppTestRunner.class)
public class OnlineContentTest extends ContentSupport {

    /** Opens a store while offline; once the network is back, the user taps its Retry. */
    private Activity openOfflineThenRetry(Class<? extends Activity> store, int retryId) {
        ConnectivityManager net = application.getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        Activity a = Robolectric.buildActivity(store).setup().get();
        shadowOf(net).setActiveNetworkInfo(online);
        ((ViewGroup) a.findViewById(retryId)).getChildAt(0).performClick(); // the ripple hands its listener on
        return a;
    }

    /** Opens the emoji-style store (offline first, then Retry) and taps the pack at a position (0 Round, paid; 1 Flat, free). */
    private EmojiPackAdapter tapEmojiPack(int position) throws Exception {
        Activity a = openOfflineThenRetry(TAppEmojiOnlineActivity.class, R.id.retryLayout);
        RecyclerView list = listed(a, R.id.recycler_list);
        assertEquals(2, list.getAdapter().getItemCount());
        row(a, R.id.recycler_list, position).findViewById(R.id.thumbnail).performClick();
        until(() -> prefs.contains("whichemoji") || ShadowDialog.getLatestDialog() != null);
        return (EmojiPackAdapter) list.getAdapter();
    }

    /** Opens the keyboard's emoji panel from its strip; its first emoji (U+1F600, on strip 40) is drawn in that strip's colour. */
    private static void assertPanelDrawsFrom(MyAppInputView keyboard, File strip) throws Exception {
        KeyboardSupport.click(MyAppInputView.suggestionStripView.storageButton);
        KeyboardSupport.click(keyboard.emojiTabButton);
        View cell = keyboard.emojiPanel.grid.getChildAt(0);
        Bitmap drawn = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(drawn));
        assertEquals(BitmapFactory.decodeFile(strip.getPath()).getPixel(0, 0), drawn.getPixel(cell.getWidth() / 2, cell.getHeight() / 2));
        assertEquals("\uD83D\uDE00", ((TextView) cell).getText().toString()); // the cell keeps its text
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void freeEmojiStyleIsDownloadedAndChosen() throws Exception {
        EmojiPackAdapter adapter = tapEmojiPack(1);
        assertTrue(new File(adapter.packDir, "Flat/flat_0.png").exists());
        assertEquals("flat", prefs.getString("whichemoji", ""));
        assertEquals("Flat", prefs.getString("whichTypeemojiPath", ""));
        KeyboardSupport keyboard = new KeyboardSupport() { }; // shown for a field, as the system shows it
        keyboard.host();
        assertPanelDrawsFrom(keyboard.view, new File(adapter.packDir, "Flat/flat_40.png"));
        tapEmojiPack(0);
        TestSupport.press("Watch Video to Download"); // no ad to show: the download goes on
        until(() -> "round".equals(prefs.getString("whichemoji", "")));
        assertPanelDrawsFrom(keyboard.view, new File(adapter.packDir, "Round/round_40.png"));
        tapEmojiPack(1); // downloaded before: chosen again at once
        assertPanelDrawsFrom(keyboard.view, new File(adapter.packDir, "Flat/flat_40.png"));
        keyboard.drop();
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

    /** Opens a store (offline first, then Retry) and taps the pack at a position (0 is the paid one, 1 and 2 are free). */
    private void openPack(Class<? extends Activity> store, int retryId, int listId, int position, int thumbId) throws Exception {
        Activity a = openOfflineThenRetry(store, retryId);
        assertEquals(3, listed(a, listId).getAdapter().getItemCount());
        row(a, listId, position).findViewById(thumbId).performClick();
    }

    /** On a pack's detail screen: download and unpack, then delete, then share the preview. */
    private void downloadDeleteShare(Class<? extends Activity> detailScreen, int buttonId, int shareId, String idle,
            File pack) throws Exception {
        Activity detail = next(detailScreen);
        Robolectric.buildActivity(detailScreen, detail.getIntent()).setup(); // the pack opened once more over it
        TextView button = detail.findViewById(buttonId);
        assertEquals(idle, button.getText().toString());

        button.performClick();
        until(() -> "Done".contentEquals(button.getText()));
        assertEquals("Done", button.getText().toString());
        assertTrue(pack.list().length > 0);
        assertFalse(new File(pack.getPath() + ".zip").exists());

        button.performClick(); // Done -> Delete
        button.performClick();
        assertFalse(pack.exists());
        assertEquals(idle, button.getText().toString());

        detail.findViewById(shareId).performClick();
        Intent share = shadowOf(application).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void stickerPackIsDownloadedDeletedAndShared() throws Exception {
        openPack(TAppStickersOnlineActivity.class, R.id.retryLayout, R.id.recycler_view, 1, R.id.thumbnail_0312);
        downloadDeleteShare(TAppStickerDetailActivity.class, R.id.btnInstall, R.id.btnShare, "Download Sticker",
                new File(KeyboardStorage.getEmojiPackPath(), "Hearts"));
    }

    @Test
    public void gifStickerPackIsDownloadedDeletedAndShared() throws Exception {
        openPack(TAppGifStickersOnlineActivity.class, R.id.retryMaterialRippleLayout, R.id.listView, 1, R.id.pack_thumb);
        downloadDeleteShare(TAppGifStickerDetailActivity.class, R.id.actionButton_0117, R.id.shareButton_0647,
                "Download Sticker", new File(KeyboardStorage.getGifPackPath(), "HeartsGif"));
    }

    @Test
    public void emojiArtPackIsDownloadedDeletedAndShared() throws Exception {
        openPack(TAppEmojiArtOnlineActivity.class, R.id.retryButton, R.id.recyclerViewEmojiart, 1, R.id.thumbnail_0312);
        downloadDeleteShare(TAppEmojiArtDetailActivity.class, R.id.actionButton, R.id.shareButton,
                "Download Emoji Art", new File(KeyboardStorage.getEmojiArtPackPath(), "HeartsArt"));
    }

    @Test
    public void paidStickerPackAsksForVideoOrPremium() throws Exception {
        prefs.edit().putBoolean("isPaidThemeShow", true).commit();
        openPack(TAppStickersOnlineActivity.class, R.id.retryLayout, R.id.recycler_view, 0, R.id.thumbnail_0312);
        Activity detail = next(TAppStickerDetailActivity.class);
        detail.findViewById(R.id.btnInstall).performClick();
        settle();
        assertEquals("Download Sticker Pack", ((CFAlertDialog) ShadowDialog.getLatestDialog()).c.g.toString());
        assertFalse(new File(KeyboardStorage.getEmojiPackPath(), "Cats").exists());
    }

    /** Opens the custom-entry screen as the keyboard does. */
    private Activity customEntry(String from, String mode, int editpos) {
        Intent intent = new Intent(application, TAppAddCustomArtEmotiActivity.class).putExtra("from_custom", from)
                .putExtra("mode", mode).putExtra("editpos", editpos);
        return Robolectric.buildActivity(TAppAddCustomArtEmotiActivity.class, intent).setup().get();
    }

    @Test
    public void customEmoticonIsAddedEditedAndDeleted() throws Exception {
        Activity add = customEntry("emoti", "add", -1);
        ((EditText) add.findViewById(R.id.editTextInput)).setText(" ^_^ ");
        add.findViewById(R.id.buttonadd).performClick();
        assertEquals(Arrays.asList("^_^"), AppUtils.loadStringList(prefs, "emoti_custom"));

        Activity edit = customEntry("emoti", "edit", 0);
        EditText input = edit.findViewById(R.id.editTextInput);
        assertEquals("^_^", input.getText().toString());
        input.setText("o_O");
        edit.findViewById(R.id.buttonUpdate).performClick();
        assertEquals(Arrays.asList("o_O"), AppUtils.loadStringList(prefs, "emoti_custom"));

        customEntry("emoti", "edit", 0).findViewById(R.id.buttondelete).performClick();
        assertTrue(AppUtils.loadStringList(prefs, "emoti_custom").isEmpty());
    }

    private static final String ART = " (\\_/)\n (o.o)";

    @Test
    public void customArtKeepsItsLinesAndRefusesDuplicatesAndBlanks() throws Exception {
        Activity add = customEntry("art", "add", -1);
        EditText input = add.findViewById(R.id.editTextInput);
        input.setText(ART);
        add.findViewById(R.id.buttonadd).performClick();
        input.setText(ART);
        add.findViewById(R.id.buttonadd).performClick();
        assertEquals("Already Exist...!", ShadowToast.getTextOfLatestToast());
        input.setText("   ");
        add.findViewById(R.id.buttonadd).performClick();
        assertEquals("Enter Text...!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(ART), AppUtils.loadStringList(prefs, "art_custom"));
    }

    /** The GIF rows (type 2) in the finder's current results. */
    private static int gifRows(TAppGifsActivity a) {
        int n = 0;
        for (Object item : a.gifAdapter.getList()) {
            n += ((AbstractRVItem) item).getType() == 2 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void gifFinderShowsTagsSearchesAndSharesAGif() throws Exception {
        TAppGifsActivity a = Robolectric.buildActivity(TAppGifsActivity.class).setup().get();
        until(() -> a.tagsAdapter.getItemCount() > 0);
        assertEquals(6, a.tagsAdapter.getItemCount()); // the tags the GIF API serves

        row(a, R.id.tags_recycler_view, 1).performClick(); // "#love"
        until(() -> gifRows(a) > 0);
        assertEquals("love", a.searchTitleView.getText().toString());
        assertEquals(4, gifRows(a));

        a.searchInput.setText("happy");
        until(() -> a.searchRecyclerView.getAdapter() == a.gifAdapter && gifRows(a) > 0);
        assertEquals(4, gifRows(a));

        row(a, R.id.search_recycler_view, 0).performClick();
        until(() -> shadowOf(application).peekNextStartedActivity() != null);
        Intent share = shadowOf(application).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
