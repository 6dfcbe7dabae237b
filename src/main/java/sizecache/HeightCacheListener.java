package sizecache;

/**
 * Told the size a GIF cell was given once it was measured, so the list can reuse it: the result's
 * id, the width and height in pixels, and the resize mode (1 keeps the width and derives the
 * height, 0 the reverse).
 */
public interface HeightCacheListener {
    void cacheHeight(String resultId, int width, int height, int resizeMode);
}
