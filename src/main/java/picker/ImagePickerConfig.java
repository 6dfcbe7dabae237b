package picker;

import java.io.Serializable;
import java.util.ArrayList;

import model.ImagePickerImage;

/**
 * What the image picker is asked for: single or multiple choice and how many, whether to show
 * folders, the titles and colours, and the images already chosen. Sent as the
 * "ImagePickerConfig" extra.
 */
public class ImagePickerConfig implements Serializable {
    /** Set while a picker started by the app is open. */
    public static boolean active;
    public boolean multiSelect;
    public boolean showFolders;
    public boolean showCamera;
    public boolean noTransition;
    public boolean alwaysShowDone;
    public boolean keepScreenOn;
    public int maxCount;
    public int requestCode;
    public String doneText;
    public String albumTitle;
    public String imageTitle;
    public String limitText;
    public String themeColor;
    public ImagePickerTheme theme = ImagePickerTheme.DEFAULT;
    public ArrayList<ImagePickerImage> selectedImages = new ArrayList<>();
}
