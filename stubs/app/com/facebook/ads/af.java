/*
 * Stand-in for the ad SDK's ad image (obfuscated name `af`): an icon or cover of a native ad, with
 * its intrinsic size and the colour of the plain placeholder that y.a(af, ImageView) shows.
 */
package com.facebook.ads;

public class af {
    private final int width;
    private final int height;
    final int color;

    af(int width, int height, int color) {
        this.width = width;
        this.height = height;
        this.color = color;
    }

    /** Intrinsic width in pixels. */
    public int b() {
        return width;
    }

    /** Intrinsic height in pixels. */
    public int c() {
        return height;
    }
}
