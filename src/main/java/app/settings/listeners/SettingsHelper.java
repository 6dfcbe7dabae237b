package app.settings.listeners;

import app.diy.theme.PreferenceHelper;

import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;

public final class SettingsHelper {

    /**
     * Reads a boolean preference, using a boolean resource as its default value.
     *
     * @param contextForResources Context used to access resources.
     * @param boolResId           Resource ID of the default boolean value.
     * @param contextForPrefs     Context used to access SharedPreferences.
     * @param key                 Preference key.
     * @return The stored boolean value, or the resource default.
     */
    public static boolean saveBooleanFromResource(
            TAppSettingsActivity contextForResources,
            int boolResId,
            TAppSettingsActivity contextForPrefs,
            String key
    ) {
        // Resources.getBoolean throws NotFoundException when boolResId is not a boolean resource,
        // and it does so before any preference is read. The two activity arguments may be the same
        // instance.
        boolean defaultValue = contextForResources.getResources().getBoolean(boolResId);
        return PreferenceHelper.getBoolean2(contextForPrefs, key, defaultValue);
    }
}
