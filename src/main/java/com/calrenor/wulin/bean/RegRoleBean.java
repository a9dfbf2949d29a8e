/*
 * Mutable holder for two int role values, agentAppRole and agentAppPriorityRole, each 0 until set,
 * with plain getters and setters.
 */
package com.calrenor.wulin.bean;

public class RegRoleBean {
    private int agentAppRole;

    public int getAgentAppRole() {
        return agentAppRole;
    }

    public void setAgentAppRole(int agentAppRole) {
        this.agentAppRole = agentAppRole;
    }

    public int getAgentAppPriorityRole() {
        return agentAppPriorityRole;
    }

    public void setAgentAppPriorityRole(int agentAppPriorityRole) {
        this.agentAppPriorityRole = agentAppPriorityRole;
    }

    private int agentAppPriorityRole;
}
