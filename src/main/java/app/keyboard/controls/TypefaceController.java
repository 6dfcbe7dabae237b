package app.keyboard.controls;

import android.view.inputmethod.EditorInfo;

import java.lang.ref.WeakReference;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

import app.fonts.model.FontManager;
import app.keyboard.KeyboardInputService;

/**
 * Pushes the FontManager typeface into the input view, deferring it until the view exists.
 */
public class TypefaceController extends BaseFeature implements FontManager.FontChangeListener {
    public boolean pendingTypeface;
    
    public TypefaceController(KeyboardInputService service) {
        super(service);
        pendingTypeface = true;
    }

    public final void applyTypeface(boolean newTypeface) {
        MyAppInputView softKeyboard = service.controller.inputView;
        boolean flag = false;
        // With no input view yet, the font is not applied; the pending flag makes a later call
        // apply it.
        if (softKeyboard != null && (pendingTypeface || newTypeface)) {
            softKeyboard.setTypeface(FontManager.getInstance().typeface);
            pendingTypeface = false;
            flag = true;
        }
        // A new typeface that arrives before the view exists stays pending instead of being lost.
        if (newTypeface && !flag) {
            pendingTypeface = true;
        }
    }

    @Override
    public void onFontChanged(boolean newTypeface, int index, int defaultResId) {
        applyTypeface(newTypeface);
    }

    @Override
    public void onCreate() {
        FontManager.getInstance().listeners.references.add(new WeakReference<>(this));
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        applyTypeface(true);
    }

}
