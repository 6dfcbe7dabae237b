package netutil;

import java.util.regex.Pattern;

/**
 * Network name helpers.
 */
public final class NetUtils {
    /** An IP address literal: an IPv6 form (hex digits with colons) or dotted IPv4 digits. */
    public static final Pattern IP_ADDRESS_PATTERN = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    private NetUtils() {
    }
}
