/*
 * Collects device facts as strings for a hardware report: OS version, ABI list, chip name, CPU
 * frequency and core count, memory size, screen metrics and GPU renderer. The probes read /proc,
 * /sys, getprop output or Build fields. When reading fails, most of them return a fallback such as
 * an empty string, N/A, -1 or 0B. The chip name and GPU name are kept in static fields behind
 * synchronized getters and reused once non-empty. The display methods need a Context that can
 * supply the window service.
 */
package com.dordeno.engine.event;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Locale;

import jallarix.engine.base.QUtils;

class DeviceInfo {

    /**
     * Locale.US keeps the decimal point a dot whatever the device language.
     */
    private static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /**
     * Picks the largest unit the value reaches and prints two decimals: 1536 gives 1.50KB,
     * 3221225472 gives 3.00GB, 500 gives 500.00B and 0 gives 0B.
     */
    private static String formatBytes(long bytes) {
        final String[] units = new String[]{"B", "KB", "MB", "GB"};
        if (bytes == 0) {
            return "0" + units[0];
        }
        StringBuilder sb = new StringBuilder();
        if (bytes >= 1073741824) {
            sb.append(format("%.2f", (double) bytes / 1073741824));
            sb.append(units[3]);
        } else if (bytes >= 1048576) {
            sb.append(format("%.2f", (double) bytes / 1048576));
            sb.append(units[2]);
        } else if (bytes >= 1024) {
            sb.append(format("%.2f", (double) bytes / 1024));
            sb.append(units[1]);
        } else {
            sb.append(format("%.2f", (double) bytes));
            sb.append(units[0]);
        }
        return sb.toString();
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Joins all supported ABIs with commas and drops the trailing comma, e.g.
     * arm64-v8a,armeabi-v7a; a null or empty list gives an empty string.
     */
    static String getCpuAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null && abis.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String abi : abis) {
                sb.append(abi).append(",");
            }
            String joined = sb.toString();
            return joined.substring(0, joined.length() - 1);
        }
        return "";
    }

    /**
     * Scans getprop output line by line, upper-cased and split at the first colon followed by
     * whitespace. The last line whose key contains RO.HARDWARE.ALTER wins, with its brackets
     * stripped, so [ro.hardware.alter]: [kirin970] gives KIRIN970. Any failure keeps the value
     * found so far.
     */
    private static String readHardwareFromGetprop() {
        InputStream ins = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        String name = "";
        try {
            ins = Runtime.getRuntime().exec("getprop").getInputStream();
            reader = new InputStreamReader(ins);
            bufferedReader = new BufferedReader(reader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                line = line.toUpperCase();
                String[] strs = line.split(":\\s+", 2);
                if (strs[0].contains("RO.HARDWARE.ALTER")) {
                    name = strs[1].replaceAll("\\[", "").replaceAll("]", "");
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Each close has its own try, so one failing close does not skip the rest.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignored) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
            if (ins != null) {
                try {
                    ins.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return name;
    }

    /**
     * The last cpuinfo line whose key starts with HARDWARE wins, so Hardware : Qualcomm
     * Technologies, Inc MSM8998 gives QUALCOMM TECHNOLOGIES, INC MSM8998. The upper-casing is what
     * lets ChipModelParser's Qualcomm test match.
     */
    private static String readHardwareFromCpuinfo() {
        String name = "";
        FileReader fileReader = null;
        BufferedReader br = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fileReader);

            String text;
            while ((text = br.readLine()) != null) {
                text = text.toUpperCase();
                String[] strs = text.split(":\\s+", 2);
                if (strs[0].startsWith("HARDWARE")) {
                    name = strs[1];
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Throwable ignored) {

                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Throwable ignored) {

                }
            }
        }
        return name;
    }

    private static String cpuName = "";

    public synchronized static String getCpuName() {
        if (!TextUtils.isEmpty(cpuName)) {
            return cpuName;
        }

        // Falls back from cpuinfo to getprop to Build.HARDWARE, then parses the result. Only a
        // non-empty cached name short-circuits the next call, so an empty result makes every later
        // call probe again.
        String actualCpuName = readHardwareFromCpuinfo();
        if (TextUtils.isEmpty(actualCpuName)) {
            actualCpuName = readHardwareFromGetprop();
        }

        if (TextUtils.isEmpty(actualCpuName)) {
            if (Build.HARDWARE != null) {
                actualCpuName = Build.HARDWARE.toUpperCase();
            }
        }

        if (actualCpuName == null) {
            actualCpuName = "";
        }

        String simpleName = ChipModelParser.parseChipModel(actualCpuName);
        cpuName = simpleName;

        return simpleName;
    }

    static String getCpuFreq() {
        String result = "";
        try {

            // Reads cpu0 only, at the moment of the call, and appends Hz to the raw number; an
            // IOException gives N/A.
            FileReader fr = new FileReader(
                    "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            try {
                BufferedReader br = new BufferedReader(fr);
                String text = br.readLine().trim() + "Hz";
                result = text.trim();
            } finally {
                fr.close();
            }
        } catch (IOException e) {
            result = "N/A";
            e.printStackTrace();
        }
        return result;
    }

    static String getDensity(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Density is printed as a float, e.g. 2.75.
        return String.valueOf(dm.density);
    }

    private static String gpuName = "";

    public synchronized static String getGpuName() {
        if (!TextUtils.isEmpty(gpuName)) {
            return gpuName;
        }

        // The native call fills up to 256 bytes and writes the used length into outLen[0], and
        // that many bytes are decoded as UTF-8. Any Throwable leaves an empty name, which is
        // stored but, being empty, does not stop the next call from retrying.
        byte[] szGpuInfo = new byte[256];
        int[] outLen = new int[1];
        String name = "";
        try {
            QUtils.geGPURender(szGpuInfo, outLen);
            name = new String(szGpuInfo, 0, outLen[0], Charset.forName("UTF-8"));
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
        } catch (Throwable ignored) {
        }

        gpuName = name;

        return name;
    }

    /**
     * Returns 1 on API level 10 and below. Otherwise counts entries of /sys/devices/system/cpu
     * whose name is cpu followed only by digits, so cpu0 to cpu7 give 8 while cpufreq and cpuidle
     * are skipped. A null listing throws NullPointerException, which is caught and returned as -1.
     */
    static String getCpuCoreNum() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return Integer.toString(1);
        }
        int cores;
        try {
            // 统计 "cpu" 后面全是数字的目录项
            cores = new File("/sys/devices/system/cpu/").listFiles(pathname -> {
                String name = pathname.getName();
                if (name.startsWith("cpu")) {
                    for (int i = 3; i < name.length(); i++) {
                        if (name.charAt(i) < '0' || name.charAt(i) > '9') {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }).length;
        } catch (SecurityException | NullPointerException e) {
            cores = -1;
        }
        return String.valueOf(cores);
    }

    static String getResolution(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Width then height in pixels, e.g. 1080,2340.
        return dm.widthPixels + "," + dm.heightPixels;
    }

    static String getResolutionArea(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Pixel count as an int product; 1080 by 2340 gives 2527200.
        return String.valueOf(dm.widthPixels * dm.heightPixels);
    }

    static String getMemory() {
        long phoneMemSize = 0;
        try {
            // The first meminfo line, MemTotal on Linux, holds the size in kB in its second field.
            // MemTotal: 5840000 kB becomes 5980160000 bytes and prints as 5.57GB. An IOException
            // leaves 0, which prints as 0B.
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fr, 8192);
            String hardInfoPhone = reader.readLine();
            String[] fields = hardInfoPhone.split("\\s+");
            phoneMemSize = Integer.parseInt(fields[1]);
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        phoneMemSize *= 1024; // kB -> B
        return formatBytes(phoneMemSize);
    }

}
