package theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.helpers.AppUtils;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.TMyAppCustomInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.TMyAppCustomSlot;

/**
 * The slots of the simple theme editor, saved in the app's files. A deleted slot is an empty place
 * that the editor can fill. selectedIndex is the slot the keyboard's custom theme (id 999999999)
 * shows; while the editor is open, editIndex is the slot it edits, and the current slot is that
 * one. Each slot keeps its background image and its thumbnail under custom_slots/<index>/.
 */
public class CustomSlotStore {
    public static final int CUSTOM_THEME_ID = 999999999;
    /** Empty slots a new store starts with, to be filled from the custom theme list. */
    public static final int INITIAL_SLOTS = 6;

    public static CustomSlotStore instance;

    public final Context context;
    public final List<TMyAppCustomSlot> slots = new ArrayList<>();
    /** Told after each change of the slots; they hold a strong reference until removed. */
    public final List<CustomSlotListener> listeners = new ArrayList<>();
    public int selectedIndex;
    public int editIndex = -1;

    public interface CustomSlotListener {
        void updateInstalledThemes(List<TMyAppInstalledThemeDescription> themes);
    }

    public CustomSlotStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        load();
    }

    public static CustomSlotStore getInstance() {
        return instance;
    }

    public File getStoreFile() {
        return new File(context.getFilesDir(), "custom_slots.dat");
    }

    @SuppressWarnings("unchecked")
    private void load() {
        File file = getStoreFile();
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                slots.addAll((List<TMyAppCustomSlot>) in.readObject());
                selectedIndex = in.readInt();
            } catch (Exception e) {
                e.printStackTrace();
                slots.clear();
            }
        }
        if (slots.isEmpty()) {
            for (int i = 0; i < INITIAL_SLOTS; i++) {
                slots.add(new TMyAppCustomSlot());
            }
            selectedIndex = 0;
        }
        // Descriptions are not serialised: each filled slot gets its own again.
        for (int i = 0; i < slots.size(); i++) {
            if (!slots.get(i).isDeleted()) {
                slots.get(i).description = describe(i);
            }
        }
    }

    /**
     * Writes the slots. A slot that the editor has just filled gets its description and thumbnail,
     * and becomes the selected slot; the editing ends.
     */
    public void save() {
        if (editIndex >= 0 && editIndex < slots.size() && !slots.get(editIndex).isDeleted()) {
            writeThumbnail(editIndex);
            slots.get(editIndex).description = describe(editIndex);
            selectedIndex = editIndex;
        }
        editIndex = -1;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getStoreFile()))) {
            out.writeObject(new ArrayList<>(slots));
            out.writeInt(selectedIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyChanged() {
        List<TMyAppInstalledThemeDescription> themes = getThemes();
        for (CustomSlotListener listener : new ArrayList<>(listeners)) {
            listener.updateInstalledThemes(themes);
        }
    }

    public List<TMyAppCustomSlot> getSlots() {
        return slots;
    }

    public TMyAppCustomSlot getSlot(int index) {
        return slots.get(index);
    }

    /** One entry per slot, in slot order; a deleted slot gives null. */
    public List<TMyAppInstalledThemeDescription> getThemes() {
        List<TMyAppInstalledThemeDescription> themes = new ArrayList<>();
        for (TMyAppCustomSlot slot : slots) {
            themes.add(slot.isDeleted() ? null : slot.getDescription());
        }
        return themes;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getCurrentIndex() {
        return editIndex != -1 ? editIndex : selectedIndex;
    }

    /** The slot being edited, or else the selected one; null when there is none. */
    public TMyAppCustomSlot getCurrentSlot() {
        int index = getCurrentIndex();
        return index >= 0 && index < slots.size() ? slots.get(index) : null;
    }

    public void select(int index) {
        selectedIndex = index;
        save();
    }

    /** Starts editing the slot at index. */
    public void edit(int index) {
        editIndex = index;
    }

    /** Puts the slot being edited back as the store file last saved it (a store never saved: empty). */
    public void discard() {
        List<TMyAppCustomSlot> saved = new CustomSlotStore(context).slots;
        if (editIndex >= 0 && editIndex < saved.size()) {
            slots.set(editIndex, saved.get(editIndex));
        }
    }

    /** Adds an empty slot at the end and starts editing it; returns its index. */
    public int addSlot() {
        slots.add(new TMyAppCustomSlot());
        editIndex = slots.size() - 1;
        return editIndex;
    }

    /**
     * Ends the editing and drops the slot at index with its files, when there is one: a slot
     * added for a new theme that was not saved. -1 drops nothing.
     */
    public void removeSlot(int index) {
        editIndex = -1;
        if (index >= 0 && index < slots.size()) {
            slots.remove(index);
            AppUtils.deleteRecursive(getSlotFolder(index));
            if (selectedIndex >= slots.size()) {
                selectedIndex = Math.max(0, slots.size() - 1);
            }
        }
    }

    public File getSlotFolder(int index) {
        return new File(context.getFilesDir(), "custom_slots/" + index);
    }

    /** The current slot's background image, relative to the files folder ("/custom_slots/2/background.png"). */
    public String getBackgroundImagePath() {
        return "/custom_slots/" + getCurrentIndex() + "/background.png";
    }

    // The current slot's key effect settings.

    public int getOpacity() {
        return getCurrentSlot().led_effect_type;
    }

    public int getCornerRadius() {
        return getCurrentSlot().led_effect_speed;
    }

    public int getKeyHeight() {
        return getCurrentSlot().led_effect_color_range;
    }

    public int getKeyPadding() {
        return getCurrentSlot().led_effect_angle;
    }

    public Shader.TileMode getGradientTileMode() {
        return getCurrentSlot().led_effect_mode;
    }

    public ArrayList<Integer> getSelectedThemeIds() {
        ArrayList<Integer> colors = getCurrentSlot().al_rbg_colors;
        return colors != null ? colors : new ArrayList<Integer>();
    }

    public TMyAppInstalledThemeDescription describe(int index) {
        return new TMyAppCustomInstalledThemeDescription(Uri.fromFile(new File(getSlotFolder(index), "thumbnail.png")),
                "Custom Theme " + (index + 1), CUSTOM_THEME_ID);
    }

    /** Draws the slot's background (its image, else its colour) with three rows of its keys. */
    public void writeThumbnail(int index) {
        TMyAppCustomSlot slot = slots.get(index);
        int width = 360;
        int height = 240;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(slot.bg_color);
        File background = new File(getSlotFolder(index), "background.png");
        if (slot.hasImage && background.exists()) {
            Bitmap image = BitmapFactory.decodeFile(background.getPath());
            if (image != null) {
                canvas.drawBitmap(image, null, new Rect(0, 0, width, height), null);
            }
        }
        Paint top = new Paint();
        top.setColor(slot.topBarColor);
        canvas.drawRect(0, 0, width, height / 6f, top);
        Paint key = new Paint(Paint.ANTI_ALIAS_FLAG);
        key.setColor(slot.key_color);
        if (slot.transparency >= 0) {
            key.setAlpha(Math.min(255, slot.transparency));
        }
        float keyWidth = width / 10f;
        float rowHeight = (height - height / 6f) / 3f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 10; column++) {
                float left = column * keyWidth;
                float topEdge = height / 6f + row * rowHeight;
                canvas.drawRoundRect(new RectF(left + 3, topEdge + 4, left + keyWidth - 3, topEdge + rowHeight - 4), 6, 6, key);
            }
        }
        File folder = getSlotFolder(index);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "thumbnail.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
