package picker;

/**
 * Look of the image picker screen.
 */
public enum ImagePickerTheme {
    DEFAULT
}
