package picture.myphoto.keyboard.myphotokeyboard.cropview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import java.io.FileOutputStream;

/**
 * Crops a picked photo to the keyboard's shape (the screen width by a third of its height). The
 * photo ("image_uri", a file path) is shown fitted to the screen with a frame the user drags over
 * it; Done writes the framed part as a JPEG to the "fromFile" path and returns RESULT_OK.
 */
public class TAppCropActivity extends FragmentActivity {
    public static final int MAX_SIDE = 2048;
    public CropView cropView;
    public String outputPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imagePath = getIntent().getStringExtra("image_uri");
        outputPath = getIntent().getStringExtra("fromFile");
        Bitmap bitmap = imagePath == null ? null : decode(imagePath);
        if (bitmap == null || outputPath == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float aspect = metrics.widthPixels / (metrics.heightPixels / 3f);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        cropView = new CropView(this, bitmap, aspect);
        root.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> saveCrop());
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** Decodes the photo, sampled down so that its longer side stays within MAX_SIDE. */
    public static Bitmap decode(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public void saveCrop() {
        Bitmap cropped = cropView.crop();
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            setResult(Activity.RESULT_OK);
        } catch (Exception e) {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Shows the photo fitted into the view and a frame of the given aspect, as large as fits, that
     * follows the finger.
     */
    public static class CropView extends View {
        public final Bitmap bitmap;
        public final float aspect;
        public final RectF imageRect = new RectF();
        public final RectF frame = new RectF();
        public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint shadePaint = new Paint();
        public float lastX;
        public float lastY;

        public CropView(Context context, Bitmap bitmap, float aspect) {
            super(context);
            this.bitmap = bitmap;
            this.aspect = aspect;
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.WHITE);
            framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
            shadePaint.setColor(0x99000000);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            float iw = bitmap.getWidth() * scale;
            float ih = bitmap.getHeight() * scale;
            imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            float fw = iw;
            float fh = fw / aspect;
            if (fh > ih) {
                fh = ih;
                fw = fh * aspect;
            }
            frame.set(imageRect.centerX() - fw / 2, imageRect.centerY() - fh / 2, imageRect.centerX() + fw / 2, imageRect.centerY() + fh / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, imageRect, null);
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shadePaint);
            canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shadePaint);
            canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shadePaint);
            canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shadePaint);
            canvas.drawRect(frame, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                // The frame stays inside the photo.
                dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
                dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
                frame.offset(dx, dy);
                invalidate();
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }

        /** The part of the photo under the frame, at the photo's own resolution. */
        public Bitmap crop() {
            float scale = bitmap.getWidth() / imageRect.width();
            int x = Math.max(0, Math.round((frame.left - imageRect.left) * scale));
            int y = Math.max(0, Math.round((frame.top - imageRect.top) * scale));
            int w = Math.min(bitmap.getWidth() - x, Math.round(frame.width() * scale));
            int h = Math.min(bitmap.getHeight() - y, Math.round(frame.height() * scale));
            return Bitmap.createBitmap(bitmap, x, y, Math.max(1, w), Math.max(1, h));
        }
    }
}
