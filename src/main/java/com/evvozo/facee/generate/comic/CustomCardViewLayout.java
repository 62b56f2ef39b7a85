/*
 * Lets a CardView round each of its four corners by its own radius. The constructor reads the
 * radii from the RadiusCardView attributes and switches off the card's single radius. onDraw then
 * clips the canvas to a rounded rectangle built from those radii before the card draws itself.
 */
package com.evvozo.facee.generate.comic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.evvozo.facee.generate.R;

public class CustomCardViewLayout extends CardView {

    private final float topLeftRadius;
    private final float topRightRadius;
    private final float bottomRightRadius;
    private final float bottomLeftRadius;

    public CustomCardViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public CustomCardViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.materialCardViewStyle);
    }

    public CustomCardViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A zero card radius keeps the card's own uniform rounding from competing with the
        // per-corner clip.
        setRadius(0);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView);

        // Each corner falls back to 0, a square corner, when its attribute is not set.
        topLeftRadius = ta.getDimension(R.styleable.RadiusCardView_rcv_topLeftRadiu, 0);
        topRightRadius = ta.getDimension(R.styleable.RadiusCardView_rcv_topRightRadiu, 0);
        bottomRightRadius = ta.getDimension(R.styleable.RadiusCardView_rcv_bottomRightRadiu, 0);
        bottomLeftRadius = ta.getDimension(R.styleable.RadiusCardView_rcv_bottomLeftRadiu, 0);
        ta.recycle();

        // Giving the view a background drawable clears the framework's will-not-draw flag for this
        // ViewGroup, so onDraw is called.
        setBackground(new ColorDrawable());
    }

    private RectF getRectF() {
        Rect drawingRect = new Rect();
        getDrawingRect(drawingRect);

        return new RectF(drawingRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        // Path.addRoundRect reads the array as x and y radius pairs, clockwise from the top-left
        // corner, so equal pairs give circular corner arcs.
        float[] radiusList = new float[]{
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius,
        };

        RectF rectF = getRectF();
        path.addRoundRect(rectF, radiusList, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }
}
