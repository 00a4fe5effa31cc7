/*
 * Drives IbatisWorkflowStore against the shared database. Entries are created and their state
 * changed, current steps are created with links to earlier steps, and finished steps are marked
 * and moved to history. Both WorkflowQuery and WorkflowExpressionQuery searches are then run. The
 * query test keys its rows by a nanoTime value so rows left by other runs never match.
 */
package com.galmezo.frameset.osworkflow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galmezo.frameset.DbTestSupport;
import com.opensymphony.workflow.StoreException;
import com.opensymphony.workflow.query.Expression;
import com.opensymphony.workflow.query.FieldExpression;
import com.opensymphony.workflow.query.NestedExpression;
import com.opensymphony.workflow.query.WorkflowExpressionQuery;
import com.opensymphony.workflow.query.WorkflowQuery;
import com.opensymphony.workflow.spi.Step;
import com.opensymphony.workflow.spi.WorkflowEntry;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * Workflow instances, current and history steps, and queries through IbatisWorkflowStore.
 */
public class IbatisWorkflowStoreTest extends DbTestSupport {

    @Test
    public void entryIsCreatedFoundAndChangesState() throws Exception {
        WorkflowEntry entry = store.createEntry("order");
        // A new entry starts in the CREATED state.
        assertEquals(WorkflowEntry.CREATED, store.findEntry(entry.getId()).getState());

        store.setEntryState(entry.getId(), WorkflowEntry.ACTIVATED);
        WorkflowEntry found = store.findEntry(entry.getId());
        assertEquals("order", found.getWorkflowName());
        assertEquals(WorkflowEntry.ACTIVATED, found.getState());
    }

    @Test(expected = StoreException.class)
    public void missingEntryIsAStoreError() throws Exception {
        // An id that names no entry throws StoreException instead of returning null.
        store.findEntry(-1L);
    }

    @Test
    public void currentStepsComeBackWithTheirPreviousIds() throws Exception {
        long entryId = store.createEntry("order").getId();
        Date start = new Date();
        // The returned step carries the id the store assigned, which the lookup below must match.
        Step created = store.createCurrentStep(entryId, 1, "7", start, null, "Underway", new long[] { 11L, 12L });
        // the single id 0 that OSWorkflow passes for a first step records no link
        store.createCurrentStep(entryId, 2, "8", start, null, "Queued", new long[] { 0L });

        // Steps come back in the order they were created, so index 0 is the step made first.
        List steps = store.findCurrentSteps(entryId);
        assertEquals(2, steps.size());
        Step first = (Step) steps.get(0);
        assertEquals(created.getId(), first.getId());
        assertEquals(1, first.getStepId());
        assertEquals("7", first.getOwner());
        assertEquals("Underway", first.getStatus());
        assertEquals(start, first.getStartDate());
        assertArrayEquals(new long[] { 11L, 12L }, first.getPreviousStepIds());
        // A step with no recorded links reads back as null, not as an empty array.
        assertNull(((Step) steps.get(1)).getPreviousStepIds());
    }

    @Test
    public void finishedStepsMoveToHistoryNewestFirst() throws Exception {
        long entryId = store.createEntry("order").getId();
        // A fixed due date that must survive the move to history unchanged.
        Date due = new Date(4102444800000L);
        Step first = store.createCurrentStep(entryId, 1, "7", new Date(), due, "Underway", new long[0]);
        // markFinished sets the action, finish date, status and caller, and returns the step that
        // moveToHistory then takes out of the current steps.
        store.moveToHistory(store.markFinished(first, 3, new Date(), "Finished", "42"));
        Step second = store.createCurrentStep(entryId, 2, "7", new Date(), null, "Underway", new long[] { first.getId() });
        store.moveToHistory(store.markFinished(second, 4, new Date(), "Done", "43"));

        // Both steps left the current list once they were moved.
        assertTrue(store.findCurrentSteps(entryId).isEmpty());
        List history = store.findHistorySteps(entryId);
        assertEquals(2, history.size());
        // History is newest first, so index 0 is the second step, which keeps its link to the
        // first.
        Step newest = (Step) history.get(0);
        assertEquals(second.getId(), newest.getId());
        assertEquals(4, newest.getActionId());
        assertEquals("43", newest.getCaller());
        assertEquals("Done", newest.getStatus());
        assertArrayEquals(new long[] { first.getId() }, newest.getPreviousStepIds());
        assertEquals(first.getId(), ((Step) history.get(1)).getId());
        assertEquals(due, ((Step) history.get(1)).getDueDate());

        // a step with no owner, finished with no caller
        Step ownerless = store.createCurrentStep(entryId, 3, null, new Date(), null, "Underway", new long[0]);
        store.moveToHistory(store.markFinished(ownerless, 5, new Date(), "Done", null));
        Step third = (Step) store.findHistorySteps(entryId).get(0);
        assertEquals(ownerless.getId(), third.getId());
        // A null owner and a null caller both read back as the string "-1".
        assertEquals("-1", third.getOwner());
        assertEquals("-1", third.getCaller());
    }

