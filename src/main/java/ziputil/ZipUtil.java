package ziputil;

import zip.ZipUtils;

/**
 * The animation list's name for ZipUtils.unzip.
 */
public final class ZipUtil {
    public static void unzip(String zipPath, String destDir, String subFolder) {
        ZipUtils.unzip(zipPath, destDir, subFolder);
    }
}
