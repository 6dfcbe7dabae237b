package app.sound;

/**
 * A null path means no sound has been chosen. The path "no" means sound is explicitly turned off.
 */
public class SoundItem {
    /// Sound item representing that there is no sound for this row.
    public static final SoundItem NO_SOUND = new SoundItem("no");

    /// Sound item representing that there is no sound set for this index.
    public static final SoundItem EMPTY = new SoundItem(null);

    public final String path;
    public int index;

    public SoundItem(String soundPath) {
        this.path = soundPath;
    }

    public boolean isNull() {
        return this.path == null;
    }

    /**
     * EMPTY has a null path, so it is never reported as no-sound.
     */
    public boolean isNoSound() {
        if (this.path == null) {
            return false;
        } else return this.path.equals("no");
    }
}
