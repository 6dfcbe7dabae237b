package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeLoader;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppGoThemeManager;
import theme.KeyboardTheme;

/**
 * Loader 2 of ThemeManager: the themes shipped inside the app, as folders under the "themes"
 * assets folder laid out like a theme folder (description.json, resources.json and images). They
 * come "from" "assets" and cannot be deleted.
 */
public class TMyThemeLoader extends ThemeLoader {
    public static final String ROOT = "themes";

    public TMyThemeLoader(Context context) {
        super(context);
    }

    @Override
    public List<TMyAppInstalledThemeDescription> getThemeDescriptions() {
        List<TMyAppInstalledThemeDescription> descriptions = new ArrayList<>();
        String[] folders;
        try {
            folders = context.getAssets().list(ROOT);
        } catch (IOException e) {
            return descriptions;
        }
        if (folders == null) {
            return descriptions;
        }
        for (String folder : folders) {
            AssetSource source = new AssetSource(ROOT + "/" + folder);
            try {
                JSONObject json = readJson(source, "description.json");
                if (json == null) {
                    continue;
                }
                String id = json.optString("id", folder);
                int resId;
                try {
                    resId = Integer.parseInt(id);
                } catch (NumberFormatException e) {
                    resId = id.hashCode();
                }
                descriptions.add(new TMyInstalledThemeDescription(source.getUri(json.optString("preview", "preview.png")),
                        json.optString("name", folder), "assets", resId, TMyInstalledThemeDescription.TYPE_ASSETS, source.path));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return descriptions;
    }

    @Override
    public KeyboardTheme createTheme(TMyAppInstalledThemeDescription description) {
        return AppGoThemeManager.getInstance().buildTheme(new AssetSource(((TMyInstalledThemeDescription) description).path),
                description.name, "");
    }

    /** Shipped themes stay. */
    @Override
    public void releaseTheme(TMyAppInstalledThemeDescription description) {
    }

    /** A theme folder inside the app's assets. */
    public class AssetSource extends ThemeSource {
        public AssetSource(String path) {
            super(path);
        }

        @Override
        public Uri getUri(String name) {
            return Uri.parse("file:///android_asset/" + path + "/" + name);
        }

        @Override
        public boolean exists2(String name) {
            try (InputStream stream = openStream(name)) {
                return stream != null;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public InputStream openStream(String name) throws IOException {
            return context.getAssets().open(path + "/" + name);
        }
    }
}
