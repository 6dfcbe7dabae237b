package callback;

/**
 * Told by the game when it has made its resources, so the engine can go on to populate the scene.
 */
public interface OnCreateSceneCallback {
    void onCreateSceneFinished();
}
