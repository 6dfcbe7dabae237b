/*
 * Wraps the system DownloadManager, turning its failures into a FileNotFoundException or ignoring
 * them.
 */
package com.android.inputmethod.dictionarypack;

import android.app.DownloadManager;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

public class DownloadManagerWrapper {
    /**
     * This can be null when the service is unavailable, so each method checks it before use.
     */
    public final DownloadManager downloadManager;

    public DownloadManagerWrapper(Context context) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.downloadManager = dm;
    }

    /**
     * A null manager, an IllegalArgumentException or an SQLiteException all end in a
     * FileNotFoundException, so callers handle only one exception type.
     */
    public ParcelFileDescriptor openDownloadedFile(long param) throws FileNotFoundException {
        try {
            DownloadManager dm = downloadManager;
            if (dm != null) {
                return dm.openDownloadedFile(param);
            }
        } catch (IllegalArgumentException | SQLiteException ignored) {
        }
        throw new FileNotFoundException();
    }

    /**
     * Removal is best-effort: a null manager and both exception types are absorbed without
     * reporting.
     */
    public void removeDownloads(long... params) {
        try {
            DownloadManager dm2 = downloadManager;
            if (dm2 != null) {
                dm2.remove(params);
            }
        } catch (IllegalArgumentException ignored) {
        } catch (SQLiteException e) {
            params.toString();
        }
    }
}
