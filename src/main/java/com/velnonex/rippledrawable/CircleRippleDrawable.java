/*
 * Draws a circular touch ripple over the content, clipped to a mask drawable's shape. updateState
 * starts the growing enter animation on press, builds the mask shader while active, and starts the
 * fading exit animation once inactive. RippleAnimation runs one ValueAnimator at a time and writes
 * the shared radius and paint alpha. draw paints the circle at the clamped hotspot only while that
 * animator exists.
 */
package com.velnonex.rippledrawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

class CircleRippleDrawable extends DualDrawable {

  private int alpha;
  /**
   * The fade-in length and the exit duration, in ms.
   */
  private final int fadeDuration = 350;
  private final Paint paint;
  private final PointF hotspot = new PointF();
  private final RippleAnimation animation;
  private int shaderWidth;
  private int shaderHeight;

  CircleRippleDrawable(Drawable content, Drawable fallback, int rippleColor) {
    super(content, fallback);
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(rippleColor);
    paint.setStyle(Paint.Style.FILL);
    // SRC_IN turns whatever the paint draws into the ripple's RGB at alpha 185 and keeps the mask
    // shader's coverage, so the circle shows only where the mask is opaque.
    paint.setColorFilter(new PorterDuffColorFilter(
        Color.argb(185, Color.red(rippleColor), Color.green(rippleColor), Color.blue(rippleColor)),
        PorterDuff.Mode.SRC_IN));
    alpha = paint.getAlpha();

    animation = new RippleAnimation();
  }

  // Diagonal of the bounds, or the distance from the hotspot to the farthest corner when bounded.
  private float computeRadius(boolean bounded) {
    float centerX = bounds.width();
    float centerY = bounds.height();
    if (bounded) {
      centerX = Math.max(hotspot.x, bounds.width() - hotspot.x);
      centerY = Math.max(hotspot.y, bounds.height() - hotspot.y);
    }
    // With 300x400 bounds and hotspot (100, 100), the unbounded case gives sqrt(300² + 400²) =
    // 500, and the bounded case uses 200 and 300 for about 360.6.
    return (float) Math.sqrt(Math.pow(centerX, 2) + Math.pow(centerY, 2));
  }

  private void createShader() {
    // The shader is rebuilt only when there is none or the size changed. Zero width or height is
    // skipped because a bitmap cannot be created at that size.
    if ((paint.getShader() == null || shaderWidth != bounds.width()
        || shaderHeight != bounds.height()) && bounds.width() != 0 && bounds.height() != 0) {
      Drawable mask = getActiveDrawable();
      Bitmap maskBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(),
          Bitmap.Config.ALPHA_8);
      BitmapShader maskShader = new BitmapShader(maskBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      Canvas maskCanvas = new Canvas(maskBitmap);

      if (mask == null) {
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
    final boolean active = enabled && (pressed || focused || hovered);

    if (enabled) {
      // Every state update that reports enabled and pressed restarts the enter animation, even
      // when the press was already reported.
      if (pressed) {
        animation.enterAnimation();
      }
    }
    if (active) {
      createShader();
    } else {
      animation.exitAnimation();
    }

    if (animation.animator != null) {
      invalidateSelf();
    }
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    super.draw(canvas);
    // The animator stays set after the enter animation finishes, so a held press keeps the full
    // circle. Only the exit animation's end listener clears it.
    if (animation.animator != null) {
      canvas.drawCircle(hotspot.x, hotspot.y, animation.radius, paint);
    }
  }

  @Override
  public void setHotspot(float x, float y) {
    super.setHotspot(x, y);
    x = Math.min(Math.max(x, 0), bounds.width());
    y = Math.min(Math.max(y, 0), bounds.height());
    hotspot.set(x, y);
  }

  @Override
  public boolean setVisible(boolean visible, boolean restart) {
    if (!visible) {
      // end() jumps to the last frame and, for an exit animator, runs the listener that nulls the
      // field. The explicit null also stops a finished enter animator from being drawn. Dropping
      // the shader makes createShader rebuild it.
      animation.endAnimator();
      animation.animator = null;
      paint.setShader(null);
    }
    return super.setVisible(visible, restart);
  }

  class RippleAnimation {

    private ValueAnimator animator;
    private float radius = 0;


    private ValueAnimator createAnimator(int duration, ValueAnimator.AnimatorUpdateListener listener) {
      ValueAnimator animator = ValueAnimator.ofInt(0, duration);
      animator.setDuration(duration);
      animator.addUpdateListener(listener);
      return animator;
    }

    /**
     * cancel() on a running exit animator fires its end listener at once, which nulls the field
     * before the caller assigns the new animator.
     */
    void cancelAnimator() {
      if (animator != null && animator.isRunning()) {
        animator.cancel();
      }
    }

    void endAnimator() {
      if (animator != null && animator.isRunning()) {
        animator.end();
      }
    }

    void enterAnimation() {
      final float finalRadius = computeRadius(false);
      final float boundedRadius = computeRadius(true);
      final float startRadius =  Math.min(boundedRadius / 4, 50f);
      final int finalAlpha = alpha;

      cancelAnimator();
      // In the 300x400 example, startRadius is min(90.1, 50) = 50 and duration is 500 / 360.6 *
      // 500, about 693 ms. Hotspots nearer a corner give shorter ripples.
      final int duration = (int) (finalRadius / boundedRadius * finalRadius);
      animator = createAnimator(duration, new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          int elapsed = (int) animation.getAnimatedValue();

          // Fade in during the first 350 ms, then hold full alpha.
          if (elapsed <= fadeDuration) {
            paint.setAlpha((int) (finalAlpha * (elapsed/(float)fadeDuration)));
          } else if (paint.getAlpha() != finalAlpha) {
            paint.setAlpha(finalAlpha);
          }

          float progress = elapsed / (float)duration;
          radius = startRadius + progress * (finalRadius - startRadius);
          invalidateSelf();
        }
      });
      animator.setInterpolator(new DecelerateInterpolator(0.8f));
      animator.start();
    }

    void exitAnimation() {
      if (animator == null) {
        return;
      }

      cancelAnimator();
      final float boundedRadius = computeRadius(true);
      // With a bounded radius of 360.6 and an enter radius of 80, the circle restarts at 120.2 and
      // grows to 360.6 while alpha falls to 0 over 350 ms.
      final float startRadius = Math.max(boundedRadius / 3, radius);
      final float startAlpha = alpha;

      animator = createAnimator(fadeDuration, new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          int elapsed = (int) animation.getAnimatedValue();
          float progress = elapsed / (float)fadeDuration;
          radius = startRadius + progress * (boundedRadius - startRadius);
          // This clamp matters when the enter radius passed the bounded radius. From 450 the
          // formula would shrink toward 360.6, and the clamp holds it at 360.6.
          radius = Math.min(radius, boundedRadius);
          paint.setAlpha((int) (startAlpha * (1 - progress)));
          invalidateSelf();
        }
      });
      animator.setInterpolator(new DecelerateInterpolator());
      animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator1) {
          animator = null;
        }
      });
      animator.start();
    }
  }
}
