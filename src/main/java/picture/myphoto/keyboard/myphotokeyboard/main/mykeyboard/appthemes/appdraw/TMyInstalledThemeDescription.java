/*
 * Describes an installed theme that comes either from bundled assets or from a download, and
 * records its id, source type and path. Only the two type constants are accepted, and only
 * downloaded themes report that they can be deleted.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw;

import android.net.Uri;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;

class TMyInstalledThemeDescription extends TMyAppInstalledThemeDescription {
    public static final int TYPE_ASSETS = 0;
    public static final int TYPE_DOWNLOADED = 1;

    public final int id;
    public final int type;
    public final String path;

    public TMyInstalledThemeDescription(Uri thumbNailUri, String description, String resourcePackageName, int id, int type, String path) {
        super(thumbNailUri, description, resourcePackageName, id);
        // Any other type value makes construction fail with an IllegalArgumentException.
        if (type != TYPE_ASSETS && type != TYPE_DOWNLOADED) {
            throw new IllegalArgumentException();
        }
        this.type = type;
        this.path = path;
        this.id = id;
    }

    @Override
    public boolean canDelete() {
        return type == TYPE_DOWNLOADED;
    }
}
