/*
 * Builds paths under external storage for two folders: the dot-prefixed ".toeictest" for data
 * files and "englishexam" for images. It also creates those folders and files on demand.
 * createFileSDcard makes sure a file exists, while checkFileExits treats an empty file as missing
 * and removes it.
 */
package vn.lanvetra.toeictest.Handle;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileHandle {

    public static String getPathFolder() {
        return String.format("%s%s", Environment.getExternalStorageDirectory(), "/.toeictest");
    }

    public static String getPathFolderImage() {
        return String.format("%s%s", Environment.getExternalStorageDirectory(), "/englishexam");
    }

    public static String getPathFile(String fileName) {
        String filePath = String.format("%s%s%s%s", Environment.getExternalStorageDirectory(),
                "/.toeictest",
                File.separator,
                fileName);
        return filePath;
    }

    /**
     * Creates the image folder as a side effect before returning a path inside it, so the path can
     * be opened for writing at once. The result of mkdirs is not checked.
     */
    public static String getPathFileImage(String fileName) {
        File new_dir = new File(getPathFolderImage());
        // Have the object build the directory structure, if needed.
        if (!new_dir.exists()) {
            new_dir.mkdirs();
        }
        String filePath = String.format("%s%s%s%s", Environment.getExternalStorageDirectory(),
                "/englishexam",
                File.separator,
                fileName);
        return filePath;
    }

    public static void createFolder() {
        File new_dir = new File(getPathFolder());
        // Have the object build the directory structure, if needed.
        if (!new_dir.exists()) {
            new_dir.mkdirs();
        }
    }

    /**
     * Makes sure the data folder exists, then creates an empty file if none is there. An
     * IOException is only printed, so the returned File may not exist on disk.
     */
    public static File createFileSDcard(String fileName) {
        createFolder();
        File file = new File(getPathFile(fileName));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * An instance method, unlike the static helpers. A zero-length file is deleted and reported as
     * absent, so an empty file left by createFileSDcard counts as missing.
     */
    public boolean checkFileExits(String fileName) {
        boolean result = false;
        File file = new File(getPathFile(fileName));
        if (file.exists()) {
            if (file.length() == 0) {
                file.delete();
            } else {
                result = true;
            }
        }
        return result;
    }
}
