/*
 * RecyclerView adapter that shows a grid of media files from a list of MediaItem. Each cell is a
 * square sized from the stored screen width. On bind, the suffix of the item's path picks a
 * separate loader for .gif files and Glide for the rest, and any failure resets the cell to a
 * placeholder.
 */
package app.sticker;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.guardanis.imageloader.c_2;

import java.io.File;
import java.util.List;

import app.diy.theme.PreferenceHelper;
import media.MediaItem;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Read on every bind and count; the list is held, not copied, so changes show only after a
     * RecyclerView notify call.
     */
    public List<MediaItem> items;

    public MediaAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View insetView = LayoutInflater.from(parent.getContext()).inflate(2131624238, parent, false);
        return new MediaHolder(insetView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MediaHolder pHolder = (MediaHolder) holder;

        String[] arrayOfString = items.get(position).name.split("\\.");
        try {
            String url = items.get(position).path;
            // The suffix runs from the last dot, so "/x/cat.gif" gives ".gif". A path with no dot,
            // or a null path, throws here, and the cell is reset to the placeholder image.
            String suffix = url.substring(url.lastIndexOf("."));
            // matches must cover the whole suffix and is case-sensitive, so ".gif" passes while
            // ".GIF" or ".gifs" go to Glide.
            if ((suffix+"").matches(".gif")) {
                // GIFs go through the animated image loader, everything else through Glide
                String uri = Uri.fromFile(new File(items.get(position).path)).toString();
                c_2 loader = c_2.a(pHolder.image);
                loader.j(items.get(position).path);
                loader.b();

            } else {
                // The placeholder shows while Glide loads and is the same image the error path
                // sets.
                Glide.with(context).load(items.get(position).path).placeholder(2131231900).into(pHolder.image);
            }

        } catch (Exception e) {
            String t = e.getMessage();
            // Clearing cancels any Glide request still attached to this recycled view before the
            // placeholder is set, so a late load cannot replace it.
            Glide.with(context).clear(pHolder.image);
            pHolder.image.setImageResource(2131231900);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MediaHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public MediaHolder(View itemView) {
            super(itemView);

            image =(ImageView) itemView.findViewById(2131428111);
            // four square cells per screen width
            int maxWidth = PreferenceHelper.getIntOrDefault(context, "screenWidth", 720);
            // With the default width of 720, each cell is 180 by 180 pixels; the width comes from
            // the stored preference, not from the parent view.
            RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(maxWidth / 4, maxWidth / 4);
            image.setLayoutParams(viewParams);
        }
    }
}
