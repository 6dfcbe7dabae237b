package listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import picture.myphoto.keyboard.myphotokeyboard.main.translatorapp.TAppTranslatorActivity;

/**
 * A candidate picked in the speech results picker: closes the picker, translates the candidate
 * and requests an ad, as a single match does without the picker.
 */
public class VoiceMatchClickListener implements AdapterView.OnItemClickListener {
    public final TAppTranslatorActivity activity;
    public final ListView listView;
    public final Dialog dialog;

    public VoiceMatchClickListener(TAppTranslatorActivity activity, ListView listView, Dialog dialog) {
        this.activity = activity;
        this.listView = listView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        activity.inputText = (String) listView.getItemAtPosition(position);
        activity.translateIfNotEmpty(activity.inputText);
        TAppTranslatorActivity.showFullScreenAd(activity);
    }
}
