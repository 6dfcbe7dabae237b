/*
 * Declares three source options as constants: SIM, network and locale.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.apputils;

public enum TMyAppTCountryUtils$Method
{
    TELEPHONY_MANAGER_SIM,

    TELEPHONY_MANAGER_NETWORK,

    LOCALE
}
