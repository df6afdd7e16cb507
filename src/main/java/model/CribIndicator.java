package model;

/**
 * Tells whether its owner holds the crib this hand.
 */
public interface CribIndicator {
    boolean hasCrib();
}
