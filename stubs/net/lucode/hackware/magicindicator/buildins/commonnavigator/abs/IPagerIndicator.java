// Stand-in for MagicIndicator's IPagerIndicator (not served); the contract is in fg.c_2, its shrunk name.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator extends fg.c_2 {
}
