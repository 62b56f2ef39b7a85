package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.QColorSpace: not the real SDK. Pixel
 * format ids.
 */
public class QColorSpace {
    public static final int QPAF_RGB32_A8R8G8B8 = 0x16000777;
}
