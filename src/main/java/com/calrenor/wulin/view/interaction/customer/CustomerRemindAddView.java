/*
 * Has one call, which moves on to the reminder screen.
 */
package com.calrenor.wulin.view.interaction.customer;

public interface CustomerRemindAddView {

    void gotoRemind();
}
