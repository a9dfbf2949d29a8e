/*
 * Display record of one friend: avatar, name, nickname and phone, plus counters and amounts.
 * Values are stored as given with no checks, and the class is not Serializable.
 */
package com.calrenor.wulin.bean;

public class FriendsBean {

    private String headImg;
    private String name;
    private String nickName;
    private String phone;
    /**
     * renGouNum and friends are int counts that default to 0, so an absent value cannot be told
     * from a real 0.
     */
    private int renGouNum;
    /**
     * The amounts are binary doubles, so unformatted output shows rounding noise; for example, 0.1
     * + 0.2 prints as 0.30000000000000004. Format them before display.
     */
    private double directProfit;
    private double totalProfit;
    private int friends;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRenGouNum() {
        return renGouNum;
    }

    public void setRenGouNum(int renGouNum) {
        this.renGouNum = renGouNum;
    }

    public double getDirectProfit() {
        return directProfit;
    }

    public void setDirectProfit(double directProfit) {
        this.directProfit = directProfit;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }

    public int getFriends() {
        return friends;
    }

    public void setFriends(int friends) {
        this.friends = friends;
    }
}
