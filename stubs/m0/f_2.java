package m0;

import android.content.ClipDescription;
import android.net.Uri;

import androidx.core.view.inputmethod.InputContentInfoCompat;

/** Stand-in for AndroidX InputContentInfoCompat and its two implementations under the shrunk name m0.f_2. */
public final class f_2 {
    /** What both implementations offer: content URI, description, link URI and the platform object. */
    public interface c_2 {
        Uri a();

        ClipDescription getDescription();

        Uri c();

        Object d();
    }

    /** The API 25+ implementation, backed by the platform InputContentInfo. */
    public static class a_2 implements c_2 {
        final InputContentInfoCompat info;

        public a_2(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.info = new InputContentInfoCompat(contentUri, description, linkUri);
        }

        public Uri a() {
            return info.getContentUri();
        }

        public ClipDescription getDescription() {
            return info.getDescription();
        }

        public Uri c() {
            return info.getLinkUri();
        }

        public Object d() {
            return info.unwrap();
        }
    }

    /** The implementation below API 25, which only holds the three values. */
    public static class b_2 extends a_2 {
        public b_2(Uri contentUri, ClipDescription description, Uri linkUri) {
            super(contentUri, description, linkUri);
        }
    }
}
