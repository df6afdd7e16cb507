/*
 * A circle peg that stores an index into an array of holes and moves its drawn centre to that
 * hole's centre. The index can be saved to and loaded from SharedPreferences under a key made of
 * "cribpeg" plus an id.
 */
package taltedor;

import android.content.Context;
import android.content.SharedPreferences;

public class Peg extends CribHole {
    private int location = 0;

    public Peg(Context context) {
        super(context);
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
        // An index past the end, or an empty slot, leaves both the stored index and the position
        // unchanged.
        if (location < size && holes[location] != null) {
            this.location = location;
            CribHole dest = holes[location];
            setCoord(dest.getCoordX(), dest.getCoordY());
        }
    }

    public void load(SharedPreferences saver, String Id, int defaultLocation) {
        String saveId = "cribpeg" + Id;
        // Loading sets only the index, so call moveTo afterwards to reposition the peg.
        location = saver.getInt(saveId, defaultLocation);
    }

    public void save(SharedPreferences saver, String Id) {
        String saveId = "cribpeg" + Id;
        SharedPreferences.Editor editor = saver.edit();
        editor.putInt(saveId, location);
        // apply commits the change in memory at once and writes it to disk in the background.
        editor.apply();
    }
}
