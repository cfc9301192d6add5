/*
 * Stores and restores objects with Java serialization in files, and picks a storage root. Each
 * save and read first goes through createFile, which makes the file if missing (and, for the
 * directory-and-name form, its directories), then wraps a file stream that a finally block closes
 * in ObjectOutputStream or ObjectInputStream. Every exception is printed and swallowed: saves give
 * the caller no signal and reads return null. getRootFileDir uses external storage when
 * isExistSdcard reports it mounted, otherwise the app's internal files directory.
 */
package com.zy.sdk.util.string;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtil {
    /**
     * 获取存储根目录
     *
     * @param context
     * @return
     */
    public static String getRootFileDir(Context context) {
        File dir = null;
        if (isExistSdcard()) {// 手机有外部存储卡
            dir = Environment.getExternalStorageDirectory();
        } else {// 手机没有外部存储卡
            dir = context.getFilesDir(); //data/data/包名/files
        }
        // A path string is returned, not a File, so callers join further path segments themselves.
        return dir.getAbsolutePath();
    }

    /**
     * 对象序列化后存储到 filePath
     *
     * @param object 序列化对象
     * @param filePath 存储路径
     */
    public static void saveSerializableObject(Object object, String filePath) {
        FileOutputStream outputStream = null;
        try {
            // The stream is opened only if the file exists after createFile; if creation failed
            // nothing is written and no error reaches the caller.
            File file = createFile(filePath);
            if (file != null && file.exists()) {
                outputStream = new FileOutputStream(filePath);
                // writeObject needs the whole object graph to be Serializable; a
                // NotSerializableException is caught below and only printed.
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
                objectOutputStream.writeObject(object);
                objectOutputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file handle whether writing succeeded or threw.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 对象序列化后存储到 dir + name
     *
     * @param object 序列化对象
     * @param dir 存储路径
     * @param fileName 存储文件名
     */
    public static void saveSerializableObject(Object object, String dir,
                                              String fileName) {
        FileOutputStream outputStream = null;
        try {
            // Unlike the single-path form, this overload creates missing parent directories before
            // the file.
            File file = createFile(dir, fileName);
            if (file != null && file.exists()) {
                outputStream = new FileOutputStream(file);
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
                objectOutputStream.writeObject(object);
                objectOutputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 反序列化获取对象
     *
     * @param filePath 文件路径
     * @return 对象
     */
    public static Object readSerializableObject(String filePath) {
        Object object = null;
        FileInputStream inputStream = null;
        try {
            // Reading also calls createFile, so a missing path is left behind as a new empty file;
            // its zero length then skips deserialization and null is returned.
            File file = createFile(filePath);
            // The length check matters because ObjectInputStream on an empty file throws
            // EOFException while reading the stream header.
            if (file != null && file.exists() && file.length() != 0) {
                inputStream = new FileInputStream(filePath);
                ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
                // The caller must cast the result; a missing class or a corrupt stream is caught
                // below and leaves null.
                object = objectInputStream.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // A null result covers a missing, empty or unreadable file alike, so callers cannot tell
        // these cases apart.
        return object;
    }

    /**
     * 反序列化获取对象
     *
     * @param dir 文件路径
     * @param fileName 文件名
     * @return 对象
     */
    public static Object readSerializableObject(String dir, String fileName) {
        Object object = null;
        FileInputStream inputStream = null;
        try {
            File file = createFile(dir, fileName);
            if (file != null && file.exists() && file.length() != 0) {
                inputStream = new FileInputStream(file);
                ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
                object = objectInputStream.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return object;
    }

    /**
     * 创建文件并返回
     *
     * @param dir
     * @param fileName
     * @return
     */
    public static File createFile(String dir, String fileName) {
        File file = null;
        try {
            // The result of mkdirs is not checked; if the directories cannot be made,
            // createNewFile throws IOException, which is printed.
            File fileDir = new File(dir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            file = new File(fileDir, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The File is returned even when creation failed, so callers test exists() rather than
        // null.
        return file;
    }

    /**
     * 创建文件并返回
     *
     * @param filePath
     * @return
     */
    public static File createFile(String filePath) {
        File file = null;
        try {
            // No parent directories are made here, so a path under a missing directory fails in
            // createNewFile and a File that does not exist is returned.
            file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 是否存在SDcard
     *
     * @return
     */
    public static boolean isExistSdcard() {
        // Only the MEDIA_MOUNTED state counts; a read-only mount or a removed card yields false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}
