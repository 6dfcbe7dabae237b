package scene;

import app.graphics.canvas.GLCanvas;
import app.graphics.context.DrawContext;
import app.wallpaper.ParallaxTileView;

/**
 * The scene the engine draws: its background is the parallax layer view, drawn while
 * parallaxEnabled is set. The change and reset values are the parallax settings the game gives it.
 */
public class DownloadedThemeAdapter {
    public ParallaxTileView parallax;
    public boolean parallaxEnabled;
    public float parallaxChangeX;
    public float parallaxChangeY;
    public boolean parallaxResetX;
    public boolean parallaxResetY;

    public void onUpdate(float secondsElapsed) {
        if (parallaxEnabled && parallax != null) {
            parallax.onUpdate(secondsElapsed);
        }
    }

    public void onDraw(GLCanvas canvas, DrawContext camera) {
        if (parallaxEnabled && parallax != null) {
            parallax.onDraw(canvas, camera);
        }
    }
}
