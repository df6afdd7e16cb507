package dramelio.activities;

/**
 * The game screen in portrait (fixed by the manifest); MainActivity opens it when the device is
 * not in landscape.
 */
public class CribActivityPort extends CribActivity {
}
