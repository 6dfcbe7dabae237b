package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.android.inputmethod.keyboard.KeyboardLayoutSet;
import com.android.inputmethod.keyboard.PopupPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.diy.theme.PreferenceHelper;
import app.keyboard.KeyboardInputService;
import app.keyboard.popups.CandidateTabPopup;
import app.keyboard.popups.FloatBounds;
import app.keyboard.popups.LanguageTabsPopup;
import app.keyboard.ui.InputViewParams;
import app.keyboard.ui.KeyDrawables;
import app.landenor.FancyFonts;
import app.language2.LanguageManager;
import internal.DrawingProxy;
import internal.MultitouchHelper;
import internal.PreviewPlacerView;
import internal.TimerHandler;
import keyboard.BaseKeyboardView;
import keyboard.KeyDetector;
import keyboard.KeyboardActionListener;
import keyboard.KeyboardKey;
import keyboard.KeyboardState;
import keyboard.PointerTracker;
import keyboard.PointerTrackerManager;
import picture.myphoto.keyboard.myphotokeyboard.R;
import res.ResourceIds;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.DiyEditorView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.applanguages.TMyAppLanguage;
import settings.AppSettings;
import theme.KeyboardTheme;
import util.StringUtil;

/**
 * The main keys. Draws the keyboard of the current layout with the theme (or, once shape settings
 * are applied, with a gradient over rounded keys), tracks touches and hands the keys to the action
 * listener. It also holds the language tabs and email-extension popups.
 */
