/*
 * Registration screen: second step, invite code, register and complete buttons, get-code control
 * and city selection.
 */
package com.calrenor.wulin.view.interaction.user;

public interface RegisterView {

    void regSecond();

    void setInviteCode(String code);

    void setRegButtonEnable();

    void setRegButtonDisable();

    void setCompleteButtonEnable();

    void setCompleteButtonDisable();

    void gotoSelectCity();

    void disableGetCode(int time);

    void enableGetCode();
}
