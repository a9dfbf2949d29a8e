/*
 * Feedback screen: going back, and disabling or enabling submit.
 */
package com.calrenor.wulin.view.interaction.user;

public interface UserFeedbackView {

    void back();

    void setSubDisable();

    void setSubEnable();
}
