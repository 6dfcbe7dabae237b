/*
 * Binds a list of font entries to square grid tiles with a thumbnail and a selection mark, and
 * downloads font files on demand. Each bind attaches a FontItemClickListener, which applies a
 * stored file through FontManager or starts FontDownloadTask; that task streams the file into the
 * font folder while updating the tile's progress bar, then applies it, redraws the list and may
 * show a full-screen ad chosen by the FontFull preference. The mark compares the fontfrom
 * preference and FontManager's current file name against each entry's name and downloadUrl.
 */
package app.fonts.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.diy.theme.PreferenceHelper;
import app.fonts.model.FontItem;
import app.fonts.model.FontManager;
import app.helpers.KeyboardStorage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.material.datepicker.LayoutInflateHelper;


import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.fontsapp.TAppFontsActivity;

import app.helpers.PrefsHelper;

public class FontsAdapter extends RecyclerView.Adapter {
    public TAppFontsActivity activity;
    public ArrayList<model.FontItem> fonts;
    public SharedPreferences prefs;
    /**
     * One editor kept for the adapter's lifetime; the ad alternation flag is written through it.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * Downloads the entry at position into the font folder; doInBackground returns null on success
     * or the exception text on failure, and onPostExecute branches on that.
     */
    public class FontDownloadTask extends AsyncTask<String, Integer, String> {
        public CircleProgressBar progressBar;
        public final int position;

        public FontDownloadTask(RelativeLayout container, CircleProgressBar progressBar, int position) {
            this.progressBar = progressBar;
            this.position = position;
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onPreExecute() {
            super.onPreExecute();
            // 0 is View.VISIBLE; WrongConstant is suppressed because a literal is passed.
            this.progressBar.setVisibility(0);
        }

        @Override
        public String doInBackground(String... myPosition) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(KeyboardStorage.getFontPath());
            // mkdir creates only the last level, so with a missing parent the folder stays absent
            // and opening the output stream later throws into the catch.
            if (!new File(stringBuilder.toString()).exists()) {
                new File(stringBuilder.toString()).mkdir();
            }
            // f_ keeps its leading slash so it can be appended straight onto the font path.
            String f_ = FontsAdapter.this.fonts.get(this.position).downloadUrl.substring(FontsAdapter.this.fonts.get(this.position).downloadUrl.lastIndexOf("/"));
            BufferedInputStream input = null;
            FileOutputStream outPut = null;
            try {
                URL url = new URL(FontsAdapter.this.fonts.get(this.position).downloadUrl);
                // This connection supplies only the content length; the bytes are read from a
                // second stream opened by url.openStream().
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                String string = KeyboardStorage.getFontPath();
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(string);
                stringBuilder2.append(f_);
                outPut = new FileOutputStream(stringBuilder2.toString());
                byte[] data = new byte[1024];
                long total = 0;
                while (true) {
                    int read = input.read(data);
                    int count = read;
                    if (read == -1) {
                        break;
                    }
                    total += (long) count;
                    // Progress is published only when the server gave a length; 512 of 2048 bytes
                    // gives 100*512/2048 = 25, and the long arithmetic keeps 100*total from
                    // overflowing int on large files.
                    if (fileLength > 0) {
                        publishProgress(new Integer[]{Integer.valueOf((int) ((100 * total) / ((long) fileLength)))});
                    }
                    outPut.write(data, 0, count);
                }
                outPut.flush();
                outPut.close();
                input.close();
                return null;
            } catch (Exception exception) {
                closeQuietly(outPut);
                closeQuietly(input);
                if (outPut != null) {
                    new File(KeyboardStorage.getFontPath() + f_).delete();
                }
                return exception.toString();
            }
        }

