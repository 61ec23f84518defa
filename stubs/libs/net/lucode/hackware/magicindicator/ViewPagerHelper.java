// Stand-in for MagicIndicator's ViewPagerHelper (net.lucode.hackware.magicindicator), written from the app's calls.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

/** Lets a ViewPager's scrolling and page changes drive an indicator's navigator. */
public class ViewPagerHelper {

    /**
     * Unlike the library's bind, this stub ignores scroll-state changes and syncs the navigator to
     * the pager's current item on binding.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (magicIndicator.getNavigator() != null) {
                    magicIndicator.getNavigator().onPageScrolled(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (magicIndicator.getNavigator() != null) {
                    magicIndicator.getNavigator().onPageSelected(position);
                }
            }
        });
        if (magicIndicator.getNavigator() != null) {
            magicIndicator.getNavigator().onPageSelected(viewPager.getCurrentItem());
            magicIndicator.getNavigator().onPageScrolled(viewPager.getCurrentItem(), 0f);
        }
    }
}
