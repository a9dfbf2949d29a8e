/*
 * Password setting screen: going back, city or main navigation, and button toggling.
 */
package com.calrenor.wulin.view.interaction.user;

public interface SetPasswordView {

    void goBack();

    void gotoCity();

    void gotoBottom();

    void setBtnEnable();

    void setBtnDisable();
}
