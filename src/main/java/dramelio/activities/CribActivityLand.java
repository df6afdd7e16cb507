package dramelio.activities;

/**
 * The game screen in landscape (fixed by the manifest); MainActivity opens it when the device is
 * in landscape.
 */
public class CribActivityLand extends CribActivity {
}
