package picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.diy.theme.PreferenceHelper;

/**
 * The touch effect: each touch bursts the images of the chosen effect pack out of the touch point,
 * fading as they go. The pack is the folder saved as "effect_path" ("effect_path_tmp" while a theme
 * is edited), with its images in the folder of the screen density or in the pack folder itself.
 */
public class DiyEditorView extends View {
    public static final long DURATION = 700L;
    public static final int PARTICLES = 6;

    /** One image flying out of a touch point. */
    public static class Particle {
        public final Bitmap image;
        public final float x;
        public final float y;
        public final float dx;
        public final float dy;
        public final long start;

        public Particle(Bitmap image, float x, float y, float dx, float dy, long start) {
            this.image = image;
            this.x = x;
            this.y = y;
            this.dx = dx;
            this.dy = dy;
            this.start = start;
        }
    }

    public final boolean editing;
    public final String densityName;
    public final List<Bitmap> images = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Random random = new Random();

    public DiyEditorView(Context context, boolean editing, String densityName) {
        super(context);
        this.editing = editing;
        this.densityName = densityName;
        loadImages();
    }

    public final void loadImages() {
        images.clear();
        String path = PreferenceHelper.getString2(getContext(), editing ? "effect_path_tmp" : "effect_path");
        if (path == null || path.isEmpty()) {
            return;
        }
        File folder = new File(path, densityName);
        if (!folder.isDirectory()) {
            folder = new File(path);
        }
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".webp")) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    images.add(bitmap);
                }
            }
        }
    }

    /**
     * Bursts the effect at x and at y measured from the bottom of the view; show false only
     * reloads the pack.
     */
    public void setPreviewOffset(int x, int yFromBottom, boolean show) {
        if (!show) {
            loadImages();
            return;
        }
        if (images.isEmpty()) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        float y = getHeight() - yFromBottom;
        float reach = Math.max(getWidth(), getHeight()) / 6.0F;
        for (int i = 0; i < PARTICLES; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            particles.add(new Particle(images.get(random.nextInt(images.size())), x, y,
                    (float) Math.cos(angle) * reach, (float) Math.sin(angle) * reach, now));
        }
        postInvalidateOnAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        for (int i = particles.size() - 1; i >= 0; i--) {
            Particle particle = particles.get(i);
            float t = (now - particle.start) / (float) DURATION;
            if (t >= 1) {
                particles.remove(i);
                continue;
            }
            paint.setAlpha((int) (255 * (1 - t)));
            canvas.drawBitmap(particle.image, particle.x + particle.dx * t - particle.image.getWidth() / 2.0F,
                    particle.y + particle.dy * t - particle.image.getHeight() / 2.0F, paint);
        }
        if (!particles.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
