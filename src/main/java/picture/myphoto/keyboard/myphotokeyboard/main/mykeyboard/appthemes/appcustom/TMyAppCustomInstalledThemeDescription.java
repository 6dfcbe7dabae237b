/*
 * Describes a user-built keyboard theme: it gives the parent a fixed resource package value of
 * "diy_simple" and the current time in milliseconds as its time stamp.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom;

import android.net.Uri;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;

public class TMyAppCustomInstalledThemeDescription extends TMyAppInstalledThemeDescription {
    public TMyAppCustomInstalledThemeDescription(Uri thumbNailUri, String description, int id) {
        super(thumbNailUri, description, "diy_simple", id, System.currentTimeMillis());
    }
}
