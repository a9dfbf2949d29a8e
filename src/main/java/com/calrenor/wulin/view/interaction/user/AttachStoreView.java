/*
 * Has one call, back, which carries a status string.
 */
package com.calrenor.wulin.view.interaction.user;

public interface AttachStoreView {

    void back(String status);
}
