/*
 * Sets the text view to the count followed directly by the name, e.g. 3 and " fonts" give "3
 * fonts".
 */
package adapter;

import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewSubTitle;

public final class SubtitleHelper {

    public static void setSubtitle(int count, String name, TAppTextViewSubTitle textView) {
        textView.setText(count + name);
    }

}
