package picture.myphoto.keyboard.myphotokeyboard.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.picker.FolderAdapter;
import app.picker.ImageAdapter;
import callback.OnFolderClickListener;
import callback.OnImageClickListener;
import loader.ImageLoader;
import model.Folder;
import model.ImagePickerImage;
import picker.ImagePickerConfig;
import selection.ImageSelectionHandler;

/**
 * Gallery picker: the device's images by folder (or all at once), newest first. A single-choice
 * picker returns as soon as an image is tapped; a multiple-choice one returns on Done. The chosen
 * images come back as the "ImagePickerImages" parcelable list with RESULT_OK.
 */
public class TIPImagePickerActivity extends FragmentActivity implements OnFolderClickListener, OnImageClickListener {
    public ImagePickerConfig config;
    public RecyclerView recyclerView;
    public TextView titleView;
    public TextView doneView;
    public FolderAdapter folderAdapter;
    public ImageAdapter imageAdapter;
    public final ArrayList<Folder> folders = new ArrayList<>();
    public boolean showingImages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ImagePickerConfig) getIntent().getSerializableExtra("ImagePickerConfig");
        if (config == null) {
            config = new ImagePickerConfig();
        }
        if (config.keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        int barColor;
        try {
            barColor = Color.parseColor(config.themeColor);
        } catch (Exception e) {
            barColor = Color.DKGRAY;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(barColor);
        int pad = (int) (getResources().getDisplayMetrics().density * 12);
        bar.setPadding(pad, pad, pad, pad);
        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        doneView = new TextView(this);
        doneView.setTextColor(Color.WHITE);
        doneView.setGravity(Gravity.END);
        doneView.setText(config.doneText == null ? "Done" : config.doneText);
        doneView.setOnClickListener(v -> finishPicking(this));
        bar.addView(doneView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(this);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        ImageLoader loader = new ImageLoader();
        imageAdapter = new ImageAdapter(this, loader, config.selectedImages, this);
        imageAdapter.imageCallback = new ImageSelectionHandler(this);
        folderAdapter = new FolderAdapter(this, loader, this);
        loadFolders();
        if (config.showFolders) {
            showFolders();
        } else {
            ArrayList<ImagePickerImage> all = new ArrayList<>();
            for (Folder folder : folders) {
                all.addAll(folder.images);
            }
            Folder everything = new Folder(config.imageTitle);
            everything.images = all;
            onFolderClick(everything);
        }
        refreshSelectionUi();
    }

    /** Reads the gallery, newest first, grouped by folder in the order their newest images come. */
    public void loadFolders() {
        folders.clear();
        Map<String, Folder> byName = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(2);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                String bucket = cursor.getString(3);
                Folder folder = byName.get(bucket);
                if (folder == null) {
                    folder = new Folder(bucket);
                    byName.put(bucket, folder);
                }
                folder.images.add(new ImagePickerImage(cursor.getLong(0), cursor.getString(1), path));
            }
        } catch (SecurityException e) {
            // Without the storage permission the gallery reads as empty.
        }
        folders.addAll(byName.values());
    }

    public void showFolders() {
        showingImages = false;
        folderAdapter.folders = folders;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(folderAdapter);
        titleView.setText(config.albumTitle);
    }

    @Override
    public void onFolderClick(Folder folder) {
        showingImages = true;
        imageAdapter.images = folder.images;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(imageAdapter);
        refreshSelectionUi();
    }

    @Override
    public boolean onImageClick(int position) {
        if (!config.multiSelect) {
            // A single choice replaces the earlier one.
            imageAdapter.selectedImages.clear();
            return true;
        }
        return config.maxCount <= 0 || imageAdapter.selectedImages.size() < config.maxCount;
    }

    /** Title shows the count of chosen images; Done shows once something is chosen, or always. */
    public void refreshSelectionUi() {
        int count = imageAdapter.selectedImages.size();
        if (showingImages) {
            String title = config.imageTitle == null ? "" : config.imageTitle;
            titleView.setText(config.multiSelect && count > 0 ? title + " (" + count + ")" : title);
        }
        doneView.setVisibility(config.alwaysShowDone || count > 0 ? TextView.VISIBLE : TextView.GONE);
    }

    public static void finishPicking(TIPImagePickerActivity activity) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("ImagePickerImages", new ArrayList<>(activity.imageAdapter.selectedImages));
        activity.setResult(Activity.RESULT_OK, data);
        ImagePickerConfig.active = false;
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        if (showingImages && config.showFolders) {
            showFolders();
            return;
        }
        ImagePickerConfig.active = false;
        super.onBackPressed();
    }
}
