// Stand-in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator), which no
// registry here serves: what MagicIndicator shows, a View that follows the pager.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
