package holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseThemeActivity;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;

/**
 * One cell of the installed themes grid: the preview with the theme's GIF preview over it, the
 * name, the applied mark and the share and delete buttons. theme is the description bound last.
 */
public class ThemeViewHolder extends RecyclerView.ViewHolder {
    public final BaseThemeActivity activity;
    public final View container;
    public final ImageView previewImage;
    public final ImageView gifImageView;
    public final TextView nameText;
    public final ImageView checkIcon;
    public final ImageView shareButton;
    public final ImageView deleteButton;
    public TMyAppInstalledThemeDescription theme;

    public ThemeViewHolder(BaseThemeActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        container = itemView.findViewById(R.id.theme_container);
        previewImage = itemView.findViewById(R.id.theme_preview);
        gifImageView = itemView.findViewById(R.id.theme_gif);
        nameText = itemView.findViewById(R.id.theme_name);
        checkIcon = itemView.findViewById(R.id.check_icon);
        shareButton = itemView.findViewById(R.id.share_icon);
        deleteButton = itemView.findViewById(R.id.delete_icon);
    }
}
