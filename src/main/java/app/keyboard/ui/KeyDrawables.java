/*
 * Static helpers that pick a key's icon, text colour and background from a KeyboardTheme. Icons
 * are chosen by matching the key's icon id against resource ids looked up by name. Colours and
 * backgrounds rely on KeyboardKey.selectBackground, which receives three candidates and returns
 * one of them; keyBackground fills these with normal, functional and space backgrounds in that
 * order. For text colour, the three fixed colour drawables act as markers: which one comes back
 * shows which case applies, and that marker's state array is used to look up the colour.
 */
package app.keyboard.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import keyboard.KeyboardKey;
import keyboard.KeyboardState;
import res.ResourceIds;
import theme.KeyboardTheme;

public class KeyDrawables {
  /**
   * These drawables serve only as markers: they are compared by identity and read for their state,
   * and nothing here draws them.
   */
  public static final ColorDrawable RED_DRAWABLE = new ColorDrawable(Color.RED);
  public static final ColorDrawable GREEN_DRAWABLE = new ColorDrawable(Color.GREEN);
  public static final ColorDrawable BLUE_DRAWABLE = new ColorDrawable(Color.BLUE);

  public static boolean isSpaceKey(KeyboardKey key) {
    // A key counts as a space key if its icon id matches either of the two space icon names.
    return key.iconId == ResourceIds.idOf("space_key")
      || key.iconId == ResourceIds.idOf("space_key_for_number_layout");
  }

  public static Drawable keyDrawable(KeyboardState viewState, KeyboardKey key, KeyboardTheme keyboardTheme) {
    // Icon ids are compared with ids looked up by name on each call, and the first match wins.
    if (key.iconId == ResourceIds.idOf("shift_key")) {
      return keyboardTheme.shiftIcons.unshifted;
    }
    else if (key.iconId == ResourceIds.idOf("shift_key_shifted")) {
      // Shift modes 3 and 4 get the locked icon. Any other mode with the shifted icon id gets the
      // plain shifted icon.
      if (viewState.params.shiftMode == 4 ||
        viewState.params.shiftMode == 3) {
        return keyboardTheme.shiftIcons.locked;
      }
      else {
        return keyboardTheme.shiftIcons.shifted;
      }
    }
    else if (key.iconId == ResourceIds.idOf("delete_key")) {
      return keyboardTheme.deleteIcon;
    }
    else if (isSpaceKey(key)) {
      return keyboardTheme.spaceIcon;
    }
    else if (key.iconId == ResourceIds.idOf("done_key")) {
      return keyboardTheme.actionIcons.done;
    }
    else if (key.iconId == ResourceIds.idOf("search_key")) {
      return keyboardTheme.actionIcons.search;
    }
    else if (key.iconId == ResourceIds.idOf("go_key")) {
      return keyboardTheme.actionIcons.go;
    }
    else if (key.iconId == ResourceIds.idOf("send_key")) {
      return keyboardTheme.actionIcons.send;
    }
    else if (key.iconId == ResourceIds.idOf("next_key")) {
      return keyboardTheme.actionIcons.next;
    }
    else if (key.iconId == ResourceIds.idOf("enter_key")) {
      return keyboardTheme.actionIcons.enter;
    }
    else if (key.iconId == ResourceIds.idOf("emoji_action_key")) {
      return keyboardTheme.emojiIcon;
    }
    // A key with any unmatched icon id gets null, so callers must cope with a missing icon.
    return null;
  }

  public static int keyTextColor(KeyboardKey key, KeyboardTheme keyboardTheme, boolean pressed) {
    if (isSpaceKey(key)) {
      final ColorStateList textColor = keyboardTheme.textColors.space;
      // The default colour is used when the list has no entry matching the marker's state.
      return textColor.getColorForState(keyState(key), textColor.getDefaultColor());
    }

    // Only the second candidate, the slot keyBackground fills with functional backgrounds, selects
    // the functional colours. Any other marker takes the normal colours, pressed or not.
    if (key.selectBackground(RED_DRAWABLE, GREEN_DRAWABLE, BLUE_DRAWABLE) != GREEN_DRAWABLE) {
      final ColorStateList textColor = pressed
        ? keyboardTheme.textColors.normalPressed
        : keyboardTheme.textColors.normal;
      return textColor.getColorForState(keyState(key), textColor.getDefaultColor());
    }
    else {
      final ColorStateList textColor = pressed
        ? keyboardTheme.textColors.functionalPressed
        : keyboardTheme.textColors.functional;
      return textColor.getColorForState(keyState(key), textColor.getDefaultColor());
    }
  }

  public static int[] keyState(KeyboardKey key) {
    // Returns the state array of whichever marker drawable selectBackground picks for this key.
    return key.selectBackground(RED_DRAWABLE, GREEN_DRAWABLE, BLUE_DRAWABLE).getState();
  }

  public static Drawable keyBackground(KeyboardKey key, KeyboardTheme keyboardTheme, boolean pressed) {
    return key.selectBackground(
      pressed ? keyboardTheme.backgrounds.normalPressed : keyboardTheme.backgrounds.normal,
      pressed ? keyboardTheme.backgrounds.functionalPressed : keyboardTheme.backgrounds.functional,
      pressed ? keyboardTheme.backgrounds.spacePressed : keyboardTheme.backgrounds.space);
  }
}
