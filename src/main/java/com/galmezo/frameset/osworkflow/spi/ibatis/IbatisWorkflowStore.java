/*
 * Persists OSWorkflow instances and their steps in relational tables through an injected
 * IPublicDAO, implementing WorkflowStore with named SQL-map statements for inserts, updates,
 * deletes and selects. A step lives in the current-step tables until moveToHistory copies it, with
 * its previous-step links, into the history tables and then deletes the current rows. Before that
 * move, markFinished stamps the step's action, finish date and caller, which moveToHistory copies
 * along. Both query methods instead build raw SQL text, inline escaped values as quoted literals,
 * and return only workflow-instance ids. The DAO must be set through setPublicTableDAO before any
 * call, because init ignores its properties.
 */
package com.galmezo.frameset.osworkflow.spi.ibatis;

import com.galmezo.frameset.osworkflow.cst.BaseTableCst;
import com.galmezo.frameset.osworkflow.cst.BaseWorkflowKeyCst;
import com.galmezo.frameset.osworkflow.cst.OsCurrentStepCst;
import com.galmezo.frameset.osworkflow.cst.OsCurrentStepPrevCst;
import com.galmezo.frameset.osworkflow.cst.OsHistoryStepCst;
import com.galmezo.frameset.osworkflow.cst.OsHistoryStepPrevCst;
import com.galmezo.frameset.osworkflow.cst.OsWfEntryCst;
import com.galmezo.frameset.osworkflow.model.ibatis.OsCurrentStepBean;
import com.galmezo.frameset.osworkflow.model.ibatis.OsCurrentStepParam;
import com.galmezo.frameset.osworkflow.model.ibatis.OsCurrentStepPrevBean;
import com.galmezo.frameset.osworkflow.model.ibatis.OsCurrentStepPrevParam;
import com.galmezo.frameset.osworkflow.model.ibatis.OsHistoryStepBean;
import com.galmezo.frameset.osworkflow.model.ibatis.OsHistoryStepParam;
import com.galmezo.frameset.osworkflow.model.ibatis.OsHistoryStepPrevBean;
import com.galmezo.frameset.osworkflow.model.ibatis.OsHistoryStepPrevParam;
import com.galmezo.frameset.osworkflow.model.ibatis.OsWfEntryBean;
import com.galmezo.frameset.ssi.daopub.db.IPublicDAO;
import com.galmezo.frameset.ssi.util.ArrayHelper;
import com.galmezo.frameset.ssi.util.CollectionHelper;
import com.galmezo.frameset.ssi.util.DateHelper;
import com.opensymphony.module.propertyset.PropertySet;
import com.opensymphony.workflow.StoreException;
import com.opensymphony.workflow.query.Expression;
import com.opensymphony.workflow.query.FieldExpression;
import com.opensymphony.workflow.query.NestedExpression;
import com.opensymphony.workflow.query.WorkflowExpressionQuery;
import com.opensymphony.workflow.query.WorkflowQuery;
import com.opensymphony.workflow.spi.SimpleStep;
import com.opensymphony.workflow.spi.SimpleWorkflowEntry;
import com.opensymphony.workflow.spi.Step;
import com.opensymphony.workflow.spi.WorkflowEntry;
import com.opensymphony.workflow.spi.WorkflowStore;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * osworkflow的数据库存储层
 *      此类依赖于ibatis框架，需要首先引入ssi的核心框架jar包
 */

public class IbatisWorkflowStore implements WorkflowStore {
    /**
     * Receives the generated SQL text at debug level, both before and after placeholders are
     * filled.
     */
    private static final Log log = LogFactory.getLog(IbatisWorkflowStore.class);
    
    /**
     * Every read and write in this store goes through this DAO, and getPropertySet hands the same
     * instance to each property set it creates.
     */
    private IPublicDAO publicTableDAO;
    
    /**
     * 创建当前步骤
     *  插入到OS_CURRENTSTEP表和OS_CURRENTSTEP_PREV表中
     *  
     *  create in the table os_currentstep and os_currentstep_prev.
     */
    public Step createCurrentStep(long entryId, int stepId, String owner, Date startDate, Date dueDate, String status, long[] previousIds) throws StoreException {
        // Any failure below is rethrown as StoreException with the entry id in the message,
        // including a NumberFormatException from a non-numeric owner.
        try {
            OsCurrentStepBean curStepBean = new OsCurrentStepBean();
            curStepBean.setEntryId(entryId);
            curStepBean.setStepId(stepId);
            // Owner is stored as a number, so the string must parse as a long. A null owner stays
            // null here, and buildSimpleStep later reports it as "-1".
            curStepBean.setOwner(owner == null ? null : Long.parseLong(owner));
            curStepBean.setStartDate(startDate);
            curStepBean.setDueDate(dueDate);
            curStepBean.setStatus(status);
            // The step's id is read back from this bean after the insert. It is used both for the
            // previous-step link rows and for the returned step.
            publicTableDAO.insertBySqlMapId(OsCurrentStepCst.INSERT, curStepBean);
            
            // Link rows are skipped for a null or empty array and for the single placeholder {0}.
            // For example, {0} writes nothing, while {0, 4} writes two rows, one for 0 and one for
            // 4.
            if (ArrayHelper.isNotEmpty(previousIds) && (previousIds.length != 1 || previousIds[0] != 0L) ) {
                OsCurrentStepPrevBean curStepPrevBean = new OsCurrentStepPrevBean();
                // One bean is reused for every link. Only previousId changes between inserts, and
                // all rows share the new step's id.
                curStepPrevBean.setId(curStepBean.getId());
                for (int i = 0; i < previousIds.length; i++) {
                    curStepPrevBean.setPreviousId(previousIds[i]);
                    publicTableDAO.insertBySqlMapId(OsCurrentStepPrevCst.INSERT, curStepPrevBean);
                }
            }
            
            // Action id starts at 0, and finish date and caller are null, so the returned step
            // reports caller "-1". previousIds is passed through unchanged, including a {0} that
            // was not stored.
            return buildSimpleStep(curStepBean.getId(), entryId, stepId, 0, curStepBean.getOwner(), startDate, dueDate, null, status, previousIds, null);
        } catch (Exception e) {
            throw new StoreException("Unable to create current step for workflow instance #" + entryId, e);
        }     
    }

