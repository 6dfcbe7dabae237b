/*
 * Holds one wallpaper section: an array of entries with a title and a type, plus a static list in
 * which sections are looked up by position. Items are read through an index list that the
 * constructor fills with 0 to n-1, so getItem(i) returns items[i].
 */
package picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp;

import app.wallpaper.WallpaperEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TAppWallPCategory
{

    public enum CategoryType
    {
        STD, RATE, GIF, UNKNOWN, DWALL, FAVORITES
    }

    public static List<TAppWallPCategory> categories = new ArrayList<>();

    public final String fileName;
    public CategoryType type;
    public final WallpaperEntry[] items;
    public final List<Integer> indices;
    public int index;

    public TAppWallPCategory(String prefix, WallpaperEntry[] items, String title, CategoryType type)
    {
        this.items = items;
        this.fileName = title;
        this.type = type;
        int itemCount = items.length;
        int mode = MediaUtils.defaultIndex;
        Integer[] itemIndices = new Integer[itemCount];
        for(int i=0; i<itemCount; ++i)
        {
            itemIndices[i] = i;
        }
        // For three items the list is [0, 1, 2], and Arrays.asList gives it a fixed size; an empty
        // array gives an empty list, and any getItem call on it throws.
        this.indices = Arrays.asList(itemIndices);
    }

    public String getItemTitle(Integer index)
    {
        return getItem(index).name;
    }

    public static TAppWallPCategory getCategory(int position)
    {
        if(categories != null)
        {
            // size() >= position+1 is the same test as position < size(): with three categories,
            // positions 0 to 2 return an entry and 3 returns null.
            if(position >= 0 && categories.size() >= position+1)
            {
                return categories.get(position);
            }
        }

        return null;
    }

    public WallpaperEntry getItem(Integer flatIndex)
    {
        return items[indices.get(flatIndex)];
    }
}
