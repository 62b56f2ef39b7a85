/*
 * Cuts a hardware description down to a chip model name. Inputs containing QUALCOMM TECHNOLOGIES
 * try the MSM, SDM and SM patterns in turn, and all others try KIRIN, HI, EXYNOS and MT. The first
 * pattern that matches decides the result: the input from the start of that match to its end. When
 * nothing matches, the whole input comes back unchanged.
 */
package com.dordeno.engine.event;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ChipModelParser {

    /**
     * hardware must not be null. The Qualcomm test is case-sensitive, which is why DeviceInfo
     * upper-cases the text first, while each pattern ignores case. Example: QUALCOMM TECHNOLOGIES,
     * INC SDM845 misses MSM, matches SDM and returns SDM845.
     */
    static String parseChipModel(String hardware) {
        if (hardware.contains("QUALCOMM TECHNOLOGIES")) {
            // MSM must be tried before SM, because SM also matches inside MSM8998 and would return
            // SM8998 without the leading M.
            String chipModel = extractMsmModel(hardware);
            if (chipModel == null) {
                chipModel = extractSdmModel(hardware);
            }
            if (chipModel == null) {
                chipModel = extractSmModel(hardware);
            }
            if (chipModel == null) {
                chipModel = hardware;
            }
            return chipModel;
        } else {
            // For HISILICON KIRIN970 the KIRIN pattern matches and the result is KIRIN970; HI
            // needs digits right after it, so the HI in HISILICON never matches on its own.
            String chipModel = extractKirinModel(hardware);
            if (chipModel == null) {
                chipModel = extractHisiliconModel(hardware);
            }
            if (chipModel == null) {
                chipModel = extractExynosModel(hardware);
            }
            if (chipModel == null) {
                chipModel = extractMtkModel(hardware);
            }
            if (chipModel == null) {
                chipModel = hardware;
            }
            return chipModel;
        }

    }

    /**
     * 最后出来的型号名 HI3670
     */
    private static String extractHisiliconModel(String hardware) {
        Pattern pattern = Pattern.compile("(?i)HI([0-9]+)");
        Matcher matcher = pattern.matcher(hardware);
        if (matcher.find()) {
            try {
                // Everything after the digits is kept as well, so HI3670 REV2 stays HI3670 REV2
                // rather than HI3670.
                return hardware.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 最后出来的型号名 "MSM([0-9]+)"
     */
    private static String extractMsmModel(String hardware) {
        Pattern pattern = Pattern.compile("(?i)MSM([0-9]+)");
        Matcher matcher = pattern.matcher(hardware);
        if (matcher.find()) {
            try {
                return hardware.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 最后出来的型号名 MT688
     */
    private static String extractMtkModel(String hardware) {
        // Being tried last, MT only decides inputs that KIRIN, HI and EXYNOS all missed; for
        // example, MT6853 returns MT6853.
        Pattern pattern = Pattern.compile("(?i)MT([0-9]+)");
        Matcher matcher = pattern.matcher(hardware);
        if (matcher.find()) {
            try {
                return hardware.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * sdm835 gl5.2
     */
    private static String extractSdmModel(String hardware) {
        Pattern pattern = Pattern.compile("(?i)SDM([0-9]+)");
        Matcher matcher = pattern.matcher(hardware);
        if (matcher.find()) {
            try {
                return hardware.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 最后出来的型号名 "SM([0-9]+)"
     */
    private static String extractSmModel(String hardware) {
        Pattern pattern = Pattern.compile("(?i)SM([0-9]+)");
        Matcher matcher = pattern.matcher(hardware);
        if (matcher.find()) {
            try {
                return hardware.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 最后出来的型号名 EXYNOS8890
     */
    private static String extractExynosModel(String hardware) {
        Pattern pattern = Pattern.compile("(?i)EXYNOS([0-9]+)");
        Matcher matcher = pattern.matcher(hardware);
        if (matcher.find()) {
            try {
                return hardware.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 最后出来的型号名 KIRIN970
     */
    private static String extractKirinModel(String hardware) {
        Pattern pattern = Pattern.compile("(?i)KIRIN([0-9]+)");
        Matcher matcher = pattern.matcher(hardware);
        if (matcher.find()) {
            try {
                return hardware.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
