// Stand-in for MagicIndicator's IPagerTitleView (not served); the contract is in fg.d_2, its shrunk name.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView extends fg.d_2 {
}