    /**
     * @see
     *  插入到OS_WFENTRY表中
     *  
     *  create in the table os_wfentry.
     */
    public WorkflowEntry createEntry(String workflowName) throws StoreException {
        try {
            OsWfEntryBean wfEntry = new OsWfEntryBean();
            wfEntry.setName(workflowName);
            // New instances always start in state 0 here; setEntryState changes it later.
            wfEntry.setState(0);
            
            publicTableDAO.insertBySqlMapId(OsWfEntryCst.INSERT, wfEntry);
            // The id is read from the bean after the insert, and the same state 0 is echoed into
            // the returned entry.
            return new SimpleWorkflowEntry(wfEntry.getId(), workflowName, 0);
        } catch (Exception e) {
            throw new StoreException("Error creating new workflow instance", e);
        }
    }

    /**
     * @see
     *  根据工作流实例id查询OS_CURRENTSTEP表中的当前步骤及其前步骤
     *  
     *  query table os_currentstep and os_currentstep_prev by the entryid.
     */
    public List findCurrentSteps(long entryId) throws StoreException {
        try {
            OsCurrentStepParam curStepParam = new OsCurrentStepParam();
            curStepParam.setEntryId(entryId);
            // Selects every current-step row of the instance. A null or empty result returns a
            // fresh empty list rather than null.
            List<OsCurrentStepBean> curStepList = publicTableDAO.selectBySqlMapId(OsCurrentStepCst.SELECT, curStepParam);
            if (CollectionHelper.isEmpty(curStepList)) {
                return new ArrayList<Step>(0);
            }
            List curSteps = new ArrayList(curStepList.size());
            for (int i = 0; i < curStepList.size(); i++) {
                OsCurrentStepBean curStepBean = curStepList.get(i);
                OsCurrentStepPrevParam curStepPrevParam = new OsCurrentStepPrevParam();
                curStepPrevParam.setId(curStepBean.getId());
                // Fetches this step's previous-step links with one extra select per step, so N
                // current steps cost N+1 queries.
                List<OsCurrentStepPrevBean> curStepPrevList = publicTableDAO.selectBySqlMapId(OsCurrentStepPrevCst.SELECT, curStepPrevParam);
                // Stays null when the step has no link rows, so callers get null rather than an
                // empty array of previous ids.
                long[] prevIds = null;
                if (CollectionHelper.isNotEmpty(curStepPrevList)) {
                    prevIds = new long[curStepPrevList.size()];
                    for (int j = 0; j < curStepPrevList.size(); j++) {
                        prevIds[j] = curStepPrevList.get(j).getPreviousId();
                    }
                }
                // Null columns become defaults in buildSimpleStep: 0 for ids and action, and "-1"
                // for owner and caller.
                SimpleStep step = buildSimpleStep(curStepBean.getId(), entryId, curStepBean.getStepId(), 
                                curStepBean.getActionId(), curStepBean.getOwner(), curStepBean.getStartDate(), 
                                curStepBean.getDueDate(), curStepBean.getFinishDate(), curStepBean.getStatus(), prevIds, curStepBean.getCaller());
                curSteps.add(step);
            }
            return curSteps;
        } catch (Exception e) {
            throw new StoreException("Unable to locate current steps for workflow instance #" + entryId, e);
        } 
    }

    /**
     * @see
     *  根据工作流实例id查询OS_WFENTRY表中的工作流实例记录，将其信息封装在SimpleWorkflowEntry对象中返回给调用者
     *  
     *  query table os_wfentry by the entryid.
     */
    @Override
    public WorkflowEntry findEntry(long entryId) throws StoreException {
        try {
            // Selects by primary key. If the DAO gives back null, the next line throws, and the
            // catch reports that as StoreException.
            OsWfEntryBean wfEntryBean = (OsWfEntryBean) publicTableDAO.selectFirstRowBySqlMapId(OsWfEntryCst.SELECT_BY_KEY, entryId);
            return new SimpleWorkflowEntry(entryId, wfEntryBean.getName(), wfEntryBean.getState());
        } catch (Exception e) {
            // Only the message is kept; the underlying exception is not chained as the cause.
            throw new StoreException("Error finding workflow instance #" + entryId);
        } 
    }

    /**
     * @see 根据工作流的id查询 OS_HISTORYSTEP的历史步骤以及前步骤
     * 
     *  query the table os_historystep and os_historystep_prev by the entryid.
     */
    public List findHistorySteps(long entryId) throws StoreException {
        try {
            OsHistoryStepParam hisStepParam = new OsHistoryStepParam();
            hisStepParam.setEntryId(entryId);
            // Orders the history rows by step id, highest first, so the returned list follows that
            // order.
            hisStepParam.setExtraOrderColumns(OsHistoryStepCst.COL_ID + OsHistoryStepCst.DESC);
            List<OsHistoryStepBean> hisStepList = publicTableDAO.selectBySqlMapId(OsHistoryStepCst.SELECT, hisStepParam);
            if (CollectionHelper.isEmpty(hisStepList)) {
                return new ArrayList<Step>(0);
            }
            List hisSteps = new ArrayList(hisStepList.size());
            for (int i = 0; i < hisStepList.size(); i++) {
                OsHistoryStepBean hisStepBean = hisStepList.get(i);
                OsHistoryStepPrevParam hisStepPrevParam = new OsHistoryStepPrevParam();
                hisStepPrevParam.setId(hisStepBean.getId());
                // As with current steps, links are loaded per row, and prevIds stays null when a
                // step has none.
                List<OsHistoryStepPrevBean> hisStepPrevList = publicTableDAO.selectBySqlMapId(OsHistoryStepPrevCst.SELECT, hisStepPrevParam);
                long[] prevIds = null;
                if (CollectionHelper.isNotEmpty(hisStepPrevList)) {
                    prevIds = new long[hisStepPrevList.size()];
                    for (int j = 0; j < hisStepPrevList.size(); j++) {
                        prevIds[j] = hisStepPrevList.get(j).getPreviousId();
                    }
                }
                // Uses the same null-to-default mapping as findCurrentSteps.
                SimpleStep step = buildSimpleStep(hisStepBean.getId(), entryId, hisStepBean.getStepId(), 
                                hisStepBean.getActionId(), hisStepBean.getOwner(), hisStepBean.getStartDate(), 
                                hisStepBean.getDueDate(), hisStepBean.getFinishDate(), hisStepBean.getStatus(), prevIds, hisStepBean.getCaller());
                hisSteps.add(step);
            }
            return hisSteps;
        } catch (Exception e) {
            throw new StoreException("Unable to locate current steps for workflow instance #" + entryId, e);
        } 
    }
    
