/*
 * Holds the app's custom C2D messaging permission name as a string constant.
 */
package dramelio;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "dragcribbagefree.cribbage.permission.C2D_MESSAGE";
    }
}
