/*
 * Item bar view that handles clicks by reading an Integer tag from the clicked view. It uses the
 * tag as an index into its y_2 keyboard object and passes keyboard.b(index) to the listener's
 * onItemPicked when the index is below keyboard.f().
 */
package app.keyboard.ui;

import android.view.View;

import com.android.inputmethod.latin.y_2;

import theme.KeyboardTheme;
import widgets.ItemBarView;

public class KeyboardAdapter extends ItemBarView implements View.OnClickListener {

  @Override
  public void setItems(y_2 items, boolean toEdit) {
    throw null;
  }

  public void setKeyboardTheme(KeyboardTheme colorTheme) {
    throw null;
  }

  @Override
  public void onClick(View view) {
    Object obj = view.getTag();
    // Clicks on views whose tag is not an Integer are ignored.
    if (obj instanceof Integer) {
      int index = (Integer) obj;
      if (index < keyboard.f()) {
        getListener().onItemPicked(keyboard.b(index));
      }
    }
  }

  protected KeyboardAdapter() {
    super(null, null);
  }

  public y_2 keyboard;
}
