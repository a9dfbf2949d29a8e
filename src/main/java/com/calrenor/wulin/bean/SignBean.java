/*
 * Sign-in record with one int field per day, day1 to day7, rather than an array. Reading the
 * reward for a day number therefore needs a switch over the seven getters. straw and grain are
 * further ints stored beside them. Values are stored as given, and nothing here bounds days or
 * links it to the dayN fields.
 */
package com.calrenor.wulin.bean;

/**
 * Sign-in state: days signed in a row, the reward of each day, flag = signed today.
 */
public class SignBean {

    /**
     * A plain int, so values above 7 or below 0 are kept unchanged.
     */
    private int days;
    private int day1;
    private int day2;
    private int day3;
    private int day4;
    private int day5;
    private int day6;
    private int day7;
    /**
     * Defaults to false on a new instance.
     */
    private boolean flag;
    private int straw;
    private int grain;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getDay1() {
        return day1;
    }

    public void setDay1(int day1) {
        this.day1 = day1;
    }

    public int getDay2() {
        return day2;
    }

    public void setDay2(int day2) {
        this.day2 = day2;
    }

    public int getDay3() {
        return day3;
    }

    public void setDay3(int day3) {
        this.day3 = day3;
    }

    public int getDay4() {
        return day4;
    }

    public void setDay4(int day4) {
        this.day4 = day4;
    }

    public int getDay5() {
        return day5;
    }

    public void setDay5(int day5) {
        this.day5 = day5;
    }

    public int getDay6() {
        return day6;
    }

    public void setDay6(int day6) {
        this.day6 = day6;
    }

    public int getDay7() {
        return day7;
    }

    public void setDay7(int day7) {
        this.day7 = day7;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getStraw() {
        return straw;
    }

    public void setStraw(int straw) {
        this.straw = straw;
    }

    public int getGrain() {
        return grain;
    }

    public void setGrain(int grain) {
        this.grain = grain;
    }
}
