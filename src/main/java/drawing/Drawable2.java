package drawing;

/**
 * Something the engine steps each frame by the seconds elapsed, and can reset.
 */
public interface Drawable2 {
    void onUpdate(float secondsElapsed);

    void reset();
}
