/*
 * Settings screen that navigates to password setting, login or main.
 */
package com.calrenor.wulin.view.interaction.user;

public interface SetView {

    void gotoSetPassword();

    void gotoLogin();

    void gotoBottom();
}
