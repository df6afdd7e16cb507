/*
 * Draws a filled rectangle of w by h from the view's origin, with a second paint drawn over the
 * same bounds as its outline.
 */
package taltedor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

// note that it will only set one rectangle at a time
public class CribHoleRect extends View {
    boolean initialized = false;
    Rect rect;
    Rect rectFill;
    Paint rectCol;
    Paint rectColFill;

    public CribHoleRect(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill is drawn first so the outline stays visible on top. Before setRect runs,
        // nothing is drawn.
        if (initialized) {
            canvas.drawRect(rectFill, rectColFill);
            canvas.drawRect(rect, rectCol);
        }
    }

    public void setRect(int w, int h, Paint paint, Paint paintFill) {
        rect = new Rect();
        rectFill = new Rect();
        rect.set(0, 0, w, h);
        rectFill.set(0, 0, w, h);

        // Both paints are kept by reference and made anti-aliased in place, which affects any
        // other user of the same Paint objects.
        rectCol = paint;
        rectColFill = paintFill;
        rectCol.setAntiAlias(true);
        rectColFill.setAntiAlias(true);

        initialized = true;
    }
}
