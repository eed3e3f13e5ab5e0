// Stand-in for Google's ads SDK (not served): only the members this project calls.
package com.google.android.gms.ads;

/** A banner's height in dp; the project lays banners out at full width. */
public class AdSize {
    public static final AdSize LARGE_BANNER = new AdSize(100);
    /**
     * SMART_BANNER is fixed at 50dp in this stub; the real SDK picks its height from the screen
     * size.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
