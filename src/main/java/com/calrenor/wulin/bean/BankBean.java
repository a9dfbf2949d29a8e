package com.calrenor.wulin.bean;

import java.util.Date;

/**
 * A bank card of the agent and its audit status (2 = passed).
 */
public class BankBean {

    private Date createTime;
    private int auditStatus;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
