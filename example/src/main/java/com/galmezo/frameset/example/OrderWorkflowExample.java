/*
 * Runs two edits of an order through an OSWorkflow instance and asserts what the workflow did,
 * stopping with an IllegalStateException at the first unmet expectation. main builds the Spring
 * context, then each editOrder call creates a record id, starts an instance, links the instance to
 * the record through a property-entry row, fills the instance's property set, and fires action 1
 * with the old and new order as inputs. The first edit changes the price and must leave the
 * instance at step 2, owned by "2". The second keeps the price and must end completed at step 3.
 */
package com.galmezo.frameset.example;

import com.galmezo.frameset.osworkflow.condition.NeedApprovalWhenChangedCondition;
import com.galmezo.frameset.osworkflow.model.PropertyChangedInfoBean;
import com.galmezo.frameset.osworkflow.model.ibatis.OsPropertyEntryBean;
import com.galmezo.frameset.osworkflow.util.OsWorkflowHelper;
import com.galmezo.frameset.osworkflow.util.PropertyChangedInfoUtil;
import com.galmezo.frameset.ssi.daopub.db.IPublicDAO;
import com.opensymphony.module.propertyset.PropertySet;
import com.opensymphony.workflow.basic.BasicWorkflow;
import com.opensymphony.workflow.config.Configuration;
import com.opensymphony.workflow.query.FieldExpression;
import com.opensymphony.workflow.query.WorkflowExpressionQuery;
import com.opensymphony.workflow.spi.Step;
import com.opensymphony.workflow.spi.WorkflowEntry;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The library's example: OSWorkflow runs an order workflow on IbatisWorkflowStore. A changed price
 * needs approval, decided by NeedApprovalWhenChangedCondition; an unchanged one does not.
 */
public class OrderWorkflowExample {
    /**
     * Written into the link row's string_value. Together with ITEM_KEY_OF_ID and the record id, it
     * keys both the exclusivity check and the record-to-workflow lookup.
     */
    private static final String CATEGORY = "example_order";
    private static final String ITEM_KEY_OF_ID = "orderId";

    private final IPublicDAO publicTableDAO;
    /**
     * The argument "1" is the caller this workflow acts as. The workflow has no store until the
     * constructor sets its configuration.
     */
    private final BasicWorkflow workflow = new BasicWorkflow("1");

    /**
     * Both beans must exist in the context. The configuration has to be set before any initialize
     * or query call.
     */
    public OrderWorkflowExample(ClassPathXmlApplicationContext context) {
        publicTableDAO = (IPublicDAO) context.getBean("publicTableDAO");
        workflow.setConfiguration((Configuration) context.getBean("workflowConfiguration"));
    }

    public static void main(String[] args) throws Exception {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example-context.xml");
        try {
            OrderWorkflowExample example = new OrderWorkflowExample(context);
            // The price goes from 99.50 to 120.00, so the instance is expected to wait with
            // exactly one current step, step 2.
            long changed = example.editOrder(new Order("99.50", "first"), new Order("120.00", "second"));
            check(example.workflow.getCurrentSteps(changed).size() == 1
                    && ((Step) example.workflow.getCurrentSteps(changed).get(0)).getStepId() == 2, "a changed price waits for approval");
            // Finds every instance whose current step is owned by "2", which must include the one
            // just left waiting.
            List waiting = example.workflow.query(new WorkflowExpressionQuery(
                    new FieldExpression(FieldExpression.OWNER, FieldExpression.CURRENT_STEPS, FieldExpression.EQUALS, "2")));
            System.out.println("Instances waiting for the approval of user 2: " + waiting);
            check(waiting.contains(changed), "the query finds the instance waiting for approval");

            // Both sides have the price 99.50; only the note differs.
            long unchanged = example.editOrder(new Order("99.50", "first"), new Order("99.50", "only the note"));
            // step 3 has no actions, so reaching it completes the instance
            check(example.workflow.getEntryState(unchanged) == WorkflowEntry.COMPLETED
                    && ((Step) example.workflow.getHistorySteps(unchanged).get(0)).getStepId() == 3, "an unchanged price needs no approval");
        } finally {
            // Runs even when a check has thrown.
            context.close();
        }
    }

