/*
 * Adds a store URL and package name to the installed theme description, sets the source label to
 * "online" and stores id in both its own id field and the inherited one.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes;

import android.net.Uri;

/** Short description of a online theme */
public class TMyAppOnlineThemeDescription extends TMyAppInstalledThemeDescription {

	public String marketUrl;
	public int id;
	public String packageName;

	public TMyAppOnlineThemeDescription(Uri thumbnailUri, String name, int id, String packageName, String marketUrl) {
		super(thumbnailUri, name, "online", id);
		this.id = id;
		this.packageName = packageName;
		this.marketUrl = marketUrl;
	}

}
