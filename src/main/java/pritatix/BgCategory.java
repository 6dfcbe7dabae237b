package pritatix;

import java.util.ArrayList;

import app.model.BackgroundItem;

/**
 * One category of the ready-made backgrounds: its name, its thumbnail URL and its backgrounds.
 */
public class BgCategory {
    public String bgName;
    public String thumbUrl;
    public ArrayList<BackgroundItem> items;
}
