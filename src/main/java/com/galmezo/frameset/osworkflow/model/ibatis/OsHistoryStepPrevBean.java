/*
 * One row per pair of history step and the step before it; several rows share an id when a step
 * had several predecessors.
 */
package com.galmezo.frameset.osworkflow.model.ibatis;

import com.galmezo.frameset.ssi.daopub.db.model.DBTableDataBean;

/**
 * Row of the table os_historystep_prev: a link from a history step to a previous step.
 */
public class OsHistoryStepPrevBean extends DBTableDataBean {
    private static final long serialVersionUID = 1L;

    /**
     * Key of the later step; previousId is the earlier one.
     */
    private Long id;
    private Long previousId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPreviousId() {
        return previousId;
    }

    public void setPreviousId(Long previousId) {
        this.previousId = previousId;
    }
}
