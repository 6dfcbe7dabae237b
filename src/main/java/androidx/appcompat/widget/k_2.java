package androidx.appcompat.widget;

import androidx.sqlite.db.SupportSQLiteProgram;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Two of the app's helpers that the shrunk build merged under this name: a plain SQL query with no
 * arguments (new k_2(sql)), and an unzip job (new k_2(zipPath, dir).z()).
 */
public final class k_2 implements h1.d_2 {
    public final String sql;
    public final String zipPath;
    public final String targetDir;

    public k_2(String sql) {
        this(sql, null, null);
    }

    public k_2(String zipPath, String targetDir) {
        this(null, zipPath, targetDir);
    }

    private k_2(String sql, String zipPath, String targetDir) {
        this.sql = sql;
        this.zipPath = zipPath;
        this.targetDir = targetDir;
    }

    @Override
    public String a() {
        return sql;
    }

    /** A query without arguments binds nothing. */
    @Override
    public void d(SupportSQLiteProgram program) {
    }

    /** Extracts every entry of the zip into the target folder; entries that point outside it are skipped. */
    public void z() throws IOException {
        File dir = new File(targetDir);
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
            byte[] buffer = new byte[16384];
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                File file = new File(dir, entry.getName());
                if (!file.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                    for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