    /** Starts a workflow for a new order record, then saves the order with its new values. */
    private long editOrder(Order original, Order edited) throws Exception {
        // The current time in milliseconds becomes the new order record's id.
        long orderId = System.currentTimeMillis();
        // Checked before initialize, so a refusal here comes before any instance is created.
        OsWorkflowHelper.verifyCanInitializeExclusively(publicTableDAO, ITEM_KEY_OF_ID, CATEGORY, orderId);
        // 100 is the initial action id of the "order" workflow; no inputs are passed.
        long wfId = workflow.initialize("order", 100, null);
        System.out.println("\nStarted workflow #" + wfId + " for order " + orderId);

        // link the instance to its record: the category in string_value, the record id in number_value
        OsPropertyEntryBean link = new OsPropertyEntryBean();
        // Keyed by the workflow id, so each instance gets its own link row.
        link.setGlobalKey("ibatis_osff_" + wfId);
        link.setItemKey(ITEM_KEY_OF_ID);
        link.setItemType(PropertySet.LONG);
        link.setStringValue(CATEGORY);
        link.setNumberValue(orderId);
        // The link must be inserted before the checks below, which expect a second start to be
        // refused and the record to lead back to wfId.
        publicTableDAO.insertBySqlMapId("ssi_osworkflow.OS_PROPERTYENTRY_insert", link);

        PropertySet ps = workflow.getPropertySet(wfId);
        ps.setString("customer", "ACME");
        ps.setDate("deadline", new Date());
        // The original price is stored as a double, so 99.50 becomes 99.5.
        ps.setDouble("amount", original.getPrice().doubleValue());
        System.out.println("Property set: " + ps.getKeys() + ", customer " + ps.getString("customer") + ", amount "
                + ps.getDouble("amount"));

        check(!OsWorkflowHelper.canInitializeExclusively(publicTableDAO, ITEM_KEY_OF_ID, CATEGORY, orderId), "a second start is refused");
        check(OsWorkflowHelper.lookupWfIdByRecordId(publicTableDAO, ITEM_KEY_OF_ID, CATEGORY, orderId) == wfId, "the record leads to its workflow");
        System.out.println("A second workflow for order " + orderId + " is refused; the order's workflow is #" + wfId);

        Map<String, Object> inputs = new HashMap<String, Object>();
        inputs.put("businessEntity", original);
        inputs.put("newBusinessEntity", edited);
        // Action 1 receives the two orders under businessEntity and newBusinessEntity; main checks
        // which step the instance moves to next.
        workflow.doAction(wfId, 1, inputs);

        for (Object step : workflow.getCurrentSteps(wfId)) {
            System.out.println("Current step: " + describe((Step) step));
        }
        for (Object step : workflow.getHistorySteps(wfId)) {
            System.out.println("History step: " + describe((Step) step));
        }
        // what the approver is shown: the same condition, asked with a map that keeps its list of changes
        Map<String, String> pageMode = new HashMap<String, String>();
        pageMode.put("pageName", "order");
        pageMode.put("curMode", "edit");
        // The boolean result is ignored. The call is made so that the list of changes lands in
        // inputs under changedPropList, which the next line reads.
        new NeedApprovalWhenChangedCondition().passesCondition(inputs, pageMode, ps);
        String report = PropertyChangedInfoUtil.genPropChangedInfo((List<PropertyChangedInfoBean>) inputs.get("changedPropList"));
        // A null report is printed as "none".
        System.out.println("Changes that need approval: " + (report == null ? "none" : "\n" + report));
        return wfId;
    }

    /**
     * The caller is appended only when the step has one.
     */
    private static String describe(Step step) {
        return "#" + step.getId() + " step " + step.getStepId() + ", owner " + step.getOwner() + ", status " + step.getStatus()
                + (step.getCaller() == null ? "" : ", caller " + step.getCaller());
    }

    /**
     * Throws instead of returning false, so main stops at the first failed expectation while its
     * finally block still closes the context.
     */
    private static void check(boolean condition, String expectation) {
        if (!condition) {
            throw new IllegalStateException("Expected: " + expectation);
        }
    }

    /** The order entity as the page edits it. */
    public static class Order {
        /**
         * Built from a string, so the value keeps its written scale: "99.50" has scale 2, and the
         * two "99.50" orders hold equal values.
         */
        private final BigDecimal price;
        private final String note;

        public Order(String price, String note) {
            this.price = new BigDecimal(price);
            this.note = note;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public String getNote() {
            return note;
        }
    }
}
