package com.velnonex.rippledrawable;

import android.graphics.drawable.Drawable;

/**
 * Entry point of the ripple drawables (their constructors are package-private): a touch ripple over
 * a view's background, or a pressed overlay over an image.
 */
public final class RippleLayout {

  /** Dark ripple colour, for light backgrounds. */
  public static final int DARK_COLOR = 0x1F000000;

  /** Light ripple colour, the default over images. */
  private static final int LIGHT = 0x55FFFFFF;

  private RippleLayout() {
  }

  /** Ripple over an image: the image's own shape darkens while pressed. */
  public static Drawable imageRipple(Drawable content) {
    return new ShaderRippleDrawable(content, content, LIGHT);
  }

  /** Ripple over content: a circle growing from the touch point, clipped to the mask. */
  public static Drawable circleRipple(Drawable content, Drawable mask, int color) {
    return new CircleRippleDrawable(content, mask, color);
  }
}
