package zip;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the downloaded packs (stickers, emoji art, effects, animations, themes).
 */
public class ZipUtils {
    public final int mode;

    public ZipUtils(int mode) {
        this.mode = mode;
    }

    /**
     * Extracts every entry of the archive into destDir/subFolder (destDir itself when subFolder is
     * empty), keeping the folders of the archive and creating the missing ones. A broken or
     * missing archive stops the extraction; callers see that the expected folder is missing.
     */
    public static void unzip(String zipPath, String destDir, String subFolder) {
        File root = subFolder == null || subFolder.isEmpty() ? new File(destDir) : new File(destDir, subFolder);
        root.mkdirs();
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            String rootPath = root.getCanonicalPath() + File.separator;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
