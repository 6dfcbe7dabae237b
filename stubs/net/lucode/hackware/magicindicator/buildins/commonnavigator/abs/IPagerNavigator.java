// Stand-in for MagicIndicator's IPagerNavigator (not served); the contract is in dg.a_2, its shrunk name.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerNavigator extends dg.a_2 {
}
