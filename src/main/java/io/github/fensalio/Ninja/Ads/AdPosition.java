package io.github.fensalio.Ninja.Ads;

/**
 * The slot a loaded ad stands in (0 home, 1 record/game, 2 card), kept under the ad's title so a
 * click on it reloads that slot.
 */
public class AdPosition {
    private final int index;

    public AdPosition(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
