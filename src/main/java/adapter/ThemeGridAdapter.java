/*
 * Shows key skins as a sectioned grid inside a list: each non-empty section gets a title row,
 * followed by rows of up to columns thumbnails. getCount lays out the positions and fills
 * headerPositions, sectionOffsets and sectionRanges. getItem, getView and sectionForPosition then
 * read those, so getCount must run before rows are requested. Tapping a thumbnail starts
 * SkinDownloader after a network check and a storage permission request. applyPathSelection saves
 * the chosen skin's paths to preferences and pushes the paths and bitmaps into the TAppDiyActivity
 * editor.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.applovin.sdk.R;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.animatedbg.DiyDataSource;
import app.helpers.AppUtils;
import app.helpers.KeyboardStorage;
import model.ImageItem;
import app.helpers.PrefsHelper;
import theme.ThemeApplyRunnable;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewMainTitle;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

public class ThemeGridAdapter extends ArrayAdapter<Map<String, List<Object>>> {
    public int columns;
    public View.OnClickListener clickListener;
    public Context context;
    public SharedPreferences.Editor editor;
    public FileInputStream inputStream;
    public LayoutInflater inflater;
    public SharedPreferences prefs;
    public String sideUnpressedPath;
    public String sideKeyPressedPath;
    public String keyPressedPath;
    public String keyUnpressedPath;
    public String spaceKeyUnpressedPath;
    public String spaceKeyPressedPath;
    public String popupBgPath;
    public String topBgPath;
    public Bitmap leftBitmap;
    public Bitmap rightBitmap;
    public Bitmap centerBitmap;
    public Bitmap lowerLeftBitmap;
    public Bitmap lowerMidBitmap;
    public Bitmap lowerRightBitmap;
    public Bitmap bottomBitmap;
    public Bitmap bottomRightBitmap;
    public Map<String, String> titleMap;
    /**
     * Positions of title rows, held as decimal strings and compared with String.valueOf(position).
     */
    public List<String> headerPositions = new ArrayList();
    /**
     * Maps a section name to its inclusive "titlePosition,lastRowPosition" pair, such as "0,3".
     * Insertion order decides which section sectionForPosition checks first.
     */
    public Map<String, String> sectionRanges = new LinkedHashMap();
    /**
     * Each map pairs section names with their item lists; this is the same list object handed to
     * the ArrayAdapter superclass.
     */
    public List<Map<String, List<Object>>> sections = new ArrayList();
    /**
     * Maps a section name to the position of its title row; getItem subtracts this offset to find
     * the row within the section.
     */
    public Map<String, Integer> sectionOffsets = new LinkedHashMap();
    // Placeholder drawables picked at random while a thumbnail loads
    public int[] drawableIds = {2131231584, 2131231585, 2131231586, 2131231587, 2131231588, 2131231589};

    /**
     * The eight path fields and eight bitmap fields must be set before this is called, and the
     * context must be a TAppDiyActivity, or the casts below throw ClassCastException. str is
     * stored later as keyPath by applyTheme.
     */
    public void applyPathSelection(String str) {
        this.editor.putString("key_presed_bitmap_tmp", this.keyPressedPath);
        this.editor.putString("key_unpresed_bitmap_tmp", this.keyUnpressedPath);
        this.editor.putString("side_unpresed_bitmap_tmp", this.sideUnpressedPath);
        this.editor.putString("sidekey_presed_bitmap_tmp", this.sideKeyPressedPath);
        this.editor.putString("spacekey_unpresed_tmp", this.spaceKeyUnpressedPath);
        this.editor.putString("spacekey_presed_tmp", this.spaceKeyPressedPath);
        this.editor.putString("popup_bg_tmp", this.popupBgPath);
        this.editor.putString("top_bg_tmp", this.topBgPath);
        this.editor.putBoolean("key_select", true);
        this.editor.putString("from_key", "sdcard");
        // commit is synchronous, so the temporary paths are saved before the activity is updated.
        this.editor.commit();
        applyTheme((TAppDiyActivity) this.context, this.keyUnpressedPath, this.keyPressedPath, this.sideUnpressedPath, this.sideKeyPressedPath, this.spaceKeyUnpressedPath, this.spaceKeyPressedPath, this.popupBgPath, this.topBgPath, str);
        applyDiyLayout((TAppDiyActivity) this.context, this.leftBitmap, this.rightBitmap, this.centerBitmap, this.lowerLeftBitmap, this.lowerMidBitmap, this.lowerRightBitmap, this.bottomBitmap, this.bottomRightBitmap);
    }

    @Override
    public Map<String, List<Object>> getItem(int i) {
        // Title rows carry no items.
        if (this.headerPositions.contains(String.valueOf(i))) {
            return null;
        }
        String sectionForPosition2 = sectionForPosition(i);
        List list = null;
        // The first section map that holds this name supplies the list.
        Iterator<Map<String, List<Object>>> it = this.sections.iterator();
        while (true) {
            if (it.hasNext()) {
                Map<String, List<Object>> next = it.next();
                if (next.containsKey(sectionForPosition2)) {
                    list = next.get(sectionForPosition2);
                    break;
                }
            } else {
                break;
            }
        }
        // No section matched, for example when sectionForPosition fell back to "Unknown".
        if (list == null) {
            return null;
        }
        try {
            int intValue = this.sectionOffsets.get(sectionForPosition2).intValue();
            // Example with 3 columns and a 7-item section whose title is at 0: position 1 is row 0
            // and gives subList(0, 3). Position 3 is row 2 and gives subList(6, 7), because 6 + 3
            // exceeds 7.
            int i2 = (i - intValue) - 1;
            int i3 = this.columns * i2;
            List listSubList = list.subList(i3, this.columns + i3 < list.size() ? i3 + this.columns : list.size());
            HashMap hashMap = new HashMap();
            hashMap.put(sectionForPosition2, listSubList);
            return hashMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * columns must be positive, because getCount divides by it. Any exception while storing the
     * other fields is swallowed.
     */
    public ThemeGridAdapter(LayoutInflater layoutInflater, Context context, DiyDataSource diyDataSource, int i, List<Map<String, List<Object>>> list, Map<String, String> map, int i2, View.OnClickListener onClickListener) {
        super(context, i, list);
        this.sections = list;
        this.columns = i2;
        try {
            this.inflater = layoutInflater;
            this.clickListener = null;
            this.titleMap = map;
            this.context = context;
            this.prefs = PrefsHelper.getPreferences(context);
            this.editor = this.prefs.edit();
            new ProgressDialog(context);
        } catch (Exception unused) {
        }
    }

    /**
     * The first four bitmaps go to the four layer images and the last four to the decor images.
     * Each layer falls back to a bundled drawable if setting its bitmap throws. The four decor
     * images share one try, so a failure skips the remaining ones without a fallback.
     */
    private void applyDiyLayout(TAppDiyActivity tAppDiyActivity, Bitmap bitmap, Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4, Bitmap bitmap5, Bitmap bitmap6, Bitmap bitmap7, Bitmap bitmap8) {
        // Old backgrounds are cleared first, so only the new bitmaps show.
        TAppDiyActivity.secondLayerImage.setBackground(null);
        TAppDiyActivity.firstLayerImage.setBackground(null);
        TAppDiyActivity.fourthLayerImage.setBackground(null);
        TAppDiyActivity.fourthLayerImage.setImageBitmap(null);
        try {
            TAppDiyActivity.firstLayerImage.setImageBitmap(bitmap);
        } catch (Exception unused) {
            TAppDiyActivity.firstLayerImage.setImageResource(2131231442);
        }
        try {
            TAppDiyActivity.secondLayerImage.setImageBitmap(bitmap2);
        } catch (Exception unused2) {
            TAppDiyActivity.secondLayerImage.setImageResource(2131231379);
        }
        try {
            TAppDiyActivity.thirdLayerImage.setImageBitmap(bitmap3);
        } catch (Exception unused3) {
            TAppDiyActivity.thirdLayerImage.setImageResource(2131231478);
        }
        try {
            TAppDiyActivity.fourthLayerImage.setImageBitmap(bitmap4);
        } catch (Exception unused4) {
            TAppDiyActivity.fourthLayerImage.setImageResource(2131231443);
        }
        try {
            TAppDiyActivity.firstDecorImage.setImageBitmap(bitmap5);
            TAppDiyActivity.secondDecorImage.setImageBitmap(bitmap6);
            TAppDiyActivity.thirdDecorImage.setImageBitmap(bitmap7);
            TAppDiyActivity.fourthDecorImage.setImageBitmap(bitmap8);
        } catch (Exception unused5) {
        }
    }

    /**
     * str to str8 arrive in this order: key unpressed, key pressed, side unpressed, side pressed,
     * space unpressed, space pressed, popup, top. Only the first six are copied to activity
     * fields, while all eight go to ThemeApplyRunnable. str9 is saved as keyPath.
     */
    private void applyTheme(TAppDiyActivity tAppDiyActivity, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9) {
        tAppDiyActivity.backgroundPathOne = str;
        tAppDiyActivity.keyPressedPath = str2;
        tAppDiyActivity.backgroundPathTwo = str3;
        tAppDiyActivity.imagePath = str4;
        tAppDiyActivity.backgroundPathThree = str5;
        tAppDiyActivity.gifPath = str6;
        // Switches the activity into editing mode only while the editor is hidden, so later calls
        // leave the panels as they are.
        if (TAppDiyActivity.editorLayout.getVisibility() == View.GONE) {
            KeyboardStorage.adsSettingEnabled = false;
            TAppDiyActivity.editorLayout.setVisibility(View.VISIBLE);
            tAppDiyActivity.secondaryPanel.setVisibility(View.VISIBLE);
            tAppDiyActivity.floatingButtonB.setVisibility(View.VISIBLE);
            tAppDiyActivity.bottomPanel.setVisibility(View.GONE);
            tAppDiyActivity.floatingButtonA.setVisibility(View.GONE);
            if (KeyboardStorage.themeIsDefault) {
                TAppDiyActivity.toolbarLayout.setVisibility(View.VISIBLE);
            } else {
                TAppDiyActivity.toolbarLayout.setVisibility(View.GONE);
            }
        }
        TAppDiyActivity.prefsEditor.putString("keyPath", str9);
        TAppDiyActivity.prefsEditor.commit();
        // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread.
        // The runnable executes there 200 ms later.
        new Handler().postDelayed(new ThemeApplyRunnable(tAppDiyActivity, str, str2, str3, str4, str5, str6, str7, str8), 200L);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View viewInflate;
        try {
            // Title rows show the display name from titleMap when one is given, or else the raw
            // section name.
            if (this.headerPositions.contains(String.valueOf(i))) {
                View viewInflate2 = this.inflater.inflate(2131624263, (ViewGroup) null);
                ((TAppTextViewMainTitle) viewInflate2.findViewById(2131428042)).setText(this.titleMap != null ? this.titleMap.get(sectionForPosition(i)) : sectionForPosition(i));
                viewInflate = viewInflate2;
            } else {
                // Creates the keys folder before any cell is built. mkdir creates only the last
                // level of the path.
                if (!new File(KeyboardStorage.getKeysPath()).exists()) {
                    new File(KeyboardStorage.getKeysPath()).mkdir();
                }
                // A fresh row is inflated on every call, and the passed-in view is not reused.
                LinearLayout linearLayout = (LinearLayout) this.inflater.inflate(2131624330, (ViewGroup) null);
                Map<String, List<Object>> map = getItem(i);
                if (map != null) {
                    List<Object> list = map.get(sectionForPosition(i));
                    // Always adds columns cells. Cells past the end of a short last row get no
                    // image and no click handler, so the row keeps its full width.
                    for (int i2 = 0; i2 < this.columns; i2++) {
                        FrameLayout frameLayout = (FrameLayout) this.inflater.inflate(2131624264, linearLayout, false);
                        final ImageView imageView = (ImageView) frameLayout.findViewWithTag("camera_image");
                        final ImageView imageView2 = (ImageView) frameLayout.findViewWithTag("imgTick");
                        final CircleProgressBar circleProgressBar = (CircleProgressBar) frameLayout.findViewById(2131428709);
                        if (i2 < list.size()) {
                            final ImageItem imageItem = (ImageItem) list.get(i2);
                            final String str = imageItem.imageUrl;
                            // The tick marks the skin whose name equals the saved key_name_tmp.
                            if (this.prefs.getString("key_name_tmp", "").equals(imageItem.name)) {
                                imageView2.setVisibility(View.VISIBLE);
                            } else {
                                imageView2.setVisibility(View.GONE);
                            }
                            int iNextInt = new Random().nextInt(this.drawableIds.length);
                            // The thumbnail is tagged with its column index.
                            imageView.setTag(R.id.image, Integer.valueOf(i2));
                            RequestCreator requestCreator = Picasso.with(this.context).load("" + imageItem.imageUrl);
                            requestCreator.placeholder(this.drawableIds[iNextInt]);
                            requestCreator.into(imageView, null);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view2) {
                                    // The changed flag is set before the network check, so even a
                                    // failed attempt sets it.
                                    OnlineDataState.changed = true;
                                    final ThemeGridAdapter themeGridAdapter = ThemeGridAdapter.this;
                                    final ImageItem imageItem2 = imageItem;
                                    final CircleProgressBar circleProgressBar2 = circleProgressBar;
                                    // The download only starts with a network connection and after
                                    // the storage permission request. SkinDownloader
                                    // receives the progress bar so it can show progress.
                                    if (AppUtils.isNetworkConnected(themeGridAdapter.context)) {
                                        PermissionHelper.requestPermissions(0, themeGridAdapter.context,
                                                new SkinDownloader(themeGridAdapter, imageItem2, circleProgressBar2),
                                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                                    } else {
                                        Toast.makeText(themeGridAdapter.context, "Network Error...!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                        // Each cell carries its list position and its column index as tags.
                        frameLayout.setTag(2131428842, Integer.valueOf(i));
                        frameLayout.setTag(2131427720, Integer.valueOf(i2));
                        linearLayout.addView(frameLayout);
                    }
                }
                viewInflate = linearLayout;
            }
            return viewInflate;
        } catch (Exception unused) {
            return view;
        }
    }

    /**
     * Ranges are inclusive at both ends, and the first matching section in insertion order wins.
     * With A "0,3" and B "4,5", position 4 returns B. A position outside every range returns
     * "Unknown". A malformed range string throws NumberFormatException.
     */
    public String sectionForPosition(int i) {
        for (String str : this.sectionRanges.keySet()) {
            String[] strArrSplit = this.sectionRanges.get(str).split(",");
            int iIntValue = Integer.valueOf(strArrSplit[0]).intValue();
            int iIntValue2 = Integer.valueOf(strArrSplit[1]).intValue();
            if (i >= iIntValue && i <= iIntValue2) {
                return str;
            }
        }
        return "Unknown";
    }

    // Each non-empty section takes one header row followed by its rows of items.
    @Override
    public int getCount() {
        // Worked example with 3 columns, section A of 7 items and section B of 2 items. A needs 3
        // rows: its title is at 0, its offset is 0, its range is "0,3", and the count reaches 4. B
        // needs 1 row: its title is at 4, its range is "4,5", and the total is 6.
        int i = 0;
        // headerPositions is rebuilt on every call, while sectionOffsets and sectionRanges entries
        // are replaced by section name.
        this.headerPositions.clear();
        try {
            Iterator<Map<String, List<Object>>> it = this.sections.iterator();
            while (it.hasNext()) {
                Map<String, List<Object>> next = it.next();
                for (String str : next.keySet()) {
                    List<Object> list = next.get(str);
                    // Ceiling division: 7 items in 3 columns give 3 rows. An empty list gives 0
                    // rows, so it adds no title row and no positions.
                    int size = list.size() % this.columns == 0 ? list.size() / this.columns : (list.size() / this.columns) + 1;
                    if (size > 0) {
                        this.headerPositions.add(String.valueOf(i));
                        this.sectionOffsets.put(str, Integer.valueOf(i));
                        // The range end, i + size, is the position of the section's last row,
                        // since the title row sits at i.
                        this.sectionRanges.put(str, i + "," + (i + size));
                        i++;
                    }
                    i += size;
                }
            }
        } catch (Exception unused) {
        }
        // If columns is 0, the division throws, the exception is swallowed, and the count reached
        // so far is returned.
        return i;
    }
}
