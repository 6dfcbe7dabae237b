package app.keyboard.controls;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.diy.theme.PreferenceHelper;
import app.fonts.model.FontItem;
import app.fonts.model.FontManager;
import app.keyboard.KeyboardInputService;
import app.sound.SoundItem;
import app.sound.SoundManager;
import settings.AppSettings;
import theme.KeyboardTheme;

import java.io.File;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appboost.TAppRamBoostActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMySuggestionStripView;

@SuppressWarnings("deprecation")
public class DoctorPanelController extends BaseFeature {
    public ViewGroup doctorRootView;
    public LinearLayout panelLayout;
    public Context context;
    public ProgressBar progressBar;
    public ImageView thumbIcon, boostIcon, closeIcon;
    /**
     * settings and context are read by applySettings(), so both must be set before
     * onInputViewCreated.
     */
    public KeyboardTheme settings;
    public TextView titleText, subtitleText, detailText;
    public ActivityManager activityManager;
    public final DoctorClickListener clickListener = new DoctorClickListener();

    public DoctorPanelController(KeyboardInputService service) {
        super(service);
    }

    public void hidePanel() {
        // 8 is View.GONE, so the hidden panel takes no layout space.
        doctorRootView.setVisibility(8);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onInputViewCreated(MyAppInputView softKeyboard) {
        softKeyboard.getSuggestionStripView().setDoctorClickListener(clickListener);
        activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        doctorRootView = softKeyboard.getDoctorRootView();
        panelLayout = doctorRootView.findViewById(R.id.parent_ll);
        progressBar = doctorRootView.findViewById(R.id.progressBar);
        titleText = doctorRootView.findViewById(R.id.titleTV);
        subtitleText = doctorRootView.findViewById(R.id.subtxt);
        detailText = doctorRootView.findViewById(R.id.detailTV);
        thumbIcon = doctorRootView.findViewById(R.id.thum_icon);
        boostIcon = doctorRootView.findViewById(R.id.boostiv);
        closeIcon = doctorRootView.findViewById(R.id.cross);

        boostIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                AppSettings appSettings = AppSettings.getInstance();
                // Stores the time of the last quick boost under that key; commit writes it
                // synchronously before the boost screen starts.
                appSettings.editor.putLong(appSettings.context.getResources().getString(R.string.last_quick_ramboost), System.currentTimeMillis());
                appSettings.editor.commit();
                appSettings.editor.apply();
                hidePanel();
                // The sugg_six view in the suggestion strip is hidden along with the panel.
                service.controller.inputView.getSuggestionStripView().findViewById(R.id.sugg_six).setVisibility(8);
                Intent intent = new Intent(service, TAppRamBoostActivity.class);
                // A service context needs a new task to start an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(intent);
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
            }
        });
        // A failure in applySettings is swallowed, which can leave the panel only partly themed.
        try{

            applySettings();

        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Each theme value falls back to a built-in resource when it is null or 0, so a color of
     * exactly 0 (transparent black) counts as unset.
     */
    public void applySettings() {
        if (settings.panelBackground != null) {
            panelLayout.setBackground(settings.panelBackground);
        } else {
            panelLayout.setBackgroundResource(R.drawable.white_normal_bg);
        }

        if (settings.thumbDrawable != null) {
            thumbIcon.setBackground(settings.thumbDrawable);
        } else {
            thumbIcon.setBackgroundResource(R.drawable.app_thumb_icon);
        }

        if (settings.closeDrawable != null) {
            closeIcon.setImageDrawable(settings.closeDrawable);
        } else {
            closeIcon.setBackgroundResource(R.drawable.ic_close_feedback);
        }

        if (settings.boostDrawable != null) {
            boostIcon.setImageDrawable(settings.boostDrawable);
        } else {
            boostIcon.setBackgroundResource(R.drawable.ic_speedometer_feedback);
        }

        if (settings.panelColor != 0) {
            doctorRootView.setBackgroundColor(settings.panelColor);
        } else {
            doctorRootView.setBackgroundColor(context.getResources().getColor(R.color.doctor_bg_color));
        }

        if (settings.titleColor != 0) {
            titleText.setTextColor(settings.titleColor);
        } else {
            titleText.setTextColor(context.getResources().getColor(R.color.doctor_text_f_color));
        }
        if (settings.subtitleColor != 0) {
            subtitleText.setTextColor(settings.subtitleColor);
        } else {
            subtitleText.setTextColor(context.getResources().getColor(R.color.doctor_text_s_color));
        }

        if (settings.detailColor != 0) {
            detailText.setTextColor(settings.detailColor);
        } else {
            detailText.setTextColor(context.getResources().getColor(R.color.doctor_text_color));
        }
        // The custom bar needs both colors. A rounded background sits under a foreground clipped
        // from the left, and the progress level sets how much of it shows. A radius of 200 keeps
        // the ends fully round for bars up to 400 px tall.
        if (settings.progressColor != 0 && settings.progressBackgroundColor != 0) {
            ProgressBar pr = progressBar;
            GradientDrawable bgGradientDrawable = new GradientDrawable();
            bgGradientDrawable.setShape(GradientDrawable.RECTANGLE);
            bgGradientDrawable.setColor(settings.progressBackgroundColor);
            bgGradientDrawable.setCornerRadius(200);
            GradientDrawable fgGradientDrawable = new GradientDrawable();
            fgGradientDrawable.setShape(GradientDrawable.RECTANGLE);
            fgGradientDrawable.setColor(settings.progressColor);
            fgGradientDrawable.setCornerRadius(200);
            Drawable up = new ClipDrawable(fgGradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            Drawable[] progressDrawableArm = {bgGradientDrawable, up};
            LayerDrawable layerDrawables = new LayerDrawable(progressDrawableArm);
            pr.setProgressDrawable(layerDrawables);

        } else {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.mu_progressbar_default));
        }

        try{
            Typeface fontFromRes;
            // The "fontfrom" preference picks the source: "Default", "assets" (the theme package),
            // or else the file path saved as "curr_font".
            if (PreferenceHelper.getString2(context,"fontfrom").equals("Default")) {
                fontFromRes = Typeface.DEFAULT;
                FontManager.getInstance().setFontFromFile(FontItem.DEFAULT, new File(""), true, -1);
            }  else if (PreferenceHelper.getString2(context,"fontfrom").equals("assets")) {
                // In file mode, a fontPath of "Default" means the theme package's font.ttf asset
                // is used.
                if (settings.fromFile) {
                    if (!settings.fontPath.equals("Default")) {
                        // A font file that does not exist is treated the same as "Default".
                        String pref_sound = new File(settings.fontPath).exists() ? settings.fontPath : "Default";
                        if (!pref_sound.equals("Default")) {

                            File fontFile = new File(settings.fontPath);
                            if (fontFile.exists()) {
                                fontFromRes = Typeface.createFromFile(fontFile);
                                FontManager.getInstance().setFontFromFile(new FontItem(fontFile.getName()), fontFile, true, 0);
                            } else {
                                fontFromRes = Typeface.DEFAULT;
                                FontManager.getInstance().setFontFromFile(FontItem.DEFAULT, new File(""), true, -1);
                            }
                        } else {
                            fontFromRes = Typeface.DEFAULT;
                            FontManager.getInstance().setFontFromFile(FontItem.DEFAULT, new File(""), true, -1);
                        }
                    } else {
                        // getResourcesForApplication throws if the theme package is not installed;
                        // the catch below then applies the default font.
                        fontFromRes = Typeface.createFromAsset(context.getPackageManager().getResourcesForApplication(settings.packageName).getAssets(), "font.ttf");
                        FontManager.getInstance().setFontWithTypeface(new FontItem(""), fontFromRes, true, 0);
                    }
                } else {
                    fontFromRes = Typeface.createFromAsset(context.getPackageManager().getResourcesForApplication(settings.packageName).getAssets(), settings.fontPath);
                    FontManager.getInstance().setFontWithTypeface(new FontItem(""), fontFromRes, true, 0);
                }
            } else {

                    if (PreferenceHelper.getString2(context,"curr_font").endsWith("Default")) {
                        fontFromRes = Typeface.DEFAULT;
                        FontManager.getInstance().setFontFromFile(FontItem.DEFAULT, new File(""), true, -1);
                    } else {
                        String fontFilepath = PreferenceHelper.getString2(context,"curr_font");
                        if(new File(fontFilepath).exists()) {
                            File fontFile = new File(fontFilepath);
                            fontFromRes = Typeface.createFromFile(fontFile);
                            FontManager.getInstance().setFontFromFile(new FontItem(fontFile.getName()), fontFile, true, 0);
                        }else{
                            fontFromRes = Typeface.DEFAULT;
                            FontManager.getInstance().setFontFromFile(FontItem.DEFAULT, new File(""), true, -1);
                        }
                    }

            }

            // The panel texts use the same typeface that was handed to FontManager.
            titleText.setTypeface(fontFromRes);
            subtitleText.setTypeface(fontFromRes);
            detailText.setTypeface(fontFromRes);

        }catch (Exception e){
            // Any failure resets both FontManager and the panel texts to the default font.
            Typeface fontFromRes = Typeface.DEFAULT;
            FontManager.getInstance().setFontFromFile(FontItem.DEFAULT, new File(""), true, -1);
            titleText.setTypeface(fontFromRes);
            subtitleText.setTypeface(fontFromRes);
            detailText.setTypeface(fontFromRes);
        }

        try{

            // The "soundfrom" preference picks the source: "no_sound" silences clicks, "Default"
            // uses EMPTY, "raw" uses the theme, and anything else is a file path saved as
            // "curr_sound".
            if (PreferenceHelper.getString2(context,"soundfrom").equals("no_sound")) {
                SoundManager.getInstance().setSound(SoundItem.NO_SOUND, -1);
            } else if (PreferenceHelper.getString2(context,"soundfrom").equals("Default")) {
                SoundManager.getInstance().setSound(SoundItem.EMPTY, -1);
            } else if (PreferenceHelper.getString2(context,"soundfrom").equals("raw")) {

                    if (settings.fromFile) {
                        File soundFile = new File(settings.soundPath);
                        if (soundFile.exists()) {
                            SoundManager.getInstance().setSoundFile(soundFile, 0);
                        } else {
                            SoundManager.getInstance().setSound(SoundItem.EMPTY, -1);
                        }
                    } else {
                        Resources resources = context.getPackageManager().getResourcesForApplication(settings.packageName);
                        // Resolves the theme's "sound_path" string to a name, then looks up a raw
                        // resource with that name. If the string is missing, getString throws and
                        // the catch falls back to EMPTY.
                        @SuppressLint({"DiscouragedApi", "LocalSuppress"}) int soundid = resources.getIdentifier(resources.getString(resources.getIdentifier("sound_path", "string", settings.packageName)), "raw", settings.packageName);

                        // getIdentifier returns 0 when no raw resource has that name.
                        if (soundid != 0) {
                            SoundManager.getInstance().setSound(new SoundItem("raw"), soundid);
                        } else {
                            SoundManager.getInstance().setSound(SoundItem.EMPTY, -1);
                        }
                    }

            } else {

                if (PreferenceHelper.getString2(context,"curr_sound").endsWith("Default")) {
                    SoundManager.getInstance().setSound(SoundItem.EMPTY, -1);
                } else {
                    String filepath = PreferenceHelper.getString2(context,"curr_sound");
                    if(new File(filepath).exists()) {
                        File soundFile = new File(filepath);
                        SoundManager.getInstance().setSoundFile(soundFile, 0);
                    }else{
                        SoundManager.getInstance().setSound(SoundItem.EMPTY, -1);
                    }

                }
            }

        }catch (Exception e){
            SoundManager.getInstance().setSound(SoundItem.EMPTY, -1);
        }
        try{
            // Effect settings are written to preferences first, because refreshKeyboardEffect
            // reads them from there. Any failure turns the effect off.
            PreferenceHelper.putString2(context, "effect_path", settings.effectPath);
            PreferenceHelper.putInt2(context, "effect_pos", settings.effectPosition);

            if (settings.effectOn)
                PreferenceHelper.putBoolean2(context, "keyboard_effect_on", true);
            else
                PreferenceHelper.putBoolean2(context, "keyboard_effect_on", false);

            MyAppInputView.refreshKeyboardEffect();
        }catch (Exception e){
            PreferenceHelper.putBoolean2(context, "keyboard_effect_on", false);
        }

        try{
            // Each effect sits in its own try, so one failure does not stop the others from being
            // applied.
            PreferenceHelper.putString2(context, "sparkle_path", settings.sparklePath);
            MyAppInputView.restoreSparkle();
        }catch (Exception e){
            e.getMessage();
        }

        try{
            PreferenceHelper.putString2(context, "animation_path", settings.animationPath);
            MyAppInputView.restoreAnimation();
        }catch (Exception e){
            e.getMessage();
        }
        try{
            PreferenceHelper.putString2(context, "falling_path", settings.fallingPath);
            MyAppInputView.restoreFalling();
        }catch (Exception e){
            e.getMessage();
        }

        try {
            // Shadow off is stored as 0, the same value used when storing fails.
            if (settings.textShadowOn) {
                PreferenceHelper.putFloat2(context, "text_shadow_value", settings.textShadowValue);
            } else
                PreferenceHelper.putFloat2(context, "text_shadow_value", 0);
        } catch (Exception e) {
            PreferenceHelper.putFloat2(context, "text_shadow_value", 0);
        }
    }

    public class DoctorClickListener implements TMySuggestionStripView.OnDoctorClickListener {
        public final DoctorPanelController panel = DoctorPanelController.this;

        public DoctorClickListener() {
        }
    }

}
