/*
 * A view that draws one circle with a supplied paint at stored coordinates, and only after init
 * has run. setCoord moves the centre and triggers a redraw. Peg and PegImage read getCoordX and
 * getCoordY to snap onto a hole.
 */
package taltedor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class CribHole extends View {
    boolean initialized = false;
    int radius;
    int x;
    int y;
    Paint cirCol;

    public CribHole(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (initialized) {
            canvas.drawCircle(x, y, radius, cirCol);
        }
    }

    public int getCoordX() {
        return x;
    }

    public int getCoordY() {
        return y;
    }

    public void setCoord(int X, int Y) {
        x = X;
        y = Y;
        invalidate(); // forces a redraw
    }

    public void init(int X, int Y, int W, Paint paint) {
        radius = W;
        x = X;
        y = Y;
        cirCol = paint;
        // The caller's Paint is changed in place, so every view sharing it also becomes
        // anti-aliased.
        cirCol.setAntiAlias(true);
        initialized = true;
    }
}
