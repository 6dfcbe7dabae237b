/*
 * Forwards a folder row tap to the adapter's folder callback, passing the folder captured when the
 * row was bound.
 */
package app.picker;

import android.view.View;

import model.Folder;

public class FolderClickListener implements View.OnClickListener {

    public final Folder folder;
    public final FolderAdapter adapter;

    public FolderClickListener(FolderAdapter adapter, Folder folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View pView) {
        adapter.folderCallback.onFolderClick(folder);
    }
}
