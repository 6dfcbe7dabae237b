/*
 * A PreferenceCategory subclass with no behaviour of its own: all three constructors hand their
 * arguments to the superclass, so it can be named in preference XML or built in code.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appapi;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

public class TAppMyPreferenceCategory extends PreferenceCategory {
    public TAppMyPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TAppMyPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TAppMyPreferenceCategory(Context context) {
        super(context);
    }

}
