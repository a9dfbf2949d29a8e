/*
 * Password recovery screen: shows an OperatorBean, toggles the submit button and the get-code
 * control, and moves to registration or password setting.
 */
package com.calrenor.wulin.view.interaction.user;

import com.calrenor.wulin.bean.OperatorBean;

public interface ForgetPasswordView {

    void setOperatorBean(OperatorBean bean);

    void setForgetButtonEnable();

    void setForgetButtonDisable();

    void disableGetCode(int time);

    void enableGetCode();

    void gotoRegister();

    void gotoSetPassword();
}
