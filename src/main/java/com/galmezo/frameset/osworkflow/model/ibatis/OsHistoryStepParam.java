/*
 * Holds nullable values that callers set through setters and read back unchanged; no method here
 * validates, merges or copies them. A new instance starts fully cleared because the constructor
 * calls clear(), which runs super.clear() and then nulls every field declared here. Long
 * identifiers id, entryId, owner and caller each pair with a List<Long>, each Date pairs with
 * Range1 and Range2 fields, and status pairs with a LikeRange string. Each pair member is stored
 * on its own.
 */
package com.galmezo.frameset.osworkflow.model.ibatis;

import com.galmezo.frameset.ssi.daopub.db.model.DBTableParamBean;

import java.util.Date;
import java.util.List;

public class OsHistoryStepParam extends DBTableParamBean implements java.io.Serializable, Cloneable {
    private Long id;
    /**
     * Setting idList leaves id untouched and vice versa, so both may hold values at once.
     */
    private List<Long> idList;
    private Long entryId;
    private List<Long> entryIdList;
    /**
     * stepId and actionId are Integer fields with no list companion, unlike the Long identifiers
     * around them.
     */
    private Integer stepId;
    private Integer actionId;
    private Long owner;
    private List<Long> ownerList;
    private Date startDate;
    private Date startDateRange1;
    /**
     * startDateRange1 and startDateRange2 are independent; nothing requires both to be present or
     * the first to fall before the second.
     */
    private Date startDateRange2;
    private Date finishDate;
    private Date finishDateRange1;
    private Date finishDateRange2;
    private Date dueDate;
    private Date dueDateRange1;
    private Date dueDateRange2;
    private String status;
    /**
     * Returned exactly as set, separately from status; no wildcard handling happens in this class.
     */
    private String statusLikeRange;
    private Long caller;
    private List<Long> callerList;
    
    public OsHistoryStepParam(){
        // Calling clear() here means a new instance and a reset one hold the same all-null state.
        clear();
    }

    public void clear() {
        super.clear();
        // Every field declared above must be nulled in this method; a field added without a line
        // here survives clear() on a reused instance.
        this.id = null;this.idList = null;
        this.entryId = null;this.entryIdList = null;
        this.stepId = null;
        this.actionId = null;
        this.owner = null;this.ownerList = null;
        this.startDate = null;this.startDateRange1 = null;this.startDateRange2 = null;
        this.finishDate = null;this.finishDateRange1 = null;this.finishDateRange2 = null;
        this.dueDate = null;this.dueDateRange1 = null;this.dueDateRange2 = null;
        this.status = null;this.statusLikeRange = null;
        this.caller = null;this.callerList = null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<Long> getIdList() {
        return idList;
    }

    public void setIdList(List<Long> idList) {
        // The list reference is stored, not copied, so edits made through it or through getIdList
        // change this bean's state.
        this.idList = idList;
    }

    public Long getEntryId() {
        return entryId;
    }

    public void setEntryId(Long entryId) {
        this.entryId = entryId;
    }

    public List<Long> getEntryIdList() {
        return entryIdList;
    }

    public void setEntryIdList(List<Long> entryIdList) {
        this.entryIdList = entryIdList;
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

    public List<Long> getOwnerList() {
        return ownerList;
    }

    public void setOwnerList(List<Long> ownerList) {
        this.ownerList = ownerList;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        // The Date is kept by reference; mutating the passed object later, for example with
        // setTime, changes what getStartDate returns, and the other Date setters work the same
        // way.
        this.startDate = startDate;
    }

    public Date getStartDateRange1() {
        return startDateRange1;
    }

    public void setStartDateRange1(Date startDateRange1) {
        this.startDateRange1 = startDateRange1;
    }

    public Date getStartDateRange2() {
        return startDateRange2;
    }

    public void setStartDateRange2(Date startDateRange2) {
        this.startDateRange2 = startDateRange2;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public Date getFinishDateRange1() {
        return finishDateRange1;
    }

    public void setFinishDateRange1(Date finishDateRange1) {
        this.finishDateRange1 = finishDateRange1;
    }

    public Date getFinishDateRange2() {
        return finishDateRange2;
    }

    public void setFinishDateRange2(Date finishDateRange2) {
        this.finishDateRange2 = finishDateRange2;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getDueDateRange1() {
        return dueDateRange1;
    }

    public void setDueDateRange1(Date dueDateRange1) {
        this.dueDateRange1 = dueDateRange1;
    }

    public Date getDueDateRange2() {
        return dueDateRange2;
    }

    public void setDueDateRange2(Date dueDateRange2) {
        this.dueDateRange2 = dueDateRange2;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusLikeRange() {
        return statusLikeRange;
    }

    public void setStatusLikeRange(String statusLikeRange) {
        this.statusLikeRange = statusLikeRange;
    }

    public Long getCaller() {
        return caller;
    }

    public void setCaller(Long caller) {
        this.caller = caller;
    }

    public List<Long> getCallerList() {
        return callerList;
    }

    public void setCallerList(List<Long> callerList) {
        // Null and empty lists are both stored as given; this class does not distinguish them.
        this.callerList = callerList;
    }




}
