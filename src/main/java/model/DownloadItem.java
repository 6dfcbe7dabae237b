package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A font or sound to download with a theme: its address, the folder under the app's files it goes
 * to ("font" or "sound") and the mode it is applied in.
 */
public class DownloadItem implements Parcelable {
    public final String url;
    public final String folderName;
    public final int type;

    public DownloadItem(String url, String folderName, int type) {
        this.url = url;
        this.folderName = folderName;
        this.type = type;
    }

    protected DownloadItem(Parcel in) {
        this(in.readString(), in.readString(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(folderName);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadItem> CREATOR = new Creator<DownloadItem>() {
        @Override
        public DownloadItem createFromParcel(Parcel in) {
            return new DownloadItem(in);
        }

        @Override
        public DownloadItem[] newArray(int size) {
            return new DownloadItem[size];
        }
    };
}
