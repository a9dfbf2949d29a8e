package com.calrenor.wulin.bean;

/**
 * The selected city as handed to H5: the four parts of a CityBean.
 */
public class SelectCityInfo extends CityBean {

    public SelectCityInfo() {
    }

    public SelectCityInfo(long id, String name, long pid, int level) {
        setId(id);
        setName(name);
        setPid(pid);
        setLevel(level);
    }
}
