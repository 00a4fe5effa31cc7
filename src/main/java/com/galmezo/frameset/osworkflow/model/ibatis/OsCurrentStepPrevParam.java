/*
 * Query holder for os_currentstep_prev that filters by step id, on top of the extra ordering it
 * inherits.
 */
package com.galmezo.frameset.osworkflow.model.ibatis;

import com.galmezo.frameset.ssi.daopub.db.model.DBTableParamBean;

/**
 * Holds the values of one query on os_currentstep_prev.
 */
public class OsCurrentStepPrevParam extends DBTableParamBean implements java.io.Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private Long id;

    public OsCurrentStepPrevParam(){
        // Starts from a cleared state, so a fresh holder has no id and no extra ordering.
        clear();
    }

    public void clear() {
        super.clear();
        this.id = null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
