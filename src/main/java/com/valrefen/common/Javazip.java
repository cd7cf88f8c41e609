/*
 * Extracts a zip archive into a directory one entry at a time, refusing any entry whose resolved
 * path would leave that directory. An error on any entry is printed and ends the whole extraction,
 * leaving earlier entries on disk.
 */
package com.valrefen.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Javazip {
    public void unzip(String zipFileName,String outputDirectory) {

        try {
            ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileName));
            ZipEntry z = in.getNextEntry();
            while (z != null) {
                System.out.println("unziping " + z.getName());

                File f = new File(outputDirectory);
                f.mkdir();

                if (z.isDirectory()) {
                    String name = z.getName();
                    // Directory entry names end with '/', which is cut off before the path is
                    // resolved.
                    name = name.substring(0, name.length() - 1);
                    File f1 = entryFile(outputDirectory, name);
                    f1.mkdir();

                }

                else {
                    File f1 = entryFile(outputDirectory, z.getName());
                    // Parent directories are created here, so a file entry needs no directory entry.
                    f1.getParentFile().mkdirs();
                    f1.createNewFile();
                    FileOutputStream out = new FileOutputStream(f1);
                    // Copies byte by byte from the current entry; read returns -1 at the end of
                    // that entry, not of the archive.
                    while (true) {
                        int b = in.read();
                        if (b == -1)
                            break;
                        out.write(b);
                    }
                    out.close();
                }
                z = in.getNextEntry();
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * Example: output "/out" and entry "../x" resolve to "/x", which lacks the "/out/" prefix and
     * throws. The trailing separator on the prefix stops a sibling such as "/outside" from
     * passing.
     */
    private static File entryFile(String outputDirectory, String name) throws IOException {
        String basePath = new File(outputDirectory + File.separator).getCanonicalPath();
        File target = new File(outputDirectory + File.separator + name);
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target directory: " + name);
        }
        return target;
    }

}
