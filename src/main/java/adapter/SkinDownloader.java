/*
 * Loads a keyboard skin when onGranted runs. If the skin's folder is missing under the keys path,
 * its zip is fetched with a progress callback, extracted and deleted; otherwise the existing
 * folder is used. Both paths then do the same work: pick eight image paths, preferring nine-patch
 * files over plain PNGs, and decode eight icons into bitmaps. They then apply the folder to the
 * adapter, save the skin name to preferences and refresh the grid on the UI thread. Every result,
 * including the one input stream reused for each icon, is written onto the adapter.
 */
package adapter;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;

import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import model.ImageItem;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

/**
 * Has no state beyond the three constructor arguments; all the work starts from onGranted.
 */
public class SkinDownloader implements PermissionHelper.PermissionListener {
    /**
     * Receives every result: image paths, icon bitmaps, the shared input stream, the preference
     * editor write and the grid refresh. Its context also selects the density folder.
     */
    public final ThemeGridAdapter keyboardSkin;
    /**
     * The name serves as folder name, archive base name and saved preference value. The url is
     * only read when the folder is absent.
     */
    public final ImageItem skinInfo;
    /**
     * Shown only once a download reports a known total size, and hidden on success, failure or
     * request error. The branch for an existing folder never touches it.
     */
    public final CircleProgressBar progressBar;