    /* (non-Javadoc)
     * 创建IbatisPropertySet，以“ibatis_osff_”加工作流实例id作为globalKey
     * 
     *  the globalKey is 'ibatis_osff_{entryId}', for example: ibatis_osff_183
     */
    public PropertySet getPropertySet(long entryId) throws StoreException {
        HashMap args = new HashMap(1);
        // The key is the prefix constant followed by the decimal entry id, which gives each
        // instance its own property scope.
        args.put(BaseWorkflowKeyCst.ARG_GLOBAL_KEY, BaseWorkflowKeyCst.PREFIX_GLOBAL_KEY_4_IBATIS + entryId);

        // A new property set is built on every call. Sets for the same entry share data only
        // through the key and the DAO.
        IbatisPropertySet res = new IbatisPropertySet();
        // init receives a null first argument and only the global-key map. The DAO is attached
        // only after init returns.
        res.init(null, args);
        res.setPublicTableDAO(publicTableDAO);

        return res;
    }

    /* (non-Javadoc)
     * 不使用传入的参数
     */
    public void init(Map props) throws StoreException {
    }

    /**
     * @see
     *  更新步骤状态
     *  更新OS_CURRENTSTEP表
     *  
     *  mark the current step finished and update table "os_currentstep".
     */
    public Step markFinished(Step step, int actionId, Date finishDate, String status, String caller) throws StoreException {
        try {
            // Builds a partial bean that holds only the columns being changed, plus the id that
            // selects the row.
            OsCurrentStepBean curStepBean = new OsCurrentStepBean();
            curStepBean.setStatus(status);
            curStepBean.setActionId(actionId);
            curStepBean.setFinishDate(finishDate);
            // Caller must be numeric text or null, the same rule as for owner. A non-numeric
            // caller ends in StoreException before any update runs.
            curStepBean.setCaller(caller == null ? null : Long.parseLong(caller));
            curStepBean.setId(step.getId());
            // The row is updated before the in-memory step, so a failed update leaves the passed
            // step untouched.
            publicTableDAO.updateBySqlMapId(OsCurrentStepCst.UPDATE, curStepBean);
            
            // The cast requires a SimpleStep, which is what every step built by this store is. Any
            // other Step type raises ClassCastException, which is wrapped as StoreException after
            // the update has already run.
            SimpleStep theStep = (SimpleStep) step;
            theStep.setActionId(actionId);
            theStep.setFinishDate(finishDate);
            theStep.setStatus(status);
            theStep.setCaller(caller);

            // Returns the same object it was given, now mutated, not a copy.
            return theStep;
        } catch (Exception e) {
            throw new StoreException("Unable to mark step finished for #" + step.getEntryId(), e);
        }
    }

    /**
     * @see
     *  将工作流实例的当前步骤，转移到历史步骤
     *  从OS_CURRENTSTEP, OS_CURRENTSTEP_PREV表删除，并且把当前记录
     *  插入到OS_HISTORYSTEP, OS_HISTORYSTEP_PREV中
     */
    public void moveToHistory(Step step) throws StoreException {
        try {
            OsHistoryStepBean hisStepBean = new OsHistoryStepBean();
            
            // The history row keeps the current step's id, so previous-step links that point at
            // this id still resolve after the move.
            hisStepBean.setId(step.getId());
            hisStepBean.setEntryId(step.getEntryId());
            hisStepBean.setStepId(step.getStepId());
            hisStepBean.setActionId(step.getActionId());
            // Owner must parse as a long. Steps built by this store carry "-1" for a missing
            // owner, which parses to -1.
            hisStepBean.setOwner(Long.parseLong(step.getOwner()));
            hisStepBean.setStartDate(step.getStartDate());
            hisStepBean.setFinishDate(step.getFinishDate());
            hisStepBean.setDueDate(step.getDueDate());
            hisStepBean.setStatus(step.getStatus());
            // A null caller stays null, but steps from buildSimpleStep carry "-1" instead, which
            // is stored as -1.
            hisStepBean.setCaller(step.getCaller() == null ? null : Long.parseLong(step.getCaller()));
            // History rows are written before any current rows are deleted. A failure during these
            // inserts therefore leaves the current-step rows untouched.
            publicTableDAO.insertBySqlMapId(OsHistoryStepCst.INSERT, hisStepBean);
            
            long[] previousIds = step.getPreviousStepIds();
            // Unlike createCurrentStep, this check does not filter a lone {0}, so that value is
            // copied as a link row to 0.
            if (ArrayHelper.isNotEmpty(previousIds)) {
                OsHistoryStepPrevBean hisStepPrevBean = new OsHistoryStepPrevBean();
                hisStepPrevBean.setId(step.getId());
                for (int i = 0; i < previousIds.length; i++) {
                    hisStepPrevBean.setPreviousId(previousIds[i]);
                    publicTableDAO.insertBySqlMapId(OsHistoryStepPrevCst.INSERT, hisStepPrevBean);
                }
            }
            
            // Link rows are deleted before the step row they belong to.
            OsCurrentStepPrevParam curStepPrevParam = new OsCurrentStepPrevParam();
            curStepPrevParam.setId(step.getId());
            publicTableDAO.deleteBySqlMapId(OsCurrentStepPrevCst.DELETE_BY, curStepPrevParam);
            
            OsCurrentStepParam curStepParam = new OsCurrentStepParam();
            curStepParam.setId(step.getId());
            // Deleting the row by id is what removes the step from findCurrentSteps results.
            publicTableDAO.deleteBySqlMapId(OsCurrentStepCst.DELETE, curStepParam);
        } catch (Exception e) {
            throw new StoreException("Unable to move current step to history step for #" + step.getEntryId(), e);
        }
    }

