/*
 * Plain data holder for push registration values: an alias, a tags string, role numbers and
 * agent-type settings, each exposed through a getter and setter with no validation.
 */
package com.calrenor.wulin.util;

public class PushBean {
    private String alias;
    private String tags;
    /**
     * The role fields are boxed Integers and may be null, while agentType and agentTypeFlag are
     * primitives that default to 0 and false.
     */
    private Integer appRole;
    private Integer appPriorityRole;
    private boolean agentTypeFlag;
    private int agentType;

    public boolean isAgentTypeFlag() {
        return agentTypeFlag;
    }

    public void setAgentTypeFlag(boolean agentTypeFlag) {
        this.agentTypeFlag = agentTypeFlag;
    }

    public int getAgentType() {
        return agentType;
    }

    public void setAgentType(int agentType) {
        this.agentType = agentType;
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

    /**
     * Produces debug text in which alias, tags and appRole are wrapped in single quotes and a null
     * field prints as null.
     */
    @Override
    public String toString() {
        return "PushBean{" +
                "alias='" + alias + '\'' +
                ", tags='" + tags + '\'' +
                ", appRole='" + appRole + '\'' +
                ", tags='" + tags + '\'' +
                ", appPriorityRole=" + appPriorityRole +
                ", agentType=" + agentType +
                '}';
    }
}
