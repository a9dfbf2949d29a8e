/*
 * Account screen: user info, head image URL, sex, and bank card binding with its card count and
 * status.
 */
package com.calrenor.wulin.view.interaction.user;

import com.calrenor.wulin.bean.UserBean;

public interface MyAccountView {

    void updateUserInfo(UserBean bean);

    void updateHeadImg(String url);

    void setSex(String sex);

    void bandCard();

    void setBankStatus(int cardNum, int status);
}