    /**
     * @see
     *  根据条件查询所有满足条件的工作流实例，比较运算符、逻辑运算符AND OR XOR
     *  查询的表取决于 WorkflowQuery中的getType()和getLeft().getType()的值
     *      类型为当前步骤时在OS_CURRENTSTEP查询，否则在OS_HISTORYSTEP查询
     *      所有的查询最后都只返回工作流实例ID
     */
    public List query(WorkflowQuery query) throws StoreException {
        // Collects instance ids as Long values; it stays empty when nothing matches.
        List results = new ArrayList();

        // A query of type 0 with a left branch takes its table from the left sub-query. Only that
        // one level is consulted, not the right side.
        int qtype = query.getType();
        if ((qtype == 0) && (query.getLeft() != null)) {
            // grab left type to determine type
            qtype = query.getLeft().getType();
        }

        
        String tbTable;
        String colStepEntryId;
        // CURRENT selects the current-step table. Every other type, including 0 with no left
        // branch, selects the history table.
        if (WorkflowQuery.CURRENT == qtype) {
            tbTable = OsCurrentStepCst.TABLE.toLowerCase();
            colStepEntryId = OsCurrentStepCst.COL_ENTRY_ID;
        } else {
            tbTable = OsHistoryStepCst.TABLE.toLowerCase();
            colStepEntryId = OsHistoryStepCst.COL_ENTRY_ID;
        }
        
        // The statement returns only the distinct instance ids of matching step rows, shaped like
        // SELECT DISTINCT(<entry column>) FROM <table> WHERE (<a> AND <b>).
        String sql = "SELECT DISTINCT(" + colStepEntryId + ") FROM " + tbTable + " WHERE ";
        // queryComparison inlines values as quoted, escaped literals, so this statement carries no
        // bind parameters.
        sql = sql + queryWhere(query);       
        log.debug(sql);
        try {
            // Runs the text as built. Each result row is a map keyed by column name.
            List<Map<String, Object>> resList = publicTableDAO.dynSqlQry(sql);
            if (CollectionHelper.isNotEmpty(resList)) {
                for (int i = 0; i < resList.size(); i++) {
                    // The id is read back under the same column name used in the select list and
                    // cast to Long, so the DAO must report it under exactly that key.
                    results.add((Long)resList.get(i).get(colStepEntryId));
                }
                return results;
            } else {
                return results;
            }
            
        } catch (Exception ex) {
            // The original exception is reduced to its message here.
            throw new StoreException("SQL Exception in query: " + ex.getMessage());
        }
    }
    
    /**
     * @see
     *  工作流查询表达式查询
     *      针对OS_CURRENTSTEP、OS_HISTORYSTEP、 OS_WFENTRY这三个表之间的查询
     *  最后结果只返回工作流实例ID，即OS_CURRENTSTEP、OS_HISTORYSTEP的entry_id 或 OS_WFENTRY的id字段
     *  查询的表取决于表达式的getContext()的值
     */
    public List query(WorkflowExpressionQuery query) throws StoreException {
        log.debug("Starting Query");
        // The expression tree decides the whole statement: a nested tree becomes either
        // IN-subqueries or a multi-table join, and a single field becomes one single-table select.
        Expression expression = query.getExpression();
        log.debug("Have all variables");
        // The nested cast below depends on isNested being true for NestedExpression instances.
        if (expression.isNested()) {
        	NestedExpression nestedExp = (NestedExpression) expression;
            
        	//先判断表达式是否包含“OR”逻辑，若包含则使用IN子查询进行嵌套查询
            StringBuffer sel = new StringBuffer();
            StringBuffer columns = new StringBuffer();
            StringBuffer leftJoin = new StringBuffer();
            StringBuffer where = new StringBuffer();
            StringBuffer whereComp = new StringBuffer();
            StringBuffer orderBy = new StringBuffer();
            // values collects parameter values in the order their ? placeholders are written.
            // queries collects leaf field expressions in visit order, so each leaf gets the alias
            // aN matching its position.
            List values = new LinkedList();
            List queries = new LinkedList();
            String columnName;
            String selectString;
            // An OR at any depth of the tree selects the IN-subquery form built by buildNested.
            // Only trees free of OR use the join form below.
            if (checkIfORExists(nestedExp)) {
                /*
                Handle OR inclusions in originally passed in query
                 */
                columnName = buildNested(nestedExp, sel, values);
                // buildNested returns the current-step entry column, and doExpressionQuery reads
                // that key from each result row.
                selectString = sel.toString();
            } else {
                // The join form's select list starts here, and doNestedNaturalJoin appends the
                // FROM tables.
                columns.append("SELECT DISTINCT (");
            	//如果表达式中不包含“OR”逻辑，则进行多表连接查询
                columnName = "retrieved";
                // a1 是第一个字段表达式的表，OS_WFENTRY 表的工作流实例id字段为 id
                Expression first = nestedExp;
                // Descends through first children to the leftmost field, whose table becomes alias
                // a1. For example, ((A AND B) AND C) gives A.
                while (first.isNested()) {
                    first = ((NestedExpression) first).getExpression(0);
                }
                // The leaf reached is cast to FieldExpression, so every chain of first children
                // must end in a field expression.
                int firstContext = ((FieldExpression) first).getContext();
                // a1's id column is the step entry column for either step table, or the entry
                // table's id otherwise. It is aliased as retrieved, so results are read under that
                // one name.
                columns.append("a1." + (firstContext == FieldExpression.CURRENT_STEPS || firstContext == FieldExpression.HISTORY_STEPS ? OsCurrentStepCst.COL_ENTRY_ID : OsWfEntryCst.COL_ID) + ") AS " + columnName);
                // 将排序字段加入到select列表中
                if (query.getSortOrder() != WorkflowExpressionQuery.SORT_NONE && query.getOrderBy() != 0) {
                    // The sort column must also appear in the select list because the statement
                    // uses SELECT DISTINCT. It is always taken from a1.
                    columns.append(", a1." + fieldName(query.getOrderBy()));
                }
                columns.append(" FROM ");
                where.append("WHERE ");
                
                //最后一个参数用来记录orderby排序语句
                doNestedNaturalJoin(query, nestedExp, columns, where, whereComp, values, queries, orderBy);
                // For two AND leaves this yields: SELECT DISTINCT (a1.e) AS retrieved FROM t1 AS
                // a1 , t2 AS a2 WHERE a1.e = a1.e AND a1.e = a2.e AND ( a1.f = ? AND a2.g = ? )
                // followed by any ORDER BY. leftJoin stays empty.
                selectString = columns.toString() + ' ' + leftJoin.toString() + ' ' + where.toString() + " AND ( " + whereComp.toString() + " ) " + ' ' + orderBy.toString();
            }

            return doExpressionQuery(selectString, columnName, values);
        } else {
        	//单个的表达式查询
            List values = new LinkedList();
            StringBuffer qry = new StringBuffer();
            // buildSimple writes the SELECT ... WHERE text and returns the id column it selected.
            String columnName = buildSimple((FieldExpression) expression, qry, values);
            // 如果需要排序，则按指定排序
            // add order by - if needed
            if (query.getSortOrder() != WorkflowExpressionQuery.SORT_NONE) {
                // ORDER BY is added whenever a sort order is set, even if no sort field is given.
                qry.append(" ORDER BY ");

                if (query.getOrderBy() != 0) {
                    String fName = fieldName(query.getOrderBy());
                    qry.append(fName);
                    // 将排序字段加入到select列表中
                    String current = qry.toString();
                    // Splices the sort column into the select list right after the id column. For
                    // example, SELECT DISTINCT(id) FROM t WHERE x = ? ORDER BY f becomes SELECT
                    // DISTINCT(id), f  FROM t WHERE x = ? ORDER BY f. indexOf finds the name right
                    // after DISTINCT(, since that is its first appearance.
                    String entry = current.substring(0, current.indexOf(columnName)) + columnName + "), " + fName + ' ';
                    // The +1 skips the closing parenthesis that followed the id column, because
                    // the spliced text already supplies it.
                    entry = entry + current.substring(current.indexOf(columnName) + columnName.length() + 1);
                    qry = new StringBuffer(entry);

                    // A direction is appended only when a sort field was given. Ordering by the id
                    // column alone adds no ASC or DESC.
                    if (query.getSortOrder() == WorkflowExpressionQuery.SORT_DESC) {
                        qry.append(BaseTableCst.DESC);
                    } else {
                        qry.append(BaseTableCst.ASC);
                    }
                } else {
                    qry.append(columnName);
                }
            }

            // The same placeholder filling and result reading as the nested forms applies.
            return doExpressionQuery(qry.toString(), columnName, values);
        }
    }

