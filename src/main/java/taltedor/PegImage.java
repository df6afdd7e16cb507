/*
 * An image peg. init scales a drawable to three and nine times the given width and places the
 * image so its bottom centre sits on a point. Like Peg, it tracks a hole index, moves to a hole's
 * centre, and stores that index under the same "cribpeg" key scheme. Pegs compare by y coordinate.
 */
package taltedor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;

public class PegImage extends ImageView implements Comparable<PegImage> {
    int h;
    int w;
    boolean initialized;
    int x;
    int y;
    int pivot;
    private int location;
    PegImage[] others;

    public PegImage(Context context) {
        super(context);
    }

    public int getCoordX() {
        return x;
    }

    public int getCoordY() {
        return y;
    }

    @SuppressLint("NewApi")
    public void setCoord(int X, int Y) {
        x = X;
        y = Y;
        // setX and setY place the view's top-left corner, so subtracting half the width and the
        // full height puts the bottom centre at (x, y). For example, W=10 gives w=30 and h=90, so
        // the point (100, 200) puts the top-left at (85, 110).
        setX(x - w / 2);
        setY(y - pivot);
        // Moves this view to the front of its parent so a moved peg draws over overlapping views.
        bringToFront();
    }

    @SuppressLint("NewApi")
    public void init(int X, int Y, int W, int H, int imageId) {
        w = W * 3;
        h = W * 9;

        Bitmap pegImage = BitmapFactory.decodeResource(getResources(), imageId);
        Bitmap scaledPegImage = getResizedBitmap(pegImage, w, h);
        setImageBitmap(scaledPegImage);

        // The pivot equals the full image height, so the peg's tip is its bottom edge.
        pivot = h;
        x = X;
        y = Y;
        setCoord(X, Y);
        initialized = true;
    }

    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // For example, a 60x180 source resized to 30x90 gives scale factors of 0.5 on both axes.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
        // The source bitmap is recycled, so callers must not use bm afterwards. An identity
        // scale returns bm itself, which is then kept.
        if (resizedBitmap != bm) {
            bm.recycle();
        }

        return resizedBitmap;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getLocation() {
        return location;
    }

    public void moveTo(CribHole[] holes) {
        int size = holes.length;
        if (location < size && holes[location] != null) {
            CribHole dest = holes[location];
            setCoord(dest.getCoordX(), dest.getCoordY());
        }
    }

    public void moveToLocation(CribHole[] holes, int location) {
        int size = holes.length;
        // An out-of-range index or an empty slot leaves both the index and the on-screen position
        // unchanged.
        if (location < size && holes[location] != null) {

            this.location = location;
            CribHole dest = holes[location];
            setCoord(dest.getCoordX(), dest.getCoordY());
        }
    }

    public void load(SharedPreferences saver, String Id, int defaultLocation) {
        String saveId = "cribpeg" + Id;
        location = saver.getInt(saveId, defaultLocation);
    }

    public void save(SharedPreferences saver, String Id) {
        String saveId = "cribpeg" + Id;
        SharedPreferences.Editor editor = saver.edit();
        editor.putInt(saveId, location);
        editor.apply();
    }

    @Override
    public int compareTo(PegImage pg) {
        // The result is negative when this peg sits higher on screen, so an ascending sort lists
        // the upper pegs first.
        return this.getCoordY() - pg.getCoordY();
    }
}
