// Stand-in for MagicIndicator's LinePagerIndicator mode constant (net.lucode.hackware.magicindicator), written from the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

/** Line width modes of a line indicator. */
public final class LinePagerIndicator {

    /** The line is exactly lineWidth wide, centred under its title. */
    public static final int MODE_EXACTLY = 2;
}
