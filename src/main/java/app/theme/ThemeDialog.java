/*
 * Builds a preview panel from dialog_preview, fills its two images with Glide and a GIF loader,
 * and shows the panel in a bottom-sheet CF alert dialog. The dialog's buttons reach the apply,
 * edit and cancel callbacks through ActionClickListener. The constructor starts the image loads.
 * title and the callbacks are plain fields, and they must be assigned before show is called and
 * before a button is tapped, because the click handler calls the callbacks without null checks.
 * show uses its two flags to decide which buttons appear, and Cancel always appears.
 */
package app.theme;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.IDrawableLoaderTaskListener;
import com.tenor.android.core.loader.gif.GifLoader;

import java.io.File;

import picture.myphoto.keyboard.myphotokeyboard.R;

public class ThemeDialog {
    public Activity activity;
    public String imagePath;
    public String gifPath;
    public ApplyCallback applyCallback;
    public EditCallback editCallback;
    public  CancelCallback cancelCallback;
    /**
     * Holds the constructor's size argument, which is also passed to Glide's placeholder(int) and
     * so is used as a drawable resource id.
     */
    public int thumbSize;
    public ImageView imageView;
    public ImageView gifImageView;
    public View view;
    public String title;
    public static boolean dialogShown=false;

    /**
     * Nothing is loaded when imagePath is null. With emptyPic set, the bundled placeholder
     * drawable is loaded instead of the file. Otherwise the file at imagePath goes into image, and
     * setImage also loads the file at gifPath into image2.
     */
    public ThemeDialog(Activity activity, String imagePath, String gifPath, boolean emptyPic,
                       boolean setImage, int size) {
        this.activity = activity;
        // The view is inflated without a parent from the application context; it is attached only
        // when show hands it to the builder.
        view =View.inflate(activity.getApplicationContext(),
                R.layout.dialog_preview, null);
        imageView =view.findViewById(R.id.image);
        gifImageView=view.findViewById(R.id.image2);
        this.imagePath = imagePath;
        this.gifPath = gifPath;
        thumbSize = size;
        if(imagePath!=null) {
            if (emptyPic) {
                // Both listener methods return false, which leaves Glide to put the result or the
                // error into the target itself.
                Glide.with(this.activity).load(R.drawable.placeholder)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).placeholder(size).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
            } else {
                try {
                    if (!setImage) {
                        // The disk and memory caches are both skipped, so the file is decoded
                        // afresh on every load, even when it was rewritten at the same path.
                        Glide.with(this.activity)
                                .load(Uri.fromFile(new File(
                                        this.imagePath.toString()))).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).placeholder(size).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
                    } else {
                        Glide.with(this.activity)
                                .load(Uri.fromFile(new File(
                                        this.imagePath.toString()))).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).placeholder(size).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
                        // The GIF path becomes a file URI string through concatenation with an
                        // empty string. gifPath must be non-null here; otherwise the exception is
                        // caught below and image2 stays empty while image still loads.
                        GlideTaskParams<ImageView> params = new GlideTaskParams<>(gifImageView,
                                "" + Uri.fromFile(new File(
                                        this.gifPath.toString())));
                        // On success the drawable is set straight onto image2, and on failure
                        // image2 is left unchanged.
                        params.setListener(new IDrawableLoaderTaskListener<ImageView, Drawable>() {
                            @Override
                            public void success(ImageView view, Drawable result) {
                                view.setImageDrawable(result);
                            }

                            @Override
                            public void failure(ImageView view, Drawable error) {

                            }
                        });
                        GifLoader.loadGif(this.activity, params);

                    }
                } catch (Exception e) {

                }

            }
        }

    }

    /**
     * gif hides Apply and direct adds Edit. For example, show(true, false) gives only Cancel,
     * while show(false, true) gives Apply, Edit and Cancel in that order.
     */
    public void show(boolean gif,boolean direct) {
        try {
            // The builder receives the inflated preview view, the app name and title. title is
            // read at this moment, so it must be set before show.
            CFAlertDialog.b_2 builder = new CFAlertDialog.b_2(activity);
            builder.a.m = CFAlertDialog.CFAlertStyle.BOTTOM_SHEET;
            builder.c(view);
            String appName = activity.getResources().getString(R.string.app_name);
            CFAlertDialog.d_2 dialogParams = builder.a;
            dialogParams.g = appName;
            dialogParams.f = title;
            dialogParams.r = false;
            if(!gif) {
                // Each listener carries the index that ActionClickListener maps to a callback: 0
                // for apply, 1 for edit and 2 for cancel.
                builder.a("Apply Theme", Color.WHITE, Color.GREEN, CFAlertDialog.CFAlertActionStyle.POSITIVE,
                        CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new ActionClickListener(this,0));
            }
         if(direct) {
             builder.a("Edit Theme", Color.WHITE, Color.RED, CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                     CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new ActionClickListener(this,1));
         }
        builder.a("Cancel", Color.WHITE, Color.BLUE, CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new ActionClickListener(this,2));
        builder.d();

        } catch (Exception e) {
            // If building or showing the dialog fails, the error is logged and the dialog counts
            // as cancelled, so cancelCallback runs when it is set.
            e.printStackTrace();
            if (cancelCallback != null) {
                cancelCallback.onCancel(this);
            }

        }

    }

    /**
     * Each callback receives the dialog itself, so a handler can read imagePath, gifPath or title
     * from it.
     */
    public interface ApplyCallback {
         void onApply(ThemeDialog dialog);
    }
    public interface EditCallback {
         void onEdit(ThemeDialog dialog);
    }
    public interface CancelCallback {
         void onCancel(ThemeDialog dialog);
    }
}
