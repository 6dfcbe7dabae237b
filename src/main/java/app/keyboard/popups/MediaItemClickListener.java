/*
 * Item-click handler for media tiles that mirrors ImageItemClickListener. It checks storage
 * permission through the static application context, then either passes the tapped MediaItem's url
 * to the input view for sharing or starts the permission activity in a new task.
 */
package app.keyboard.popups;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import recycler.ItemClickSupport;
import media.MediaItem;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.permission.TAppStoragePermissionActivity;

/**
 * Handles taps on a media tile in the keyboard.
 * <p>
 * On a tap it checks WRITE_EXTERNAL_STORAGE; if granted it shares the media
 * (png/jpg -> shareEmoji, gif -> shareGif), otherwise it launches
 * TAppStoragePermissionActivity so the user can grant it.
 */
public class MediaItemClickListener implements ItemClickSupport.OnItemClickListener {

    public final MyAppInputView inputView;
	/**
	 * Untyped list indexed by the click position; its elements are cast to MediaItem, so both the
	 * position range and the element type are preconditions.
	 */
	public final ArrayList items;

    public MediaItemClickListener(MyAppInputView inputView, ArrayList items) {
        this.inputView = inputView;
	    this.items = items;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onItemClick(View view, int position) {
	    int hasStoragePermission = ContextCompat.checkSelfPermission(MyAppInputView.appContext, "android.permission.WRITE_EXTERNAL_STORAGE");
	    // 0 is PERMISSION_GRANTED; a denied result (-1) takes the else branch and opens the
	    // permission screen.
	    if (hasStoragePermission == 0) {
		    {
			    // The comparison ignores case, and files that are not png, jpg or gif are silently
			    // ignored. A null extension would throw here.
			    if (((MediaItem) items.get(position)).extension.equalsIgnoreCase("png")||((MediaItem) items.get(position)).extension.equalsIgnoreCase("jpg")) {
				    inputView.shareEmoji(((MediaItem) items.get(position)).url);
			    } else if (((MediaItem) items.get(position)).extension.equalsIgnoreCase("gif")) {
				    inputView.shareGif(((MediaItem) items.get(position)).url);
			    }
		    }
	    } else {
			    Intent intent = new Intent(MyAppInputView.appContext, TAppStoragePermissionActivity.class);
			    // setFlags overwrites all earlier flags. NEW_TASK is mandatory when starting an
			    // activity from the application context, so repeating it through addFlags changes
			    // nothing.
			    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
					    Intent.FLAG_ACTIVITY_NEW_TASK |
					    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    MyAppInputView.appContext.startActivity(intent);
	    }


    }
}
