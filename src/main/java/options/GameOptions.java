package options;

import org.andengine.engine.options.ScreenOrientation;

import app.graphics.context.DrawContext;
import resolution.ProgressLabels;

/**
 * What the game asks of the engine: full screen or not, orientation, how the camera is fitted to
 * the surface, the camera, and the rendering options.
 */
public class GameOptions {
    public final boolean fullscreen;
    public final ScreenOrientation orientation;
    public final ProgressLabels resolutionPolicy;
    public final DrawContext camera;
    public final RenderOptions renderOptions = new RenderOptions();

    public GameOptions(boolean fullscreen, ScreenOrientation orientation, ProgressLabels resolutionPolicy,
                       DrawContext camera) {
        this.fullscreen = fullscreen;
        this.orientation = orientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    public static class RenderOptions {
        public boolean keepScreenOn;
    }
}
