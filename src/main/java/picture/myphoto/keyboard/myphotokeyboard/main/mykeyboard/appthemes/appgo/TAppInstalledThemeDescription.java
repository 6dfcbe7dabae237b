/*
 * Describes an installed theme on top of TMyAppInstalledThemeDescription. It is built either from
 * a package, resource type, id and file path, or from a bundle of resource ids, and type records
 * which resource source applies.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo;

import android.net.Uri;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;

public class TAppInstalledThemeDescription extends TMyAppInstalledThemeDescription {
    public static final int TYPE_LOCAL_RESOURCES = 0;
    public static final int TYPE_ZIP_RESOURCES = 1;
    public String packageName;
    public String path;
    public String resType;
    public int type;
    public TAppThemeResourceIds resourceIds;
    public int id;

    public TAppInstalledThemeDescription(Uri uri, String appName, String description, String resPackage, String resType, int resId, int type, String fullPath) {
        super(uri, appName, description, resId);
        this.type = type;
        this.packageName = resPackage;
        this.resType = resType;
        this.path = fullPath;
        this.id = resId;
    }

    public TAppInstalledThemeDescription(Uri uri, String appName, String description, String resPackage, TAppThemeResourceIds resourceIds) {
        // The parent id comes from the package name's hash: for example, "ab" gives 97*31+98 =
        // 3105. A null resPackage throws here, and this class's own id field stays 0.
        super(uri, appName, description, resPackage.hashCode());
        this.packageName = resPackage;
        this.resourceIds = resourceIds;
        // Equals TYPE_LOCAL_RESOURCES; in this constructor path and resType stay null, while the
        // first constructor leaves resourceIds null.
        this.type = 0;
    }
}
