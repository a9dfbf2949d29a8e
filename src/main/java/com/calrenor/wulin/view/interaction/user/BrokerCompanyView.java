/*
 * Has one call, which refreshes its adapter with a given list.
 */
package com.calrenor.wulin.view.interaction.user;

import java.util.List;

public interface BrokerCompanyView {

    void refreshAdapter(List list);
}
