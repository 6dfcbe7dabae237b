package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An image of the device's gallery as the image picker lists and returns it.
 */
public class ImagePickerImage implements Parcelable, Serializable {
    public long id;
    public String name;
    public String path;

    public ImagePickerImage(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public ImagePickerImage(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.path = in.readString();
    }

    public static final Creator<ImagePickerImage> CREATOR = new Creator<ImagePickerImage>() {
        @Override
        public ImagePickerImage createFromParcel(Parcel in) {
            return new ImagePickerImage(in);
        }

        @Override
        public ImagePickerImage[] newArray(int size) {
            return new ImagePickerImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
    }
}
