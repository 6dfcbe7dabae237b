/*
 * Backs a list of downloadable fonts, showing for each row either a Glide-loaded preview from
 * thumbnailUrl or the font name as text, plus a check or circle icon for whether that name is
 * already a key of FancyFonts.fontMaps. Tapping a row whose name is not yet a key shows the
 * download activity's progress dialog and queues a FontDownloadRequest through RequestQueueHolder,
 * with FontMapResponseListener on success and FontDownloadErrorListener on failure. Clicks go
 * through the static TAppLandeNorDownloadActivity.instance, so that activity must be set when a
 * row is tapped.
 */
package app.landenor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import network.FontDownloadRequest;
import network.RequestQueueHolder;

import model.FontItem;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.fancyfontapp.FontMapResponseListener;
import picture.myphoto.keyboard.myphotokeyboard.main.fancyfontapp.TAppLandeNorDownloadActivity;

public class FontDownloadAdapter extends BaseAdapter {
    public Activity activity;

    public ArrayList<FontItem> fonts;

    public class ViewHolder {
        public ImageView checkIcon;
        public RelativeLayout itemLayout;
        public TextView nameView;
        public ImageView previewImage;
    }


    @Override
    public int getCount() {
        return this.fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return (FontItem) this.fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }


    public FontItem getFont(int position) {
        return (FontItem) this.fonts.get(position);
    }

    @Override
    public View getView(
            final int position,
            View convertView,
            ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no recycled row, so one is inflated and its views cached in a
        // holder; recycled rows reuse the holder from the tag.
        if (null == convertView) {
            convertView = this.activity.getLayoutInflater().inflate(
                    R.layout.view_single_font_preference, null);
            holder = new ViewHolder();
            holder.checkIcon = (ImageView)
                    convertView.findViewById(R.id.adapter_font_preference__icon);
            holder.nameView = (TextView)
                    convertView.findViewById(R.id.adapter_font_preference__title);
            holder.itemLayout = (RelativeLayout)
                    convertView.findViewById(R.id.font_item_layout);
            holder.previewImage = (ImageView)
                    convertView.findViewById(R.id.adapter_single_card_img_preview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A font counts as downloaded once its name is a key in the shared fontMaps.
        if (FancyFonts.fontMaps.keySet().contains(this.fonts.get(position).name)) {
            holder.checkIcon.setBackgroundResource(R.drawable.check_white);
        } else {
            holder.checkIcon.setBackgroundResource(R.drawable.circle_white);
        }

        // Both views get their visibility set each time because a recycled row may still show the
        // other mode from its last font.
        if (this.fonts.get(position).isImage) {
            holder.nameView.setVisibility(View.GONE);
            holder.previewImage.setVisibility(View.VISIBLE);

            Glide.with(this.activity).
                    load(
                            this.fonts.get(position).thumbnailUrl)
                    .into(holder.previewImage);
        } else {
            holder.previewImage.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(this.fonts.get(position).name);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time, since fontMaps may have gained this font after the
                // row was bound.
                if (FancyFonts.fontMaps.keySet().contains(FontDownloadAdapter.this.getFont(position).name)) {
                    Toast.makeText(FontDownloadAdapter.this.activity, "already downloaded..!", Toast.LENGTH_SHORT).show();
                } else {
                    TAppLandeNorDownloadActivity downloadActivity = TAppLandeNorDownloadActivity.instance;
                    FontItem font = FontDownloadAdapter.this.getFont(position);
                    // Opened before queueing; FontDownloadErrorListener dismisses it when the
                    // request fails.
                    downloadActivity.progressDialog.show();
                    FontDownloadRequest request = new FontDownloadRequest(font.downloadUrl,
                            new FontMapResponseListener(downloadActivity, font),
                            new FontDownloadErrorListener(downloadActivity));
                    // The queue holder gets the application context rather than the activity.
                    RequestQueueHolder.getInstance(downloadActivity.getApplicationContext()).addToRequestQueue(request);
                }
            }
        });
        return convertView;
    }

    public FontDownloadAdapter(Activity activity, ArrayList<FontItem> fonts) {
        this.activity = activity;
        this.fonts = fonts;
    }
}
