/*
 * Shares a theme's thumbnail image: the thumbnail URI is resolved to a file path, and that path
 * goes with the app's package name to AppUtils.ShareImageTask, which is started at once on each
 * click.
 */
package app.diy.theme;

import android.view.View;

import app.helpers.AppUtils;
import appopen.ThemeFileResolver;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;

public class ExportThemeClickListener
implements View.OnClickListener {
    public final ThemeListAdapter adapter;
    public final TMyAppInstalledThemeDescription theme;

    @Override
    public void onClick(View view) {
        new AppUtils.ShareImageTask(this.adapter.context, ThemeFileResolver.resolvePath(this.adapter.context, this.theme.getThumbnailUri()), this.adapter.context.getPackageName(), false).execute(new Void[0]);
    }

    /**
     * Both values are captured when the card is bound, so the theme shared is the one bound at
     * that time.
     */
    public ExportThemeClickListener(ThemeListAdapter themeListAdapter, TMyAppInstalledThemeDescription tMyAppInstalledThemeDescription) {
        this.adapter = themeListAdapter;
        this.theme = tMyAppInstalledThemeDescription;
    }
}
