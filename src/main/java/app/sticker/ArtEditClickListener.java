/*
 * Opens the custom art editor for one row of a StringListAdapter. It uses the adapter's context
 * and tells the editor which saved entry to edit.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppAddCustomArtEmotiActivity;

public class ArtEditClickListener implements View.OnClickListener {
    public final StringListAdapter adapter;
    public final int position;

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        final Intent intent = new Intent(adapter.context, TAppAddCustomArtEmotiActivity.class);
        intent.addFlags(268468224);
        intent.putExtra("from_custom", "art");
        intent.putExtra("mode", "edit");
        // The row position is passed as the index of the entry to edit, along with the art source
        // and edit mode extras.
        intent.putExtra("editpos", position);
        adapter.context.startActivity(intent);
    }

    public ArtEditClickListener(StringListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