public class TMyKeyboardView extends BaseKeyboardView implements DrawingProxy {
    public KeyboardLayoutSet layoutSet;
    public KeyboardTheme keyboardTheme;
    public KeyboardActionListener keyboardActionListener;
    public int keyboardElementId;
    public final KeyDetector keyDetector;
    public InputViewParams keyboardParams;
    public final MultitouchHelper gestureDetector;
    public final TimerHandler handler;
    public PointerTrackerManager touchHandler;
    public FloatBounds textSizes;
    public final Paint paint = new Paint();
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    public final int[] location = new int[2];
    public final PreviewPlacerView previewContainer;
    public final KeyPreviewManager previewController;
    public final LanguageTabsPopup languagePopup;
    public final CandidateTabPopup emailPopup;
    /** Whether key previews show. */
    public boolean themeStyle = true;
    /** Delay before a key preview is dismissed, in ms. */
    public long pressTime = 70L;
    public DiyEditorView effect;
    public int gestureTrailColor;
    /** Shape settings: a gradient over rounded keys, once gradientColors is set. */
    public int[] gradientColors;
    /** Drawing caches; null makes the next draw rebuild them. */
    public Bitmap keyCache;
    public Bitmap backgroundCache;
    public Bitmap overlayCache;
    public final RectF keyRect = new RectF();
    public final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TMyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.keyboardElementId = 0;
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.Keyboard, 0, R.style.KeyboardView);
        this.handler = new TimerHandler(this, 0, 0);
        this.keyDetector = new KeyDetector(attributes.getDimension(35, 0.0F), attributes.getDimension(36, 0.0F));
        this.touchHandler = new PointerTrackerManager(attributes, this.handler, this);
        attributes.recycle();
        PackageManager pm = context.getPackageManager();
        this.gestureDetector = !pm.hasSystemFeature("android.hardware.touchscreen.multitouch.distinct") ? new MultitouchHelper(this.touchHandler) : null;
        this.previewContainer = new PreviewPlacerView(context, attrs);
        this.previewController = new KeyPreviewManager(this.previewContainer);
        this.paint.setAntiAlias(true);
        this.languagePopup = new LanguageTabsPopup(context, this);
        this.emailPopup = new CandidateTabPopup(context, this);
        this.keyboardActionListener = KeyboardActionListener.EMPTY_LISTENER;
        this.textSizes = new FloatBounds(0, 0, 0, 0);
        this.setTypeface(Typeface.DEFAULT);
    }

    public void setKeyboardActionListener(final KeyboardActionListener listener) {
        this.keyboardActionListener = listener;
        // While fancy fonts are on, a letter key types its glyph of the chosen font.
        this.touchHandler.actionListener = new KeyboardActionListener() {
            @Override
            public void onPressKey(int code, int repeatCount, boolean isSinglePointer) {
                listener.onPressKey(code, repeatCount, isSinglePointer);
            }

            @Override
            public void onReleaseKey(int code, boolean withSliding) {
                listener.onReleaseKey(code, withSliding);
            }

            @Override
            public void onCodeInput(int code, int x, int y, boolean isKeyRepeat) {
                HashMap<Integer, String> fancy = fancyFont();
                String glyph = fancy == null ? null : fancy.get(code);
                if (glyph != null) {
                    listener.onTextInput(glyph);
                } else {
                    listener.onCodeInput(code, x, y, isKeyRepeat);
                }
            }

            @Override
            public void onTextInput(String text) {
                listener.onTextInput(text);
            }

            @Override
            public boolean onCustomRequest(int requestCode) {
                return listener.onCustomRequest(requestCode);
            }
        };
    }

    /** The glyphs of the chosen fancy font by key code while fancy fonts are on, else null. */
    public HashMap<Integer, String> fancyFont() {
        if (!AppSettings.getInstance().landeNorEnabled || FancyFonts.fontMaps.isEmpty()) {
            return null;
        }
        String name = PreferenceHelper.getString2(this.getContext(), "FancyKey");
        if (name == null || name.isEmpty()) {
            name = FancyFonts.fontMaps.keySet().iterator().next();
        }
        return FancyFonts.getFontMap(this.getContext(), name);
    }

    /** Shows the keyboard of this element of the built layout set. */
    public void setKeyboardElementId(int elementId) {
        this.keyboardElementId = elementId;
        if (this.layoutSet != null) {
            this.setKeyboard(this.layoutSet.getKeyboard(elementId));
        }
    }

    public void setKeyboardLayoutParams(InputViewParams params) {
        this.keyboardParams = params;
        this.layoutSet = null;
        if (this.getMeasuredWidth() != 0 && this.getMeasuredHeight() != 0) {
            this.updateKeyboard();
        }
    }

    public void setKeyboardTextSizes(FloatBounds textSizes) {
        this.textSizes = textSizes;
        this.previewController.setTextSize(textSizes.bottom);
        this.invalidateAllKeys();
    }

    public void setKeyboardTheme(KeyboardTheme theme) {
        this.keyboardTheme = theme;
        this.previewController.setKeyboardTheme(theme);
        this.languagePopup.textColor = theme.textColors.normal.getDefaultColor();
        this.emailPopup.textColor = theme.textColors.normal.getDefaultColor();
        this.emailPopup.normalBackground = copyOf(theme.backgrounds.normal);
        this.emailPopup.selectedBackground = copyOf(theme.backgrounds.normalPressed);
        this.gradientColors = theme.opacity > 0 && theme.gradientColors != null && theme.gradientColors.length > 1 ? theme.gradientColors : null;
        this.invalidateAllKeys();
    }

    /** A drawable of its own for the popup, so its bounds don't move the keys' drawable. */
    public static Drawable copyOf(Drawable drawable) {
        Drawable.ConstantState state = drawable == null ? null : drawable.getConstantState();
        return state != null ? state.newDrawable() : drawable;
    }

    public void setTypeface(Typeface face) {
        this.paint.setTypeface(face);
        this.previewController.setTypeface(face);
        this.languagePopup.typeface = face;
        this.invalidateAllKeys();
    }

    /** The saved languages become the tabs of the language popup; index marks the current one. */
    public void setLanguages(List<TMyAppLanguage> languages, int index) {
        LanguageTabsPopup popup = this.languagePopup;
        popup.languages.clear();
        popup.languages.addAll(languages);
        popup.tabLayout.removeAllViews();
        for (int i = 0; i < languages.size(); i++) {
            final TMyAppLanguage language = languages.get(i);
            TextView tab = popup.createTab(language.getShortName(), i == languages.size() - 1);
            tab.setTag(language);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    languagePopup.dismiss();
                    LanguageManager.getInstance().setCurrentLanguage(language);
                    if (KeyboardInputService.instance != null) {
                        KeyboardInputService.instance.onLanguageChanged();
                    }
                }
            });
            popup.tabLayout.addView(tab);
        }
        this.invalidateAllKeys();
    }

    public void setLanguageListener(LanguageTabsPopup.TabStyle listener) {
        this.languagePopup.style = listener;
    }

    public void setEmailExtensionListener(CandidateTabPopup.PopupStyle listener) {
        this.emailPopup.style = listener;
    }

    /** Draws the touch effect of this view on key presses. */
    public void setEffect(DiyEditorView effect) {
        this.effect = effect;
    }

    public void setGestureTrailsDrawingPreviewColor(int color) {
        this.gestureTrailColor = color;
    }

    /**
     * For shapes (opacity) 1-3, keys are drawn with a gradient of these colours, at this corner
     * radius, inset by the padding and blurred by keyHeight.
     */
    public void applyShapeSettings(int opacity, Shader.TileMode tileMode, int cornerRadius, int keyHeight, int keyPadding, ArrayList<Integer> colors) {
        int[] gradient = kotlin.collections.builders.AppHelpers.toColorArray(colors);
        this.keyCache = null;
        this.backgroundCache = null;
        this.overlayCache = null;
        KeyboardTheme theme = this.keyboardTheme;
        if (theme != null) {
            theme.opacity = opacity;
            theme.tileMode = tileMode;
            theme.cornerRadius = cornerRadius;
            theme.keyHeight = keyHeight;
            theme.keyPadding = keyPadding;
        }
        this.gradientColors = opacity > 0 && gradient.length > 1 ? gradient : null; // shape 0: plain keys, as the keyboard draws them
        this.invalidate();
    }

    public boolean isKeyboardShown() {
        return this.isShown() && this.getKeyboard() != null;
    }

    /** Popups may open only while none is open. */
    public boolean isPopupAllowed() {
        return !this.isShowingMoreKeys();
    }

    public boolean isShowingMoreKeys() {
        return this.languagePopup.isShowing() || this.emailPopup.isShowing();
    }

    /**
     * The numbers row is wanted when the keys have no digit row of their own. Before the view is
     * laid out its keys are not built yet: then a text editor's letters are meant, which have none.
     */
    public boolean hasNumbersRow() {
        KeyboardState keyboard = this.getKeyboard();
        return keyboard == null ? !this.isNonTextInput() : keyboard.getKey('1') == null;
    }

    public void invalidateAllKeys() {
        this.keyCache = null;
        this.invalidate();
    }

    @Override
    public PopupPanel showPopupPanel(KeyboardKey key, PointerTracker tracker) {
        return null;
    }

    @Override
    public void dismissSlidingPreview() {
    }

    @Override
    public void showSlidingPreview(PointerTracker tracker) {
    }

    @Override
    public void startTypingAnimation(int code) {
    }

    @Override
    public void showGestureTrail(PointerTracker tracker, boolean override) {
    }

    @Override
    public void invalidateKey(KeyboardKey key) {
        this.invalidate();
    }

    @Override
    public void onKeyPressed(KeyboardKey key, boolean showPreview) {
        key.pressed = true;
        this.invalidate();
        if (this.effect != null) {
            // The effect view measures y from its own bottom; it shares its top with the keys.
            this.effect.setPreviewOffset(key.x + key.width / 2, this.effect.getHeight() - key.y - key.height / 2, true);
        }
        if (showPreview && !key.hasNoPreview() && this.themeStyle) {
            this.getLocationInWindow(this.location);
            this.previewContainer.setKeyboardViewGeometry(this.location, this.getWidth(), this.getHeight());
            this.previewController.showPreview(key, this.location, this.getWidth(), true);
        }
    }

    @Override
    public void onKeyReleased(KeyboardKey key, boolean withAnimation) {
        key.pressed = false;
        this.invalidate();
        if (!key.hasNoPreview()) {
            if (withAnimation) {
                if (this.isHardwareAccelerated()) {
                    this.previewController.dismissPreview(key, true);
                } else {
                    Handler handler = this.handler;
                    handler.sendMessageDelayed(handler.obtainMessage(TimerHandler.MSG_DISMISS_KEY_PREVIEW, key), this.pressTime);
                }
            } else {
                this.previewController.dismissPreview(key, false);
            }
        }
    }

    @Override
    public void setHardwareAcceleratedDrawingEnabled(boolean enabled) {
        super.setHardwareAcceleratedDrawingEnabled(enabled);
        this.previewContainer.setHardwareAcceleratedDrawingEnabled(enabled);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View root = this.getRootView();
        if (root != null) {
            ViewGroup content = (ViewGroup) root.findViewById(android.R.id.content);
            if (content != null && content.indexOfChild(this.previewContainer) == -1) {
                ViewParent parent = this.previewContainer.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(this.previewContainer);
                }
                content.addView(this.previewContainer);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        this.previewContainer.removeAllViews();
        this.languagePopup.dismiss();
        this.emailPopup.dismiss();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!this.isInEditMode()) {
            this.updateKeyboard();
        }
    }

    public final void updateKeyboard() {
        int kbWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int kbHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        if (this.keyboardParams != null) {
            KeyboardLayoutSet.Builder builder = new KeyboardLayoutSet.Builder(this.getContext(), this.keyboardParams.editorInfo);
            builder.setKeyboardGeometry(kbWidth, kbHeight);
            builder.setSettings(this.keyboardParams.settings);
            builder.params.landscape = this.keyboardParams.landscape;
            builder.params.restarting = this.keyboardParams.restarting;
            builder.params.suggest = this.keyboardParams.suggest;
            this.layoutSet = builder.build();
            this.setKeyboard(this.layoutSet.getKeyboard(this.keyboardElementId));
        }
    }

    @Override
    public void setKeyboard(KeyboardState keyboard) {
        this.handler.cancelAllMessages();
        super.setKeyboard(keyboard);
        this.keyDetector.setKeyboard(keyboard, -this.getPaddingLeft(), -this.getPaddingTop() + this.getVerticalCorrection());
        this.touchHandler.setKeyDetector(this.keyDetector);
        this.keyCache = null;
    }

    /** Text input unless the editor's input class is neither text (1) nor unset (0). */
    public final boolean isNonTextInput() {
        if (this.keyboardParams == null || this.keyboardParams.editorInfo == null) {
            return false;
        }
        int inputClass = this.keyboardParams.editorInfo.inputType & 15;
        return inputClass != 1 && inputClass != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        if (this.getKeyboard() == null) {
            return false;
        }
        if (this.gestureDetector == null) {
            this.touchHandler.getTracker(me.getPointerId(me.getActionIndex())).processMotionEvent(me, this.keyDetector);
        } else {
            if (me.getPointerCount() > 1 && this.handler.hasMessages(TimerHandler.MSG_REPEAT_KEY)) {
                this.handler.removeMessages(TimerHandler.MSG_REPEAT_KEY);
            }
            this.gestureDetector.processMotionEvent(me, this.keyDetector);
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        KeyboardState keyboard = this.getKeyboard();
        if (this.isInEditMode() || keyboard == null || this.keyboardTheme == null) {
            return;
        }
        KeyboardTheme theme = this.keyboardTheme;
        boolean nonText = this.isNonTextInput();
        HashMap<Integer, String> fancy = this.fancyFont();
        int keyAlpha = AppSettings.getInstance().getKeyAlpha();
        int textAlpha = AppSettings.getInstance().getTextAlpha();
        for (KeyboardKey key : keyboard.keys) {
            if (key instanceof KeyboardKey.Spacer) {
                continue;
            }
            int keyX = key.x + this.getPaddingLeft();
            int keyY = key.y + this.getPaddingTop();
            canvas.translate(keyX, keyY);
            Drawable background = KeyDrawables.keyBackground(key, theme, key.pressed);
            if (this.gradientColors != null) {
                this.drawShapedKey(canvas, key, theme);
            } else if (background != null) {
                background.setAlpha(keyAlpha * theme.previewAlpha / 255);
                background.setBounds(0, 0, key.width, key.height);
                background.draw(canvas);
            }
            Drawable icon = KeyDrawables.keyDrawable(keyboard, key, theme);
            if (icon != null) {
                icon.setState(KeyDrawables.keyState(key));
                this.drawDrawableInKey(canvas, key, icon);
            }
            String text = icon == null ? (key.label != null ? key.label : iconText(key)) : null;
            if (!TextUtils.isEmpty(text)) {
                String label = fancy != null && fancy.containsKey(key.code) ? fancy.get(key.code) : text;
                this.paint.setTextSize(StringUtil.codePointCount(label) == 1 ? this.textSizes.left : this.textSizes.top);
                this.paint.getFontMetrics(this.fontMetrics);
                float centerY = ((float) key.height - this.fontMetrics.top) * 0.5F - this.paint.descent();
                key.labelLines = 1;
                this.paint.setColor(KeyDrawables.keyTextColor(key, theme, nonText));
                this.paint.setAlpha(this.paint.getAlpha() * textAlpha / 255);
                this.paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, 0, label.length(), key.width * 0.5F, centerY, this.paint);
            }
            if (!TextUtils.isEmpty(key.hintLabel)) {
                this.paint.setTextSize(this.textSizes.right);
                this.paint.getFontMetrics(this.fontMetrics);
                this.paint.setColor(KeyDrawables.keyTextColor(key, theme, nonText));
                this.paint.setAlpha(this.paint.getAlpha() * textAlpha / 255);
                this.paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(key.hintLabel, 0, key.hintLabel.length(), key.width * 0.85F,
                        key.height * 0.08F - this.fontMetrics.ascent, this.paint);
            }
            canvas.translate(-keyX, -keyY);
        }
    }

    /** A sign for an icon key whose theme has no icon: shift, delete, language or an action. */
    public static String iconText(KeyboardKey key) {
        if (key.iconId == ResourceIds.idOf("shift_key")) {
            return "\u21E7";
        } else if (key.iconId == ResourceIds.idOf("shift_key_shifted")) {
            return "\u21EA";
        } else if (key.iconId == ResourceIds.idOf("delete_key")) {
            return "\u232B";
        } else if (key.iconId == ResourceIds.idOf("language_switch_key")) {
            return "\uD83C\uDF10";
        } else if (key.iconId != 0 && !KeyDrawables.isSpaceKey(key)) {
            return "\u21B5";
        }
        return null;
    }

    /** A rounded key filled with the gradient, inset by keyPadding, blurred by a tenth of keyHeight, at the theme's key alpha. */
    public final void drawShapedKey(Canvas canvas, KeyboardKey key, KeyboardTheme theme) {
        float inset = theme.keyPadding;
        this.keyRect.set(inset, inset, key.width - inset, key.height - inset);
        this.shapePaint.setShader(new LinearGradient(0, 0, key.width, 0, this.gradientColors, null,
                theme.tileMode != null ? theme.tileMode : Shader.TileMode.CLAMP));
        this.shapePaint.setMaskFilter(theme.keyHeight > 0 ? new BlurMaskFilter(theme.keyHeight / 10f, BlurMaskFilter.Blur.NORMAL) : null);
        this.shapePaint.setAlpha(key.pressed ? Math.max(0, theme.previewAlpha - 64) : theme.previewAlpha);
        canvas.drawRoundRect(this.keyRect, theme.cornerRadius, theme.cornerRadius, this.shapePaint);
    }

    /** Nine-patches and drawables without a size fill the key; others are centred in it. */
    public final void drawDrawableInKey(Canvas canvas, KeyboardKey key, Drawable drawable) {
        boolean fill = drawable.getCurrent() instanceof NinePatchDrawable;
        int width = !fill && drawable.getIntrinsicWidth() != -1 ? drawable.getIntrinsicWidth() : key.width;
        int height = !fill && drawable.getIntrinsicHeight() != -1 ? drawable.getIntrinsicHeight() : key.height;
        int x = (key.width - width) / 2;
        int y = (key.height - height) / 2;
        drawable.setBounds(x, y, x + width, y + height);
        drawable.draw(canvas);
    }
}
