/*
 * While the state is active, fills the area covered by the mask drawable with the ripple color on
 * top of the content. updateState builds an alpha-only bitmap of the mask as the paint's shader
 * and invalidates. draw fills the bounds rectangle through that shader, so color shows only where
 * the mask is opaque.
 */
package com.velnonex.rippledrawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;

import androidx.annotation.NonNull;

class ShaderRippleDrawable extends DualDrawable {

  private final Paint paint = new Paint();
  private boolean active;
  private int shaderWidth;
  private int shaderHeight;

  ShaderRippleDrawable(Drawable content, Drawable fallback, int rippleColor) {
    super(content, fallback);
    // SRC_IN swaps the paint's output color for the ripple color and keeps the mask bitmap's
    // alpha.
    paint.setColorFilter(new PorterDuffColorFilter(rippleColor, PorterDuff.Mode.SRC_IN));
  }

  // Renders the mask shape into an alpha bitmap used as the paint's shader.
  private void updateShader() {
    // Built once and cached. A bounds size change rebuilds it, and zero-size bounds skip it.
    if ((paint.getShader() == null || shaderWidth != bounds.width()
        || shaderHeight != bounds.height()) && bounds.width() != 0 && bounds.height() != 0) {
      Drawable mask = getActiveDrawable();
      Bitmap maskBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(),
          Bitmap.Config.ALPHA_8);
      BitmapShader maskShader = new BitmapShader(maskBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      Canvas maskCanvas = new Canvas(maskBitmap);

      if (mask == null) {
        // A ShapeDrawable with no shape fills its bounds, so the whole rectangle gets colored.
        mask = new ShapeDrawable();
        mask.setBounds(bounds);
      }

      mask.draw(maskCanvas);
      paint.setShader(maskShader);
      shaderWidth = bounds.width();
      shaderHeight = bounds.height();
    }
  }

  @Override
  void updateState(boolean enabled, boolean pressed, boolean focused, boolean hovered) {
    active = enabled && (pressed || focused || hovered);
    if (active) {
      updateShader();
    }
    invalidateSelf();
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    super.draw(canvas);
    if (!active) {
      return;
    }
    if (paint.getShader() != null) {
      canvas.drawRect(bounds, paint);
    }
  }

  @Override
  public boolean setVisible(boolean visible, boolean restart) {
    // isVisible still reports the state from before this call. So the shader is dropped when the
    // drawable was hidden until now, and it is rebuilt on the next active state.
    if (!isVisible()) {
      paint.setShader(null);
    }
    return super.setVisible(visible, restart);
  }
}
