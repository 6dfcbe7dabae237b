package callback;

import model.Folder;

/**
 * Tap on a folder of the image picker.
 */
public interface OnFolderClickListener {
    void onFolderClick(Folder folder);
}
