/*
 * Opens the preview dialog for a tapped theme card. It builds the background and animated-preview
 * paths from the theme's folder and reads the RGB-editable flag from that folder's resources.json.
 * It then wires three callbacks into ThemeDialog: apply switches the keyboard theme and moves the
 * "applied" badge between cards, edit opens TAppDiyActivity on this theme, and cancel does
 * nothing. The static ThemeDialog.dialogShown is set when the dialog is built and read later by
 * the apply callback.
 */
package app.diy.theme;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import app.theme.ThemeDialog;

import org.json.JSONObject;

import appopen.ThemeFileResolver;
import utils.AnimationUtils2;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppGoThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.TAppInstalledThemeDescription;

public class ThemeItemClickListener
implements View.OnClickListener {
    public final ThemeListAdapter adapter;
    public final ThemeListAdapter.ThemeViewHolder holder;
    public final TMyAppInstalledThemeDescription theme;

    @Override
    public void onClick(View view) {
        StringBuilder stringBuilder = new StringBuilder();
        // Requires the holder's theme to be a TAppInstalledThemeDescription, since the cast fails
        // otherwise; for a path "/x/Sunset" the background is "/x/Sunset/DiyBg.jpg".
        stringBuilder.append(((TAppInstalledThemeDescription)this.holder.theme).path);
        stringBuilder.append("/DiyBg.jpg");
        String backgroundPath = stringBuilder.toString();
        String thumbnailPath = ThemeFileResolver.resolvePath(this.adapter.context, this.theme.getThumbnailUri());
        boolean rgbEditable = true;
        // Keeps the thumbnail path up to and including its last slash, so ".../Sunset/thumb.png"
        // becomes ".../Sunset/DiyPreview.gif"; with no slash, lastIndexOf gives -1, the prefix is
        // empty and the name alone is checked.
        File previewFile = new File(thumbnailPath.substring(0, thumbnailPath.lastIndexOf("/") + 1) + "DiyPreview.gif");
        String previewPath;
        boolean hasPreview;
        // Without the GIF the dialog gets an empty path and hasPreview false.
        if (previewFile.exists()) {
            previewPath = previewFile.getPath();
            hasPreview = true;
        } else {
            previewPath = "";
            hasPreview = false;
        }
        ThemeDialog themeDialog = new ThemeDialog(this.adapter.context, backgroundPath, previewPath, false, hasPreview, 2131231949);
        TMyAppInstalledThemeDescription selectedTheme = this.holder.theme;
        themeDialog.title = selectedTheme.name;
        // Records whether this theme was already applied when the dialog opened; onApply reads
        // this static flag, so it reflects the most recently built dialog.
        ThemeDialog.dialogShown = this.adapter.isCurrentTheme(selectedTheme);
        themeDialog.applyCallback = new ThemeDialog.ApplyCallback(){

            @Override
            public void onApply(ThemeDialog dialog) {
                if (ThemeDialog.dialogShown) {
                    Toast.makeText(ThemeItemClickListener.this.adapter.context, "Already Applied...!", 0).show();
                    return;
                }
                // The three external-override flags are cleared with commit(), which writes
                // synchronously, before the theme is applied.
                ThemeItemClickListener.this.adapter.prefs.edit().putBoolean("isFontExternal", false).commit();
                ThemeItemClickListener.this.adapter.prefs.edit().putBoolean("isSoundExternal", false).commit();
                ThemeItemClickListener.this.adapter.prefs.edit().putBoolean("isSwipeColorExternal", false).commit();
                ThemeItemClickListener themeItemClickListener = ThemeItemClickListener.this;
                ThemeListAdapter themeListAdapter = themeItemClickListener.adapter;
                ThemeListAdapter.ThemeViewHolder themeViewHolder = themeItemClickListener.holder;
                // Checks against ThemeManager again, because the current theme may have changed
                // since the dialog opened.
                if (themeListAdapter.isCurrentTheme(themeViewHolder.theme)) {
                    Activity activity = themeListAdapter.context;
                    AnimationUtils2.showMessage(activity, activity.getString(2131952138));
                    return;
                }
                ThemeManager.getInstance().notifyUpdateListeners();
                // The badge moves only when applyTheme succeeds: the previous card's badge is
                // hidden and this card's is revealed from its centre, for example from (24, 24) on
                // a 48×48 badge.
                if (ThemeManager.getInstance().applyTheme(themeViewHolder.theme)) {
                    ThemeListAdapter.ThemeViewHolder previousHolder = themeListAdapter.selectedHolder;
                    if (previousHolder != null) {
                        previousHolder.appliedBadge.setVisibility(4);
                    }
                    themeListAdapter.selectedHolder = themeViewHolder;
                    themeViewHolder.appliedBadge.setVisibility(0);
                    ImageView appliedBadge = themeViewHolder.appliedBadge;
                    AnimationUtils2.startCircularReveal(appliedBadge, null, true, appliedBadge.getWidth() / 2, appliedBadge.getHeight() / 2, -1L);
                    appliedBadge.setVisibility(0);
                }
                // Runs whether or not applying succeeded; rebinding recomputes every card's badge
                // from isCurrentTheme.
                themeListAdapter.notifyDataSetChanged();
            }
        };
        themeDialog.editCallback = new ThemeDialog.EditCallback(){

            @Override
            public void onEdit(ThemeDialog dialog) {
                // Edit mode is signalled by "thmeEdit" true and "fromTheme" "sdcard", and the
                // theme description itself goes in "theme_desc".
                Intent intent = new Intent(ThemeItemClickListener.this.adapter.context, TAppDiyActivity.class);
                intent.putExtra("thmeEdit", true);
                intent.putExtra("fromTheme", "sdcard");
                intent.putExtra("theme_desc", ThemeItemClickListener.this.holder.theme);
                ThemeItemClickListener.this.adapter.context.startActivity(intent);
            }
        };
        themeDialog.cancelCallback = new ThemeDialog.CancelCallback(){

            @Override
            public void onCancel(ThemeDialog dialog) {
            }
        };
        // Sampled when the dialog is shown, separately from the static flag set above.
        boolean isCurrent = this.adapter.isCurrentTheme(this.holder.theme);
        AppGoThemeManager.getInstance();
        String themePath = ((TAppInstalledThemeDescription)this.theme).path;
        // A missing or unreadable resources.json leaves RGB editing enabled
        try {
            JSONObject resources = null;
            String json;
            try {
                InputStream stream = new FileInputStream(new File(themePath, "resources.json"));
                byte[] bytes = new byte[stream.available()];
                stream.read(bytes);
                stream.close();
                json = new String(bytes, "UTF-8");
            } catch (Exception exception) {
                exception.printStackTrace();
                json = null;
            }
            // A file without an "isRgbEditable" key makes getBoolean throw, which is caught, so
            // rgbEditable stays true.
            rgbEditable = (json != null ? new JSONObject(json) : resources).getBoolean("isRgbEditable");
        } catch (Exception ignored) {
        }
        themeDialog.show(isCurrent, rgbEditable);
    }

    public ThemeItemClickListener(ThemeListAdapter themeListAdapter, ThemeListAdapter.ThemeViewHolder themeViewHolder, TMyAppInstalledThemeDescription tMyAppInstalledThemeDescription) {
        this.adapter = themeListAdapter;
        this.holder = themeViewHolder;
        this.theme = tMyAppInstalledThemeDescription;
    }
}
