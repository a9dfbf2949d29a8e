package com.calrenor.wulin.bean;

/**
 * The selected city as handed to H5.
 */
public class SelectCityInfo {

    private long id;
    private String name;
    private long pid;
    private int level;

    public SelectCityInfo() {
    }

    public SelectCityInfo(long id, String name, long pid, int level) {
        this.id = id;
        this.name = name;
        this.pid = pid;
        this.level = level;
    }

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
        return "SelectCityInfo{id=" + id +
                ", name='" + name + '\'' +
                ", pid=" + pid +
                ", level=" + level +
                '}';
    }
}
