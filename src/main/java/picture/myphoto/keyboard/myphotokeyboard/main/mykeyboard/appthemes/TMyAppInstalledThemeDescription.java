/*
 * Describes an installed theme by thumbnail URI, name, source label, id and loader id. Equality
 * and hashing use the URI, name, id and loaderId. Uri is not serializable, so the field is
 * transient: writeObject writes it as a string after the default fields and readObject parses it
 * back. The transient timestamp is not written, so it comes back as 0.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Short description of a installed theme */
public class TMyAppInstalledThemeDescription implements Serializable {
	
	private static final long serialVersionUID = 123456L;
	public String name;
	public transient Uri thumbnailUri;
	public String from;
	public int id;
	public int loaderId;
	public transient long timestamp;

	public TMyAppInstalledThemeDescription(Uri thumbnailUri, String name, String from, int id) {
		// Uses -1 as the timestamp when none is given; loaderId is left at 0 by both constructors.
		this(thumbnailUri, name, from, id, -1);
	}
	
	public TMyAppInstalledThemeDescription(Uri thumbnailUri, String name, String from, int id, long timestamp) {
		this.thumbnailUri = thumbnailUri;
		this.name = name;
		this.from = from;
		this.id = id;
		this.timestamp = timestamp;
	}

	public boolean canDelete() {
		return false;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TMyAppInstalledThemeDescription)) {
			return false;
		}

		TMyAppInstalledThemeDescription that = (TMyAppInstalledThemeDescription) o;

		// from and timestamp play no part in equality, which keeps equals consistent with
		// hashCode, since hashCode uses the same four fields.
		if (id != that.id) {
			return false;
		}
		if (loaderId != that.loaderId) {
			return false;
		}
		if (thumbnailUri != null ? !thumbnailUri.equals(that.thumbnailUri) : that.thumbnailUri != null) {
			return false;
		}
		if (name != null ? !name.equals(that.name) : that.name != null) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int result = thumbnailUri != null ? thumbnailUri.hashCode() : 0;
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + id;
		result = 31 * result + loaderId;
		return result;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Must read the string at the same position writeObject wrote it, directly after the
		// default fields.
		String uriString = (String) in.readObject();
		thumbnailUri = Uri.parse(uriString);
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		String uriString = thumbnailUri.toString();
		out.writeObject(uriString);
	}

	public Uri getThumbnailUri() {
		return thumbnailUri;
	}

}