    /**
     * @see
     *  设置工作流实例状态
     *  更新表OS_WFENTRY
     */
    public void setEntryState(long entryId, int state) throws StoreException {
        try {
            // Only the state and the key are set, so the update touches just that column for the
            // row with this id.
            OsWfEntryBean wfEntryBean = new OsWfEntryBean();
            wfEntryBean.setState(state);
            wfEntryBean.setId(entryId);
            publicTableDAO.updateBySqlMapId(OsWfEntryCst.UPDATE, wfEntryBean);
        } catch (Exception e) {
            throw new StoreException("Unable to update state for workflow instance #" + entryId + " to " + state, e);
        }
    }
    
    
    /*
    递归建立查询条件，左右两个条件按AND、OR、XOR组合并加上括号
    */
    private String queryWhere(WorkflowQuery query) {
        // A node without a left branch is a leaf comparison. Otherwise both branches are rendered
        // recursively and wrapped in parentheses.
        if (query.getLeft() == null) {
            return queryComparison(query);
        }

        int operator = query.getOperator();
        WorkflowQuery left = query.getLeft();
        WorkflowQuery right = query.getRight();

        // Nesting depth of the generated text follows the query tree, one pair of parentheses per
        // inner node.
        switch (operator) {
            case WorkflowQuery.AND:
                return '(' + queryWhere(left) + " AND " + queryWhere(right) + ')';

            case WorkflowQuery.OR:
                return '(' + queryWhere(left) + " OR " + queryWhere(right) + ')';

            case WorkflowQuery.XOR:
            	// 数据库没有 XOR 运算符：恰好一边成立
            	String leftWhere = queryWhere(left);
            	String rightWhere = queryWhere(right);
            	// For leaves a and b this gives ((a) AND NOT (b) OR NOT (a) AND (b)), relying on
            	// AND binding tighter than OR. Each side's text is written twice.
            	return "((" + leftWhere + ") AND NOT (" + rightWhere + ") OR NOT (" + leftWhere + ") AND (" + rightWhere + "))";
        }

        // An unrecognized operator yields an empty string. At the root that leaves nothing after
        // WHERE in the statement query() builds.
        return "";
    }

    /*
    建立单个查询条件：字段名、比较运算符和转义后的值
    */
    private String queryComparison(WorkflowQuery query) {
        Object value = query.getValue();
        int operator = query.getOperator();
        int field = query.getField();
        String oper;

        // Operators other than the four handled ones fall back to equality.
        switch (operator) {
            case WorkflowQuery.EQUALS:
                oper = " = ";

                break;

            case WorkflowQuery.LT:
                oper = " < ";

                break;

            case WorkflowQuery.GT:
                oper = " > ";

                break;

            case WorkflowQuery.NOT_EQUALS:
                oper = " <> ";

                break;

            default:
                oper = " = ";
        }

        // fieldName returns a bare column name without a table alias, so the column must exist on
        // the table query() chose.
        String left = fieldName(field);
        String right;

        if (value != null) {
            // Values are written as text via toString with quotes and backslashes doubled. For
            // example, O'Hara becomes 'O''Hara'.
            right = '\'' + escape(value.toString()) + '\'';
        } else {
            // A null value becomes the bare word null after the chosen operator, as in <owner
            // column> = null.
            right = "null";
        }

        return left + oper + right;
    }

    /*
    将查询字段的编号转换为数据表中的字段名称，字段的名称必须与数据表中的字段名称相同
    */
    private String fieldName(int field) {
        // Maps a field code to a column constant. The names come from the current-step and entry
        // constants even when the statement targets the history table.
        switch (field) {
            case FieldExpression.ACTION:
                return OsCurrentStepCst.COL_ACTION_ID;

            case FieldExpression.CALLER:
                return OsCurrentStepCst.COL_CALLER;

            case 10:
                return OsCurrentStepCst.COL_DUE_DATE;

            case FieldExpression.FINISH_DATE:
                return OsCurrentStepCst.COL_FINISH_DATE;

            case FieldExpression.NAME:
                return OsWfEntryCst.COL_NAME;

            case FieldExpression.OWNER:
                return OsCurrentStepCst.COL_OWNER;

            case FieldExpression.START_DATE:
                return OsCurrentStepCst.COL_START_DATE;

            case FieldExpression.STATE:
                return OsWfEntryCst.COL_STATE;

            case FieldExpression.STATUS:
                return OsCurrentStepCst.COL_STATUS;

            case FieldExpression.STEP:
                return OsCurrentStepCst.COL_STEP_ID;

            default:
                // Unknown codes, including 0, yield the literal 1, so a comparison reads 1 =
                // '...'.
                return "1";
        }
    }

    /*
     根据参数的字符串值， 对单引号和反斜杠进行转义
     */
    private static String escape(String s) {
        // The buffer starts at the input length and grows by one character for each doubled quote
        // or backslash.
        StringBuffer sb = new StringBuffer(s.length());

        char[] chars = s.toCharArray();
        char c;

        for (int i = 0; i < chars.length; i++) {
            c = chars[i];

            // For a quote or backslash an extra copy is written first, and the shared append below
            // writes the original. For example, 'x' becomes ''x''.
            switch (c) {
                case '\'':
                    sb.append('\'');

                    break;

                case '\\':
                    sb.append('\\');

                    break;

                default:
            }

            sb.append(c);
        }

        return sb.toString();
    }
    
