package callback;

/**
 * Handed to the game's last setup step; the game reports its end through notifyGameCreated.
 */
public interface OnGameCreatedCallback {
}
