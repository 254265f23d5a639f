// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator), which no
// registry here serves: a View drawn over the titles that follows the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {
    /**
     * titleContainer holds the title views in tab order; position and positionOffset are the
     * pager's.
     */
    void onPageScrolled(ViewGroup titleContainer, int position, float positionOffset);
}
