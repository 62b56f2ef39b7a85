package ossfile;

import java.io.File;

public class OssFiles {
    /**
     * The upload project a local log file belongs to: its name up to the first digit
     * ("CrashLog1700000000000.zip" gives "CrashLog"), "" for none.
     */
    public static String getProject(String path) {
        if (path == null) return "";
        String name = new File(path).getName();
        int i = 0;
        while (i < name.length() && !Character.isDigit(name.charAt(i)) && name.charAt(i) != '.') i++;
        return name.substring(0, i);
    }
}
