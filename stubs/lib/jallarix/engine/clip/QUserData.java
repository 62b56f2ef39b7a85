package jallarix.engine.clip;

/**
 * Stand-in for the native editing engine class jallarix.engine.clip.QUserData: not the real SDK. Bytes the app keeps with a clip or effect.
 */
public class QUserData {
    private final byte[] data;

    public QUserData(byte[] data) {
        this.data = data;
    }

    public byte[] getUserData() {
        return data;
    }

    public int getUserDataLength() {
        return data == null ? 0 : data.length;
    }
}
