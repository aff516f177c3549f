/*
 * Deletes a tree depth first, so each folder is empty when deleted; listFiles is null for plain
 * files.
 */
package unnamed;

import java.io.File;

public final class FileUtils {
    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
