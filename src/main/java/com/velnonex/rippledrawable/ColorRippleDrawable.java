/*
 * Overlays a tinted copy of the content while the base class reports an active state, and discards
 * the copy when inactive. The copy comes from the content's constant state with a tint list of the
 * ripple color. Without a copy it falls back to a plain color fill. StateListDrawable content gets
 * no overlay.
 */
package com.velnonex.rippledrawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

class ColorRippleDrawable extends DualDrawable {

  private int color;
  private boolean active;
  private Drawable tintedDrawable;

  ColorRippleDrawable(Drawable content, Drawable fallback, int rippleColor) {
    super(content, fallback);
    color = rippleColor;
  }

  // Builds a tinted copy of the content, or a plain color layer if it cannot be copied.
  private void createTintedDrawable() {
    if (tintedDrawable == null && !(content instanceof StateListDrawable)) {
      if (content != null) {
        Drawable.ConstantState cs = content.getConstantState();
        if (cs != null) {
          tintedDrawable = tint(cs.newDrawable(), ColorStateList.valueOf(color));
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tintedDrawable.setLayoutDirection(content.getLayoutDirection());
          }
        }
      }
      if (tintedDrawable == null) {
        tintedDrawable = new ColorDrawable(color);
      }
      tintedDrawable.setBounds(bounds);
      // The overlay's bounds are set only here, when it is built. With this drawable as its
      // callback, the overlay's invalidations reach the host through invalidateDrawable.
      tintedDrawable.setCallback(this);
    }
  }

  private Drawable tint(Drawable drawable, ColorStateList tint) {
    // mutate gives the wrapped copy its own state, so the tint does not reach other drawables that
    // share the content's constant state.
    drawable = DrawableCompat.wrap(drawable).mutate();
    DrawableCompat.setTintList(drawable, tint);
    return drawable;
  }

  @Override
  void updateState(boolean enabled, boolean pressed, boolean focused, boolean hovered) {
    active = enabled && (pressed || focused || hovered);
    if (active) {
      createTintedDrawable();
    } else if (tintedDrawable != null) {
      tintedDrawable.setCallback(null);
      tintedDrawable = null;
    }
    invalidateSelf();
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    super.draw(canvas);
    if (active && tintedDrawable != null) {
      tintedDrawable.draw(canvas);
    }
  }
}
