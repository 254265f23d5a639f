// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator), which no
// registry here serves: a tab title View told when its page is selected or left.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected();

    void onDeselected();
}
