/*
 * A float preference with a fallback of 0.5, whose values pass through p_2.c with bounds 0.0 and
 * 1.0. All three constructors hand their attributes to readAttributes after the base Preference is
 * built.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;

import kotlin.reflect.jvm.internal.impl.load.java.p_2;

import picture.myphoto.keyboard.myphotokeyboard.R;

    public class TAppSeekBarPreference extends Preference {
        public TAppSeekBarPreference(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.readAttributes(context, attrs);
        }

        public TAppSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.readAttributes(context, attrs);
        }

        public TAppSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            this.readAttributes(context, attrs);
        }

        /**
         * On restore, the persisted float is read with 0.5 as fallback; otherwise the supplied
         * default is cast to Float, so it must be a Float, and is then written with persistFloat.
         */
        @Override
        public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
            float value;
            if (restoreValue) {
                value = getPersistedFloat(0.5F);
                p_2.c(value, 0.0F, 1.0F);
            } else {
                value = p_2.c((Float) defaultValue, 0.0F, 1.0F);
                persistFloat(value);
            }

        }

        /**
         * The XML default is read as a float, with 0.5 when the attribute has no value, and is
         * passed on to onSetInitialValue.
         */
        @Override
        public Object onGetDefaultValue(TypedArray array, int index) {
            return p_2.c(array.getFloat(index, 0.5F), 0.0F, 1.0F);
        }

        /**
         * The indices are read from the TAppSeekBarPreference styleable; reads at 3 and 4 happen
         * only when index 7 is true or absent.
         */
        public final void readAttributes(Context context, AttributeSet attrs) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TAppSeekBarPreference);
            if (array.getBoolean(7, true)) {
                array.getBoolean(3, true);
                array.getString(4);
            }

            // recycle() must come after the last read, because the TypedArray cannot be used after
            // it is released.
            array.recycle();
        }
    }
