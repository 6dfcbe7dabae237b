package game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.andengine.util.debug.Debug;

import app.graphics.canvas.GLCanvas;
import app.graphics.context.DrawContext;
import app.graphics.vertex.VertexBuffer;
import callback.OnCreateSceneCallback;
import callback.OnGameCreatedCallback;
import callback.OnPopulateSceneCallback;
import options.GameOptions;
import scene.DownloadedThemeAdapter;
import textures.TextureManager;

/**
 * Live wallpaper service that runs a game on the wallpaper surface. The engine is made from
 * createEngine's options when the service starts. When the surface first exists the game is built
 * in order, each step going on from the callback of the one before: createScene, populateScene,
 * then setupGame, which reports through notifyGameCreated. While the wallpaper is visible the engine
 * draws a frame about every 33 ms on the surface's Canvas; when it becomes visible again after being
 * hidden, startWallpaper runs again.
 */
public abstract class BaseGameService extends WallpaperService {
    private static final long FRAME_MILLIS = 33;

    public GameEngine engine;
    public boolean gameCreated;

    public abstract GameOptions createEngine();

    public abstract void createScene(OnCreateSceneCallback callback) throws Exception;

    public abstract void populateScene(OnPopulateSceneCallback callback) throws Exception;

    public abstract void setupGame(DownloadedThemeAdapter scene, OnGameCreatedCallback callback) throws Exception;

    @Override
    public void onCreate() {
        super.onCreate();
        engine = new GameEngine(createEngine());
    }

    @Override
    public Engine onCreateEngine() {
        return new GameWallpaperEngine();
    }

    /** Builds the game once; a failing step is logged and leaves the game not created. */
    public void createGame() {
        if (gameCreated) {
            return;
        }
        try {
            createScene(new OnCreateSceneCallback() {
                @Override
                public void onCreateSceneFinished() {
                    try {
                        populateScene(new OnPopulateSceneCallback() {
                            @Override
                            public void onPopulateSceneFinished(DownloadedThemeAdapter scene) {
                                try {
                                    setupGame(scene, new OnGameCreatedCallback() {
                                    });
                                } catch (Exception e) {
                                    Debug.b(getClass().getSimpleName() + ".setupGame failed", e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        Debug.b(getClass().getSimpleName() + ".populateScene failed", e);
                    }
                }
            });
        } catch (Exception e) {
            Debug.b(getClass().getSimpleName() + ".createScene failed", e);
        }
    }

    public void notifyGameCreated() {
        gameCreated = true;
    }

    /** Resumes the game: the engine draws frames again. */
    public synchronized void startWallpaper() {
        engine.running = true;
    }

    /** Stops the engine, drops the scene and frees the textures that were asked to unload. */
    public void releaseGame() {
        engine.running = false;
        engine.scene = null;
        engine.textureManager.updateTextures();
        gameCreated = false;
    }

    /**
     * The engine: its texture manager, vertex buffer manager, the scene it shows and the options it
     * was made with.
     */
    public static class GameEngine {
        public final GameOptions options;
        public final TextureManager textureManager = new TextureManager();
        public final VertexBuffer vertexBufferObjectManager = new VertexBuffer();
        public DownloadedThemeAdapter scene;
        public boolean running;
        private long lastFrame;
        private final RectF viewport = new RectF();

        public GameEngine(GameOptions options) {
            this.options = options;
        }

        /**
         * One frame: loads waiting textures, steps the scene by the time since the last frame, and
         * draws it through the camera into the part of the canvas the resolution policy gives.
         */
        public void onDrawFrame(Canvas canvas) {
            long now = SystemClock.uptimeMillis();
            float seconds = lastFrame == 0 ? 0 : (now - lastFrame) / 1000f;
            lastFrame = now;

            textureManager.updateTextures();
            canvas.drawColor(Color.BLACK);
            DownloadedThemeAdapter scene = this.scene;
            if (scene == null) {
                return;
            }
            scene.onUpdate(seconds);

            DrawContext camera = options.camera;
            options.resolutionPolicy.measure(canvas.getWidth(), canvas.getHeight(), viewport);
            canvas.save();
            canvas.clipRect(viewport);
            canvas.translate(viewport.left, viewport.top);
            canvas.scale(viewport.width() / camera.getWidth(), viewport.height() / camera.getHeight());
            canvas.translate(-camera.minX, -camera.minY);
            scene.onDraw(new GLCanvas(canvas), camera);
            canvas.restore();
        }
    }

    /** The wallpaper surface: builds the game when it appears and draws frames while visible. */
    public class GameWallpaperEngine extends Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean visible;
        private boolean paused;
        private final Runnable frame = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            createGame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            handler.removeCallbacks(frame);
            if (visible) {
                if (paused && gameCreated) {
                    startWallpaper();
                }
                paused = false;
                engine.lastFrame = 0;
                handler.post(frame);
            } else {
                paused = true;
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            visible = false;
            handler.removeCallbacks(frame);
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            visible = false;
            handler.removeCallbacks(frame);
            super.onDestroy();
        }

        private void drawFrame() {
            if (engine.running) {
                SurfaceHolder holder = getSurfaceHolder();
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    try {
                        synchronized (BaseGameService.this) {
                            engine.onDrawFrame(canvas);
                        }
                    } finally {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
            if (visible) {
                handler.postDelayed(frame, FRAME_MILLIS);
            }
        }
    }
}