    @Test
    public void queriesFindTheMatchingEntries() throws Exception {
        // A nanoTime value makes the owner, workflow name and status unique to this run, so rows
        // from earlier runs in the shared database are not matched.
        long owner = System.nanoTime();
        long a = store.createEntry("flow" + owner).getId();
        long b = store.createEntry("other").getId();
        store.createCurrentStep(a, 1, String.valueOf(owner), new Date(1000L), null, "Underway", new long[0]);
        // Entry b starts later (2000 ms against 1000 ms) and is the only one with the Queued
        // status, which the sort and the AND/XOR checks rely on.
        store.createCurrentStep(b, 1, String.valueOf(owner), new Date(2000L), null, "Queued" + owner, new long[0]);
        String o = String.valueOf(owner);

        WorkflowQuery byOwner = new WorkflowQuery(WorkflowQuery.OWNER, WorkflowQuery.CURRENT, WorkflowQuery.EQUALS, o);
        // The query's row order is not fixed here, so both sides are sorted before comparing.
        assertEquals(sorted(a, b), sorted(store.query(byOwner)));
        WorkflowQuery queued = new WorkflowQuery(WorkflowQuery.STATUS, WorkflowQuery.CURRENT, WorkflowQuery.EQUALS, "Queued" + owner);
        assertEquals(sorted(b), store.query(new WorkflowQuery(byOwner, WorkflowQuery.AND, queued)));
        // Owner matches a and b, and Queued matches only b, so AND leaves b and XOR leaves a.
        assertEquals(sorted(a), store.query(new WorkflowQuery(byOwner, WorkflowQuery.XOR, queued)));

        FieldExpression ownerExp = new FieldExpression(FieldExpression.OWNER, FieldExpression.CURRENT_STEPS, FieldExpression.EQUALS, o);
        FieldExpression nameA = new FieldExpression(FieldExpression.NAME, FieldExpression.ENTRY, FieldExpression.EQUALS, "flow" + owner);
        FieldExpression queuedExp = new FieldExpression(FieldExpression.STATUS, FieldExpression.CURRENT_STEPS, FieldExpression.EQUALS, "Queued" + owner);
        assertEquals(sorted(a, b), sorted(store.query(new WorkflowExpressionQuery(ownerExp))));
        assertEquals(sorted(a), store.query(new WorkflowExpressionQuery(
                new NestedExpression(new Expression[] { ownerExp, nameA }, NestedExpression.AND))));
        // Swapping the AND operands must not change the result.
        assertEquals(sorted(a), store.query(new WorkflowExpressionQuery(
                new NestedExpression(new Expression[] { nameA, ownerExp }, NestedExpression.AND))));
        // nameA matches only a and queuedExp matches only b, so OR yields both.
        assertEquals(sorted(a, b), sorted(store.query(new WorkflowExpressionQuery(
                new NestedExpression(new Expression[] { nameA, queuedExp }, NestedExpression.OR)))));
        // an OR in any nested expression, not only the first, takes the sub-query path
        FieldExpression killedExp = new FieldExpression(FieldExpression.STATUS, FieldExpression.CURRENT_STEPS, FieldExpression.EQUALS, "Killed");
        // Worked through: owner gives {a, b}, the inner AND gives {a}, and the inner OR gives {b},
        // so their intersection is empty.
        assertEquals(Collections.emptyList(), store.query(new WorkflowExpressionQuery(new NestedExpression(new Expression[] { ownerExp,
                new NestedExpression(new Expression[] { ownerExp, nameA }, NestedExpression.AND),
                new NestedExpression(new Expression[] { queuedExp, killedExp }, NestedExpression.OR) }, NestedExpression.AND))));

        WorkflowExpressionQuery newestFirst = new WorkflowExpressionQuery(ownerExp);
        newestFirst.setOrderBy(WorkflowQuery.START_DATE);
        newestFirst.setSortOrder(WorkflowExpressionQuery.SORT_DESC);
        // Sorting descending by start date puts b (2000 ms) before a (1000 ms).
        assertEquals(Arrays.asList(b, a), store.query(newestFirst));
        // a sort on a joined query, and a comparison with null
        FieldExpression firstStep = new FieldExpression(FieldExpression.STEP, FieldExpression.CURRENT_STEPS, FieldExpression.EQUALS, 1);
        FieldExpression unfinished = new FieldExpression(FieldExpression.FINISH_DATE, FieldExpression.CURRENT_STEPS, FieldExpression.EQUALS, null);
        // Every condition here holds for both steps: the owner, step 1 and no finish date.
        newestFirst = new WorkflowExpressionQuery(new NestedExpression(new Expression[] { ownerExp, firstStep, unfinished }, NestedExpression.AND));
        newestFirst.setOrderBy(WorkflowQuery.START_DATE);
        newestFirst.setSortOrder(WorkflowExpressionQuery.SORT_DESC);
        assertEquals(Arrays.asList(b, a), store.query(newestFirst));
    }

    /**
     * Arrays.asList is backed by the array, so Collections.sort reorders it in place by the ids'
     * natural order.
     */
    private static List sorted(Object... ids) {
        List list = Arrays.asList(ids);
        Collections.sort(list);
        return list;
    }

    /**
     * Copies a query result into a new array first, so the list the store returned is not
     * reordered.
     */
    private static List sorted(List ids) {
        return sorted(ids.toArray());
    }
}
