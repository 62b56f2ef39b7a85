package pushbase;

/** The push channels by number, as the push clients register them (6 is FCM). */
public final class PushChannel {
    private PushChannel() {
    }

    public static String getChannelName(int channel) {
        switch (channel) {
            case 1: return "JPush";
            case 2: return "GeTui";
            case 4: return "Xiaomi";
            case 6: return "FCM";
            case 7: return "Huawei";
            case 8: return "Oppo";
            case 9: return "Vivo";
            case 10: return "Meizu";
            default: return "Unknown";
        }
    }

    /** The channel's name for event reports. */
    public static String describe(int channel) {
        return getChannelName(channel);
    }
}
