/*
 * Shows one GIF in a staggered grid and shares it when the item is tapped. A tap starts a
 * ShareGifTask with url, but only once result and url have been set. The task downloads the file
 * through Glide on a worker thread. Back on the main thread it copies the file to a new .gif file,
 * wraps the copy in a FileProvider content URI and opens a share chooser. ResizePreDrawListener
 * reads sizeListener when it caches a measured cell size.
 */
package app.gifs.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.tenor.android.core.model.impl.Result;
import com.tenor.android.core.util.GifskeyUtils;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import java.io.File;
import java.util.concurrent.ExecutionException;

import picture.myphoto.keyboard.myphotokeyboard.R;
import sizecache.HeightCacheListener;
import uicontext.GifClickListener;

public class GifItemViewHolder<CTX extends GifClickListener> extends StaggeredGridLayoutItemViewHolder<CTX> {

    public final ImageView imageView;
    public Context appContext;
    public final View overlay;
    public String url;
    /**
     * Set on the worker thread to the URL that each share task downloads; the click path reads
     * url, not this field.
     */
    public String lastUrl;
    public Result result;
    public HeightCacheListener sizeListener;

    public GifItemViewHolder(View itemView, final CTX uiContext) {
        super(itemView, uiContext);
        appContext = getContext();
        imageView = itemView.findViewById(R.id.gif_imageview);
        overlay = itemView.findViewById(R.id.overlay);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a context is available and both result and url are set.
                if (hasContext() && result != null && url != null) {
                    new ShareGifTask(appContext).execute(new String[]{url});
                }
            }
        });
    }

    public class ShareGifTask extends AsyncTask {

        public final Context context;

        public ShareGifTask(Context context) {
            this.context = context;
        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] strings = (String[]) params;
            lastUrl = strings[0];
            File image = null;
            Uri uri = Uri.parse(lastUrl);
            try {
                // Downloads the GIF at its original size.
                image = (File) ((com.bumptech.glide.request.FutureTarget) Glide.with(context).download(uri)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)).get();
            } catch (InterruptedException | ExecutionException e) {
                // The file stays null.
                if (e instanceof InterruptedException) {
                    // Catching InterruptedException clears the thread's interrupt flag, so this
                    // restores it for code further up the worker thread.
                    Thread.currentThread().interrupt();
                }
                Log.w("GifItemViewHolder", "GIF download failed", e);
            }
            return image;
        }

        @Override
        public void onPostExecute(Object param) {
            File file = (File) param;
            if (file != null) {
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.setType("image/gif");
                    // A copy is shared, not Glide's cached file, because the URI must point at the
                    // copy. getUriForFile throws IllegalArgumentException when a file lies outside
                    // the provider's configured paths, and the catch below logs that.
                    File gifFile = GifskeyUtils.makeDirectoryAndCreateFile(appContext, ".gif");
                    GifskeyUtils.copyFile(file, gifFile);
                    Uri copy = FileProvider.getUriForFile(appContext,
                            appContext.getPackageName() + ".externalfiles", gifFile);
                    share.putExtra(Intent.EXTRA_STREAM, copy);
                    Intent intentShare = Intent.createChooser(share, "Share via");
                    // NEW_TASK lets startActivity succeed when appContext is not an Activity.
                    intentShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intentShare);
                } catch (Exception ex) {
                    // Logged.
                    Log.w("GifItemViewHolder", "Sharing GIF failed", ex);
                }
            }
        }
    }
}
