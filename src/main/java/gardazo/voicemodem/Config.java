/*
 * Stores settings as key=value lines in a text file under external storage, created empty by the
 * constructor if absent. setKey appends a line and getKey scans from the top, so the first line
 * with a matching key wins. The static ReadFile and WriteFile handle a separate two-line format
 * for any given file.
 */
package gardazo.voicemodem;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class Config {

    private File configFile;

    public Config(String filePath) {
        configFile = new File(Environment.getExternalStorageDirectory(), filePath);
        try {
            if (!configFile.exists())
                configFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first two lines, or null when the file is null, has fewer than two lines or
     * cannot be read.
     */
    public static String[] ReadFile(File file) {
        String[] result = null;
        if (file != null) {
            try {
                FileInputStream fis = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                String len = reader.readLine();
                String info = reader.readLine();

                if (len != null && info != null)
                    result = new String[]{len, info};
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Writes only data[0] and data[1], replacing the file's previous contents.
     */
    public static void WriteFile(File file, String[] data) {
        if (file != null && data != null) {
            try {
                PrintWriter writer = new PrintWriter(file);
                writer.println(data[0]);
                writer.println(data[1]);
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getKey(String key) {
        BufferedReader reader = null;
        try {
            FileInputStream fis = new FileInputStream(configFile);
            reader = new BufferedReader(new InputStreamReader(fis));
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    // Splits on every '=', so the line a=b=c yields b; a matching line without '='
                    // throws, is caught, and gives the empty string.
                    String[] pairs = line.split("=");
                    String k = pairs[0];
                    if (k.equals(key)) {
                        return pairs[1];
                    }
                } else
                    break;// 跳出while循环
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Also the result for a missing key or any read error.
        return "";
    }

    public void setKey(String key, String value) {
        try {
            // Opened in append mode, so earlier lines for the same key remain in the file.
            PrintWriter writer = new PrintWriter(new FileOutputStream(configFile, true));
            writer.println(key + "=" + value);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
