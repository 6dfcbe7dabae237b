/*
 * Shows one wallpaper of a category full screen and offers save, set-as and share actions on it.
 * onCreate reads the category index and item position from the intent, picks the file to display
 * and loads it with Glide, hiding the loading layout once the image is ready. onClick branches on
 * the clicked view's id: saving runs SaveWallpaperTask with a PreviewImageCallback and raises the
 * downloading flag, which makes back presses show a toast instead of leaving, while set-as and
 * share hand a file URI to a system chooser. Paths containing "http" are refused for saving and
 * sharing.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import base.BaseActivity;
import picture.myphoto.keyboard.myphotokeyboard.R;
import app.helpers.PrefsHelper;
import com.bumptech.glide.request.target.Target;
import app.callbacks.SaveWallpaperTask;
import app.wallpaper.PreviewImageCallback;
import app.helpers.AppUtils;

import java.io.File;

public class TAppWallPPreviewImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The path actually handed to Glide; it differs from path whenever the premium path from
     * MediaUtils is used instead.
     */
    public String imagePath;
    public int position;
    /**
     * Name of the selected category item, used as the source for save, set-as and share.
     */
    public String path;
    public ImageView imageView;
    public ImageButton downloadButton, shareButton, setButton;
    public RelativeLayout progressLayout;
    public RelativeLayout loadingLayout;
    public TAppWallPCategory category;
    public SharedPreferences prefs;
    /**
     * Set true when a save task starts; within this class it is cleared only in onCreate and in
     * the save branch's catch, and onBackPressed checks it.
     */
    public boolean downloading = false;

    public void onBackPressed() {
        if (!downloading) {
            backPressedDispatcher.onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(), "Please Wait Wallpaper Saving...", Toast.LENGTH_SHORT).show();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Save branch: only local paths are saved, and only when no file with the same name
            // already sits in the saveWallpapers folder.
            case 2131428864:
                try {
                    if (!path.contains("http")) {
                        String fes = path;
                        // Example: path "/data/w/sky.jpg" gives filename "sky.jpg" and fullPath
                        // "<saveWallpapers>/sky.jpg", which is the file the duplicate check looks
                        // for.
                        String filename = fes.substring(fes.lastIndexOf("/") + 1);
                        String fullPath = prefs.getString("saveWallpapers", null) + "/" + filename;
                        File tempUploadImageFile = new File(fullPath);

                        if (!tempUploadImageFile.exists()) {
                            downloading = true;
                            // The flag goes up before the task starts, so a back press during the
                            // save is caught by onBackPressed.
                            new SaveWallpaperTask(getApplicationContext(), new PreviewImageCallback(this), prefs).execute(path);
                        } else {
                            Toast.makeText(getApplicationContext(), "This Wallpaper already Saved!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "This Wallpaper not allowed to download!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception in this branch lowers the flag so back navigation is not left
                    // blocked.
                    downloading = false;
                    int i = MediaUtils.defaultIndex;
                }
                break;
            // Set-as branch: requires a file at path on local storage, so a remote path ends in
            // the not-exist toast.
            case 2131428924:
                File file = new File(path);
                if (file.exists()) {
                    Uri imageUri = MediaUtils.getFileUri(getApplicationContext(), new File(path));
                    try {
                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(imageUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(1);
                        startActivityForResult(Intent.createChooser(intent, getString(2131952110)), 38);
                    } catch (Exception e) {
                        int i = MediaUtils.defaultIndex;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "This Wallpaper not Exist!", Toast.LENGTH_SHORT).show();
                }
                break;
            // Share branch: sends the local file as a stream together with text made of a string
            // resource followed by a store listing link built from the package name.
            case 2131428931:
                try {
                    if (!path.contains("http")) {
                        String message = getResources().getString(2131951631) + "\n" +
                                " \n  https://play.google.com/store/apps/details?id=" + getPackageName() + "";
                        Uri imageUri1 = MediaUtils.getFileUri(getApplicationContext(), new File(path));
                        Intent intent1 = new Intent();
                        intent1.setAction(Intent.ACTION_SEND);
                        intent1.putExtra(Intent.EXTRA_TEXT, message);
                        intent1.putExtra(Intent.EXTRA_STREAM, imageUri1);
                        intent1.setType("image/*");
                        intent1.addFlags(1);
                        startActivity(Intent.createChooser(intent1, "Share images..."));
                    } else {
                        Toast.makeText(getApplicationContext(), "This Wallpaper not allowed to share!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    int i = MediaUtils.defaultIndex;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is left unspecified only on API 26; every other version is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(2131624204);
        downloading = false;
        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Storage paths are set up here, before any path preference is read below or in onClick.
        prefs = PrefsHelper.getPreferences(getApplicationContext());
        prefs.edit();
        AppUtils.setupStoragePaths(getApplicationContext(), prefs);

        downloadButton = findViewById(R.id.setasbtn);
        setButton = findViewById(R.id.btnsave);
        shareButton = findViewById(R.id.sharebtn);

        loadingLayout = findViewById(R.id.loadingLayout);
        progressLayout = findViewById(R.id.progressbarsetas);

        // The loading layout stays visible until Glide reports the image ready; on a failed load
        // it is left shown.
        loadingLayout.setVisibility(View.VISIBLE);
        downloadButton.setOnClickListener(this);
        setButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        Intent i = getIntent();
        // SECTION defaults to 0; an index with no category yields null and the activity closes
        // without loading anything.
        category = TAppWallPCategory.getCategory(i.getIntExtra("SECTION", 0));

        if (category == null) {
            finish();
        } else {
            position = i.getIntExtra("POSITION", 0);
            path = category.getItem(position).name;

            imageView = findViewById(com.applovin.mediation.R.id.imageView);
            // Flagged items always load from the premium path and hide the progress layout;
            // unflagged items use path directly if that file exists, otherwise they fall back to
            // the premium path as well.
            if (category.getItem(position).flagged) {
                imagePath = MediaUtils.getPremiumPath(path, prefs);
                progressLayout.setVisibility(View.GONE);
            } else {
                imagePath = path;
                progressLayout.setVisibility(View.VISIBLE);

                File file = new File(imagePath);
                if (!file.exists()) {
                    imagePath = MediaUtils.getPremiumPath(path, prefs);
                    progressLayout.setVisibility(View.GONE);
                }
            }

            RequestBuilder<Drawable> request = Glide.with(this).load(imagePath);

            // One-time setup of Glide's shared fit-center options. It is skipped once set.
            RequestOptions.fitCenterTransform();
            // DiskCacheStrategy.ALL caches both the source data and the transformed result; both
            // listener methods return false, so Glide still applies its normal success and error
            // handling to imageView.
            request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target,
                                            boolean isFirstResource) {
                    Toast.makeText(getApplicationContext(), "Sorry Wallpaper not Load!", Toast.LENGTH_SHORT).show();
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model,
                                               Target target,
                                               DataSource dataSource, boolean isFirstResource) {
                    // Runs when the first resource arrives and is the only place the loading
                    // layout gets hidden.
                    loadingLayout.setVisibility(View.GONE);
                    return false;
                }
            }).into(imageView);
        }
    }
}
