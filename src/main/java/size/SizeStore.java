package size;

import theme.CustomSlotStore;

/**
 * Keeps the alpha chosen on the editor's seek bars in the store slot being edited, so it is there
 * when the slot's pages are opened again.
 */
public final class SizeStore {
    private SizeStore() {
    }

    public static void setSize(int size) {
        CustomSlotStore.getInstance().getCurrentSlot().transparency = size;
    }
}
