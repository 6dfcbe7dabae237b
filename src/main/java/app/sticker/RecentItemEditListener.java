/*
 * Opens the custom art emoticon screen in edit mode for the tapped row, passing "emoti" as
 * "from_custom" and the row position as "editpos".
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.TAppAddCustomArtEmotiActivity;

public class RecentItemEditListener implements View.OnClickListener {
    public final int position;
    public final RecentEmojiAdapter adapter;

    public RecentItemEditListener(RecentEmojiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        Intent i = new Intent(adapter.context, TAppAddCustomArtEmotiActivity.class);
        // NEW_TASK is required when starting an activity from a context that is not an Activity;
        // CLEAR_TASK, which needs it, clears any existing task first.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("from_custom", "emoti");
        i.putExtra("mode", "edit");
        i.putExtra("editpos", position);

        adapter.context.startActivity(i);
    }

}
