/*
 * User screen: a user info refresh and two SignBean calls.
 */
package com.calrenor.wulin.view.interaction.user;

import com.calrenor.wulin.bean.SignBean;

public interface UserView {

    void updateUserInfo();

    void setSign(SignBean signBean);

    void signWrite(SignBean signBean);
}
