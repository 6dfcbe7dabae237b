/*
 * Hands a PNG image, given as a content URI, from an input method to the focused editor, and
 * separately tests whether an editor accepts a MIME type. commitImage opens a batch edit, grants
 * read access, wraps the URI in a version-specific holder and checks it against the editor's
 * declared MIME types. It then commits through the platform commitContent call on API 25 and
 * above, or else through a private command whose bundle keys follow whichever protocol the editor
 * advertises, AndroidX or the older support library. Each return after the batch edit begins calls
 * endBatchEdit first.
 */
package app.helpers;

import android.annotation.TargetApi;
import android.content.ClipDescription;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.EditorInfoCompat;

public abstract class ImageCommitter {
    public static void commitImage(InputMethodService service, Uri contentUri) {
        final String[] allowedMimeTypes = {"image/png"};
        final InputConnection inputConnection = service.getCurrentInputConnection();
        final EditorInfo editorInfo = service.getCurrentInputEditorInfo();

        // Nothing is sent without a connection or when the batch edit fails to begin; from here
        // on, endBatchEdit must close the batch.
        if (inputConnection == null || !inputConnection.beginBatchEdit()) {
            return;
        }

        int flag;
        // From API 25 the read grant travels with the commit as this flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            flag = InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
        } else {
            // Before API level 25 the read permission has to be granted to the target app directly.
            try {
                // A failed grant is ignored and the method carries on with flag 0.
                service.grantUriPermission(
                        editorInfo.packageName,
                        contentUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
            }
            flag = 0;
        }

        // The description declares only image/png, so the content matches only editor types that
        // cover PNG.
        final ClipDescription description = new ClipDescription(
                contentUri.toString(), allowedMimeTypes);
        final m0.f_2.c_2 contentInfoHolder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            contentInfoHolder = new m0.f_2.a_2(contentUri, description, null);
        } else {
            contentInfoHolder = new m0.f_2.b_2(contentUri, description, null);
        }

        final ClipDescription contentDescription = contentInfoHolder.getDescription();
        boolean matched = false;
        for (String mimeType : EditorInfoCompat.getContentMimeTypes(editorInfo)) {
            if (contentDescription.hasMimeType(mimeType)) {
                matched = true;
                break;
            }
        }
        if (!matched) {
            inputConnection.endBatchEdit();
            return;
        }

        // On API 25 and above the holder's d() result is cast to InputContentInfo and passed to
        // the platform call with no options, and the compat path below is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            inputConnection.commitContent((InputContentInfo) contentInfoHolder.d(),
                    flag,
                    null);
            inputConnection.endBatchEdit();
            return;
        }

        // Which commit-content protocol the editor understands:
        // 1 = platform API, 2 = support library only, 3 = AndroidX only, 4 = both, 0 = none.
        int protocol;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            protocol = 1;
        } else {
            // Below API 25 the protocol is read from keys the editor placed in its extras; without
            // extras it is 0.
            if (editorInfo.extras != null) {
                final boolean supportsAndroidX = editorInfo.extras.containsKey(
                        "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES");
                final boolean supportsAndroidSupport = editorInfo.extras.containsKey(
                        "android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES");
                if (supportsAndroidX && supportsAndroidSupport) {
                    protocol = 4;
                } else if (supportsAndroidX) {
                    protocol = 3;
                } else if (supportsAndroidSupport) {
                    protocol = 2;
                } else {
                    protocol = 0;
                }
            } else {
                protocol = 0;
            }
        }

        // Protocol 2 picks the support-library keys, while 3 and 4 pick AndroidX keys, so an
        // editor advertising both gets the AndroidX form; any other value ends the batch without
        // sending.
        boolean useSupportLibrary = false;
        if (protocol != 2) {
            if (protocol != 3 && protocol != 4) {
                inputConnection.endBatchEdit();
                return;
            }
        } else {
            useSupportLibrary = true;
        }

        // Every key and the command name share one prefix so the editor side can find them; the
        // holder's a() fills the URI entry and c() the link entry.
        final Bundle bundle = new Bundle();
        bundle.putParcelable(useSupportLibrary
                        ? "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_URI"
                        : "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_URI",
                contentInfoHolder.a());
        bundle.putParcelable(useSupportLibrary
                        ? "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_DESCRIPTION"
                        : "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_DESCRIPTION",
                contentInfoHolder.getDescription());
        bundle.putParcelable(useSupportLibrary
                        ? "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_LINK_URI"
                        : "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_LINK_URI",
                contentInfoHolder.c());
        bundle.putInt(useSupportLibrary
                        ? "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_FLAGS"
                        : "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_FLAGS",
                flag);
        bundle.putParcelable(useSupportLibrary
                        ? "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_OPTS"
                        : "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_OPTS",
                null);
        inputConnection.performPrivateCommand(useSupportLibrary
                        ? "android.support.v13.view.inputmethod.InputConnectionCompat.COMMIT_CONTENT"
                        : "androidx.core.view.inputmethod.InputConnectionCompat.COMMIT_CONTENT",
                bundle);
        inputConnection.endBatchEdit();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static boolean supportsMimeType(EditorInfo editorInfo, String mimeType) {
        if (editorInfo == null || TextUtils.isEmpty(mimeType)) {
            return false;
        }
        for (String supportedType : EditorInfoCompat.getContentMimeTypes(editorInfo)) {
            if (ClipDescription.compareMimeTypes(supportedType, mimeType)) {
                return true;
            }
        }
        return false;
    }
}
