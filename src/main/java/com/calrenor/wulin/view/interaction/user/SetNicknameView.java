/*
 * Has one call, which shows a nickname string.
 */
package com.calrenor.wulin.view.interaction.user;

public interface SetNicknameView {

    void setNick(String nick);
}
