/*
 * Keeps one shared presenter per simple class name. createPresenter returns the cached instance or
 * builds one by reflection, and destroy drops it so the next call builds a fresh one.
 */
package com.calrenor.wulin.presentation;

import com.calrenor.wulin.util.LogUtil;

import java.util.HashMap;

public class PresenterFactory {
    private static HashMap<String, Presenter> presenterMap;

    static {
        presenterMap = new HashMap<String, Presenter>();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Presenter> T createPresenter(Class<T> clazz) {
        // Keyed by simple name, so same-named presenter classes in different packages share one
        // entry.
        String key = clazz.getSimpleName();
        Presenter presenter = null;
        if (presenterMap.containsKey(key)) {
            presenter = presenterMap.get(key);
        } else {
            // Needs a public no-argument constructor; on failure null is returned and nothing is
            // cached.
            try {
                Class<?> presenterClass = Class.forName(clazz.getName());
                presenter = (Presenter) presenterClass.newInstance();
                presenterMap.put(key, presenter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (T) presenter;
    }

    public static void destroy(Object obj) {
        if (obj != null) {
            // Pass the presenter itself, because the key is the simple name of its class.
            String key = obj.getClass().getSimpleName();
            if (presenterMap.containsKey(key)) {
                presenterMap.remove(key);
            }
            LogUtil.i("销毁对象:" + key);
        }
    }
}
