/*
 * Base class for sources of keyboard themes: subclasses list their themes and build or release a
 * theme from a description, while this class supplies shared ways to read JSON, raw bytes and
 * drawables from a ThemeSource. Drawables are looked up in density folders in the order held by
 * sizes, which the constructor sorts once with ThemeOrderComparator so the device's own density
 * comes first, then the nearest higher ones, then lower ones. ThemeSource decides where relative
 * paths resolve, and PathSource resolves them under a directory on disk. LoadListener carries a
 * loader's description list back, and LoaderObserver signals that a loader has new data.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

import theme.KeyboardTheme;

public abstract class ThemeLoader {
    public final Context context;
    public final List<LoaderObserver> listeners = new ArrayList<>();


    public ThemeLoader(Context c) {
        // The application context is kept, so a loader never holds on to the Context it was built
        // from.
        this.context = c.getApplicationContext();
        // The six standard density buckets in dpi. On a 420 dpi screen, for example, sorting gives
        // 480, 640, 320, 240, 160, 120.
        List<Integer> sizes = new ArrayList<>(Arrays.asList(120, 160, 240, 320, 480, 640));
        Collections.sort(sizes, new ThemeOrderComparator(context));
        this.sizes = sizes;
    }

    /**
     * Returns null when the source gives no stream or reading fails, because those errors are
     * printed and swallowed. Only malformed JSON text escapes, as JSONException. The bytes are
     * decoded as UTF-8.
     */
    public JSONObject readJson(ThemeSource source, String path) throws JSONException {
        String content = null;
        try {
            InputStream stream = source.openStream(path);
            if (stream != null) {
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                stream.close();
                content = new String(buffer, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (content == null) {
            return null;
        }
        return new JSONObject(content);
    }

    /**
     * Maps a dpi value to the Android resource qualifier used as a folder name. Any value outside
     * the six buckets falls back to xhdpi, so 213 gives xhdpi.
     */
    public static String densityName(int density) {
        if (density == 120) {
            return "ldpi";
        } else if (density == 160) {
            return "mdpi";
        } else if (density == 240) {
            return "hdpi";
        } else if (density == 320) {
            return "xhdpi";
        } else if (density == 480) {
            return "xxhdpi";
        } else if (density == 640) {
            return "xxxhdpi";
        } else {
            return "xhdpi";
        }
    }

    /**
     * Does the same read as readBytes, but an IOException, such as one from opening a missing
     * file, becomes a RuntimeException naming the source URI.
     */
    public static byte[] readBytesUnchecked(ThemeSource source, String path) {
        try {
            return readBytes(source, path);
        } catch (IOException e) {
            throw new RuntimeException("Missing " + source.getUri(path));
        }
    }

    /**
     * Copies the whole stream into memory one byte at a time through a buffer. An IOException from
     * opening the stream propagates; one during reading is printed, and the bytes read so far are
     * returned. The stream is closed in either case.
     */
    public static byte[] readBytes(ThemeSource source, String path) throws IOException {
        InputStream stream = source.openStream(path);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            BufferedInputStream inputStream = new BufferedInputStream(stream);
            int b;
            while ((b = inputStream.read()) != -1) {
                outputStream.write(b);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        return outputStream.toByteArray();
    }

    public abstract List<TMyAppInstalledThemeDescription> getThemeDescriptions();

    /**
     * A path that parses as a color string, such as #FF0000, yields a plain ColorDrawable with no
     * file access. Anything else is looked up in the density folders.
     */
    public Drawable loadDrawable(ThemeSource source, String path) throws IOException {
        try {
            return new ColorDrawable(Color.parseColor(path));
        } catch (IllegalArgumentException e) {
            // fallthrough
        }
        return loadDrawableFromDensities(source, path);
    }

    public abstract KeyboardTheme createTheme(TMyAppInstalledThemeDescription description);

    /**
     * Tries density/path, such as xhdpi/key.png, for each density in sizes, best match first. It
     * loads the first file that exists and tags it with that density so Android scales it to the
     * screen. The result can be null if that file fails to decode; the RuntimeException comes only
     * when no folder has the file.
     */
    public Drawable loadDrawableFromDensities(ThemeSource source, String path) {
        for (int density : sizes) {
            try {
                if (source.exists2(new File(densityName(density), path).getPath())) {
                    return loadDrawableForDensity(source, new File(densityName(density), path).getPath(), density);
                }
            } catch (IOException e) {
            }
        }
        throw new RuntimeException("Missing " + source.getUri(path));
    }


    /**
     * Loads the path as given, without a density folder, treating it as xhdpi (320 dpi) art.
     * Opening or decoding failures come back as null from loadDrawableForDensity.
     */
    public Drawable loadDrawableDefault(ThemeSource source, String path) {
        try {
            return loadDrawableForDensity(source, path, 320);
        } catch (IOException e) {
        }
        throw new RuntimeException("Missing " + source.getUri(path));
    }

    /**
     * Any failure, including a missing stream, is caught, and null is returned with the stream
     * closed. value.density tells createFromResourceStream the density the bitmap was drawn for,
     * so it can be scaled.
     */
    public final Drawable loadDrawableForDensity(ThemeSource source, String path, int density) throws IOException {
        InputStream stream = null;

        try {
            stream = source.openStream(path);
            if (stream == null) throw new IOException();
            TypedValue value = new TypedValue();
            value.density = density;

            if (path.toLowerCase().contains(".gif")) {
                // GIFs are decoded from a full in-memory copy, read through a second stream opened
                // by readBytes. The stream opened above only proves the file opens.
                GifDrawable gifDrawable = new GifDrawable(readBytes(source, path));
                stream.close();
                return gifDrawable;
            } else {
                Drawable drw = Drawable.createFromResourceStream(context.getResources(), value, stream, null);
                stream.close();
                return drw;
            }
        } catch (Exception e) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    public abstract void releaseTheme(TMyAppInstalledThemeDescription description);

    // Screen densities, best match for the device first
    public final List<Integer> sizes;


    public interface LoaderObserver {
        public void onLoaded();
    }

    public interface LoadListener {
        void setThemes(List<TMyAppInstalledThemeDescription> descriptions);
    }

    /**
     * Root location of one theme. The abstract methods resolve their path arguments relative to
     * it.
     */
    public static abstract class ThemeSource {

        public final String path;

        public ThemeSource(String path) {
            this.path = path;
        }

        public String getPath2() {
            return path;
        }

        public abstract Uri getUri(String path);

        public abstract boolean exists2(String path);

        public abstract InputStream openStream(String path) throws IOException;
    }

    public static class PathSource extends ThemeSource {
        public PathSource(String path) {
            super(path);
        }

        @Override
        public boolean exists2(String path) {
            // Relative paths resolve against the root directory, so root /x and xhdpi/a.png give
            // /x/xhdpi/a.png.
            return new File(getPath2(), path).exists();
        }

        @Override
        public Uri getUri(String path) {
            // The root and the relative path are appended as already-encoded segments, so their
            // characters are not escaped again.
            Uri.Builder b = Uri.parse("file://").buildUpon();
            b.appendEncodedPath(getPath2());
            b.appendEncodedPath(path);
            return b.build();
        }

        @Override
        public InputStream openStream(String path) throws IOException {
            // A missing file throws FileNotFoundException instead of returning null.
            return new FileInputStream(new File(getPath2(), path));
        }
    }

    /**
     * Orders densities relative to the screen's densityDpi: an exact match first, then those above
     * it from closest upward, then those below it from closest downward. On a 320 dpi screen this
     * gives 320, 480, 640, 240, 160, 120.
     */
    public static class ThemeOrderComparator implements Comparator<Integer> {
        public final int densityDpi;

        public ThemeOrderComparator(Context context) {
            densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        }

        @Override
        public int compare(Integer lhs, Integer rhs) {
            if (lhs.equals(rhs)) return 0;

            int lhsDiff = lhs - densityDpi;
            int rhsDiff = rhs - densityDpi;
            // An exact match wins on either side: an exact lhs returns -1 here, and an exact rhs
            // falls through to the final 1.
            if (lhsDiff == 0) return -1;
            if (rhsDiff != 0) {
                if (Math.signum(lhsDiff) != Math.signum(rhsDiff)) {
                    // Opposite sides of the screen density: the higher density comes first.
                    return lhsDiff > rhsDiff ? -1 : 1;
                } else {
                    // Same side of the screen density: the closer one comes first.
                    return Math.abs(lhsDiff) < Math.abs(rhsDiff) ? -1 : 1;
                }
            }
            return 1;
        }
    }
}