    /**
     * In the download branch this method only builds and passes on the request, and the loading
     * happens in the callbacks. In the existing-folder branch all file reads and bitmap decoding
     * happen in this call.
     */
    @Override
    public void onGranted() {
        // Computed once and captured as final by the completion callback. It is appended straight
        // after the skin name with no separator added, so its own value supplies any separator.
        final String densityFolder = AppUtils.getDensityFolder(keyboardSkin.context);
        // Only the folder's presence is checked, not its contents, so a folder left by an earlier
        // extraction skips the download entirely. The keys path and name are joined directly.
        if (!new File(KeyboardStorage.getKeysPath() + skinInfo.name).exists()) {
            // String concatenation turns a null url into the text "null" instead of throwing here.
            String keyZipURLs = "" + skinInfo.url;

            // The archive goes straight into the keys path as the skin name plus .zip, beside the
            // folder it will be extracted into.
            n3.d_2.d_3 keySkinRequestBuilder = new n3.d_2.d_3<>(keyZipURLs, KeyboardStorage.getKeysPath(), skinInfo.name + ".zip");
            keySkinRequestBuilder.c = "downloadTest";
            keySkinRequestBuilder.a = Priority.IMMEDIATE;

            final n3.d_2 downloadRequest = new n3.d_2<>(keySkinRequestBuilder);

            downloadRequest.u = new q3.c_2() {
                @Override
                public void a(long downloadedBytes, long totalBytes) {
                    // A zero or negative total is skipped, which avoids dividing by zero when the
                    // size is unknown; the bar then keeps its current state.
                    if (totalBytes > 0) {
                        progressBar.setVisibility(View.VISIBLE);
                        // The product is computed as a long before dividing, so large files cannot
                        // overflow int. For example, 512000 of 2048000 bytes gives 51200000 /
                        // 2048000 = 25.
                        progressBar.setProgress((int) ((downloadedBytes * 100) / totalBytes));

                    }
                }
            };

            // a() extracts and loads the skin; b(ANError) only hides the progress bar.
            downloadRequest.v = new q3.b_2() {
                @Override
                public void a() {
                    // The zip path and the extraction folder are both built from this value and
                    // the skin name. They must match the directory and file name used when the
                    // request was built.
                    final String keyURLsPath = KeyboardStorage.getKeysPath();
                    final File f = new File(keyURLsPath + skinInfo.name + ".zip");

                    try {
                        try {
                            // Extracts into a folder named after the skin, which is exactly what
                            // the exists() check looks for on the next call.
                            OnlineDataState.unzip(keyURLsPath + skinInfo.name + ".zip", keyURLsPath + skinInfo.name);
                            // The archive is removed only after extraction returns; if unzip
                            // throws, the catch below removes it instead. The delete result is
                            // ignored.
                            f.delete();

                            // Each of the eight image paths follows one rule: use the .9.png
                            // nine-patch if it exists, else the plain .png of the same base name,
                            // which is not checked here. For example, with no key_unpresed.9.png,
                            // keyUnpressedPath ends in /key_unpresed.png.
                            if (!new File(keyURLsPath + skinInfo.name + densityFolder + "/key_unpresed.9.png").exists()) {
                                keyboardSkin.keyUnpressedPath = keyURLsPath + skinInfo.name + densityFolder + "/key_unpresed.png";
                            } else {
                                keyboardSkin.keyUnpressedPath = keyURLsPath + skinInfo.name + densityFolder + "/key_unpresed.9.png";
                            }

                            if (!new File(keyURLsPath + skinInfo.name + densityFolder + "/key_presed.9.png").exists()) {
                                keyboardSkin.keyPressedPath = keyURLsPath + skinInfo.name + densityFolder + "/key_presed.png";
                            } else {
                                keyboardSkin.keyPressedPath = keyURLsPath + skinInfo.name + densityFolder + "/key_presed.9.png";
                            }

                            if (!new File(keyURLsPath + skinInfo.name + densityFolder + "/sidekey_unpresed.9.png").exists()) {
                                keyboardSkin.sideUnpressedPath = keyURLsPath + skinInfo.name + densityFolder + "/sidekey_unpresed.png";
                            } else {
                                keyboardSkin.sideUnpressedPath = keyURLsPath + skinInfo.name + densityFolder + "/sidekey_unpresed.9.png";
                            }

                            if (!new File(keyURLsPath + skinInfo.name + densityFolder + "/sidekey_presed.9.png").exists()) {
                                keyboardSkin.sideKeyPressedPath = keyURLsPath + skinInfo.name + densityFolder + "/sidekey_presed.png";
                            } else {
                                keyboardSkin.sideKeyPressedPath = keyURLsPath + skinInfo.name + densityFolder + "/sidekey_presed.9.png";
                            }


                            if (!new File(keyURLsPath + skinInfo.name + densityFolder + "/spacekey_unpresed.9.png").exists()) {
                                keyboardSkin.spaceKeyUnpressedPath = keyURLsPath + skinInfo.name + densityFolder + "/spacekey_unpresed.png";
                            } else {
                                keyboardSkin.spaceKeyUnpressedPath = keyURLsPath + skinInfo.name + densityFolder + "/spacekey_unpresed.9.png";
                            }

                            if (!new File(keyURLsPath + skinInfo.name + densityFolder + "/spacekey_presed.9.png").exists()) {
                                keyboardSkin.spaceKeyPressedPath = keyURLsPath + skinInfo.name + densityFolder + "/spacekey_presed.png";
                            } else {
                                keyboardSkin.spaceKeyPressedPath = keyURLsPath + skinInfo.name + densityFolder + "/spacekey_presed.9.png";
                            }

                            // Popup and top backgrounds use the same fallback, but they are not
                            // part of the existence check that comes before applying the folder.
                            if (!new File(keyURLsPath + skinInfo.name + densityFolder + "/popup_bg.9.png").exists()) {
                                keyboardSkin.popupBgPath = keyURLsPath + skinInfo.name + densityFolder + "/popup_bg.png";
                            } else {
                                keyboardSkin.popupBgPath = keyURLsPath + skinInfo.name + densityFolder + "/popup_bg.9.png";
                            }

                            if (!new File(keyURLsPath + skinInfo.name + densityFolder + "/top_bg.9.png").exists()) {
                                keyboardSkin.topBgPath = keyURLsPath + skinInfo.name + densityFolder + "/top_bg.png";
                            } else {
                                keyboardSkin.topBgPath = keyURLsPath + skinInfo.name + densityFolder + "/top_bg.9.png";
                            }

                            //Icon Path//
                            String iconPath = keyURLsPath + skinInfo.name + "/icons";
                            // Icons sit in an icons subfolder without the density folder. If an
                            // icon is absent, iconPath stays the directory itself, opening it
                            // throws FileNotFoundException, the stream becomes null and
                            // decodeStream returns null. A missing icon therefore leaves a null
                            // bitmap.
                            if (new File(keyURLsPath + skinInfo.name + "/icons" + "/top_menu.png").exists()) {
                                iconPath = keyURLsPath + skinInfo.name + "/icons" + "/top_menu.png";
                            }

                            try {
                                // The stream lives on the adapter and is overwritten for every
                                // icon, so it has to be closed right after decoding, before the
                                // next one is opened.
                                keyboardSkin.inputStream = new FileInputStream(iconPath);
                            } catch (FileNotFoundException e) {
                                keyboardSkin.inputStream = null;
                            }
                            keyboardSkin.leftBitmap = BitmapFactory.decodeStream(keyboardSkin.inputStream);
                            // closeQuietly accepts the null stream left by a missing file and
                            // swallows close failures.
                            closeQuietly(keyboardSkin.inputStream);


                            iconPath = keyURLsPath + skinInfo.name + "/icons";
                            // The remaining icons repeat this pattern; only the file name and the
                            // target bitmap field change.
                            if (new File(keyURLsPath + skinInfo.name + "/icons" + "/top_emoji.png").exists()) {
                                iconPath = keyURLsPath + skinInfo.name + "/icons" + "/top_emoji.png";
                            }

                            try {
                                keyboardSkin.inputStream = new FileInputStream(iconPath);
                            } catch (FileNotFoundException e) {
                                keyboardSkin.inputStream = null;
                            }
                            keyboardSkin.rightBitmap = BitmapFactory.decodeStream(keyboardSkin.inputStream);
                            closeQuietly(keyboardSkin.inputStream);


                            iconPath = keyURLsPath + skinInfo.name + "/icons";
                            if (new File(keyURLsPath + skinInfo.name + "/icons" + "/top_voice.png").exists()) {
                                iconPath = keyURLsPath + skinInfo.name + "/icons" + "/top_voice.png";
                            }
                            try {
                                keyboardSkin.inputStream = new FileInputStream(iconPath);
                            } catch (FileNotFoundException e) {
                                keyboardSkin.inputStream = null;
                            }
                            keyboardSkin.centerBitmap = BitmapFactory.decodeStream(keyboardSkin.inputStream);
                            closeQuietly(keyboardSkin.inputStream);


                            iconPath = keyURLsPath + skinInfo.name + "/icons";
                            if (new File(keyURLsPath + skinInfo.name + "/icons" + "/top_menu_right.png").exists()) {
                                iconPath = keyURLsPath + skinInfo.name + "/icons" + "/top_menu_right.png";
                            }

                            try {
                                keyboardSkin.inputStream = new FileInputStream(iconPath);
                            } catch (FileNotFoundException e) {
                                keyboardSkin.inputStream = null;
                            }
                            keyboardSkin.lowerLeftBitmap = BitmapFactory.decodeStream(keyboardSkin.inputStream);
                            closeQuietly(keyboardSkin.inputStream);


                            iconPath = keyURLsPath + skinInfo.name + "/icons";
                            if (new File(keyURLsPath + skinInfo.name + "/icons" + "/sym_delete.png").exists()) {
                                iconPath = keyURLsPath + skinInfo.name + "/icons" + "/sym_delete.png";
                            }

                            try {
                                keyboardSkin.inputStream = new FileInputStream(iconPath);
                            } catch (FileNotFoundException e) {
                                keyboardSkin.inputStream = null;
                            }
                            keyboardSkin.lowerMidBitmap = BitmapFactory.decodeStream(keyboardSkin.inputStream);
                            closeQuietly(keyboardSkin.inputStream);

                            iconPath = keyURLsPath + skinInfo.name + "/icons";
                            if (new File(keyURLsPath + skinInfo.name + "/icons" + "/sym_enter.png").exists()) {
                                iconPath = keyURLsPath + skinInfo.name + "/icons" + "/sym_enter.png";
                            }

                            try {
                                keyboardSkin.inputStream = new FileInputStream(iconPath);
                            } catch (FileNotFoundException e) {
                                keyboardSkin.inputStream = null;
                            }
                            keyboardSkin.lowerRightBitmap = BitmapFactory.decodeStream(keyboardSkin.inputStream);
                            closeQuietly(keyboardSkin.inputStream);


                            iconPath = keyURLsPath + skinInfo.name + "/icons";
                            if (new File(keyURLsPath + skinInfo.name + "/icons" + "/sym_space.png").exists()) {
                                iconPath = keyURLsPath + skinInfo.name + "/icons" + "/sym_space.png";
                            }

                            try {
                                keyboardSkin.inputStream = new FileInputStream(iconPath);
                            } catch (FileNotFoundException e) {
                                keyboardSkin.inputStream = null;
                            }
                            keyboardSkin.bottomBitmap = BitmapFactory.decodeStream(keyboardSkin.inputStream);
                            closeQuietly(keyboardSkin.inputStream);


                            iconPath = keyURLsPath + skinInfo.name + "/icons";
                            if (new File(keyURLsPath + skinInfo.name + "/icons" + "/sym_shift_def.png").exists()) {
                                iconPath = keyURLsPath + skinInfo.name + "/icons" + "/sym_shift_def.png";
                            }

                            try {
                                keyboardSkin.inputStream = new FileInputStream(iconPath);
                            } catch (FileNotFoundException e) {
                                keyboardSkin.inputStream = null;
                            }
                            keyboardSkin.bottomRightBitmap = BitmapFactory.decodeStream(keyboardSkin.inputStream);
                            closeQuietly(keyboardSkin.inputStream);


                            // Only the six key images are checked. If any is missing, the same
                            // apply call is posted once with a 1000 ms delay instead of running
                            // now. There is no further check or retry.
                            if (new File(keyboardSkin.keyUnpressedPath).exists() &&
                                    new File(keyboardSkin.keyPressedPath).exists() &&
                                    new File(keyboardSkin.sideUnpressedPath).exists() &&
                                    new File(keyboardSkin.sideKeyPressedPath).exists() &&
                                    new File(keyboardSkin.spaceKeyUnpressedPath).exists() &&
                                    new File(keyboardSkin.spaceKeyPressedPath).exists()
                            ) {
                                keyboardSkin.applyPathSelection(keyURLsPath + skinInfo.name);
                            } else {
                                // new Handler() binds to the Looper of the thread running this
                                // callback, so the delayed call runs on that same thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        keyboardSkin.applyPathSelection(keyURLsPath + skinInfo.name);
                                    }
                                }, 1000);
                            }

                            // Reached only when extraction and loading succeeded; on failure the
                            // outer catch hides the bar instead.
                            progressBar.setVisibility(View.GONE);

                            // commit writes synchronously, so the name is stored before the grid
                            // refresh is queued.
                            keyboardSkin.editor.putString("key_name_tmp", skinInfo.name);
                            keyboardSkin.editor.commit();

                            // Goes through the activity's static instance so the refresh runs on
                            // the UI thread. It is skipped while sections or titleMap is empty,
                            // and any exception it throws is discarded.
                            TAppDiyActivity.activityInstance.runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        if (keyboardSkin.sections.size() >= 1 && keyboardSkin.titleMap.size() >= 1) {
                                            keyboardSkin.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } catch (Throwable t) {
                            // remove the downloaded archive when extraction or loading fails
                            f.delete();
                            // Precise rethrow lets this compile without a throws clause. Checked
                            // and runtime exceptions reach the outer catch, while an Error
                            // propagates out of the callback after the archive is removed.
                            throw t;
                        }
                    } catch (Exception e) {
                        // Any Exception ends loading at that step: the stack trace is printed and
                        // the bar hidden. Paths and bitmaps already set on the adapter stay as
                        // they are.
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void b(ANError error) {
                    // On a request error the bar is hidden and nothing else changes.
                    progressBar.setVisibility(View.GONE);
                }
            };

            // The request is passed on only after both callbacks are attached.
            r3.a_2.b().a(downloadRequest);
        } else {
            // Existing-folder branch: the same path selection and icon loading as after
            // extraction, run directly here with no progress bar and no archive handling.
            final String keyURLsPath1 = KeyboardStorage.getKeysPath();
            // Uses the same nine-patch-first rule as the download branch, so both branches need
            // the same change when an image is added or renamed.
            if (!new File(keyURLsPath1+skinInfo.name+densityFolder +"/key_unpresed.9.png").exists()){
                keyboardSkin.keyUnpressedPath = keyURLsPath1+skinInfo.name+densityFolder+"/key_unpresed.png";

            } else {
                keyboardSkin.keyUnpressedPath = keyURLsPath1+skinInfo.name+densityFolder+"/key_unpresed.9.png";
            }

            if (!new File(keyURLsPath1+skinInfo.name+densityFolder +"/key_presed.9.png").exists()){
                keyboardSkin.keyPressedPath = keyURLsPath1+skinInfo.name+densityFolder+"/key_presed.png";
            } else {
                keyboardSkin.keyPressedPath = keyURLsPath1+skinInfo.name+densityFolder+"/key_presed.9.png";
            }

            if (!new File(keyURLsPath1+skinInfo.name+densityFolder +"/sidekey_unpresed.9.png").exists()){
                keyboardSkin.sideUnpressedPath = keyURLsPath1+skinInfo.name+densityFolder+"/sidekey_unpresed.png";
            } else {
                keyboardSkin.sideUnpressedPath = keyURLsPath1+skinInfo.name+densityFolder+"/sidekey_unpresed.9.png";
            }

            if (!new File(keyURLsPath1+skinInfo.name+densityFolder +"/sidekey_presed.9.png").exists()){
                keyboardSkin.sideKeyPressedPath = keyURLsPath1+skinInfo.name+densityFolder+"/sidekey_presed.png";
            } else {
                keyboardSkin.sideKeyPressedPath = keyURLsPath1+skinInfo.name+densityFolder+"/sidekey_presed.9.png";
            }


            if (!new File(keyURLsPath1+skinInfo.name+densityFolder +"/spacekey_unpresed.9.png").exists()){
                keyboardSkin.spaceKeyUnpressedPath = keyURLsPath1+skinInfo.name+densityFolder+"/spacekey_unpresed.png";
            } else {
                keyboardSkin.spaceKeyUnpressedPath = keyURLsPath1+skinInfo.name+densityFolder+"/spacekey_unpresed.9.png";
            }

            if (!new File(keyURLsPath1+skinInfo.name+densityFolder +"/spacekey_presed.9.png").exists()){
                keyboardSkin.spaceKeyPressedPath = keyURLsPath1+skinInfo.name+densityFolder+"/spacekey_presed.png";
            } else {
                keyboardSkin.spaceKeyPressedPath = keyURLsPath1+skinInfo.name+densityFolder+"/spacekey_presed.9.png";
            }

            if (!new File(keyURLsPath1+skinInfo.name+densityFolder +"/popup_bg.9.png").exists()){
                keyboardSkin.popupBgPath = keyURLsPath1+skinInfo.name+densityFolder+"/popup_bg.png";
            } else {
                keyboardSkin.popupBgPath = keyURLsPath1+skinInfo.name+densityFolder+"/popup_bg.9.png";
            }

            if (!new File(keyURLsPath1+skinInfo.name+densityFolder +"/top_bg.9.png").exists()){
                keyboardSkin.topBgPath = keyURLsPath1+skinInfo.name+densityFolder+"/top_bg.png";
            }
            else{
                keyboardSkin.topBgPath = keyURLsPath1+skinInfo.name+densityFolder+"/top_bg.9.png";
            }

            //Icon Path//
            String iconPath = keyURLsPath1+skinInfo.name+"/icons";
            // Same icon rule: a missing file leaves iconPath on the directory and the bitmap null.
            if (new File(keyURLsPath1+skinInfo.name+"/icons" +"/top_menu.png").exists()){
                iconPath = keyURLsPath1+skinInfo.name+"/icons"+"/top_menu.png";
            }

            try{
                keyboardSkin.inputStream = new FileInputStream(iconPath);
            } catch (FileNotFoundException e){
                keyboardSkin.inputStream = null;
            }
            keyboardSkin.leftBitmap = BitmapFactory.decodeStream(keyboardSkin.inputStream);
            closeQuietly(keyboardSkin.inputStream);


            iconPath = keyURLsPath1+skinInfo.name+"/icons";
            if (new File(keyURLsPath1+skinInfo.name+"/icons" +"/top_emoji.png").exists()){
                iconPath = keyURLsPath1+skinInfo.name+"/icons"+"/top_emoji.png";
            }

            try{
                keyboardSkin.inputStream = new FileInputStream(iconPath);
            } catch (FileNotFoundException e){
                keyboardSkin.inputStream = null;
            }
            keyboardSkin.rightBitmap = BitmapFactory.decodeStream(keyboardSkin.inputStream);
            closeQuietly(keyboardSkin.inputStream);


            iconPath = keyURLsPath1+skinInfo.name+"/icons";
            if (new File(keyURLsPath1+skinInfo.name+"/icons" +"/top_voice.png").exists()){
                iconPath = keyURLsPath1+skinInfo.name+"/icons"+"/top_voice.png";
            }
            try{
                keyboardSkin.inputStream = new FileInputStream(iconPath);
            } catch (FileNotFoundException e){
                keyboardSkin.inputStream = null;
            }
            keyboardSkin.centerBitmap = BitmapFactory.decodeStream(keyboardSkin.inputStream);
            closeQuietly(keyboardSkin.inputStream);


            iconPath = keyURLsPath1+skinInfo.name+"/icons";
            if (new File(keyURLsPath1+skinInfo.name+"/icons" +"/top_menu_right.png").exists()){
                iconPath = keyURLsPath1+skinInfo.name+"/icons"+"/top_menu_right.png";
            }

            try{
                keyboardSkin.inputStream = new FileInputStream(iconPath);
            } catch (FileNotFoundException e){
                keyboardSkin.inputStream = null;
            }
            keyboardSkin.lowerLeftBitmap = BitmapFactory.decodeStream(keyboardSkin.inputStream);
            closeQuietly(keyboardSkin.inputStream);


            iconPath = keyURLsPath1+skinInfo.name+"/icons";
            if (new File (keyURLsPath1+skinInfo.name+"/icons" +"/sym_delete.png").exists()){
                iconPath = keyURLsPath1+skinInfo.name+"/icons"+"/sym_delete.png";
            }

            try{
                keyboardSkin.inputStream = new FileInputStream(iconPath);
            } catch (FileNotFoundException e){
                keyboardSkin.inputStream = null;
            }
            keyboardSkin.lowerMidBitmap = BitmapFactory.decodeStream( keyboardSkin.inputStream);
            closeQuietly(keyboardSkin.inputStream);

            iconPath = keyURLsPath1+skinInfo.name+"/icons";
            if (new File(keyURLsPath1+skinInfo.name+"/icons"+"/sym_enter.png").exists() ){
                iconPath = keyURLsPath1+skinInfo.name+"/icons"+"/sym_enter.png";
            }

            try{
                keyboardSkin.inputStream = new FileInputStream(iconPath);
            } catch (FileNotFoundException e){
                keyboardSkin.inputStream = null;
            }
            keyboardSkin.lowerRightBitmap = BitmapFactory.decodeStream(keyboardSkin.inputStream);
            closeQuietly(keyboardSkin.inputStream);


            iconPath = keyURLsPath1+skinInfo.name+"/icons";
            if (new File(keyURLsPath1+skinInfo.name+"/icons" +"/sym_space.png").exists() ){
                iconPath = keyURLsPath1+skinInfo.name+"/icons"+"/sym_space.png";
            }

            try{
                keyboardSkin.inputStream = new FileInputStream(iconPath);
            } catch (FileNotFoundException e){
                keyboardSkin.inputStream = null;
            }
            keyboardSkin.bottomBitmap = BitmapFactory.decodeStream(keyboardSkin.inputStream);
            closeQuietly(keyboardSkin.inputStream);


            iconPath = keyURLsPath1+skinInfo.name+"/icons";
            if (new File(keyURLsPath1+skinInfo.name+"/icons"+"/sym_shift_def.png").exists() ){
                iconPath = keyURLsPath1+skinInfo.name+"/icons"+"/sym_shift_def.png";
            }

            try{
                keyboardSkin.inputStream = new FileInputStream(iconPath);
            } catch (FileNotFoundException e){
                keyboardSkin.inputStream = null;
            }
            keyboardSkin.bottomRightBitmap = BitmapFactory.decodeStream(keyboardSkin.inputStream);
            closeQuietly(keyboardSkin.inputStream);


            // Applied at once here, without the six-image existence check or the delayed call used
            // after a download.
            keyboardSkin.applyPathSelection(keyURLsPath1+skinInfo.name);
            // Saved under the same key as the download branch, so both branches leave the same
            // preference value.
            keyboardSkin.editor.putString("key_name_tmp", (skinInfo.name));
            keyboardSkin.editor.commit();

            // Same guarded UI-thread refresh as the download branch.
            TAppDiyActivity.activityInstance.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (keyboardSkin.sections.size() >= 1 && keyboardSkin.titleMap.size() >= 1) {
                            keyboardSkin.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                    }

                }
            });
        }
    }

    /**
     * Returns at once for null and ignores an IOException from close, so icon loading continues
     * with the next file.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void onPermissionResult(boolean isGranted) {

    }


    /**
     * Only stores the three references as final fields; nothing happens until onGranted is called.
     */
    public SkinDownloader(ThemeGridAdapter keyboardSkin, ImageItem skinInfo, CircleProgressBar progressBar) {
        this.keyboardSkin = keyboardSkin;
        this.skinInfo = skinInfo;
        this.progressBar = progressBar;
    }
}
