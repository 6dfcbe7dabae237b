/*
 * Layout that simulates ten small image particles sliding across the screen as the device tilts.
 * Once start registers the listener, accelerometer readings are posted to the main thread and
 * stored in tiltX and tiltY. onDraw turns them into motion, separates overlapping particles,
 * clamps them inside the view and moves each child with translations, then invalidates itself so
 * it runs again. Positions are kept in metres from the view centre and converted using the
 * densities set by the constructors and the offsets and bounds set by onSizeChanged. Particles
 * exist only if imagePath is set when a ParticleSet is built.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.allview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import util.ColorSettingsPanel;

import java.io.File;
import java.util.Random;

public class TMySimAnimView extends RelativeLayout implements SensorEventListener {
    /**
     * Starting tilt, used until the first sensor event arrives.
     */
    public float tiltX = 0.56f;
    public float tiltY = 6.0f;
    public Context context;
    public Display display;
    public WindowManager windowManager;
    /**
     * Half the view size in metres, minus half a particle; positions are clamped to plus or minus
     * these values.
     */
    public float boundX;
    public float boundY;
    /**
     * Time of the previous onDraw in ms; 0 means no frame has run yet, so the first frame moves
     * nothing.
     */
    public long lastFrameTime;
    public float offsetX;
    public float offsetY;
    public float pixelsPerCmX;
    public float pixelsPerCmY;
    public final int particleWidth;
    public final int particleHeight;
    public ParticleSet particleSet;
    public SensorManager sensorManager;
    public Sensor accelerometer;

    public String imagePath;


    /**
     * Particles are built immediately, because imagePath is stored before the ParticleSet is
     * created.
     */
    public TMySimAnimView(final Context context, SensorManager sensorManager, Display defaultDisplay, WindowManager windowmanager, String str) {
        super(context);
        this.context = context;
        this.imagePath = str;
        this.sensorManager = sensorManager;
        this.display = defaultDisplay;
        this.windowManager = windowmanager;
        this.accelerometer = sensorManager.getDefaultSensor(1);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Despite the name, dpi divided by 0.0254 gives pixels per metre: 400 dpi gives about
        // 15748.
        this.pixelsPerCmX = metrics.xdpi / 0.0254f;
        this.pixelsPerCmY = metrics.ydpi / 0.0254f;
        // Particle size in pixels for a 0.004 m square: at 15748 px per metre, 0.004 × 15748 + 0.5
        // ≈ 63.49, which truncates to 63.
        this.particleWidth = (int) ((0.004f * this.pixelsPerCmX) + 0.5f);
        this.particleHeight = (int) ((0.004f * this.pixelsPerCmY) + 0.5f);
        this.particleSet = new ParticleSet();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    /**
     * Layout-inflation constructor: imagePath is still null here, so the ParticleSet holds no
     * particle views until setPath supplies a folder.
     */
    public TMySimAnimView(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
        this.context = context2;
        this.windowManager = (WindowManager) context2.getSystemService("window");
        this.sensorManager = (SensorManager) context2.getSystemService(Context.SENSOR_SERVICE);
        this.display = this.windowManager.getDefaultDisplay();
        this.accelerometer = this.sensorManager.getDefaultSensor(1);
        DisplayMetrics metrics = context2.getResources().getDisplayMetrics();
        this.pixelsPerCmX = metrics.xdpi / 0.0254f;
        this.pixelsPerCmY = metrics.ydpi / 0.0254f;
        this.particleWidth = (int) ((0.004f * this.pixelsPerCmX) + 0.5f);
        this.particleHeight = (int) ((0.004f * this.pixelsPerCmY) + 0.5f);
        this.particleSet = new ParticleSet();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    public void start() {
        System.gc();
        invalidate();
        // Delay 2 is SENSOR_DELAY_UI; invalidate requests the first onDraw, which then keeps the
        // frames going.
        this.sensorManager.registerListener(this, this.accelerometer, 2);
    }

    public String getPath() {
        return imagePath;
    }

    public void setPath(String path) {
        // The path is assigned before the new ParticleSet is built, because that constructor reads
        // imagePath.
        this.imagePath = path;
        particleSet = new ParticleSet();
    }

    @Override
    public void onSensorChanged(final SensorEvent sensorEvent) {

        try {
            // The work is posted to the main looper, so tiltX and tiltY are written on the thread
            // that runs onDraw.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (sensorEvent.sensor.getType() != 1) {
                        return;
                    }
                    // Map accelerometer axes to the current screen rotation
                    switch (display.getRotation()) {
                        case 0:
                            TMySimAnimView.this.tiltX = sensorEvent.values[0];
                            TMySimAnimView.this.tiltY = sensorEvent.values[1];
                            return;
                        // At rotation 1 (90°), screen x takes -values[1] and screen y takes
                        // values[0], which keeps the tilt in screen axes.
                        case 1:
                            TMySimAnimView.this.tiltX = -sensorEvent.values[1];
                            TMySimAnimView.this.tiltY = sensorEvent.values[0];
                            return;
                        case 2:
                            TMySimAnimView.this.tiltX = -sensorEvent.values[0];
                            TMySimAnimView.this.tiltY = -sensorEvent.values[1];
                            return;
                        case 3:
                            TMySimAnimView.this.tiltX = sensorEvent.values[1];
                            TMySimAnimView.this.tiltY = -sensorEvent.values[0];
                            return;
                        default:
                            return;
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        // Translation that centres a particle: a width of 1080 with a particle of 63 gives (1080 -
        // 63) × 0.5 = 508.5 px.
        this.offsetX = ((float) (i - this.particleWidth)) * 0.5f;
        this.offsetY = ((float) (i2 - this.particleHeight)) * 0.5f;
        // Worked example: 1080 px / 15748 ≈ 0.0686 m; minus 0.004 that is 0.0646, and halved it
        // gives a bound of about 0.0323 m.
        this.boundX = ((((float) i) / this.pixelsPerCmX) - 0.004f) * 0.5f;
        this.boundY = ((((float) i2) / this.pixelsPerCmY) - 0.004f) * 0.5f;
    }


    /**
     * Builds ten particle views, each showing one of img_1.png, img_2.png or img_3.png from
     * imagePath, picked at random.
     */
    public class ParticleSet {
        public Particle[] particles = new Particle[10];

        public ParticleSet() {
            if (imagePath != null) {
                for (int i = 0; i < this.particles.length; i++) {
                    this.particles[i] = new Particle(getContext());
                    Random random = new Random();
                    int n = random.nextInt(3) + 1;
                    String str = null;

                    try {
                        if (n == 1) {
                            str = imagePath + "/img_1.png";
                        } else if (n == 2) {
                            str = imagePath + "/img_2.png";
                        } else if (n == 3) {
                            str = imagePath + "/img_3.png";
                        }
                        // Glide loads the bitmap into the particle view asynchronously. Any
                        // exception is swallowed, so the particle is still added, only empty.
                        Glide.with(context).asBitmap().load(new File(str)).into(particles[i]);
                    } catch (Exception e) {

                    }


                    setBackgroundColor(0x00000000);
                    particles[i].setLayerType(LAYER_TYPE_HARDWARE, null);
                    // Each particle is sized particleWidth by particleHeight and positioned only
                    // by the translations set in onDraw.
                    addView(particles[i], new ViewGroup.LayoutParams(particleWidth, particleHeight));
                }
            }
        }
    }

    public class Particle extends ImageView {
        public float velocityX;
        public float velocityY;
        /**
         * Starts at a random offset of 0 to 1 m, which the clamp in the first onDraw brings inside
         * the bounds.
         */
        public float x = (float) Math.random();
        public float y = (float) Math.random();

        public Particle(Context context) {
            super(context);
            System.gc();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        ParticleSet particleSet = this.particleSet;
        long currentTimeMillis = System.currentTimeMillis();
        float f = this.tiltX;
        float f2 = this.tiltY;
        // Advance positions and velocities by the tilt acceleration
        if (this.lastFrameTime != 0) {
            // The time step is elapsed ms / 5000, a fifth of real seconds, and the acceleration is
            // -tilt / 5. Example: 16 ms gives 0.0032, and a tilt of 9.8 gives -1.96, so the
            // velocity changes by about -0.0063 in that frame.
            float f3 = ((float) (currentTimeMillis - this.lastFrameTime)) / 5000.0f;
            int length = particleSet.particles.length;
            for (int i = 0; i < length; i++) {
                Particle particle = particleSet.particles[i];
                // Position uses the old velocity plus a·t²/2 before the velocity is updated below,
                // so these four lines must stay in this order.
                particle.x = ((((-f) / 5.0f) * f3) * f3 / 2.0f) + (particle.velocityX * f3) + particle.x;
                particle.y = ((((-f2) / 5.0f) * f3) * f3 / 2.0f) + (particle.velocityY * f3) + particle.y;
                particle.velocityX += ((-f) / 5.0f) * f3;
                particle.velocityY += ((-f2) / 5.0f) * f3;
            }
        }
        this.lastFrameTime = currentTimeMillis;
        int length2 = particleSet.particles.length;
        boolean z = true;
        int i2 = 0;
        // Push overlapping particles apart and keep them inside the bounds
        while (i2 < 10 && z) {
            z = false;
            for (int i3 = 0; i3 < length2; i3++) {
                Particle particle2 = particleSet.particles[i3];
                for (int i4 = i3 + 1; i4 < length2; i4++) {
                    Particle particle3 = particleSet.particles[i4];
                    float f4 = particle3.x - particle2.x;
                    float f5 = particle3.y - particle2.y;
                    float f6 = (f4 * f4) + (f5 * f5);
                    // 1.6e-05 is 0.004 squared, so this test fires when two centres are within one
                    // particle width of each other.
                    if (f6 <= 1.6000002e-05f) {
                        float a = ColorSettingsPanel.jitter((float) Math.random(), 0.5f, 0.0001f, f4);
                        float a2 = ColorSettingsPanel.jitter((float) Math.random(), 0.5f, 0.0001f, f5);
                        float sqrt = (float) Math.sqrt((a * a) + (a2 * a2));
                        // The two particles move apart in opposite directions along (a, a2), each
                        // by half the shortfall from 0.004 as measured by sqrt. With a length of
                        // 0.003, each moves 0.0005.
                        float f7 = ((0.004f - sqrt) * 0.5f) / sqrt;
                        float f8 = a * f7;
                        float f9 = f7 * a2;
                        particle2.x -= f8;
                        particle2.y -= f9;
                        particle3.x += f8;
                        particle3.y = f9 + particle3.y;
                        // Any correction triggers another pass, but the loop stops after 10 passes
                        // even if overlaps remain.
                        z = true;
                    }
                }
                float f10 = this.boundX;
                float f11 = this.boundY;
                float f12 = particle2.x;
                float f13 = particle2.y;
                // Hitting a wall also zeroes the velocity on that axis, so motion along that axis
                // restarts from rest.
                if (f12 > f10) {
                    particle2.x = f10;
                    particle2.velocityX = 0.0f;
                } else if (f12 < -f10) {
                    particle2.x = -f10;
                    particle2.velocityX = 0.0f;
                }
                if (f13 > f11) {
                    particle2.y = f11;
                    particle2.velocityY = 0.0f;
                } else if (f13 < (-f11)) {
                    particle2.y = -f11;
                    particle2.velocityY = 0.0f;
                }
            }
            i2++;
        }
        float f14 = this.offsetX;
        float f15 = this.offsetY;
        float f16 = this.pixelsPerCmX;
        float f17 = this.pixelsPerCmY;
        int length3 = particleSet.particles.length;
        for (int i5 = 0; i5 < length3; i5++) {
            float f18 = (particleSet.particles[i5].x * f16) + f14;
            // The y value is subtracted, so a positive simulated y moves the particle up the
            // screen.
            float f19 = f15 - (particleSet.particles[i5].y * f17);
            particleSet.particles[i5].setTranslationX(f18);
            particleSet.particles[i5].setTranslationY(f19);
        }
        // Invalidating from onDraw schedules the next frame, which keeps the animation running
        // continuously.
        invalidate();
    }

}
