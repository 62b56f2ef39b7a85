/*
 * Base for the ripple drawables. It draws the content and passes it state, alpha, color filter and
 * visibility. The second drawable only gets bounds and serves as mask shape and intrinsic-size
 * source. onStateChange reduces the framework state array to four flags for the subclass's
 * updateState. As the content's callback, it forwards the content's invalidations and scheduling
 * to its own host.
 */
package com.velnonex.rippledrawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

abstract class DualDrawable extends Drawable implements Drawable.Callback {

  final Drawable content;
  final Drawable fallback;
  /**
   * Copy of the current bounds kept by onBoundsChange. Subclasses size their masks and overlays
   * from it.
   */
  final Rect bounds = new Rect();

  DualDrawable(Drawable content, Drawable fallback) {
    this.content = content;
    this.fallback = fallback;
    if (content != null) {
      content.setCallback(this);
    }
  }

  // The second drawable takes precedence as the shape source when present.
  Drawable getActiveDrawable() {
    return fallback == null ? content : fallback;
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    if (content != null) {
      content.draw(canvas);
    }
  }

  @Override
  public int getIntrinsicHeight() {
    if (content != null) {
      return content.getIntrinsicHeight();
    } else if (fallback != null) {
      return fallback.getIntrinsicHeight();
    }
    // With neither drawable present, this is the Drawable default of -1, meaning no intrinsic
    // size.
    return super.getIntrinsicHeight();
  }

  @Override
  public int getIntrinsicWidth() {
    if (content != null) {
      return content.getIntrinsicWidth();
    } else if (fallback != null) {
      return fallback.getIntrinsicWidth();
    }
    return super.getIntrinsicWidth();
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void invalidateDrawable(@NonNull Drawable who) {
    invalidateSelf();
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    // Bounds equal to the stored ones skip resetting children and invalidating.
    if (this.bounds.equals(bounds)) {
      return;
    }
    this.bounds.set(bounds);
    if (content != null) {
      content.setBounds(this.bounds);
    }
    if (fallback != null) {
      fallback.setBounds(this.bounds);
    }
    invalidateSelf();
  }

  @Override
  protected boolean onStateChange(int[] state) {
    if (content != null) {
      content.setState(state);
    }
    // Flags missing from the array stay false, so an empty array counts as disabled and the ripple
    // goes inactive.
    boolean enabled = false, pressed = false, focused = false, hovered = false;
    for (int i : state) {
      if (i == android.R.attr.state_enabled) {
        enabled = true;
      } else if (i == android.R.attr.state_focused) {
        focused = true;
      } else if (i == android.R.attr.state_pressed) {
        pressed = true;
      } else if (i == android.R.attr.state_hovered) {
        hovered = true;
      }
    }
    updateState(enabled, pressed, focused, hovered);
    // Always returning true makes the framework redraw after every state change.
    return true;
  }

  @Override
  public boolean isStateful() {
    return true;
  }

  @Override
  public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
    scheduleSelf(what, when);
  }

  @Override
  public void setAlpha(int alpha) {
    // Only the content takes the alpha. The ripple paints keep their own.
    if (content != null) {
      content.setAlpha(alpha);
    }
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    if (content != null) {
      content.setColorFilter(colorFilter);
    }
  }

  @Override
  public boolean setVisible(boolean visible, boolean restart) {
    if (content != null) {
      content.setVisible(visible, restart);
    }
    return super.setVisible(visible, restart);
  }

  @Override
  public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
    unscheduleSelf(what);
  }

  abstract void updateState(boolean enabled, boolean pressed, boolean focused, boolean hovered);
}
