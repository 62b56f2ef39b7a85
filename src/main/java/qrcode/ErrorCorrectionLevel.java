package qrcode;

/**
 * This enum encapsulates the four error correction levels of a QR code.
 */
public enum ErrorCorrectionLevel {

  L(0x01),
  M(0x00),
  Q(0x03),
  H(0x02);

  private final int bits;

  /**
   * Each level stores its two-bit code, which does not follow declaration order: L is 1 and M is
   * 0.
   */
  ErrorCorrectionLevel(int bits) {
    this.bits = bits;
  }

  public int getBits() {
    return bits;
  }

  /**
   * @param bits int containing the two bits encoding a QR Code's error correction level
   * @return ErrorCorrectionLevel representing the encoded error correction level
   */
  public static ErrorCorrectionLevel forBits(int bits) {
    if (bits < 0 || bits >= valuesByBits.length) {
      throw new IllegalArgumentException();
    }

    return valuesByBits[bits];
  }

  /**
   * Indexed by code, so 0→M, 1→L, 2→H, 3→Q; it must mirror the constructor arguments.
   */
  private static final ErrorCorrectionLevel[] valuesByBits = {
      M,
      L,
      H,
      Q
	  };
}
