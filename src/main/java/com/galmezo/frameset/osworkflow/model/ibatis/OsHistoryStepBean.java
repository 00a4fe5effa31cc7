/*
 * Carries one step an instance has already left. Apart from the table, its fields are the same as
 * OsCurrentStepBean's, so a row can be moved between the two beans by copying each getter to the
 * matching setter. toHashMap on it gives keys such as id, entryId, stepId, actionId, owner, status
 * and caller.
 */
package com.galmezo.frameset.osworkflow.model.ibatis;

import com.galmezo.frameset.ssi.daopub.db.model.DBTableDataBean;
import java.util.Date;

/**
 * Row of the table os_historystep.
 */
public class OsHistoryStepBean extends DBTableDataBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * The instance this step belongs to.
     */
    private Long entryId;
    private Integer stepId;
    private Integer actionId;
    private Long owner;
    /**
     * Nullable wrappers and dates, so a missing column value stays null and never turns into 0 or
     * a default date.
     */
    private Date startDate;
    private Date finishDate;
    private Date dueDate;
    private String status;
    private Long caller;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEntryId() {
        return entryId;
    }

    public void setEntryId(Long entryId) {
        this.entryId = entryId;
    }

    public Integer getStepId() {
        return stepId;
    }

    public void setStepId(Integer stepId) {
        this.stepId = stepId;
    }

    public Integer getActionId() {
        return actionId;
    }

    public void setActionId(Integer actionId) {
        this.actionId = actionId;
    }

    public Long getOwner() {
        return owner;
    }

    public void setOwner(Long owner) {
        this.owner = owner;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getCaller() {
        return caller;
    }

    public void setCaller(Long caller) {
        this.caller = caller;
    }
}
