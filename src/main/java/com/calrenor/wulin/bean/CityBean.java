/*
 * Serializable city record of id, name, pid and level, with a toString that prints all four.
 */
package com.calrenor.wulin.bean;

import java.io.Serializable;

public class CityBean implements Serializable {

    private long id;
    private String name;
    private long pid;
    private int level;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        // getSimpleName uses the runtime class, so a LocationBean with nothing set prints this
        // part as LocationBean{id=0, name='null', pid=0, level=0}.
        return getClass().getSimpleName() + "{id=" + id +
                ", name='" + name + '\'' +
                ", pid=" + pid +
                ", level=" + level +
                '}';
    }
}
