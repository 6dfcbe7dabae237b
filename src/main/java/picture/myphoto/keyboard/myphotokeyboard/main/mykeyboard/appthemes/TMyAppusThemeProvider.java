package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/** Content provider for theme instalations */
public class TMyAppusThemeProvider extends ContentProvider {

	/**
	 * Only insert is supported. Every other operation throws UnsupportedOperationException.
	 */
	public Context context;

	@Override
	public boolean onCreate() {
		this.context = getContext();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Requires a "PackageName" value, which is forwarded as the "package-name" extra in a
		// broadcast to TMyAppSuperThemeReceiver. No row is created, so it returns null. Null values
		// or a missing key throw IllegalArgumentException.
		if (values != null && values.containsKey("PackageName")) {
			final String packageName = values.getAsString("PackageName");
			final Intent intent = new Intent(this.context, TMyAppSuperThemeReceiver.class);
			intent.putExtra("package-name", packageName);
			this.context.sendBroadcast(intent);
			return null;
		}
		throw new IllegalArgumentException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
