package model;

import java.util.ArrayList;

/**
 * A gallery folder as the image picker shows it: its name (null for the storage root) and its
 * images, newest first.
 */
public class Folder {
    public String name;
    public ArrayList<ImagePickerImage> images = new ArrayList<>();

    public Folder(String name) {
        this.name = name;
    }
}
