/*
 * Callback that receives a request's result bean, on success or failure.
 */
package com.calrenor.wulin.http;

import com.calrenor.wulin.http.bean.RequestResultBean;

public interface RequestListener {
    void requestCallback(RequestResultBean resultInfo);
}
