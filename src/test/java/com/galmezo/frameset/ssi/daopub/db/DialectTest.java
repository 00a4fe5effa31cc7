/*
 * Checks DialectUtil's choice of dialect by name and the paging SQL each dialect wraps around a
 * query. The SQL Server count query is driven through proxy JDBC objects that record each call.
 */
package com.galmezo.frameset.ssi.daopub.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmezo.frameset.ssi.daopub.db.impl.MsSqlServerDialect;
import com.galmezo.frameset.ssi.daopub.db.impl.OralceDialect;
import com.galmezo.frameset.ssi.daopub.db.impl.PostgresDialect;
import com.galmezo.frameset.ssi.daopub.db.impl.PublicDAOImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The dialects' limit SQL. No SQL Server or Oracle runs here, so their SQL text is checked.
 */
public class DialectTest {
    /**
     * The TOP clause, built from the largest long, that the SQL Server dialect adds to an outer
     * select that lacks one.
     */
    private static final String TOP_MAX = " TOP " + Long.MAX_VALUE + " ";

    @Test
    public void dialectsArePickedByNameInAnyCase() {
        assertTrue(DialectUtil.getDialect("POSTGRESQL") instanceof PostgresDialect);
        // Names match regardless of case, and the Oracle dialect answers to "oralce", spelled as
        // its class is.
        assertTrue(DialectUtil.getDialect("oralce") instanceof OralceDialect);
        assertTrue(DialectUtil.getDialect("MsSqlServer") instanceof MsSqlServerDialect);
        // Null and unknown names fall back to PostgreSQL, and isPostgresql treats null the same
        // way.
        assertTrue(DialectUtil.getDialect(null) instanceof PostgresDialect);
        assertTrue(DialectUtil.getDialect("mysql") instanceof PostgresDialect);
        assertTrue(DialectUtil.isPostgresql(null));
        assertFalse(DialectUtil.isPostgresql("ORALCE"));
    }

    @Test
    public void limitSqlOfEachDialect() {
        // The SQL is trimmed first, then offset 10 and limit 5 become "limit 5 offset 10".
        assertEquals("select 1 limit 5 offset 10", new PostgresDialect().getLimitString(" select 1 ", 10, 5));
        // Oracle keeps rows up to offset plus limit (10 + 5 = 15), then drops the first 10 by RN.
        assertEquals("SELECT * FROM (SELECT SSI_T_A.*, ROWNUM RN FROM (select 1) SSI_T_A WHERE ROWNUM <= 15) WHERE RN > 10",
                new OralceDialect().getLimitString("select 1", 10, 5));
        // SQL Server takes the top 15 (10 + 5) numbered rows and keeps those numbered above 10,
        // and the inner query gets TOP_MAX.
        assertEquals("SELECT * FROM (select row_number()OVER(ORDER BY tempcolumn) temprownumber, * FROM (SELECT TOP 15"
                + " tempcolumn=0,* from (select" + TOP_MAX + "a from t) SSI_A) SSI_B) SSI_C where temprownumber>10",
                new MsSqlServerDialect().getLimitString("select a from t", 10, 5));
        for (Dialect dialect : new Dialect[] { new PostgresDialect(), new OralceDialect(), new MsSqlServerDialect() }) {
            // A negative offset, or offset 0 with limit 0, returns the SQL untouched, not even
            // trimmed.
            assertEquals(" select 1 ", dialect.getLimitString(" select 1 ", -1, 5));
            assertEquals(" select 1 ", dialect.getLimitString(" select 1 ", 0, 0));
        }
    }

    @Test
    public void sqlServerAddsTopOnlyWhereTheOuterSelectHasNone() {
        MsSqlServerDialect dialect = new MsSqlServerDialect();
        assertTrue(dialect.getLimitString("select top 3 a from t", 0, 5).contains("(select top 3 a from t)"));
        // A TOP inside a subquery does not count, so the outer select still gets one.
        assertTrue(dialect.getLimitString("select a from (select top 3 b from u) x", 0, 5)
                .contains("(select" + TOP_MAX + "a from (select top 3 b from u) x)"));
        // A bracketed [top] is a column name, not a TOP clause.
        assertTrue(dialect.getLimitString("select [top],a from t", 0, 5).contains("(select" + TOP_MAX + "[top],a from t)"));
    }

    @Test
    public void sqlServerCountQueryWrapsTheSqlWithTop() throws SQLException {
        final StringBuilder prepared = new StringBuilder();
        final List<String> calls = new ArrayList<String>();
        // the statement is prepared, then fails when executed, as no SQL Server runs here
        InvocationHandler recorder = new InvocationHandler() {
            // One handler serves both the connection and the statement proxy, so calls on either
            // land in the same list, in order.
            public Object invoke(Object proxy, Method method, Object[] args) throws SQLException {
                calls.add(method.getName());
                if (method.getName().equals("prepareStatement")) {
                    prepared.append(args[0]);
                    return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { PreparedStatement.class }, this);
                }
                if (method.getName().equals("executeQuery")) {
                    throw new SQLException("no SQL Server here");
                }
                // Every other call, such as setObject and close, does nothing and returns null.
                return null;
            }
        };
        Connection connection = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Connection.class }, recorder);
        // the executor follows dbType and keeps the count setting, whatever the order of the setters
        PublicDAOImpl dao = new PublicDAOImpl();
        dao.setEnableSqlLmitRecordCount(true);
        dao.setDbType("MSSQLServer");
        // The count flag set before dbType is still on the executor that dbType selects.
        assertEquals(true, ReflectionTestUtils.getField(dao.getSqlExecutor(), "enableLimitRecordCount"));
        int count = dao.getSqlExecutor().getSqlCount(connection, "select a from t where b = ?", new Object[] { "x" });
        // The failing executeQuery yields a count of 0 instead of an exception, and the statement
        // is still closed.
        assertEquals(0, count);
        assertEquals(Arrays.asList("prepareStatement", "setObject", "executeQuery", "close"), calls);
        // The count query wraps the SQL, with TOP added, as a derived table.
        assertEquals("select count(*) from (select" + TOP_MAX + "a from t where b = ?) as postgresqltemp", prepared.toString());
    }
}
