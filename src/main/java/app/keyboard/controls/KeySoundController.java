package app.keyboard.controls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.inputmethod.EditorInfo;

import input.PointerTrackerQueue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMyKeyboardView;

import keyboard.TouchHandler;

import settings.AppSettings;
import app.keyboard.KeyboardInputService;
import app.sound.SoundItem;
import app.sound.SoundManager;

/**
 * Gives key-press feedback (vibration plus a click sound) and keeps the current click sound loaded
 * in a one-stream SoundPool.
 */
public class KeySoundController extends BaseFeature implements AppSettings.OnSettingChangedListener, SoundManager.SoundListener {
    public boolean needsReload;
    public SoundPool soundPool;
    /**
     * null means play the platform key-click effects, -100 means play no sound at all, and any
     * other value is a SoundPool sample id.
     */
    public Integer soundId;
    public float volume;
    public Vibrator vibrator;
    public boolean hapticEnabled;
    public long vibrateDuration;
    public AudioManager audioManager;
    /**
     * Caches isVibrateMode(); every click sound is gated on it, and the ringer-mode receiver and
     * refreshSettings() keep it current.
     */
    public boolean silentMode;
    public RingerReceiver ringerReceiver;
    
    public KeySoundController(KeyboardInputService service) {
        super(service);
        needsReload = true;
        soundId = null;
    }

    /**
     * True only when the audio manager exists, the sound setting is on and the ringer is in normal
     * mode.
     */
    public final boolean isVibrateMode() {
        return audioManager != null && AppSettings.getInstance().soundOn
            && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * Loads only when flagged or when asked for a new sound, so repeated calls reuse the loaded
     * sample id.
     */
    public final void loadSound(boolean newSound) {
        if (needsReload || newSound) {
            if (soundId != null && soundId != -100) {
                soundPool.unload(soundId);
            }
            SoundItem item = SoundManager.getInstance().current;
            if (item.isNoSound()) {
                soundId = -100;
            } else {
                try {
                    // A "raw" path means item.index is a raw resource id in this service's own
                    // package.
                    if (item.path.equals("raw")) {
                        soundId = soundPool.load(service, item.index, 1);
                    } else if (!item.isNull()) {
                        soundId = soundPool.load(item.path, 1);
                    } else {
                        soundId = null;
                    }
                } catch (Exception e) {
                    // If the first load fails, a path load is tried again; an exception from this
                    // retry is not caught here.
                    soundId = (!item.isNull()) ? soundPool.load(item.path, 1) : null;
                }
            }
            needsReload = false;
        }
    }

    public final void refreshSettings() {
        AppSettings asp = AppSettings.getInstance();
        hapticEnabled = asp.vibrateOn;
        vibrateDuration = asp.getVibrationDuration();
        silentMode = isVibrateMode();
        volume = asp.getSoundVolume();
    }

    @Override
    public void onReadyForLogUpload(int code, int repeatCount, boolean isSinglePointer) {
        TMyKeyboardView keyboardView = service.controller.getKeyboardView();
        if (keyboardView != null) {
            // No feedback while a popup is shown or a finger is dragging
            boolean dragging = keyboardView.isShowingMoreKeys();
            if (!dragging) {
                TouchHandler touchHandler = keyboardView.touchHandler;
                if (touchHandler != null) {
                    PointerTrackerQueue queue = touchHandler.trackerQueue;
                    synchronized (queue.trackers) {
                        ArrayList<PointerTrackerQueue.Element> trackers = queue.trackers;
                        int size = queue.size;
                        for (int i = 0; i < size; i++) {
                            if (trackers.get(i).isDragging()) {
                                dragging = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (dragging) {
                return;
            }
        }
        // Together with the next check, this returns for every nonzero repeat count, so feedback
        // fires only on the first press of a key.
        boolean skipRepeat = repeatCount > 0
                && ((code == -5 && service.g.connection.selectionStart <= 0) || repeatCount % 2 == 0);
        if (skipRepeat || repeatCount != 0) {
            return;
        }
        if (hapticEnabled) {
            // A negative duration means the view's own haptic feedback is used instead of the
            // vibrator.
            if (vibrateDuration >= 0) {
                if (vibrator != null) {
                    vibrator.vibrate(vibrateDuration);
                }
            } else if (keyboardView != null) {
                keyboardView.performHapticFeedback(3, 2);
            }
        }
        // -100 suppresses audio; null falls back to system effects chosen by key code (-5 delete,
        // 10 return, 32 space).
        if ((soundId == null || soundId != -100) && audioManager != null && silentMode) {
            if (soundId == null) {
                int sound;
                switch (code) {
                    case -5:
                        sound = AudioManager.FX_KEYPRESS_DELETE;
                        break;
                    case 10:
                        sound = AudioManager.FX_KEYPRESS_RETURN;
                        break;
                    case 32:
                        sound = AudioManager.FX_KEYPRESS_SPACEBAR;
                        break;
                    default:
                        sound = AudioManager.FX_KEYPRESS_STANDARD;
                        break;
                }
                audioManager.playSoundEffect(sound, volume);
            } else {
                // Priority 0, no looping, normal playback rate.
                soundPool.play(soundId, volume, volume, 0, 0, 1.0f);
            }
        }
    }

    @Override
    public void onCreate() {
        ringerReceiver = new RingerReceiver();
        // The receiver must be unregistered in onDestroy, which also releases the pool.
        service.registerReceiver(ringerReceiver, new IntentFilter("android.media.RINGER_MODE_CHANGED"));
        audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE);
        SoundPool.Builder builder = new SoundPool.Builder();
        AudioAttributes.Builder attrs = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
        // With one stream, a new click replaces any click still playing.
        soundPool = builder.setAudioAttributes(attrs.build())
            .setMaxStreams(1)
            .build();
        
        // Weak references, so these registrations alone do not keep the controller alive.
        AppSettings.getInstance().listeners.references.add(new WeakReference(this));
        SoundManager.getInstance().listeners.references.add(new WeakReference(this));
    }

    @Override
    public void onDestroy() {
        soundPool.release();
        service.unregisterReceiver(ringerReceiver);
    }

    @Override
    public void onSettingChanged(int n) {
        // Only these keys change feedback; any other setting is ignored.
        switch (n) {
            case R.string.pref_key_keypress_sound_volume:
            case R.string.pref_key_keypress_vibration_duration:
            case R.string.pref_key_vibrate_in_silent_mode:
            case R.string.pref_key_vibrate_on:
                refreshSettings();
                break;
        }
    }

    @Override
    public void onSoundChanged(SoundItem soundItem, int i) {
        loadSound(true);
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        // Settings are refreshed first so that the new input view uses the current volume and
        // mode.
        refreshSettings();
        loadSound(true);
    }

    public class RingerReceiver extends BroadcastReceiver {
        public RingerReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.RINGER_MODE_CHANGED")) {
                silentMode = isVibrateMode();
            }
        }
    }
}
