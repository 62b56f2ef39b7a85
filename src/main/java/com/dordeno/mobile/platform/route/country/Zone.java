package com.dordeno.mobile.platform.route.country;

/**
 * The server zones a device is routed to.
 */
public enum Zone {
    ZONE_BIG_CHINA("zone_big_china"),
    ZONE_EAST_ASIA("zone_east_asia"),
    ZONE_AMERICAN("zone_american"),
    ZONE_MIDDLE_EAST("zone_middle_east");

    public final String value;

    Zone(String value) {
        this.value = value;
    }

    /**
     * Unknown or null names give ZONE_AMERICAN.
     */
    public static Zone getZoneByStr(String str) {
        for (Zone zone : values()) {
            if (zone.value.equalsIgnoreCase(str) || zone.name().equalsIgnoreCase(str)) {
                return zone;
            }
        }
        return ZONE_AMERICAN;
    }
}
