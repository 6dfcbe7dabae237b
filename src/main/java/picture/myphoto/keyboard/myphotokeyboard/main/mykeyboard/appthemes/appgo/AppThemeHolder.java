/*
 * Holds one set of keyboard theme values as public fields: flags, integers, drawables, a bitmap,
 * an integer list, strings and a scale float. It has no methods and no declared constructor, so
 * callers fill and read the fields directly. Nothing here checks the values or ties one field to
 * another.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class AppThemeHolder {
    public boolean themeFlagLowerA;
    public int themeIntLowerB, themeIntLowerC, themeIntLowerD, themeIntLowerE, themeIntLowerF;
    public int themeIntLowerBZero, themeIntLowerCZero, themeIntLowerDZero, themeIntLowerEZero, themeIntLowerFZero, themeIntLowerGZero, themeIntLowerHZero;
    /**
     * Boxed Booleans start as null, not false, so unboxing one before it is set throws a
     * NullPointerException.
     */
    public Boolean themeFlagF, themeFlagG, themeFlagH, themeFlagI, themeFlagJ;
    public Drawable themeDrawableAZero, themeDrawableBZero, themeDrawableCZero, themeDrawableDZero, themeDrawableEZero;
    public int themeIntA, themeIntB, themeIntC, themeIntD, themeIntE;
    public Bitmap themeBitmapLowerA;
    /**
     * Starts null because no list is created here, so a caller must assign one before adding to
     * it.
     */
    public ArrayList<Integer> themeListLowerG;
    public int themeIntK, themeIntL, themeIntM, themeIntN, themeIntO, themeIntP, themeIntQ, themeIntR, themeIntS, themeIntT, themeIntLowerZ;
    public boolean themeFlagLowerH;
    public String themeTextLowerI, themeTextLowerJ;
    /**
     * Like the Boolean fields, these Integers start null and fail on unboxing until assigned,
     * unlike the primitive int fields, which start at 0.
     */
    public Integer themeBoxedLowerI, themeBoxedLowerJ;
    public Drawable themeDrawableLowerK, themeDrawableLowerL, themeDrawableLowerM, themeDrawableLowerN, themeDrawableLowerO, themeDrawableLowerP, themeDrawableLowerQ, themeDrawableLowerR, themeDrawableLowerS, themeDrawableLowerT, themeDrawableLowerU, themeDrawableLowerV, themeDrawableLowerW, themeDrawableLowerX, themeDrawableLowerY;
    public float themeScaleZ;
    public Drawable themeDrawableLowerKZero, themeDrawableLowerLZero, themeDrawableLowerMZero, themeDrawableLowerNZero, themeDrawableLowerOZero, themeDrawableLowerPZero, themeDrawableLowerQZero, themeDrawableLowerRZero, themeDrawableLowerSZero, themeDrawableLowerTZero, themeDrawableLowerUZero, themeDrawableLowerVZero, themeDrawableLowerWZero, themeDrawableLowerXZero, themeDrawableLowerYZero, themeDrawableLowerZZero;
    public String themeTextU, themeTextV, themeTextW, themeTextX, themeTextY;
}
