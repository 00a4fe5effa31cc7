/*
 * Checks that OsWorkflowHelper ties one workflow to one record. It finds an os_propertyentry row
 * whose item key, category string and record number match, and reads the workflow id back from
 * that row's global key.
 */
package com.galmezo.frameset.osworkflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galmezo.frameset.DbTestSupport;
import com.galmezo.frameset.osworkflow.model.ibatis.OsPropertyEntryBean;
import com.galmezo.frameset.osworkflow.util.OsWorkflowHelper;
import com.opensymphony.module.propertyset.PropertySet;
import com.opensymphony.workflow.WorkflowException;

import org.junit.Test;

/**
 * One workflow per record, found through the record's os_propertyentry row.
 */
public class OsWorkflowHelperTest extends DbTestSupport {

    @Test
    public void aLinkedRecordCannotStartAgainAndLeadsToItsWorkflow() throws Exception {
        // A category unique to this run keeps rows from other runs from matching.
        String category = "fs_item_" + System.nanoTime();
        assertTrue(OsWorkflowHelper.canInitializeExclusively(publicTableDAO, "recordId", category, 9L));
        assertEquals(-1L, OsWorkflowHelper.lookupWfIdByRecordId(publicTableDAO, "recordId", category, 9L));

        long wfId = store.createEntry("order").getId();
        OsPropertyEntryBean link = new OsPropertyEntryBean();
        // The global key carries the workflow id after the ibatis_osff_ prefix, and the lookup
        // below turns it back into wfId. The category goes in the string value and the record id
        // in the number value.
        link.setGlobalKey("ibatis_osff_" + wfId);
        link.setItemKey("recordId");
        link.setItemType(PropertySet.LONG);
        link.setStringValue(category);
        link.setNumberValue(9L);
        publicTableDAO.insertBySqlMapId("ssi_osworkflow.OS_PROPERTYENTRY_insert", link);

        assertFalse(OsWorkflowHelper.canInitializeExclusively(publicTableDAO, "recordId", category, 9L));
        assertEquals(wfId, OsWorkflowHelper.lookupWfIdByRecordId(publicTableDAO, "recordId", category, 9L));
        // Another record id in the same category is still free to start.
        assertTrue(OsWorkflowHelper.canInitializeExclusively(publicTableDAO, "recordId", category, 10L));
        try {
            OsWorkflowHelper.verifyCanInitializeExclusively(publicTableDAO, "recordId", category, 9L);
            fail("a second start was allowed");
        } catch (WorkflowException expected) {
        }
    }

    @Test
    public void aNullItemKeyMatchesNothing() {
        // Unlike an unknown record, a null item key refuses the start outright and still finds no
        // workflow.
        assertFalse(OsWorkflowHelper.canInitializeExclusively(publicTableDAO, null, "any", 1L));
        assertEquals(-1L, OsWorkflowHelper.lookupWfIdByRecordId(publicTableDAO, null, "any", 1L));
    }
}
