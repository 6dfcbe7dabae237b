/*
 * Item-click handler for media tiles. It finds the tapped entry in the list it was given by
 * position, then either hands the entry's url to the input view for sharing or, without storage
 * permission, opens the permission screen from the static application context.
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
 * Handles taps on an image tile in the keyboard.
 * <p>
 * On a tap it checks WRITE_EXTERNAL_STORAGE; if granted it shares the media
 * (png/jpg -> shareEmoji, gif -> shareGif), otherwise it launches
 * TAppStoragePermissionActivity so the user can grant it.
 */
public class ImageItemClickListener implements ItemClickSupport.OnItemClickListener {

	public final MyAppInputView inputView;
	/**
	 * Raw list read by click position; each element is cast to MediaItem, so the position must be
	 * in range and elements must be of that type.
	 */
	public final ArrayList items;

	public ImageItemClickListener(MyAppInputView inputView, ArrayList items) {
		this.inputView = inputView;
		this.items = items;
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onItemClick(View view, int position) {
		int hasStoragePermission = ContextCompat.checkSelfPermission(MyAppInputView.appContext, "android.permission.WRITE_EXTERNAL_STORAGE");
		// checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted; any other result, such
		// as -1 for denied, goes to the permission screen.
		if (hasStoragePermission == 0) {
			{
				// The match ignores case, so "JPG" and "png" both share as an emoji image. An
				// extension other than png, jpg or gif does nothing, and extension must not be
				// null.
				if (((MediaItem) items.get(position)).extension.equalsIgnoreCase("png") || ((MediaItem) items.get(position)).extension.equalsIgnoreCase("jpg")) {
					inputView.shareEmoji(((MediaItem) items.get(position)).url);
				} else if (((MediaItem) items.get(position)).extension.equalsIgnoreCase("gif")) {
					inputView.shareGif(((MediaItem) items.get(position)).url);
				}
			}
		} else {
			Intent intent = new Intent(MyAppInputView.appContext, TAppStoragePermissionActivity.class);
			// setFlags replaces any earlier flags; NEW_TASK is required because the start comes
			// from a non-activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
					Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MyAppInputView.appContext.startActivity(intent);
		}


	}
}
