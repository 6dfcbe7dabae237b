package keyboard;

/**
 * Finds the key under a touch point. Touch coordinates are moved by the correction to keyboard
 * coordinates; a point in no key goes to the nearest key within the hysteresis distance.
 */
public class KeyDetector {
    public final float keyHysteresisDistance;
    public final float slidingHysteresisDistance;
    public KeyboardState keyboard;
    public int correctionX;
    public int correctionY;

    public KeyDetector(float keyHysteresisDistance, float slidingHysteresisDistance) {
        this.keyHysteresisDistance = keyHysteresisDistance;
        this.slidingHysteresisDistance = slidingHysteresisDistance;
    }

    public void setKeyboard(KeyboardState keyboard, float correctionX, float correctionY) {
        this.keyboard = keyboard;
        this.correctionX = (int) correctionX;
        this.correctionY = (int) correctionY;
    }

    public int getTouchX(int x) {
        return x + correctionX;
    }

    public int getTouchY(int y) {
        return y + correctionY;
    }

    public KeyboardKey detectHitKey(int x, int y) {
        if (keyboard == null) {
            return null;
        }
        int touchX = getTouchX(x);
        int touchY = getTouchY(y);
        KeyboardKey nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (KeyboardKey key : keyboard.keys) {
            if (key instanceof KeyboardKey.Spacer) {
                continue;
            }
            if (key.isOnKey(touchX, touchY)) {
                return key;
            }
            int distance = key.squaredDistanceToEdge(touchX, touchY);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = key;
            }
        }
        return nearestDistance <= keyHysteresisDistance * keyHysteresisDistance ? nearest : null;
    }
}
