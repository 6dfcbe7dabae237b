/*
 * Tracks the keyboard's selected sound, persists its path and index through AppSettings and
 * notifies registered SoundListeners. The constructor restores the saved path into current;
 * setSound checks a new item, records it, calls each listener with the previously saved index and
 * then saves the new path and index.
 */
package app.sound;

import android.content.Context;
import android.content.SharedPreferences;

import settings.AppSettings;
import app.helpers.KeyboardStorage;
import callbacks.CallbackList;
import callbacks.ListenerIterator;
import app.helpers.PrefsHelper;

import java.io.File;
import java.util.List;

/**
 * Class to manage the currently selected sound.
 */
public class SoundManager
{
    public static SoundManager instance;

    public final CallbackList<SoundListener> listeners = new CallbackList<>();
    public SharedPreferences prefs;
    public SoundItem current;
    public List<SoundItem> sounds;

    public interface SoundListener
    {
        void onSoundChanged(SoundItem sound, int which);
    }

    /**
     * Throws IllegalStateException rather than creating an instance when none is stored.
     */
    public static SoundManager getInstance()
    {
        if(instance == null)
        {
            throw new IllegalStateException();
        }
        return instance;
    }

    public SoundManager(Context context)
    {
        prefs = PrefsHelper.getPreferences(context.getApplicationContext());
        AppSettings settings = AppSettings.getInstance();
        // Load the saved sound path lazily
        if(settings.soundPath == null)
        {
            // Read only when AppSettings has no cached path; a missing key leaves null, making
            // current an item whose isNull() is true.
            settings.soundPath = settings.preferences.getString(settings.context.getResources().getString(2131952047), null);
        }
        String soundPath = settings.soundPath;
        current = new SoundItem(soundPath);
    }

    /**
     * Returns false, changing nothing, only when a non-null path other than "no" or "raw" names a
     * missing file.
     */
    public boolean setSound(SoundItem sound , int which)
    {
        if(sound.isNoSound())
        {
            current = sound;
        }
        else if(!sound.isNull() && sound.path.equals("raw"))
        {
            sound.index = which;
        }
        else if(!sound.isNull() && !new File(sound.path).exists())
        {
            return false;
        }
        try
        {
            // Sounds under the DIY default theme path are recorded as external; any exception here
            // is ignored so the change proceeds.
            if(sound.path.contains(KeyboardStorage.getDiyDefaultThemeFilePath()) && new File(sound.path).exists())
            {
                prefs.edit().putString("curr_sound" , sound.path).commit();
                prefs.edit().putString("soundfrom" , "sdcard").commit();
                prefs.edit().putBoolean("isSoundExternal" , true).commit();
            }
        }
        catch(Exception e)
        {

        }
        current = sound;
        AppSettings settings = AppSettings.getInstance();
        // Load the saved sound index lazily
        if(settings.soundIndex == -1)
        {
            settings.soundIndex = settings.preferences.getInt(settings.context.getResources().getString(2131952048), -1);
        }
        // Listeners get the index saved before this call: with 3 saved, setSound(item, 5) notifies
        // with 3, then stores 5.
        int oldSoundNum = settings.soundIndex;
        ListenerIterator iterator = (ListenerIterator) listeners.iterator();
        while(iterator.hasNext())
        {
            Object listener = iterator.current;
            iterator.advance();
            ((SoundListener) listener).onSoundChanged(sound, oldSoundNum);
        }
        AppSettings pathSettings = AppSettings.getInstance();
        pathSettings.soundPath = current.path;
        pathSettings.editor.putString(pathSettings.context.getResources().getString(2131952047), pathSettings.soundPath);
        pathSettings.editor.commit();
        pathSettings.editor.apply();
        AppSettings indexSettings = AppSettings.getInstance();
        indexSettings.soundIndex = which;
        indexSettings.editor.putInt(indexSettings.context.getResources().getString(2131952048), which);
        indexSettings.editor.commit();
        indexSettings.editor.apply();
        return true;
    }

    public boolean setSoundFile(File paramFile , int paramInt)
    {
        return setSound(new SoundItem(paramFile.getPath()), paramInt);
    }


}
