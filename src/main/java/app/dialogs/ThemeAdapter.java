/*
 * Binds theme descriptions to grid cells that show a thumbnail, an optional GIF preview and a
 * check icon on the applied theme, and wires the tap, delete and share buttons of each cell. A tap
 * on an APK or folder theme opens a ThemeDialog, or a not-installed sheet for a missing APK, whose
 * apply and edit callbacks go through ThemeManager and then showAd. currentHolder tracks the
 * holder whose check icon setCurrentHolder turned on, and submitList clears it once its theme
 * stops being current. Interstitial selection and click counting share the prefs file and the
 * single editor opened in the constructor.
 */
package app.dialogs;

import utils.AnimationUtils2;
import utils.AppInstallChecker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.diy.theme.ConfirmActionListener;
import app.helpers.AppUtils;
import app.theme.ThemeDialog;
import app.themes.list.ThemeDialogClickListener;
import appopen.ThemeFileResolver;
import app.helpers.PrefsHelper;
import com.bumptech.glide.Glide;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import adapters.BaseListAdapter;
import holders.ThemeViewHolder;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import base.BaseThemeActivity;
import org.json.JSONObject;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import prefs.PrefUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppGoThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.TAppInstalledThemeDescription;
import themes.ThemeDiffCallback;

public class ThemeAdapter extends BaseListAdapter<TMyAppInstalledThemeDescription> {

