/*
 * Holds one keyboard language: an id, display and short names, a locale, a dictionary URL, and
 * downloaded and selected flags. All three constructors, including the one that reads from a
 * Parcel, and setName reject a null or empty name, so the name is always set. Two instances are
 * equal when their locales match. Sorting puts selected languages ahead of unselected ones and
 * then orders them by name.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.applanguages;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/** Model object for representing a language on the Keyboard */
public class TMyAppLanguage implements Comparable<TMyAppLanguage>, Parcelable, Serializable {

	private String mId;
	private String mName;
	private String mDicUrl;
	private String mLocale;
	private String mShortName;
	private boolean mIsDownloaded;
	private boolean mIsSelected;
	
	public TMyAppLanguage(String id, String languageName, String languageShortName, String languageLocale, String lmnDictionaryUrl) {
		mId = id;
		mName = languageName;
		mShortName = languageShortName;
		mLocale = languageLocale;
		mDicUrl = lmnDictionaryUrl;

		if (TextUtils.isEmpty(mName)) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Leaves mId and mDicUrl null; the two flags take the given values instead of defaulting to
	 * false.
	 */
	public TMyAppLanguage(String languageName, String languageShortName, String languageLocale, boolean isEnabled, boolean isDownloaded) {
		mName = languageName;
		mShortName = languageShortName;
		mIsSelected = isEnabled;
		mIsDownloaded = isDownloaded;
		mLocale = languageLocale;
		
		if (TextUtils.isEmpty(mName)) {
			throw new IllegalArgumentException();
		}
	}

	public String getmId() { return mId; }

	public String getName() { return mName; }
	public String getLocale() { return mLocale; }
	public void setDownloaded(boolean isDownloaded) { mIsDownloaded = isDownloaded; }
	public boolean isSelected() { return mIsSelected; }
	public void setSelected(boolean isEnabled) { mIsSelected = isEnabled; }
	public void toggleSelected() { mIsSelected = !mIsSelected; }
	/**
	 * Applies the constructors' non-empty rule; a null or empty name throws and keeps the old
	 * name.
	 */
	public void setName(String languageName) {
		if (TextUtils.isEmpty(languageName)) {
			throw new IllegalArgumentException();
		}
		mName = languageName;
	}
	public void setLocale(String locale) { mLocale = locale; }
	

	/** If a selected-status is not the same, then the selected item goes first in the list */
	@Override
	public int compareTo(TMyAppLanguage another) {
		if (mIsSelected && !another.mIsSelected) {
			return -1;
		}
		else if (!mIsSelected && another.mIsSelected) {
			return 1;
		}
		else {
			// When both have the same selection state, names are compared in case-sensitive String
			// order, so "English" comes before "French". A selected "Spanish" still comes before
			// an unselected "Arabic".
			return mName.compareTo(another.mName);
		}
	}

	@Override
	public int describeContents() { return 0; }
	
	/** Equals method */
	@Override
	public boolean equals(Object o) {
		
		if (o == null) {
			return false;
		}
		
		final TMyAppLanguage another = (TMyAppLanguage) o;		
		// Only the locale is compared; name, id and flags are ignored. A null locale on the other
		// object never matches, even when this locale is null too.
		return (another.getLocale() != null && another.getLocale().equals(mLocale));
	}

	/** Hash code based on the locale, consistent with equals */
	@Override
	public int hashCode() {
		// A null locale maps to 0, and equal locales give equal hashes, as equals requires.
		return mLocale == null ? 0 : mLocale.hashCode();
	}
	
	/** Given to us by Parcelable (assists in model objects parceling) */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// The field order here must match the Parcel constructor's read order exactly; each
		// boolean is written as one byte, 1 for true.
		dest.writeString(mId);
		dest.writeString(mName);
		dest.writeString(mLocale);
		dest.writeString(mDicUrl);
		dest.writeByte((byte) (mIsDownloaded ? 1 : 0));
		dest.writeByte((byte) (mIsSelected ? 1 : 0));
		dest.writeString(mShortName);
	}
	
	/** Constructor that given to us by Parcelable (assists in model objects parceling) */
	public TMyAppLanguage(final Parcel source) {
		mId = source.readString();
		mName = source.readString();
		mLocale = source.readString();
		mDicUrl = source.readString();
		// Any nonzero byte reads as true, which matches the 1 or 0 written by writeToParcel.
		mIsDownloaded = source.readByte() != 0;
		mIsSelected = source.readByte() != 0;
		mShortName = source.readString();
		// A parcel with an empty name throws here, the same rule the public constructors enforce.
		if (TextUtils.isEmpty(mName)) {
			throw new IllegalArgumentException();
		}
	}
	
	/** Given to us by Parcelable (assists in model objects parceling) */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		
		public Object createFromParcel(Parcel source) {
			return new TMyAppLanguage(source);
		}
		
		public Object[] newArray(int size) {
			return new TMyAppLanguage[size];
		}
	};

	/**
	 * Falls back to the full name when no short name was stored, for example when null was passed
	 * to a constructor.
	 */
	public String getShortName() { return mShortName == null ? mName : mShortName; }
}
