/*
 * Serializable state for a manual count: one ManualCountItem each for the non-dealer hand, the
 * dealer hand and the dealer's crib, plus the item in progress, the current step (starting at
 * NON_DEALER_COUNT), and flags for the dealer side and muggins.
 */
package model;

import countutils.CardCountData;

import java.io.Serializable;

public class ManualCountData implements Serializable {
    public static enum ManualCountState {NON_DEALER_COUNT, DEALER_COUNT, DEALER_CRIB_COUNT}

    public ManualCountItem currentItem = new ManualCountItem();
    public ManualCountItem nonDealer = new ManualCountItem();
    public ManualCountItem dealer = new ManualCountItem();
    public ManualCountItem dealerCrib = new ManualCountItem();
    public ManualCountState manualCountState = ManualCountState.NON_DEALER_COUNT;
    public boolean uiIsDealer = false;
    public boolean mugginsActivated = false;

    public class ManualCountItem {
        public CardCountData full = null;
        public CardCountData selected = null;
        public CardCountData missing = null;
        public CardCountData mugged = null;
    }
}
