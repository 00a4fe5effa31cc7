/*
 * One workflow instance, made of its id, workflow name and state, held in nullable wrappers so
 * unset columns stay null.
 */
package com.galmezo.frameset.osworkflow.model.ibatis;

import com.galmezo.frameset.ssi.daopub.db.model.DBTableDataBean;

/**
 * Row of the table os_wfentry: one workflow instance.
 */
public class OsWfEntryBean extends DBTableDataBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    /**
     * An integer state code; the example compares instance states with WorkflowEntry constants
     * such as COMPLETED.
     */
    private Integer state;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
