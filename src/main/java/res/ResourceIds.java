package res;

/**
 * Ids of the key icons by name. An id is the index of the name in the table; 0 is no icon.
 */
public class ResourceIds {
    private static final String[] NAMES = {
            "undefined", "shift_key", "shift_key_shifted", "delete_key", "space_key",
            "space_key_for_number_layout", "done_key", "search_key", "go_key", "send_key", "next_key",
            "enter_key", "emoji_action_key", "language_switch_key", "settings_key", "previous_key",
            "tab_key", "zwnj_key", "zwj_key"
    };

    public static int idOf(String name) {
        for (int i = 1; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i;
            }
        }
        return 0;
    }
}
