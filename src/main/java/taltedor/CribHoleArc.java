/*
 * Draws a ring segment from one bounding box and a band width. The segment is a thick arc in the
 * fill paint, with a thin outline arc along its outer edge and another along its inner edge, all
 * sharing the same start and sweep angles.
 */
package taltedor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.LinkedList;

public class CribHoleArc extends View {
    int startAngle;
    int sweepAngle;
    boolean initialized = false;
    RectF oval;
    RectF ovalFill;
    RectF oval2;
    int width = 0;
    LinkedList<RectF> arcs;
    Paint arcColor;
    Paint arcFillColor;

    public CribHoleArc(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (initialized) {
            canvas.drawArc(ovalFill, startAngle, sweepAngle, false, arcFillColor);
            canvas.drawArc(oval, startAngle, sweepAngle, false, arcColor);
            canvas.drawArc(oval2, startAngle, sweepAngle, false, arcColor);
        }
    }

    public void setArc(int left, int top, int right, int bottom, Paint paint, Paint paintFill, int start, int sweep, int width) {
        oval = new RectF();
        oval2 = new RectF();
        ovalFill = new RectF();
        this.width = width;

        // With left=0, right=100 and width=10, oval spans 0..100 and oval2 spans 10..90. ovalFill
        // spans 5..95, so a stroke 10 wide centred there covers exactly the band between the two
        // outlines. An odd width truncates the offset.
        int offset = width / 2;

        startAngle = start;
        sweepAngle = sweep;
        oval.set(left, top, right, bottom);
        oval2.set(left + width, top + width, right - width, bottom - width);
        ovalFill.set(left + offset, top + offset, right - offset, bottom - offset);

        arcColor = paint;
        // The fill paint is copied before its style and stroke width are set, so the caller's fill
        // paint is left unchanged. The outline paint is used as given and is made anti-aliased in
        // place.
        arcFillColor = new Paint(paintFill);
        arcFillColor.setStyle(Paint.Style.STROKE);
        arcFillColor.setStrokeWidth(width);
        arcColor.setAntiAlias(true);
        arcFillColor.setAntiAlias(true);

        initialized = true;
    }
}
