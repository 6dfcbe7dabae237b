package internal;

import android.content.res.TypedArray;

/**
 * Key preview settings of a keyboard view's style.
 */
public class KeyPreviewParams {
    public KeyPreviewParams(TypedArray attrs) {
    }
}
