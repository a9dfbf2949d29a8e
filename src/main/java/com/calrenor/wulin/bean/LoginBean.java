/*
 * Mutable holder for login data: alias and tags strings, agent and role values, password and
 * agent-type flags, a token, an abroad indicator, and locale and tenant strings such as map type,
 * currency, time zone, share host and country code. Members are plain getters and setters with no
 * validation, plus a toString that prints every field.
 */
package com.calrenor.wulin.bean;

public class LoginBean {

    private String alias;
    private String tags;
    private boolean agentTypeFlag;
    /**
     * Boxed Integer, unlike the primitive fields, so agentType, appRole and appPriorityRole read
     * null until set; unboxing one of them into an int while null throws NullPointerException.
     */
    private Integer agentType;
    private Integer appRole;
    private Integer appPriorityRole;

    /**
     * Primitive boolean, like agentTypeFlag, so an unset flag reads false and cannot be told apart
     * from an explicit false.
     */
    private boolean passwordFlag;
    private String token;
    /**
     * An int rather than a boolean, defaulting to 0 until set; this class attaches no meaning to
     * its values.
     */
    private int isAbroad;
    /**
     * These seven strings have package-private access instead of private, so other classes in the
     * bean package can read or write them without the accessors.
     */
    String mapType;
    String currencyType;
    String timeZone;
    String versionCopyRight;
    String shareHost;
    String userTenantCode;
    String countryCode;



    public int getIsAbroad() {
        return isAbroad;
    }

    public void setIsAbroad(int isAbroad) {
        this.isAbroad = isAbroad;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean isAgentTypeFlag() {
        return agentTypeFlag;
    }

    public void setAgentTypeFlag(boolean agentTypeFlag) {
        this.agentTypeFlag = agentTypeFlag;
    }

    public Integer getAgentType() {
        return agentType;
    }

    public void setAgentType(Integer agentType) {
        this.agentType = agentType;
    }

    public Integer getAppRole() {
        return appRole;
    }

    public void setAppRole(Integer appRole) {
        this.appRole = appRole;
    }

    public Integer getAppPriorityRole() {
        return appPriorityRole;
    }

    public void setAppPriorityRole(Integer appPriorityRole) {
        this.appPriorityRole = appPriorityRole;
    }

    public boolean isPasswordFlag() {
        return passwordFlag;
    }

    public void setPasswordFlag(boolean passwordFlag) {
        this.passwordFlag = passwordFlag;
    }

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getVersionCopyRight() {
        return versionCopyRight;
    }

    public void setVersionCopyRight(String versionCopyRight) {
        this.versionCopyRight = versionCopyRight;
    }

    public String getShareHost() {
        return shareHost;
    }

    public void setShareHost(String shareHost) {
        this.shareHost = shareHost;
    }

    public String getUserTenantCode() {
        return userTenantCode;
    }

    public void setUserTenantCode(String userTenantCode) {
        this.userTenantCode = userTenantCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order; String fields are wrapped in single
        // quotes, so a null string appears as 'null' while the numbers, booleans and boxed
        // Integers print bare, with null Integers as null.
        return "LoginBean{" +
                "alias='" + alias + '\'' +
                ", tags='" + tags + '\'' +
                ", agentTypeFlag=" + agentTypeFlag +
                ", agentType=" + agentType +
                ", appRole=" + appRole +
                ", appPriorityRole=" + appPriorityRole +
                ", passwordFlag=" + passwordFlag +
                ", token='" + token + '\'' +
                ", isAbroad=" + isAbroad +
                ", mapType='" + mapType + '\'' +
                ", currencyType='" + currencyType + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", versionCopyRight='" + versionCopyRight + '\'' +
                ", shareHost='" + shareHost + '\'' +
                ", userTenantCode='" + userTenantCode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }
}
