/*
 * Login screen: shows an OperatorBean, moves focus to password or code, toggles the login button
 * and get-code control, and navigates to gesture, agent, city, main or registration, optionally
 * with role details.
 */
package com.calrenor.wulin.view.interaction.user;

import com.calrenor.wulin.bean.OperatorBean;

public interface LoginView {

    void setOperatorBean(OperatorBean bean);

    void focusPwd();

    void focusCode();

    void setLoginButtonEnable();

    void setLoginButtonDisable();

    void disableGetCode(int time);

    void enableGetCode();

    void gotoGesture();

    void gotoAgent();

    void gotoCity();

    void gotoBottom();

    void gotoRegister();

    void gotoRegister(int roleType);

    void gotoRegister(boolean complete, int roleType);
}
