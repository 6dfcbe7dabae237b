/*
 * Updates a pack row's progress bar from download progress events, but only while the target file
 * does not yet exist.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.view.View;

import com.downloader.Progress;

import java.io.File;

import downloader.OnProgressListener;

public class DownloadProgressListener implements OnProgressListener {

    public final StringBuilder path;
    public final EmojiPackAdapter.PackViewHolder holder;

    public DownloadProgressListener(EmojiPackAdapter emojiPackAdapter, StringBuilder path, EmojiPackAdapter.PackViewHolder holder) {
        this.path = path;
        this.holder = holder;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onProgress(Progress downloadProgress) {

        if (!(new File(path.toString()).exists())) {
            // Percent of bytes received, truncated toward zero: 512 of 2048 bytes gives 100 * 512
            // / 2048 = 25.
            int progress = (int)((100.0F * Integer.valueOf((int)downloadProgress.currentBytes)) / Integer.valueOf((int)downloadProgress.totalBytes));
            holder.progressBar.setProgress(progress);
            // At exactly 100 only the bar is hidden; the row's progress container is left to the
            // download callbacks.
            if (progress == 100) {
                (holder.progressBar).setVisibility(View.GONE);
            }
        }
    }
}
