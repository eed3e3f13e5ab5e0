// Stand-in for Google's ads SDK (not served): only the members this project calls.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    /** Full width. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width, height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