    /* 检查嵌套表达式中是否包含OR逻辑运算符
     */
    // start expression query
    public boolean checkIfORExists(NestedExpression nestedExpression) {
        // The count is read up front and used only for the child loop.
        int numberOfExp = nestedExpression.getExpressionCount();
        // The node's own operator is checked before its children, so an OR at the top returns at
        // once without descending.
        if (nestedExpression.getExpressionOperator() == NestedExpression.OR) {
            return true;
        }

        // Leaf children are skipped; only nested children are searched, depth first, stopping at
        // the first OR found.
        for (int i = 0; i < numberOfExp; i++) {
            Expression expression = nestedExpression.getExpression(i);
            if (expression.isNested()) {
                NestedExpression nestedExp = (NestedExpression) expression;
                if (checkIfORExists(nestedExp)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 通过简单的查询条件，构造select的sql语句（单表查询）及 WHERE 后面的字段条件
     */
    private String buildSimple(FieldExpression fieldExpression, StringBuffer sel, List values) {
    	String table;
        String columnName;
        // The expression context picks the table and its instance-id column: the step tables use
        // their entry id, and anything else uses the entry table's id.
        if (fieldExpression.getContext() == FieldExpression.CURRENT_STEPS) {
        	table = OsCurrentStepCst.TABLE.toLowerCase();
            columnName = OsCurrentStepCst.COL_ENTRY_ID;
        } else if (fieldExpression.getContext() == FieldExpression.HISTORY_STEPS) {
        	table = OsHistoryStepCst.TABLE.toLowerCase();
            columnName = OsHistoryStepCst.COL_ENTRY_ID;
        } else {
        	table = OsWfEntryCst.TABLE.toLowerCase();
            columnName = OsWfEntryCst.COL_ID;
        }

        // The form SELECT DISTINCT(col) FROM table WHERE <comparison> is also what buildNested
        // places inside IN (...).
        sel.append("SELECT DISTINCT(");
        sel.append(columnName);
        sel.append(") FROM ");
        sel.append(table);

        sel.append(" WHERE ");
        // The comparison appends any value to values, keeping values in placeholder order.
        queryComparison(fieldExpression, sel, values);

        // The returned name is the result-map key doExpressionQuery reads.
        return columnName;
    }
    
    /*
        该条件的SQL语句
    */
    private void queryComparison(FieldExpression expression, StringBuffer sel, List values) {
        Object value = expression.getValue();
        int operator = expression.getOperator();
        int field = expression.getField();
        String oper;

        switch (operator) {
            case FieldExpression.EQUALS:

                // SQL equality never matches null, so a null value switches the operator to IS or
                // IS NOT.
                if (value == null) {
                    oper = " IS ";
                } else {
                    oper = " = ";
                }

                break;

            case FieldExpression.LT:
                oper = " < ";

                break;

            case FieldExpression.GT:
                oper = " > ";

                break;

            case FieldExpression.NOT_EQUALS:

                if (value == null) {
                    oper = " IS NOT ";
                } else {
                    oper = " <> ";
                }

                break;

            default:
                oper = " = ";
        }

        String left = fieldName(field);
        // Every comparison starts as a placeholder. Only a null value on a non-date field is
        // written inline as null, with nothing added to values.
        String right = "?";

        // Date fields are converted to Timestamp. A null date is still added, and its ? later
        // becomes the word null, so values and ? marks stay one-to-one. A non-Date value on these
        // fields throws ClassCastException.
        switch (field) {
            case FieldExpression.START_DATE:
                values.add(value == null ? null : new Timestamp(((Date) value).getTime()));

                break;

            case 10:
                values.add(value == null ? null : new Timestamp(((Date) value).getTime()));

                break;

            case FieldExpression.FINISH_DATE:
                values.add(value == null ? null : new Timestamp(((Date) value).getTime()));

                break;

            default:

                if (value == null) {
                	right = "null";
                } else {
                    values.add(value);
                }

                break;
        }

        // STATUS EQUALS "Done" appends <status column> = ? and adds Done to values. OWNER EQUALS
        // null appends <owner column> IS null and adds nothing.
        sel.append(left);
        sel.append(oper);
        sel.append(right);
    }
    
    /**
     * 增加嵌套查询的表达式
     * @param nestedExpression
     * @param sel
     * @param values
     * @return 返回的字段名
     */
    private String buildNested(NestedExpression nestedExpression, StringBuffer sel, List values) {
        // 树型的，递归查询
        // tree walk
    	String table = OsCurrentStepCst.TABLE.toLowerCase();
        // The outer select always reads the entry column of the current-step table, whatever
        // tables the children use. Only instances with at least one current-step row can therefore
        // be returned.
        String columnName = OsCurrentStepCst.COL_ENTRY_ID;

        sel.append("SELECT DISTINCT(");
        sel.append(columnName);
        sel.append(") FROM ");
        sel.append(table);
        
        log.debug("Thus far, query is: " + sel.toString());

        for (int i = 0; i < nestedExpression.getExpressionCount(); i++) {
        	Expression expression = nestedExpression.getExpression(i);
            // The first child is introduced by WHERE. Later children are joined by AND for an AND
            // node and by OR for any other operator.
            if (i == 0) {
                sel.append(" WHERE ");
            } else {
                if (nestedExpression.getExpressionOperator() == NestedExpression.AND) {
                    sel.append(" AND ");
                } else {
                    sel.append(" OR ");
                }
            }

            // Negation wraps the whole membership test, giving NOT col IN (subquery).
            if (expression.isNegate()) {
                // 逻辑的NOT运算符
                sel.append(" NOT ");
            }

            // Every child, leaf or nested, becomes col IN (SELECT DISTINCT(id) ...), so children
            // on different tables combine by instance id.
            sel.append(columnName);
            sel.append(" IN ");

            sel.append('(');

            if (expression.isNested()) {
                NestedExpression nestedExp = (NestedExpression) nestedExpression.getExpression(i);
                // Recursion writes another full SELECT with its own WHERE inside the parentheses,
                // sharing the same values list.
                buildNested(nestedExp, sel, values);
            } else {
            	FieldExpression sub = (FieldExpression) nestedExpression.getExpression(i);
                buildSimple(sub, sel, values);
            }

            sel.append(')');
        }

        // For A OR NOT B this gives SELECT DISTINCT(e) FROM cur WHERE e IN (SELECT ... A) OR NOT e
        // IN (SELECT ... B).
        return columnName;
    }
    
    /*
     涉及多表连接的查询语句
     columns 记录FROM中涉及的表及其别名，例如 "os_currentstep AS a1"
     where 建立各表之间工作流实例id的连接关系
     whereComp 查询条件，values 记录查询条件的值，queries 记录已处理的字段表达式
     orderBy 记录排序语句
    */
    void doNestedNaturalJoin(WorkflowExpressionQuery e, NestedExpression nestedExpression, StringBuffer columns, StringBuffer where, StringBuffer whereComp, List values, List queries, StringBuffer orderBy) {
        // Walks the tree, appending tables to columns, id equalities to where, comparisons to
        // whereComp, and values in the same order as the ? marks.
        int numberOfExp = nestedExpression.getExpressionCount();
        for (int i = 0; i < numberOfExp; i++) {
            Expression expression = nestedExpression.getExpression(i);
            // Each leaf gets the next alias aN and a FROM entry. Nested children only add
            // parentheses to where and recurse, sharing the alias counter through queries.
            if (!expression.isNested()) {

                FieldExpression fieldExp = (FieldExpression) expression;
                queries.add(expression);
                // The alias number counts leaves seen so far across the whole tree, not the
                // child's index within this node.
                int queryId = queries.size(); // 1 based
                if (queryId > 1) {
                    columns.append(" , ");
                }

                if (fieldExp.getContext() == FieldExpression.CURRENT_STEPS) {
                    columns.append(OsCurrentStepCst.TABLE.toLowerCase() + " AS " + 'a' + queryId);
                } else if (fieldExp.getContext() == FieldExpression.HISTORY_STEPS) {
                    columns.append(OsHistoryStepCst.TABLE.toLowerCase() + " AS " + 'a' + queryId);
                } else {
                    columns.append(OsWfEntryCst.TABLE.toLowerCase() + " AS " + 'a' + queryId);
                }

                // The first leaf writes a self-equality a1.id = a1.id. It is always true and gives
                // where a first term before any connector.
                if (queryId == 1) {
                    where.append("a1." + (fieldExp.getContext() == FieldExpression.CURRENT_STEPS || fieldExp.getContext() == FieldExpression.HISTORY_STEPS ? OsCurrentStepCst.COL_ENTRY_ID : OsWfEntryCst.COL_ID));
                    where.append(" = ");

                    if (fieldExp.getContext() == FieldExpression.CURRENT_STEPS) {
                        where.append("a" + queryId + "." + OsCurrentStepCst.COL_ENTRY_ID);
                    } else if (fieldExp.getContext() == FieldExpression.HISTORY_STEPS) {
                        where.append("a" + queryId + "." + OsHistoryStepCst.COL_ENTRY_ID);
                    } else {
                        where.append("a" + queryId + "." + OsWfEntryCst.COL_ID);
                    }
                }

                // Each later leaf is chained to the leaf before it as a(N-1).id = aN.id, so all
                // aliases are linked to a1 through equalities on the instance id.
                if (queryId > 1) {
                	// 将前一个表的工作流实例id与当前表的工作流实例id连接
                    FieldExpression fieldExpBeforeCurrent = (FieldExpression) queries.get(queryId - 2);
                    if (fieldExpBeforeCurrent.getContext() == FieldExpression.CURRENT_STEPS) {
                        where.append("a" + (queryId-1) + "." + OsCurrentStepCst.COL_ENTRY_ID);
                    } else if (fieldExpBeforeCurrent.getContext() == FieldExpression.HISTORY_STEPS) {
                        where.append("a" + (queryId-1) + "." + OsHistoryStepCst.COL_ENTRY_ID);
                    } else {
                        where.append("a" + (queryId-1) + "." + OsWfEntryCst.COL_ID);
                    }

                    where.append(" = ");

                    if (fieldExp.getContext() == FieldExpression.CURRENT_STEPS) {
                        where.append("a" + queryId + "." + OsCurrentStepCst.COL_ENTRY_ID);
                    } else if (fieldExp.getContext() == FieldExpression.HISTORY_STEPS) {
                        where.append("a" + queryId + "." + OsHistoryStepCst.COL_ENTRY_ID);
                    } else {
                        where.append("a" + queryId + "." + OsWfEntryCst.COL_ID);
                    }
                }

                Object value = fieldExp.getValue();
                int currentExpField = fieldExp.getField();
                // A negated leaf is written with the opposite operator instead of NOT. EQUALS
                // becomes != (or IS NOT for null), NOT_EQUALS becomes = (or IS), LT becomes > and
                // GT becomes <.
                if (expression.isNegate()) {                

                    whereComp.append("a" + queryId + '.' + fieldName(fieldExp.getField()));
                    switch (fieldExp.getOperator()) {
                        case FieldExpression.EQUALS:

                            if (value == null) {
                            	whereComp.append(" IS NOT ");
                            } else {
                            	whereComp.append(" != ");
                            }

                            break;

                        case FieldExpression.LT:
                        	whereComp.append(" > ");

                            break;

                        case FieldExpression.GT:
                        	whereComp.append(" < ");

                            break;

                        case FieldExpression.NOT_EQUALS:

                            if (value == null) {
                            	whereComp.append(" IS ");
                            } else {
                            	whereComp.append(" = ");
                            }

                            break;

                        default:
                        	whereComp.append(" != ");
                    }
                    
                    // Dates become Timestamp, and every other value, null included, is added as
                    // is. Each leaf therefore adds exactly one entry to values.
                    switch (currentExpField) {
                        case FieldExpression.START_DATE:
                            values.add(value == null ? null : new Timestamp(((Date) value).getTime()));
            
                            break;
            
                        case FieldExpression.FINISH_DATE:
                            values.add(value == null ? null : new Timestamp(((Date) value).getTime()));
            
                            break;
            
                        default:
            
                            if (value == null) {
                            	values.add(null);
                            } else {
                                values.add(value);
                            }
            
                            break;
                    }

                } else {
                    // Non-negated leaves use the operator as given, with IS or IS NOT for null
                    // values.
                    whereComp.append("a" + queryId + '.' + fieldName(fieldExp.getField()));
                    switch (fieldExp.getOperator()) {
                        case FieldExpression.EQUALS:
            
                            if (value == null) {
                                whereComp.append(" IS ");
                            } else {
                                whereComp.append(" = ");
                            }
            
                            break;
            
                        case FieldExpression.LT:
                        	whereComp.append(" < ");
            
                            break;
            
                        case FieldExpression.GT:
                        	whereComp.append(" > ");
            
                            break;
            
                        case FieldExpression.NOT_EQUALS:
            
                            if (value == null) {
                            	whereComp.append(" IS NOT ");
                            } else {
                            	whereComp.append(" <> ");
                            }
            
                            break;
            
                        default:
                        	whereComp.append(" = ");
                    }
                    
                    switch (currentExpField) {
                        case FieldExpression.START_DATE:
                            values.add(value == null ? null : new Timestamp(((Date) value).getTime()));
            
                            break;
            
                        case FieldExpression.FINISH_DATE:
                            values.add(value == null ? null : new Timestamp(((Date) value).getTime()));
            
                            break;
            
                        default:
            
                            if (value == null) {
                            	values.add(null);
                            } else {
                                values.add(value);
                            }
            
                            break;
                    }
                }
                
                // The placeholder is always written, even for null, and is later replaced by the
                // word null, giving for example a2.f IS null.
                whereComp.append(" ? ");
                
                // The ORDER BY clause is built at most once, on the first leaf, and always sorts
                // by a1. This matches the sort column that query added to the select list.
                if (e.getSortOrder() != WorkflowExpressionQuery.SORT_NONE && orderBy.length() == 0) {
                	if (e.getOrderBy() != 0) {
                		System.out.println("ORDER BY ; queries.size() : " + queries.size());
                		orderBy.append(" ORDER BY ");
                        orderBy.append("a1." + fieldName(e.getOrderBy()));
                        if (e.getSortOrder() == WorkflowExpressionQuery.SORT_ASC) {
                        	orderBy.append(BaseTableCst.ASC);
                        } else if (e.getSortOrder() == WorkflowExpressionQuery.SORT_DESC) {
                        	orderBy.append(BaseTableCst.DESC);
                        }
                	}    
                }

            } else if (expression.isNested()) {
                NestedExpression nestedExp = (NestedExpression) expression;
                where.append('(');
                // A nested child recurses with the same buffers. Its join equalities are
                // parenthesised in where, but its comparisons in whereComp are not.
                doNestedNaturalJoin(e, nestedExp, columns, where, whereComp, values, queries, orderBy);
                where.append(')');
            }

            // Connectors go only between siblings and are written to both where and whereComp. OR
            // is written for any operator other than AND.
            if (i < numberOfExp - 1) {
                if (nestedExpression.getExpressionOperator() == NestedExpression.AND) {
                	where.append(" AND ");
                	whereComp.append(" AND ");
                } else {
                	where.append(" OR ");
                	whereComp.append(" OR ");
                }
            }
        }
    }
    // ----------------------------
    
    /**
     * 完成工作流表达式的查询
     * @param sel
     * @param columnName
     * @param values
     * @return 查询到的工作流实例id列表
     * @throws StoreException
     */
    private List doExpressionQuery(String sel, String columnName, List values) throws StoreException {
        log.debug(sel);

        try {
        	// Placeholders are replaced as text, left to right and in values order, so the
        	// statement runs with no bind parameters.
        	if (!(values.isEmpty())) {
        		// 依次将每个占位符替换为转义后的对应值，null 值替换为 null
        		int pos = 0;
        		for (int i = 0; i < values.size(); i++) {
        			// Searching from pos, which moves past each inserted literal, keeps a ? inside
        			// an earlier value from being taken as a placeholder.
        			pos = sel.indexOf('?', pos);
        			// Values left over once no ? remains are ignored.
        			if (pos < 0) {
        				break;
        			}
        			// null becomes the bare word null. Dates, including the Timestamps built
        			// earlier, are formatted as yyyy-MM-dd HH:mm:ss. Every value is then escaped
        			// and single-quoted, so 5 becomes '5'.
        			String literal = values.get(i) == null ? "null" : "'" + escape(String.valueOf(values.get(i) instanceof Date ? DateHelper.formatDate((Date)values.get(i), "yyyy-MM-dd HH:mm:ss") : values.get(i))) + "'";
        			sel = sel.substring(0, pos) + literal + sel.substring(pos + 1);
        			pos += literal.length();
        		}
        	}
        	log.debug(sel);

        	// Each result row is a map from column name to value.
        	List<Map<String, Object>> resList = publicTableDAO.dynSqlQry(sel);
        	if (CollectionHelper.isEmpty(resList)) {
        		return new ArrayList(0);
        	}
        	List res = new ArrayList(resList.size());
        	for (int i = 0; i < resList.size(); i++) {
        		// Each row is read under columnName, which must match the select's column or alias
        		// as the DAO reports it.
        		res.add(resList.get(i).get(columnName));
        	}
        	return res;
        	
        } catch (Exception ex) {
            // Only the message of the underlying exception survives.
            throw new StoreException("SQL Exception in query: " + ex.getMessage());
        }
    } 
    
    /**
     * Compacts a boxed id array by dropping null elements, then delegates to the primitive
     * overload. A null array stays null.
     */
    private SimpleStep buildSimpleStep(Long id, Long entryId, Integer stepId, Integer actionId, Long owner, Date startDate, Date dueDate, Date finishDate, String status, Long[] previousStepIds, Long caller) {
        long[] prevStepIds = null;
        if (previousStepIds != null) {
            int count = 0;
            for (Long item : previousStepIds) {
                if (item != null)
                    count++;
            }
            prevStepIds = new long[count];
            int i = 0, j = 0;
            // i counts filled slots and j walks the source. For example, {5, null, 7} gives count
            // 2 and the result {5, 7}.
            while (i < count) {
                if (previousStepIds[j] == null)
                    j++;
                else
                    prevStepIds[i++] = previousStepIds[j++];
            }
        }
        return buildSimpleStep(id, entryId, stepId, actionId, owner, startDate, dueDate, finishDate, status, prevStepIds, caller);
    }
    
    /**
     * Builds the SimpleStep with defaults for missing values: 0 for id, entry, step and action,
     * and "-1" for owner and caller.
     */
    private SimpleStep buildSimpleStep(Long id, Long entryId, Integer stepId, Integer actionId, Long owner, Date startDate, Date dueDate, Date finishDate, String status, long[] previousStepIds, Long caller) {
        return new SimpleStep((id == null ? 0L : id.longValue()), (entryId == null ? 0L : entryId.longValue()), (stepId == null ? 0 : stepId.intValue()), (actionId == null ? 0 : actionId.intValue()), (owner == null ? "-1" : owner.toString()),
            startDate, dueDate, finishDate, status, previousStepIds, (caller == null ? "-1" : caller.toString()));
    }
    
	public IPublicDAO getPublicTableDAO() {
		return publicTableDAO;
	}

	/**
	 * Must be called before any store method, because init sets nothing and every operation uses
	 * this DAO.
	 */
	public void setPublicTableDAO(IPublicDAO publicTableDAO) {
		this.publicTableDAO = publicTableDAO;
	}
}