        /**
         * Skips null and swallows IOException so cleanup inside the catch block cannot throw past
         * it.
         */
        private void closeQuietly(Closeable closeable) {
            if (closeable == null) {
                return;
            }
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void onProgressUpdate(Integer[] values) {
            // values[0] is the percentage from doInBackground, from 0 to 100.
            this.progressBar.setProgress(values[0].intValue());
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onPostExecute(String error) {
            // 8 is View.GONE; the bar is hidden on success and on failure, and a failure returns
            // without changing the font.
            this.progressBar.setVisibility(8);
            if (error != null) {
                return;
            }
            // Rebuilds the path doInBackground wrote to and applies it with mode 0, matching the
            // click listener's path for a file already present.
            String fontfilename = FontsAdapter.this.fonts.get(this.position).downloadUrl.substring(FontsAdapter.this.fonts.get(this.position).downloadUrl.lastIndexOf("/"));
            String string = KeyboardStorage.getFontPath();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(string);
            stringBuilder.append(fontfilename);
            FontManager.getInstance().setFontFile(new File(stringBuilder.toString()), 0);
            FontsAdapter.this.notifyDataSetChanged();
            // FontFull picks which full-screen ad, if any, follows a download; its default "none"
            // or any other unlisted value shows no ad.
            if (FontsAdapter.this.prefs.getString("FontFull", "none").equals("admob")) {
                AdManager.getInstance(FontsAdapter.this.activity).showAdmobFullAd(FontsAdapter.this.activity);
            } else if (FontsAdapter.this.prefs.getString("FontFull", "none").equals("adx")) {
                AdManager.getInstance(FontsAdapter.this.activity).showAdxFullAd(FontsAdapter.this.activity);
            } else if (FontsAdapter.this.prefs.getString("FontFull", "none").equals("ad-adx")) {
                // alternate between the two ad networks
                if (FontsAdapter.this.prefs.getBoolean("FontFullAds1", true)) {
                    // FontFullAds1 defaults to true, so the first download in this mode shows the
                    // first ad kind and flips the flag, and the next shows the other kind and
                    // flips it back.
                    FontsAdapter.this.prefsEditor.putBoolean("FontFullAds1", false);
                    AdManager.getInstance(FontsAdapter.this.activity).showAdmobFullAd(FontsAdapter.this.activity);
                } else {
                    FontsAdapter.this.prefsEditor.putBoolean("FontFullAds1", true);
                    AdManager.getInstance(FontsAdapter.this.activity).showAdxFullAd(FontsAdapter.this.activity);
                }
                FontsAdapter.this.prefsEditor.commit();
                FontsAdapter.this.prefsEditor.apply();
            }
        }
    }

    /**
     * Sizes each tile to a third of the stored screenWidth, falling back to 720, so a width of 720
     * gives 240 by 240 tiles and three fit across.
     */
    public class FontViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public CircleProgressBar progressBar;
        public ImageView selectedMark;
        public ImageView thumbnail;

        public FontViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.font_thumbnail);
            this.selectedMark = (ImageView) view.findViewById(R.id.sel_mark);
            this.progressBar = (CircleProgressBar) view.findViewById(R.id.progress_bar);
            this.container = (RelativeLayout) view.findViewById(R.id.container);
            int screenWidth = PreferenceHelper.getIntOrDefault(FontsAdapter.this.activity, "screenWidth", 720);
            android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
            this.container.setLayoutParams(lp);
        }
    }

    /**
     * Ids are positions, so they stay stable only while the list order does not change.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    public FontsAdapter(TAppFontsActivity activity, ArrayList<model.FontItem> arrayList) {
        this.activity = activity;
        this.fonts = arrayList;
        // Opens the preferences file named by PrefsHelper in mode 0, which is MODE_PRIVATE.
        this.prefs = activity.getSharedPreferences(PrefsHelper.getPreferencesName(activity), 0);
        this.prefsEditor = this.prefs.edit();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
        FontViewHolder fontHolder = (FontViewHolder) holder;
        String curr = this.fonts.get(position).name;
        try {
            // fontfrom of assets hides every mark; the Default entry is marked when fontfrom is
            // Default; otherwise an entry is marked when the text after the last slash of its
            // downloadUrl equals FontManager's current file name, so .../sans.ttf matches
            // sans.ttf.
            if (PreferenceHelper.getString2(this.activity, "fontfrom").equals("assets")) {
                fontHolder.selectedMark.setVisibility(8);
            } else if (curr.equals("Default") && PreferenceHelper.getString2(this.activity, "fontfrom").equals("Default")) {
                fontHolder.selectedMark.setVisibility(0);
            } else if (FontManager.getInstance().current == null || FontManager.getInstance().current.fileName == null) {
                fontHolder.selectedMark.setVisibility(8);
            } else {
                String ff = FontManager.getInstance().current.fileName;
                if (this.fonts.get(position).downloadUrl.contains("/") && ff.equals(this.fonts.get(position).downloadUrl.substring(this.fonts.get(position).downloadUrl.lastIndexOf("/") + 1))) {
                    fontHolder.selectedMark.setVisibility(0);
                } else {
                    fontHolder.selectedMark.setVisibility(8);
                }
            }
        } catch (Exception e) {
            // Any exception while choosing the mark, such as getInstance throwing before the
            // manager exists, falls back to the default font and redraws the list.
            PreferenceHelper.putString2(this.activity, "fontfrom", "Default");
            FontManager.getInstance().setFont(FontItem.DEFAULT, true, -1);
            notifyDataSetChanged();
        }
        // Position 0 shows the built-in mark_none drawable instead of a remote thumbnail, matching
        // the click listener's default tile.
        RequestManager requestManager = Glide.with(this.activity);
        (position == 0 ? requestManager.load(Integer.valueOf(R.drawable.mark_none)) : requestManager.load(this.fonts.get(position).thumbnailUrl)).into(fontHolder.thumbnail);
        KeyboardStorage.getMainPath();
        KeyboardStorage.getFontPath();
        String fontfile = this.fonts.get(position).name;
        // A fresh listener is made on each bind so it carries this bind's position and holder
        // rather than those of a recycled view.
        fontHolder.container.setOnClickListener(new FontItemClickListener(this, position, fontHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflateHelper.inflate(parent, R.layout.row_apps_shape2, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.fonts.size();
    }
}
