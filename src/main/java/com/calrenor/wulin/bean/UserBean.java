/*
 * Serializable profile of the user: identity strings, numeric status codes, firm and store links,
 * and two int counters. It mixes boxed Integer fields, which can be null, with primitives, which
 * default to 0. An unset field therefore reads differently depending on its type. toString prints
 * every field, with strings in quotes and numbers bare.
 */
package com.calrenor.wulin.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    private String headImg;
    private String nickName;
    private String phone;
    private String name;
    private String inviteCode;
    /**
     * sex and agentType are Integer, so null means unset; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer sex;
    private Integer agentType;
    /**
     * status, authStatus, binding and bankCards are primitive ints, so a missing value reads as 0
     * and cannot be told from a real 0.
     */
    private int status;
    private int authStatus;
    private int binding;
    private int bankCards;
    /**
     * firmId and firmName, like storeId and storeName, are stored separately; nothing here keeps
     * an id and its name in step.
     */
    private long firmId;
    private String firmName;
    private long storeId;
    private String storeName;
    /**
     * straw and grain are kept apart from the same-named fields of SignBean, and nothing links the
     * two copies.
     */
    private int straw;
    private int grain;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getAgentType() {
        return agentType;
    }

    public void setAgentType(Integer agentType) {
        this.agentType = agentType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getBinding() {
        return binding;
    }

    public void setBinding(int binding) {
        this.binding = binding;
    }

    public int getBankCards() {
        return bankCards;
    }

    public void setBankCards(int bankCards) {
        this.bankCards = bankCards;
    }

    public long getFirmId() {
        return firmId;
    }

    public void setFirmId(long firmId) {
        this.firmId = firmId;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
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

    @Override
    public String toString() {
        // A fresh instance prints UserBean{headImg='null', ..., sex=null, agentType=null,
        // status=0, ..., firmId=0, ...}. Null strings appear as 'null' inside quotes, and null
        // Integers appear as a bare null.
        return "UserBean{headImg='" + headImg + '\'' +
                ", nickName='" + nickName + '\'' +
                ", phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", sex=" + sex +
                ", agentType=" + agentType +
                ", status=" + status +
                ", authStatus=" + authStatus +
                ", binding=" + binding +
                ", bankCards=" + bankCards +
                ", firmId=" + firmId +
                ", firmName='" + firmName + '\'' +
                ", storeId=" + storeId +
                ", storeName='" + storeName + '\'' +
                ", straw=" + straw +
                ", grain=" + grain +
                '}';
    }
}
