/*
 * Builds a keyboard from InputViewParams once the view has a non-zero size and draws every key
 * itself: themed background, icon, label and hint. Touches go to pointer trackers, which call back
 * into onKeyPressed and onKeyReleased to show and dismiss previews through a KeyPreviewManager.
 * Those previews live in a PreviewPlacerView that is moved into the window's content view on
 * attach. Theme, typeface and text sizes are sent both to this view's paint and to the preview
 * manager.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.inputmethod.keyboard.KeyboardLayoutSet;
import com.android.inputmethod.keyboard.PopupPanel;

import internal.DrawingProxy;
import internal.KeyPreviewParams;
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

import app.keyboard.popups.FloatBounds;
import theme.KeyboardTheme;
import app.keyboard.ui.InputViewParams;
import app.keyboard.ui.KeyDrawables;
import settings.AppSettings;
import util.StringUtil;

public class TMyNumbersView extends BaseKeyboardView implements DrawingProxy {
   public KeyboardLayoutSet layoutSet;
   public KeyboardTheme theme;
   public KeyboardActionListener keyboardActionListener;
   /**
    * The element requested from layoutSet. The constructor and setKeyboardLayoutParams both set it
    * to 27.
    */
   public int keyboardElementId;
   /**
    * Built from two styled dimensions. setKeyboard rebinds it to each new keyboard and passes it
    * to the pointer trackers.
    */
   public final KeyDetector gestureThresholds;
   public InputViewParams keyboardParams;
   /**
    * Null on devices with distinct multitouch; onTouchEvent chooses its path from this.
    */
   public final MultitouchHelper gestureDetector;
   public final TimerHandler handler;
   public PointerTrackerManager pointerTrackers;
   /**
    * left sizes one-character labels, top sizes longer labels, right sizes hints and bottom sizes
    * preview text.
    */
   public FloatBounds textSizes;
   public final Paint paint;
   public final Paint.FontMetrics fontMetrics;
   /**
    * A reused buffer for the view's window coordinates, refilled on each key press.
    */
   public final int[] location;
   public final PreviewPlacerView previewContainer;
   public final KeyPreviewManager previewController;
   public boolean previewEnabled;
   /**
    * The delay in milliseconds before a preview is dismissed, used only when drawing is not
    * hardware accelerated.
    */
   public long dismissDelay;

   public void setKeyboardActionListener(final KeyboardActionListener listener) {
      this.keyboardActionListener = listener;
      // Trackers that already exist get the new listener too, so key actions reach it.
      if (this.pointerTrackers != null) {
         this.pointerTrackers.actionListener = listener;
      }

   }

   public KeyboardActionListener getKeyboardActionListener() {
      return this.keyboardActionListener;
   }

   /**
    * Reloads keyboardElementId from the current layout set. Nothing happens before a layout set
    * has been built.
    */
   public void setKeyboardElementId(final int elementId) {
      if (this.layoutSet != null) {
         this.setKeyboard(this.layoutSet.getKeyboard(this.keyboardElementId));
      }

   }

   public void setKeyboardLayoutParams(final InputViewParams params) {
      this.keyboardParams = params;
      // Clearing layoutSet makes setKeyboardElementId a no-op until updateKeyboard rebuilds it. An
      // unmeasured view defers that rebuild to onSizeChanged.
      this.layoutSet = null;
      this.keyboardElementId = 27;
      boolean zeroH = this.getMeasuredWidth() == 0 || this.getMeasuredHeight() == 0;
      if (!zeroH) {
         this.updateKeyboard();
      }

   }

   public void setKeyboardTextSizes(final FloatBounds textSizes) {
      this.textSizes = textSizes;
      this.previewController.setTextSize(textSizes.bottom);
      this.invalidate();
   }

   @Override
   public PopupPanel showPopupPanel(final KeyboardKey key, final PointerTracker state) {
      // This view builds no popup panel, so callers receive null.
      return null;
   }

   @Override
   public void dismissSlidingPreview() {
   }

   @Override
   public void showSlidingPreview(final PointerTracker state) {
   }

   @Override
   public void startTypingAnimation(final int code) {
   }

   @Override
   public void invalidateKey(final KeyboardKey key) {
      // onDraw repaints every key, so a single key is refreshed by invalidating the whole view.
      this.invalidate();
   }

   @Override
   public void onKeyPressed(final KeyboardKey key, final boolean showPreview) {
      key.pressed = true;
      this.invalidate();
      // The window location is refreshed on each press because the placer view lives in the
      // content view and needs this view's offset and size.
      if (showPreview && !key.hasNoPreview() && this.previewEnabled) {
         this.getLocationInWindow(this.location);
         this.previewContainer.setKeyboardViewGeometry(this.location, this.getWidth(), this.getHeight());
         this.previewController.showPreview(key, this.location, this.getWidth(), true);
      }

   }

   @Override
   public void onKeyReleased(final KeyboardKey key, final boolean withAnimation) {
      key.pressed = false;
      this.invalidate();
      if (!key.hasNoPreview()) {
         if (withAnimation) {
            // With hardware acceleration, the animated dismiss runs at once. Otherwise message 6
            // carrying the key is posted after dismissDelay, which is 70 ms by default.
            if (this.isHardwareAccelerated()) {
               this.previewController.dismissPreview(key, true);
            } else {
               Handler handler = this.handler;
               long delay = this.dismissDelay;
               handler.sendMessageDelayed(handler.obtainMessage(6, key), delay);
            }
         } else {
            // Without animation, the preview is removed immediately.
            this.previewController.dismissPreview(key, false);
         }

      }
   }

   public TMyNumbersView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      this.paint = new Paint();
      this.fontMetrics = new Paint.FontMetrics();
      this.location = new int[2];
      this.keyboardElementId = 27;
      this.previewEnabled = true;
      this.dismissDelay = 70L;
      // Indices 35 and 36 of this array feed the key detector. The array is recycled only after
      // every reader has used it.
      TypedArray pointerAttrs = context.obtainStyledAttributes(attrs, R.styleable.Keyboard, 0, R.style.KeyboardView);
      this.handler = new TimerHandler(this, 0, 0);
      this.gestureThresholds = new KeyDetector(pointerAttrs.getDimension(35, 0.0F), pointerAttrs.getDimension(36, 0.0F));
      this.pointerTrackers = new PointerTrackerManager(pointerAttrs, this.handler, this);
      PackageManager pm = context.getPackageManager();
      // only devices without distinct multitouch need the helper
      this.gestureDetector = !pm.hasSystemFeature("android.hardware.touchscreen.multitouch.distinct") ? new MultitouchHelper(this.pointerTrackers) : null;
      this.previewContainer = new PreviewPlacerView(context, attrs);
      // The preview manager draws into previewContainer, so both must exist before setTypeface
      // below, which forwards the typeface to the manager.
      this.previewController = new KeyPreviewManager(this.previewContainer);
      this.paint.setAntiAlias(true);
      new KeyPreviewParams(pointerAttrs);
      LayoutInflater.from(this.getContext());
      pointerAttrs.recycle();
      // Starts with the empty listener, so key actions have a target before
      // setKeyboardActionListener is called.
      this.keyboardActionListener = KeyboardActionListener.EMPTY_LISTENER;
      this.setTypeface(Typeface.DEFAULT);
   }

   @Override
   public void showGestureTrail(final PointerTracker state, final boolean override) {
   }

   @Override
   public void setHardwareAcceleratedDrawingEnabled(final boolean enabled) {
      super.setHardwareAcceleratedDrawingEnabled(enabled);
      // The preview layer is kept in the same drawing mode as the keys.
      this.previewContainer.setHardwareAcceleratedDrawingEnabled(enabled);
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      View v = this.getRootView();
      if (v != null) {
         ViewGroup content = (ViewGroup)v.findViewById(android.R.id.content);
         // The container is added only when it is not already a child. It is detached from any
         // earlier parent first, because addView throws for a view that still has a parent.
         if (content != null && content.indexOfChild(this.previewContainer) == -1) {
            ViewParent parent = this.previewContainer.getParent();
            if (parent != content) {
               if (parent instanceof ViewGroup) {
                  ((ViewGroup)parent).removeView(this.previewContainer);
               }

               content.addView(this.previewContainer);
            }
         }
      }

   }

   @Override
   public void onDetachedFromWindow() {
      // Only the preview children are cleared; the container stays in the content view.
      this.previewContainer.removeAllViews();
      super.onDetachedFromWindow();
   }

   @Override
   public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Each size change rebuilds the layout set for the new size. This is skipped in the layout
      // editor.
      if (!this.isInEditMode()) {
         this.updateKeyboard();
      }
   }

   @Override
   public void onDraw(final Canvas canvas) {
      if (this.isInEditMode()) {
         // The layout editor shows a flat colour instead of keys.
         canvas.drawColor(0xFFE55525);
      } else {
         KeyboardState keyboard = this.getKeyboard();
         if (keyboard != null) {
            float centerY;
            // Both alpha settings are read once per frame and applied to every key.
            int keyAlpha = AppSettings.getInstance().getKeyAlpha();
            int textAlpha = AppSettings.getInstance().getTextAlpha();
            for (KeyboardKey key : keyboard.keys) {

               // Spacer keys take up space but draw nothing.
               if (!(key instanceof KeyboardKey.Spacer)) {
                  int keyX = key.x + this.getPaddingLeft();
                  int keyY = key.y + this.getPaddingTop();
                  // The canvas is moved to the key's origin so the drawing below uses key-local
                  // coordinates. It is moved back at the end of the block.
                  canvas.translate(keyX, keyY);
                  // the theme's drawable for this key, at the keys' opacity
                  Drawable background = KeyDrawables.keyBackground(key, this.theme, this.isNonTextInput());
                  background.setAlpha(keyAlpha);
                  background.setBounds(0, 0, key.width, key.height);
                  background.draw(canvas);
                  this.getContext();
                  Drawable keyDrawable = KeyDrawables.keyDrawable(this.getKeyboard(), key, this.theme);
                  if (keyDrawable != null) {
                     keyDrawable.setState(KeyDrawables.keyState(key));
                     this.drawDrawableInKey(canvas, key, keyDrawable);
                  }

                  if (!TextUtils.isEmpty(key.label)) {
                     String label = key.label;
                     // A single code point uses textSizes.left, so "1" uses left and "abc" uses
                     // top.
                     this.paint.setTextSize(StringUtil.codePointCount(label) == 1 ? this.textSizes.left : this.textSizes.top);
                     this.paint.getFontMetrics(this.fontMetrics);
                     float centerX = (float)key.width * 0.5F;
                     // This centres the label vertically. With height 100, fontMetrics.top -40 and
                     // descent 10, the baseline is (100 + 40) / 2 - 10 = 60.
                     centerY = (float)key.height - this.fontMetrics.top;
                     centerY *= 0.5F;
                     centerY -= this.paint.descent();
                     key.labelLines = 1;
                     this.paint.setColor(KeyDrawables.keyTextColor(key, this.theme, this.isNonTextInput()));
                     // The colour's alpha is scaled by textAlpha in integer math, so 255 with
                     // textAlpha 128 gives 128.
                     this.paint.setAlpha(this.paint.getAlpha() * textAlpha / 255);
                     this.paint.setTextAlign(Paint.Align.CENTER);
                     canvas.drawText(label, 0, label.length(), centerX, centerY, this.paint);
                  }

                  if (!TextUtils.isEmpty(key.hintLabel)) {
                     // The hint is right-aligned 15% in from the right edge and starts 8% below
                     // the top. For a 100 by 50 key, hintX is 85 and hintY is 4 minus the ascent.
                     float hintXMargin = (float)key.width * 0.15F;
                     float hintYMargin = (float)key.height * 0.08F;
                     this.paint.setTextSize(this.textSizes.right);
                     this.paint.getFontMetrics(this.fontMetrics);
                     float hintX = (float)key.width - hintXMargin;
                     float hintY = hintYMargin - this.fontMetrics.ascent;
                     this.paint.setColor(KeyDrawables.keyTextColor(key, this.theme, this.isNonTextInput()));
                     this.paint.setTextAlign(Paint.Align.RIGHT);
                     canvas.drawText(key.hintLabel, 0, key.hintLabel.length(), hintX, hintY, this.paint);
                  }

                  canvas.translate(-keyX, -keyY);
               }
            }

         }
      }
   }

   public final void drawDrawableInKey(final Canvas canvas, final KeyboardKey key, final Drawable drawable) {
      // A nine-patch current drawable is stretched to fill the key. Other drawables are centred at
      // their intrinsic size, falling back to the key size when that size is -1. A 40 by 40 icon
      // in a 100 by 80 key gets bounds (30, 20, 70, 60).
      boolean forceDP = drawable.getCurrent() instanceof NinePatchDrawable;
      int width = !forceDP && drawable.getIntrinsicWidth() != -1 ? drawable.getIntrinsicWidth() : key.width;
      int keyHeight = !forceDP && drawable.getIntrinsicHeight() != -1 ? drawable.getIntrinsicHeight() : key.height;
      int x = (key.width - width) / 2;
      int y = (key.height - keyHeight) / 2;
      drawable.setBounds(x, y, x + width, y + keyHeight);
      drawable.draw(canvas);
   }

   public final void updateKeyboard() {
      // The keyboard geometry excludes padding, matching the padding offset added to each key in
      // onDraw.
      int kbWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
      int kbHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
      // Without params nothing is built, and the current keyboard stays.
      if (this.keyboardParams != null) {
         KeyboardLayoutSet.Builder layoutSetBuilder = new KeyboardLayoutSet.Builder(
                 this.getContext(),
                 this.keyboardParams.editorInfo
         );
         layoutSetBuilder.setKeyboardGeometry(kbWidth, kbHeight);
         layoutSetBuilder.setSettings(this.keyboardParams.settings);
         layoutSetBuilder.params.landscape = this.keyboardParams.landscape;
         layoutSetBuilder.params.restarting = this.keyboardParams.restarting;
         layoutSetBuilder.params.suggest = this.keyboardParams.suggest;
         this.layoutSet = layoutSetBuilder.build();
         this.setKeyboard(this.layoutSet.getKeyboard(this.keyboardElementId));
      }

   }

   // true when the editor's input class is neither text (1) nor null (0)
   public final boolean isNonTextInput() {
      // Missing params or editor info return false, so those keys are drawn as for text input.
      return !(this.keyboardParams == null || this.keyboardParams.editorInfo == null ? true : (this.keyboardParams.editorInfo.inputType & 15) == 1 || (this.keyboardParams.editorInfo.inputType & 15) == 0);
   }

   @Override
   public boolean onTouchEvent(MotionEvent me) {
      // Without a keyboard, touches are not consumed.
      if (this.getKeyboard() == null) {
         return false;
      } else if (this.gestureDetector == null) {
         // On the distinct multitouch path, only the tracker of the pointer that triggered this
         // event processes it.
         int pointerIndex = me.getActionIndex();
         int pointerId = me.getPointerId(pointerIndex);
         if (this.pointerTrackers != null) {
            this.pointerTrackers.getTracker(pointerId).processMotionEvent(me, this.gestureThresholds);
            return true;
         }

         return false;
      } else {
         // When more than one pointer is down, a pending message 1 is dropped before the helper
         // processes the event.
         if (me.getPointerCount() > 1 && this.handler.hasMessages(1)) {
            this.handler.removeMessages(1);
         }

         this.gestureDetector.processMotionEvent(me, this.gestureThresholds);
         return true;
      }
   }

   public void setKeyboardTheme(final KeyboardTheme theme) {
      this.theme = theme;
      this.previewController.setKeyboardTheme(theme);
      this.invalidate();
   }

   public void setTypeface(final Typeface face) {
      this.paint.setTypeface(face);
      this.previewController.setTypeface(face);
      this.invalidate();
   }

   @Override
   public void setKeyboard(final KeyboardState keyboard) {
      // Pending timer messages are cancelled first, so none fire against the old keyboard's keys.
      this.handler.cancelAllMessages();
      super.setKeyboard(keyboard);
      // The detector is offset by negative padding plus the vertical correction, so view-space
      // touches map to key coordinates, which onDraw places at padding offsets.
      this.gestureThresholds.setKeyboard(keyboard, -this.getPaddingLeft(), -this.getPaddingTop() + this.getVerticalCorrection());
      if (this.pointerTrackers != null) {
         this.pointerTrackers.setKeyDetector(this.gestureThresholds);
      }

   }
}
