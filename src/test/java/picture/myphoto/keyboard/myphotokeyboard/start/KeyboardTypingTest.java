package picture.myphoto.keyboard.myphotokeyboard.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import app.keyboard.KeyboardInputService;
import com.android.inputmethod.keyboard.KeyboardLayoutSet;
import java.util.ArrayList;
import java.util.List;
import keyboard.KeyboardKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import picture.myphoto.keyboard.myphotokeyboard.AppTestRunner;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TAppCopyDataActivity;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMyKeyboardView;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardTypingTest {

    /** The keyboard service as the system binds it: its editor's connection is handed in. */
    public static class BoundKeyboardService extends KeyboardInputService {
        public InputConnection editor;

        @Override
        public InputConnection getCurrentInputConnection() {
            return editor;
        }
    }

    public static TMyKeyboardView find(View view) {
        if (view instanceof TMyKeyboardView) {
            return (TMyKeyboardView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TMyKeyboardView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void tap(View keys, KeyboardKey key) {
        float x = key.x + key.width / 2f;
        float y = key.y + key.height / 2f;
        long now = SystemClock.uptimeMillis();
        keys.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        keys.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idle();
    }

    /** The app's first-run data copy, which installs the default theme the keyboard draws with. */
    public static void firstRunCopy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity copy = Robolectric.buildActivity(TAppCopyDataActivity.class).setup().get();
        View start = copy.findViewById(R.id.startButton);
        TestSupport.until(() -> start.getVisibility() == View.VISIBLE);
    }

    @Test
    public void typesWordIntoEditorThroughTheKeys() throws Exception {
        firstRunCopy();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        EditorInfo info = new EditorInfo();
        info.inputType = InputType.TYPE_CLASS_TEXT;
        info.packageName = "com.example.editor";

        BoundKeyboardService service = Robolectric.buildService(BoundKeyboardService.class).create().get();
        service.editor = field.onCreateInputConnection(info);
        // the system's part: create the input view, set it, start input in the editor, lay the view out
        View input = service.onCreateInputView();
        service.setInputView(input);
        service.onStartInput(info, false);
        service.onStartInputView(info, false);
        TestSupport.until(() -> service.preloadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        input.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        input.layout(0, 0, 1080, input.getMeasuredHeight());

        TMyKeyboardView keys = find(input);
        assertNotNull(keys);
        for (char c : "hi".toCharArray()) {
            KeyboardKey key = null;
            for (KeyboardKey k : keys.getKeyboard().keys) {
                if (k.code == c) {
                    key = k;
                }
            }
            assertNotNull("key " + c, key);
            tap(keys, key);
        }
        assertEquals("hi", field.getText().toString());

        // what the user sees: shift, delete, enter and space each show their own picture, and the strip
        // sits on the keyboard's background, where its words show in the theme's label colour
        Bitmap shot = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        input.draw(new Canvas(shot));
        Rect at = new Rect();
        keys.getDrawingRect(at);
        ((ViewGroup) input).offsetDescendantRectToMyCoords(keys, at);
        List<Bitmap> pictures = new ArrayList<>();
        for (int code : new int[] {KeyboardLayoutSet.CODE_SHIFT, KeyboardLayoutSet.CODE_DELETE, '\n', ' '}) {
            KeyboardKey key = keys.getKeyboard().getKey(code);
            Bitmap picture = Bitmap.createBitmap(shot, at.left + key.x + key.width / 2 - 12, at.top + key.y + key.height / 2 - 12, 24, 24);
            for (Bitmap other : pictures) {
                assertFalse("key " + code, picture.sameAs(other));
            }
            pictures.add(picture);
        }
        assertEquals(shot.getPixel(at.left + 1, at.bottom - 1), shot.getPixel(1, 1));
    }
}
