package picture.myphoto.keyboard.myphotokeyboard.main.iapp;

/**
 * The store's listing of one SKU: its title and its formatted price.
 */
public class SkuDetails {
    public String title;
    public String price;
}