    /**
     * Context for dialogs, Glide, preference reads and the intents started from the listeners.
     */
    public Activity activity;
    /**
     * Holder whose check icon was last switched on by setCurrentHolder, or null; only
     * setCurrentHolder changes it.
     */
    public ThemeViewHolder currentHolder = null;
    public SharedPreferences prefs;
    /**
     * Created once and reused by showAd and recordClick, so their pending puts share one editor
     * until it is committed.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * The prefs file name comes from PrefsHelper and is opened in private mode; the one editor
     * that the other methods reuse is created here.
     */
    public ThemeAdapter(BaseThemeActivity baseThemeActivity, List<TMyAppInstalledThemeDescription> list) {
        super(baseThemeActivity, list);
        activity = baseThemeActivity;
        prefs = baseThemeActivity.getSharedPreferences(PrefsHelper.getPrefsName(baseThemeActivity), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }


    /**
     * Static and given the adapter explicitly, so the click listeners can call it through
     * ThemeAdapter.this. Any exception while the sheet is built or shown ends in a generic toast
     * instead of propagating.
     */
    public static void showNotInstalledDialog(final ThemeAdapter adapter, final TMyAppInstalledThemeDescription description) {
        try {
            CFAlertDialog.b_2 builder = new CFAlertDialog.b_2(adapter.activity);

            CFAlertDialog.d_2 params = builder.a;
            params.m = CFAlertDialog.CFAlertStyle.BOTTOM_SHEET;
            params.g = "Apk Not Installed.";
            params.f = "This Apk Does not Installed on Your Device.";
            params.r = false;

            CFAlertDialog.CFAlertActionStyle positiveStyle = CFAlertDialog.CFAlertActionStyle.POSITIVE;
            CFAlertDialog.CFAlertActionStyle negativeStyle = CFAlertDialog.CFAlertActionStyle.NEGATIVE;
            CFAlertDialog.CFAlertActionAlignment spaceEvenly = CFAlertDialog.CFAlertActionAlignment.JUSTIFIED;

            // The listener receives the adapter, the description and 0; the non-APK delete
            // confirmation builds the same listener type with 1.
            builder.a("Install", -1, Color.GREEN, positiveStyle, spaceEvenly, new InstalledThemeActionListener(adapter, description, 0));
            builder.a("Delete", -1, Color.RED, negativeStyle, spaceEvenly, new ThemeDialogClickListener(description));
            builder.a("Cancel", -1, Color.BLUE, negativeStyle, spaceEvenly, ThemeDetailDismissListener.dismissOnly);
            builder.d();
        } catch (Exception e) {
            Toast.makeText(adapter.activity.getApplicationContext(), "Something Went to Wrong! Try Again!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks a preview path, builds a ThemeDialog with apply, edit and cancel callbacks, reads
     * isRgbEditable from the theme folder's resources.json, and then shows the dialog. The
     * description must be a TAppInstalledThemeDescription because of the cast below; the item
     * click listener calls this only in that case.
     */
    public void showThemeDialog(ThemeViewHolder holder, TMyAppInstalledThemeDescription description) {
        String path = "";
        boolean isDrawable = false;
        boolean  isRgbEditable= true;

        // "default" themes use the resolved thumbnail path as is and mark it as a drawable. Other
        // sources prefer a ThemePreview.webp beside the thumbnail, so a thumbnail at
        // /t/a/thumb.png gives /t/a/ThemePreview.webp, or thumb.png again if that file is missing.
        if (holder.theme.from.equals("default")) {
            path += ThemeFileResolver.resolvePath(activity, holder.theme.getThumbnailUri());
            isDrawable = true;
        } else {
            String thumbnailPath = ThemeFileResolver.resolvePath(activity, holder.theme.getThumbnailUri());
            File file = new File(thumbnailPath);
            String parentPath = file.getParent();

            String desiredPath = parentPath + "/ThemePreview.webp";
            File desiredFile = new File(desiredPath);
            if (desiredFile.exists()) {
                path = desiredPath;
            } else {
                path = ThemeFileResolver.resolvePath(activity, holder.theme.getThumbnailUri());
            }

        }
        // Show the theme dialog
        ThemeDialog dialog = new ThemeDialog(activity, path, "", isDrawable, false, R.drawable.gamepad_placeholder);
        dialog.title = holder.theme.name;
        // The static flag records whether this theme was already current when the dialog opened,
        // so the apply callback can refuse a repeat apply with a toast.
        ThemeDialog.dialogShown = isCurrentTheme(holder.theme);


        // Two checks run: the flag from dialog creation, then a fresh isCurrentTheme in case the
        // current theme changed while the dialog was open. showAd runs after every apply tap,
        // including the already-applied paths.
        dialog.applyCallback = new ThemeDialog.ApplyCallback() {
            @Override
            public void onApply(ThemeDialog dialog) {
                // Apply the theme and update the current theme icon
                if (ThemeDialog.dialogShown) {
                    Toast.makeText(activity, "Already Applied...!", Toast.LENGTH_SHORT).show();

                } else {
                    if(isCurrentTheme(holder.theme)) {
                        AnimationUtils2.showToast(activity, activity.getString(R.string.this_theme_already_applied));
                    } else {
                        // Listeners are notified before applyTheme runs, so they fire even when
                        // the apply returns false.
                        ThemeManager.getInstance().notifyUpdateListeners();
                        if(ThemeManager.getInstance().applyTheme(holder.theme)) {
                            setCurrentHolder(holder);


                            ImageView checkIcon = holder.checkIcon;
                            // The reveal starts at the icon's centre; a 48 by 48 icon reveals from
                            // (24, 24).
                            AnimationUtils2.circularReveal(checkIcon, null, true, checkIcon.getWidth() / 2, checkIcon.getHeight() / 2, -1L);
                            checkIcon.setVisibility(View.VISIBLE);
                        }
                        // Runs whether or not the apply succeeded, so every bound cell re-reads
                        // isCurrentTheme for its check icon.
                        notifyDataSetChanged();
                    }
                }
                showAd();
            }
        };

        // Opens TAppDiyActivity in edit mode with the source marked "sdcard" and the description
        // attached, then may show an interstitial through showAd.
        dialog.editCallback = new ThemeDialog.EditCallback() {
            @Override
            public void onEdit(ThemeDialog dialog) {
                Intent intent1 = new Intent(activity, TAppDiyActivity.class);
                intent1.putExtra("thmeEdit",true);
                intent1.putExtra("fromTheme","sdcard");
                intent1.putExtra("theme_desc",holder.theme);
                activity.startActivity(intent1);
                showAd();


            }
        };
        dialog.cancelCallback = new ThemeDialog.CancelCallback() {
            @Override
            public void onCancel(ThemeDialog dialog) {
            }
        };



        // Computed once more for show, after the callbacks are attached; apply itself relies on
        // the static flag set above.
        boolean isCurrentTheme = isCurrentTheme(holder.theme);
        AppGoThemeManager.getInstance();
        // The description's path is the theme folder that holds resources.json.
        String thimePath= ((TAppInstalledThemeDescription) description).path;

        JSONObject resources;

        // If the file cannot be read, resStr stays null and resources is null. The outer catch
        // then absorbs the exception from getBoolean, as it does for bad JSON or a missing key, so
        // isRgbEditable keeps its default of true.
        try {
            String resStr = null;
            try {
                File resourcesfile = new File(thimePath, "resources.json");
                FileInputStream is = new FileInputStream(resourcesfile);
                // available() serves as the file length, and a single read fills the buffer of
                // that size.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                resStr = new String(buffer, StandardCharsets.UTF_8);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            resources = resStr != null ? new JSONObject(resStr) : null;

             isRgbEditable = resources.getBoolean("isRgbEditable");
        } catch (Exception e) {
        }
        dialog.show(isCurrentTheme,isRgbEditable);

    }

    /**
     * Gives the base class a ThemeDiffCallback over the old and new lists.
     */
    @Override
    public DiffUtil.Callback createDiffCallback(List<TMyAppInstalledThemeDescription> oldList,
                                                List<TMyAppInstalledThemeDescription> newList) {
        return new ThemeDiffCallback(oldList, newList);
    }

    // Handle the list submission and reset currentHolder if necessary
    @Override
    public void submitList(List<TMyAppInstalledThemeDescription> list) {
        // Hides the check icon and drops the holder only when its theme is no longer the one
        // ThemeManager reports; a still-current holder survives the new list.
        if (currentHolder != null && !isCurrentTheme(currentHolder.theme)) {
            setCurrentHolder(null);
        }

        super.submitList(list);
    }


    // Check if the current theme is the same as the provided theme
    public final boolean isCurrentTheme(TMyAppInstalledThemeDescription description) {
        TMyAppInstalledThemeDescription currentDescription = ThemeManager.getInstance().getCurrentDescription();
        return currentDescription != null && currentDescription.equals(description);
    }

    // Set the current holder and update the visibility of the check icon
    @SuppressLint("WrongConstant")
    public void setCurrentHolder(ThemeViewHolder holder) {
        if (currentHolder != null) {
            currentHolder.checkIcon.setVisibility(View.INVISIBLE);
        }
        currentHolder = holder;
        if (currentHolder != null) {
            currentHolder.checkIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * "ThemeClickFull" picks the network. "admob" calls showAdmob, "adx" calls showAdx, and
     * "ad-adx" alternates through "ThemeClickFullAds1" (default true): the first call shows AdMob
     * and stores false, the next shows AdX and stores true. Any other value, including the "none"
     * default, shows nothing and writes nothing.
     */
    public final void showAd() {
        if (prefs.getString("ThemeClickFull", "none").equals("admob")) {
            AdManager.getInstance(activity).showAdmob(activity);
        } else if (prefs.getString("ThemeClickFull", "none").equals("adx")) {
            AdManager.getInstance(activity).showAdx(activity);

        } else if (prefs.getString("ThemeClickFull", "none").equals("ad-adx")) {

            if (prefs.getBoolean("ThemeClickFullAds1",true)){
                prefsEditor.putBoolean("ThemeClickFullAds1", false);
                AdManager.getInstance(activity).showAdmob(activity);
            }else {
                prefsEditor.putBoolean("ThemeClickFullAds1", true);
                AdManager.getInstance(activity).showAdx(activity);
            }
            prefsEditor.commit();
            prefsEditor.apply();

        }
    }

    /**
     * The ad check uses the count before it is incremented. With ClickCount 2, stored counts 0, 1,
     * 2, 3 give ads on the first and third clicks. A stored ClickCount of 0 makes the modulo throw
     * ArithmeticException.
     */
    public static void recordClick(ThemeAdapter adapter) {
        int clickCount = adapter.prefs.getInt("TotalClickCount", 0);

        if (clickCount % adapter.prefs.getInt("ClickCount", 2) == 0) {
            boolean withHandler = adapter.prefs.getBoolean("withHandler", false);
            if (withHandler) {
                // With "withHandler" true, the ad is posted 800 ms later on a Handler bound to the
                // calling thread's Looper instead of being shown at once.
                new Handler().postDelayed(new AdShowTask(adapter), 800);
            } else {
                adapter.showAd();
            }
        }

        // The increment uses the shared editor, which is flushed right after.
        PrefUtils.incrementInt(adapter.prefs, "TotalClickCount", 0, 1, adapter.prefsEditor, "TotalClickCount");
        adapter.prefsEditor.apply();
        adapter.prefsEditor.commit();
    }


    /**
     * Only ThemeViewHolder cells are bound. The holder's theme field is set first because the
     * dialog, delete and submitList paths read holder.theme.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ThemeViewHolder) {

            ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
            TMyAppInstalledThemeDescription description = items.get(position);
            viewHolder.theme = description;

            ThemeFileResolver.resolvePath(activity, description.getThumbnailUri());
            ThemeManager.getInstance().getCurrentDescription();

            viewHolder.container.setVisibility(View.VISIBLE);

            String previewPath = ThemeFileResolver.resolvePath(activity,viewHolder.theme.getThumbnailUri());

            // Keeps the thumbnail's directory with its trailing slash, so /t/a/thumb.png gives
            // /t/a/. A path without "/" gives an empty prefix, and the GIF is then looked up
            // relative to the working directory.
            String gifPath = previewPath.substring(0, previewPath.lastIndexOf("/")+1 );

            File desiredFile1 = new File(gifPath + "DiySmallPreview.gif");
            // Visibility depends on the file existing, but Glide is asked to load it either way,
            // showing the placeholder when it is absent.
            if (desiredFile1.exists())
                viewHolder.gifImageView.setVisibility(View.VISIBLE);
            else
                viewHolder.gifImageView.setVisibility(View.INVISIBLE);

            Glide.with(activity).load(desiredFile1.getAbsoluteFile()).placeholder(R.drawable.gamepad_placeholder).into(viewHolder.gifImageView);
            Glide.with(activity).load(viewHolder.theme.getThumbnailUri()).placeholder(R.drawable.gamepad_placeholder).into(viewHolder.previewImage);
            // Set from ThemeManager rather than currentHolder, so a recycled holder never keeps a
            // stale check icon.
            viewHolder.checkIcon.setVisibility(isCurrentTheme(viewHolder.theme) ? View.VISIBLE : View.INVISIBLE);
            // "sdcard" shows both buttons; "default" and "assets" hide delete and show share. Any
            // other source leaves whatever visibility the recycled holder had.
            if (viewHolder.theme.from.equals("sdcard")) {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.shareButton.setVisibility(View.VISIBLE);
            } else {
                if (viewHolder.theme.from.equals("default") ||viewHolder.theme.from.equals("assets") ) {
                    viewHolder.deleteButton.setVisibility(View.GONE);
                    viewHolder.shareButton.setVisibility(View.VISIBLE);

                }
            }

            viewHolder.nameText.setText(viewHolder.theme.name);
            // Each prefs.edit() here is a fresh editor committed synchronously. Font and sound
            // reset only for "diy_simple" and "assets", while the three external flags are cleared
            // on every tap. Only a TAppInstalledThemeDescription opens a dialog. Unless
            // "ClickDialogShowFull" is true, each dialog branch returns before recordClick, so
            // clicks are counted only when that pref is set.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Themes from diy_simple or assets reset font and sound to default
                    if (description.from.equals("diy_simple") || description.from.equals("assets")) {
                        prefs.edit().putString("curr_font", "Default").commit();
                        prefs.edit().putString("fontfrom", "Default").commit();
                        prefs.edit().putString("curr_sound", "Default").commit();
                        prefs.edit().putString("soundfrom", "Default").commit();
                    }

                    prefs.edit().putBoolean("isFontExternal", false).commit();
                    prefs.edit().putBoolean("isSoundExternal", false).commit();

                    prefs.edit().putBoolean("isSwipeColorExternal", false).commit();

                    if (description instanceof TAppInstalledThemeDescription) {

                        String packageName = ((TAppInstalledThemeDescription) description).packageName;
                        String type = ((TAppInstalledThemeDescription) description).resType;


                        if (type != null && type.equals("apk")) {
                            // An APK theme counts as present only with a non-null, non-empty
                            // package name that AppInstallChecker reports installed; otherwise the
                            // not-installed sheet opens.
                            if (packageName != null && !packageName.equals("") && AppInstallChecker.isInstalled(activity.getApplicationContext(), packageName)) {
                                showThemeDialog(viewHolder, description);
                                if (!prefs.getBoolean("ClickDialogShowFull", false)) {
                                    return;
                                }

                            } else {
                                showNotInstalledDialog(ThemeAdapter.this, description);
                                if (!prefs.getBoolean("ClickDialogShowFull", false)) {
                                    return;

                                }
                            }

                        } else {
                            showThemeDialog(viewHolder, description);
                            if (!prefs.getBoolean("ClickDialogShowFull", false)) {
                                return;

                            }
                        }

                        recordClick(ThemeAdapter.this);


                    }

                }
            });

            // The applied theme only gets a toast. An installed APK gets an uninstall confirmation
            // that hands the package to ConfirmActionListener. A missing APK gets the
            // not-installed sheet. A folder theme gets a Yes/No confirmation using
            // InstalledThemeActionListener with 1. recordClick follows every branch except the
            // applied-theme toast.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isCurrentTheme(viewHolder.theme)) {
                        AnimationUtils2.showToast(activity, activity.getString(R.string.this_theme_is_currently_used));
                    } else if (description instanceof TAppInstalledThemeDescription) {
                        String packageName = ((TAppInstalledThemeDescription) description).packageName;
                        String type = ((TAppInstalledThemeDescription) description).resType;

                        if (type != null && type.equals("apk")) {
                            if (packageName != null && !packageName.equals("") && AppInstallChecker.isInstalled(activity.getApplicationContext(), packageName)) {
                                try {
                                    CFAlertDialog.d_2 dialogBuilder = new CFAlertDialog.d_2(null);
                                    dialogBuilder.a = activity;
                                    dialogBuilder.m = CFAlertDialog.CFAlertStyle.ALERT;
                                    dialogBuilder.g = "Uninstall Theme";

                                    dialogBuilder.f = activity.getResources().getString(R.string.do_u_want_to_uninstall_this_theme);

                                    CFAlertDialog.CFAlertActionStyle positiveStyle = CFAlertDialog.CFAlertActionStyle.POSITIVE;
                                    CFAlertDialog.CFAlertActionStyle negativeStyle = CFAlertDialog.CFAlertActionStyle.NEGATIVE;
                                    CFAlertDialog.CFAlertActionAlignment spaceEvenly = CFAlertDialog.CFAlertActionAlignment.JUSTIFIED;

                                    ConfirmActionListener confirmActionListener = new ConfirmActionListener(ThemeAdapter.this, packageName);

                                    CFAlertDialog.c_2 confirmAction = new CFAlertDialog.c_2(
                                            dialogBuilder.a, "Delete", -1, -1, positiveStyle, spaceEvenly, confirmActionListener);
                                    dialogBuilder.q.add(confirmAction);

                                    CFAlertDialog.c_2 cancelAction = new CFAlertDialog.c_2(
                                            dialogBuilder.a, "Cancel", -1, -1, negativeStyle, spaceEvenly, ThemeDetailDismissListener.dismissOnly);
                                    dialogBuilder.q.add(cancelAction);


                                    final CFAlertDialog dialog = (dialogBuilder.i == 0) ?
                                            new CFAlertDialog(dialogBuilder.a, null)
                                            : new CFAlertDialog(dialogBuilder.a, dialogBuilder.i, null);
                                    dialog.setOnDismissListener(null);

                                    dialog.c = dialogBuilder;
                                    dialog.show();

                                } catch (Exception e) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_DELETE);
                                        intent.setData(Uri.parse("package:" + packageName));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(intent);
                                    } catch (Exception ignored) {
                                    }
                                }

                            } else {
                                showNotInstalledDialog(ThemeAdapter.this, description);
                            }

                        } else {

                            try {
                                CFAlertDialog.d_2 dialogBuilder = new CFAlertDialog.d_2(null);
                                dialogBuilder.a = activity;
                                dialogBuilder.m = CFAlertDialog.CFAlertStyle.ALERT;
                                dialogBuilder.g = "Delete Theme";
                                dialogBuilder.f = activity.getResources().getString(R.string.do_u_want_to_delete_this_theme);

                                CFAlertDialog.CFAlertActionStyle positiveStyle = CFAlertDialog.CFAlertActionStyle.POSITIVE;
                                CFAlertDialog.CFAlertActionStyle negativeStyle = CFAlertDialog.CFAlertActionStyle.NEGATIVE;
                                CFAlertDialog.CFAlertActionAlignment spaceEvenly = CFAlertDialog.CFAlertActionAlignment.JUSTIFIED;

                                CFAlertDialog.c_2 confirmAction = new CFAlertDialog.c_2(
                                        dialogBuilder.a, "Yes", -1, -1, positiveStyle, spaceEvenly, new InstalledThemeActionListener(ThemeAdapter.this, description, 1));
                                dialogBuilder.q.add(confirmAction);

                                CFAlertDialog.c_2 cancelAction = new CFAlertDialog.c_2(
                                        dialogBuilder.a, "No", -1, -1, negativeStyle, spaceEvenly, TranslatorCloseListener.dismissOnly);
                                dialogBuilder.q.add(cancelAction);

                                final CFAlertDialog dialog = (dialogBuilder.i == 0) ?
                                        new CFAlertDialog(dialogBuilder.a, null)
                                        : new CFAlertDialog(dialogBuilder.a, dialogBuilder.i, null);
                                dialog.setOnDismissListener(null);

                                dialog.c = dialogBuilder;
                                dialog.show();
                            } catch (Exception e) {
                                AppUtils.clearDirectory(((TAppInstalledThemeDescription) description).path);
                                ThemeManager.getInstance().deleteTheme(description);
                                items.remove(description);
                                notifyDataSetChanged();

                            }


                        }

                        recordClick(ThemeAdapter.this);

                    }


                }

            });
            // The theme's own package is passed only when it is non-empty and "isSharable" is
            // true; otherwise the app's package goes to ShareImageTask. isDefault can be true only
            // in those non-empty-package branches.
            viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (description instanceof TAppInstalledThemeDescription) {
                        boolean isDefault = description.from.equals("default");
                        String packageName = ((TAppInstalledThemeDescription) description).packageName;


                        if (packageName != null && !packageName.equals(""))
                            if (prefs.getBoolean("isSharable", false)) {
                                new AppUtils.ShareImageTask(activity
                                        , ThemeFileResolver.resolvePath(activity,description.getThumbnailUri()), packageName, isDefault).execute();
                            } else {
                                new AppUtils.ShareImageTask(activity
                                        , ThemeFileResolver.resolvePath(activity,description.getThumbnailUri()), activity.getPackageName(), isDefault).execute();
                            }
                        else
                            new AppUtils.ShareImageTask(activity
                                    , ThemeFileResolver.resolvePath(activity,description.getThumbnailUri()), activity.getPackageName(), false).execute();

                    } else
                        new AppUtils.ShareImageTask(activity
                                , ThemeFileResolver.resolvePath(activity,description.getThumbnailUri()), activity.getPackageName(), false).execute();

                }
            });
        }
    }




    /**
     * Every view type inflates theme_layout. The cast holds because the constructor accepts only a
     * BaseThemeActivity.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseThemeActivity baseThemeActivity = (BaseThemeActivity) activity;
        return new ThemeViewHolder(baseThemeActivity, LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_layout, parent, false));
    }



}
