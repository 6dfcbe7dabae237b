/*
 * A TextView that takes its typeface from a custom fontName attribute. It loads the font from
 * assets at the font_folder string resource plus that name, and caches each Typeface in a static
 * map keyed by font name, so each font file is read only once per process. Nothing is loaded in
 * the layout editor. If loading throws, the view keeps its default typeface.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.themesapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import picture.myphoto.keyboard.myphotokeyboard.R;

@SuppressLint("AppCompatCustomView")
public class TAppAnyTextView extends TextView {
    /**
     * The map is shared by all instances and is never cleared.
     */
    public static Map<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public TAppAnyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            int[] attrsArray = new int[] { R.attr.fontName };
            TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
            String fontName = ta.getString(0);
            if (fontCache.containsKey(fontName)) {
                this.setTypeface(fontCache.get(fontName));
            } else {
                try {
                    Typeface typeface = Typeface
                            .createFromAsset(getContext().getAssets(), getContext().getString(R.string.font_folder) + fontName);
                    fontCache.put(fontName, typeface);
                    this.setTypeface(typeface);
                } catch (Exception e) {
                    // The TypedArray is recycled on this early-return path as well as on the
                    // normal path.
                    ta.recycle();
                    return;
                }
            }
            ta.recycle();
        }
    }
}
