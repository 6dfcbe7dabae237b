package appopen;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a theme thumbnail or a picked image's Uri into a file path. A file Uri gives its path; a
 * document or media Uri the file it stands for; any other content is copied into the cache
 * folder, and that copy's path is given. Returns "" when nothing can be read.
 */
public final class ThemeFileResolver {
    private ThemeFileResolver() {
    }

    public static String resolvePath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equalsIgnoreCase(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                String[] parts = documentId.split(":");
                if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && parts.length == 2
                        && "primary".equalsIgnoreCase(parts[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
                if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) && documentId.matches("\\d+")) {
                    String path = queryData(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)), null, null);
                    if (path != null) {
                        return path;
                    }
                }
                if ("com.android.providers.media.documents".equals(uri.getAuthority()) && parts.length == 2) {
                    Uri contentUri = "video".equals(parts[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(parts[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String path = queryData(context, contentUri, "_id=?", new String[]{parts[1]});
                    if (path != null) {
                        return path;
                    }
                }
            } else {
                String path = queryData(context, uri, null, null);
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copyToCache(context, uri);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex("_data");
                return column >= 0 ? cursor.getString(column) : null;
            }
        } catch (Exception e) {
            // the provider has no file column
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File target = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return "";
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return target.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
