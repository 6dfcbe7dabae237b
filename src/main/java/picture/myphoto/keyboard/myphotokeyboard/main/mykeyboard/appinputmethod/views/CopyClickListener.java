/*
 * On click, reads the focused editor through the keyboard service. If text is selected, it starts
 * the copy task on MyAppInputView; otherwise it shows a toast asking for text or a selection.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views;

import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.Toast;

import com.android.inputmethod.latin.LatinSettings;

public class CopyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        ExtractedText extractedText = LatinSettings.service.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 1);
        // The flow goes ahead when extracted text is unavailable or non-empty. Only a field known
        // to be empty gets the "Enter Text First" toast.
        if (extractedText == null || extractedText.text.length() != 0) {
            try {
                // Any exception from the input connection is swallowed, so a failed query shows
                // nothing.
                if (LatinSettings.service.getCurrentInputConnection().getSelectedText(0) != null) {
                    new MyAppInputView.CopyClipboardTask().execute();
                } else {
                    Toast.makeText(MyAppInputView.appContext, "Select Some Text Before Copy", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ignored) {
            }
        } else {
            Toast.makeText(MyAppInputView.appContext, "Enter Text First", Toast.LENGTH_SHORT).show();
        }
    }
}
