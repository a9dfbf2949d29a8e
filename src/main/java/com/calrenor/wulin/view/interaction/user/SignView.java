/*
 * Sign screen fed SignBean data through two separate calls.
 */
package com.calrenor.wulin.view.interaction.user;

import com.calrenor.wulin.bean.SignBean;

public interface SignView {

    void setSignData(SignBean signBean);

    void setSignView(SignBean signBean);
}
