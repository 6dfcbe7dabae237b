/*
 * Handles a tap on one font tile: position 0 restores the default font, and any other position
 * asks for storage write permission, then applies the font file if it is already in the font
 * folder or starts a download that applies it when finished. The holder and position are captured
 * at bind time and used to look up the adapter's entry.
 */
package app.fonts.ui;

import android.view.View;

import app.diy.theme.PreferenceHelper;
import app.fonts.model.FontItem;
import app.fonts.model.FontManager;
import app.helpers.KeyboardStorage;

import java.io.File;

import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

public class FontItemClickListener implements View.OnClickListener {
    public final FontsAdapter.FontViewHolder holder;
    public final int position;
    public final FontsAdapter adapter;

    /* Applies the font once storage permission is granted, downloading it first if needed */
    class StoragePermissionListener implements PermissionHelper.PermissionListener {
        StoragePermissionListener() {
        }

        @Override
        public void onPermissionResult(boolean granted) {
        }

        @Override
        public void onGranted() {
            // The local path is the font folder plus the last segment of downloadUrl with its
            // leading slash; a URL ending in /fonts/sans.ttf appends /sans.ttf to
            // KeyboardStorage.getFontPath().
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(KeyboardStorage.getFontPath());
            String url = FontItemClickListener.this.adapter.fonts.get(FontItemClickListener.this.position).downloadUrl;
            stringBuilder.append(url.substring(FontItemClickListener.this.adapter.fonts.get(FontItemClickListener.this.position).downloadUrl.lastIndexOf("/")));
            // A file already downloaded is applied at once with mode 0, and the list is redrawn so
            // the selection mark moves.
            if (new File(stringBuilder.toString()).exists()) {
                FontManager.getInstance().setFontFile(new File(stringBuilder.toString()), 0);
                FontItemClickListener.this.adapter.notifyDataSetChanged();
                return;
            }
            // Otherwise FontDownloadTask shows this tile's progress bar, writes to the same path
            // and applies the font when done.
            FontItemClickListener.this.adapter.new FontDownloadTask(FontItemClickListener.this.holder.container, FontItemClickListener.this.holder.progressBar, FontItemClickListener.this.position).execute(new String[0]);
        }
    }

    public FontItemClickListener(FontsAdapter adapter, int position, FontsAdapter.FontViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Position 0 is the default tile: fontfrom is set to Default so the adapter marks it, and
        // setFont gets mode -1 rather than 0.
        if (this.position == 0) {
            PreferenceHelper.putString2(this.adapter.activity, "fontfrom", "Default");
            FontManager.getInstance().setFont(FontItem.DEFAULT, true, -1);
            this.adapter.notifyDataSetChanged();
            return;
        }
        // Request code 0; the outcome arrives through StoragePermissionListener.
        PermissionHelper.requestPermissions(0, this.adapter.activity, new StoragePermissionListener(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }
}
