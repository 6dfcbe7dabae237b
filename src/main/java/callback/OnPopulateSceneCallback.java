package callback;

import scene.DownloadedThemeAdapter;

/**
 * Told by the game when its scene is populated, so the engine can go on to set up the game.
 */
public interface OnPopulateSceneCallback {
    void onPopulateSceneFinished(DownloadedThemeAdapter scene);
}
