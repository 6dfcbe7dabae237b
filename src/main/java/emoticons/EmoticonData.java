package emoticons;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The emoticon (text face) tabs: their icons and their lists. Lists 0 and 1 hold the user's own
 * and the recent emoticons, which the panel reloads from the preferences each time it opens.
 */
public class EmoticonData {
    public static final int[] tabIcons = {
            android.R.drawable.ic_menu_edit,
            android.R.drawable.ic_menu_recent_history,
            android.R.drawable.btn_star_big_on,
            android.R.drawable.ic_menu_mylocation,
            android.R.drawable.ic_menu_help,
            android.R.drawable.ic_menu_compass
    };

    public static final ArrayList<ArrayList<String>> lists = new ArrayList<>(Arrays.asList(
            new ArrayList<String>(),
            new ArrayList<String>(),
            new ArrayList<>(Arrays.asList(":)", ":D", ";)", ":P", "XD", "=)", ":-)", "^_^", "^o^", "(:",
                    ":3", "B)", ":O", ":*", "<3", "xP")),
            new ArrayList<>(Arrays.asList("(^_^)", "(*^_^*)", "(^o^)/", "(o^^)o", "\\(^o^)/", "(^.^)",
                    "(=^_^=)", "(*_*)", "(^3^)", "(>_<)", "(T_T)", "(;_;)")),
            new ArrayList<>(Arrays.asList("(-_-)", "(o_O)", "(>_>)", "(<_<)", "(-_-;)", "(@_@)",
                    "(~_~)", "(x_x)", "(u_u)", "(O_o)", "(._.)", "(?_?)")),
            new ArrayList<>(Arrays.asList("\u00af\\_(\u30c4)_/\u00af", "(\u256f\u00b0\u25a1\u00b0)\u256f\ufe35 \u253b\u2501\u253b",
                    "\u252c\u2500\u252c\u30ce( \u00ba _ \u00ba\u30ce)", "( \u0361\u00b0 \u035c\u0296 \u0361\u00b0)",
                    "\u0ca0_\u0ca0", "(\u3065\uffe3 \u00b3\uffe3)\u3065", "\u0295\u2022\u1d25\u2022\u0294",
                    "(\u2022_\u2022)", "( \u2022_\u2022)>\u2310\u25a0-\u25a0", "(\u3063\u25d4\u25e1\u25d4)\u3063"))
    ));
}
