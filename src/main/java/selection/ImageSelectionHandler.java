package selection;

import callback.OnSelectionChangedListener;
import picture.myphoto.keyboard.myphotokeyboard.imagepicker.ui.imagepicker.TIPImagePickerActivity;

/**
 * Connects the image list to the picker screen, which updates its title and done button when the
 * choice changes.
 */
public class ImageSelectionHandler implements OnSelectionChangedListener {
    public final TIPImagePickerActivity activity;

    public ImageSelectionHandler(TIPImagePickerActivity activity) {
        this.activity = activity;
    }
}
