/*
 * Click handler for a theme tile. It first clears three external-style flags in the adapter's
 * preferences. An apk theme whose package is missing or not installed opens the download screen;
 * every other theme goes to ThemeAdapter.selectTheme with the clicked holder.
 */
package app.themes.list;

import android.content.Intent;
import android.view.View;

import utils.AppInstallChecker;
import picture.myphoto.keyboard.myphotokeyboard.main.insidekbapp.TAppDownloadDeleteActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.TAppInstalledThemeDescription;

/**
 * Applies `theme`, or opens the download screen instead when it is an
 * apk-based theme whose package is missing or not installed.
 */
public class ThemeItemClickListener2 implements View.OnClickListener {

	public final ThemeAdapter adapter;
	public final TMyAppInstalledThemeDescription theme;
	public final ThemeAdapter.ThemeViewHolder holder;

	public ThemeItemClickListener2(ThemeAdapter adapter, TMyAppInstalledThemeDescription theme, ThemeAdapter.ThemeViewHolder holder) {
		this.adapter = adapter;
		this.theme = theme;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The three flags are cleared before any branch, so they are false even when the download
		// screen opens instead of applying the theme.
		adapter.preferences.edit().putBoolean("isFontExternal", false).commit();
		adapter.preferences.edit().putBoolean("isSoundExternal", false).commit();
		adapter.preferences.edit().putBoolean("isSwipeColorExternal", false).commit();

		// Only TAppInstalledThemeDescription carries a package name and resource type; other
		// descriptions skip straight to selectTheme.
		if (theme instanceof TAppInstalledThemeDescription) {
			String packagename = ((TAppInstalledThemeDescription)theme).packageName;
			String restype = ((TAppInstalledThemeDescription)theme).resType;

			// A resource type of null or anything but "apk" needs no install check.
			if (restype != null && restype.equals("apk")) {
				// A null or empty package name, or a package that is not installed, sends the
				// theme to TAppDownloadDeleteActivity under the "itd" extra.
				if (packagename == null || packagename.equals("") || !AppInstallChecker.isInstalled(adapter.context, packagename)) {
					Intent intent = new Intent(adapter.context, TAppDownloadDeleteActivity.class);
					intent.putExtra("itd", theme);
					// NEW_TASK lets the start work even when adapter.context is not an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					adapter.context.startActivity(intent);
					return;
				}
			}
		}

		adapter.selectTheme(holder);
	}
}
