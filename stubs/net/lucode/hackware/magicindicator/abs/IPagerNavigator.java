// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served here: what a MagicIndicator shows; it follows the pager's events.
package net.lucode.hackware.magicindicator.abs;

/**
 * MagicIndicator's own IPagerNavigator also declares onDetachFromMagicIndicator and
 * notifyDataSetChanged; this stub declares neither.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
