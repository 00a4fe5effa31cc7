/*
 * Runs PublicDAOImpl against fs_item in PostgreSQL: table-named statements, statements by sql-map
 * id, cache flushing, sequences, dynamic SQL and physical paging. Each test instance prefixes its
 * codes with a nanoTime value and filters on that prefix, so rows from other tests and runs stay
 * out of the counts. The After method switches counting off again and clears PageHelper.
 */
package com.galmezo.frameset.ssi.daopub.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmezo.frameset.DbTestSupport;
import com.galmezo.frameset.FsItem;
import com.galmezo.frameset.ssi.util.PageHelper;
import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

/**
 * PublicDAOImpl over the caller's table fs_item, dynamic SQL and physical paging.
 */
public class PublicDAOImplTest extends DbTestSupport {
    /**
     * Injected to reach the database outside iBatis, both for raw updates and for its connection
     * settings.
     */
    @Autowired
    private SingleConnectionDataSource dataSource;

    /**
     * JUnit makes a new instance for each test, so each test gets its own prefix.
     */
    private final String prefix = "p" + System.nanoTime();

    @After
    public void countingOff() {
        publicTableDAO.setEnableSqlLmitRecordCount(false);
        PageHelper.clean();
    }

    @Test
    public void tableStatementsFollowTheNamingConvention() {
        FsItem a = insert("a", "apple");
        FsItem b = insert("b", "banana");
        Map<String, String> mine = Collections.singletonMap("code", prefix + "%");
        // A code value ending in % selects every row with this test's prefix.
        assertEquals(2, publicTableDAO.select("fs_item", mine).size());

        a.setName("apricot");
        assertEquals(1, publicTableDAO.update("fs_item", a));
        assertEquals("apricot", ((FsItem) publicTableDAO.selectByKey("fs_item", a.getId())).getName());
        // With a value property the map goes from code to name; without one, as on the next line,
        // it maps code to the whole row.
        assertEquals("apricot", publicTableDAO.selectForMap("fs_item", mine, "code", "name").get(prefix + "a"));
        assertEquals(b.getId(), ((FsItem) publicTableDAO.selectForMap("fs_item", mine, "code").get(prefix + "b")).getId());
        // The second row, banana, comes back translated, here upper-cased.
        assertEquals("BANANA", ((FsItem) publicTableDAO.selectWithTranslation("fs_item", mine).get(1)).getName());
        publicTableDAO.archInsert("fs_item", a);
        // archInsert wrote the row into fs_item_arch.
        assertEquals("apricot", publicTableDAO.dynSingleInfoQry("SELECT name FROM fs_item_arch WHERE id = " + a.getId()));

        // selectByKey is cached: a write outside iBatis shows once the cache is flushed, and
        // fs_item_update flushes it itself (flushOnExecute, with the maps in one SqlMapConfig)
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("UPDATE fs_item SET name = ? WHERE id = ?", "avocado", a.getId());
        // The cached row still shows apricot after the direct update.
        assertEquals("apricot", ((FsItem) publicTableDAO.selectByKey("fs_item", a.getId())).getName());
        publicTableDAO.flushDataCache("fs_item");
        assertEquals("avocado", ((FsItem) publicTableDAO.selectByKey("fs_item", a.getId())).getName());
        jdbc.update("UPDATE fs_item SET name = ? WHERE id = ?", "almond", a.getId());
        // The no-argument flush clears every cache, so the second direct update shows too.
        publicTableDAO.flushDataCache();
        assertEquals("almond", ((FsItem) publicTableDAO.selectByKey("fs_item", a.getId())).getName());
        a.setName("acorn");
        assertEquals(1, publicTableDAO.updateBySqlMapId("fs_item_update", a));
        // No manual flush is needed here, because the update statement flushed the cache itself.
        assertEquals("acorn", ((FsItem) publicTableDAO.selectByKey("fs_item", a.getId())).getName());

        FsItem c = new FsItem(prefix + "c", "cherry", BigDecimal.ONE, null);
        publicTableDAO.insertBySqlMapId("fs_item_insert", c);
        assertEquals(3, publicTableDAO.selectBySqlMapId("fs_item_select", mine).size());
        assertEquals(a.getId(), ((FsItem) publicTableDAO.selectFirstRowBySqlMapId("fs_item_select", mine)).getId());
        assertEquals(3L, publicTableDAO.callProcedureBySqlMapId("fs_item_count", prefix + "%"));
        // Rows c and a are deleted one by one, then deleteBy removes the remaining b by the same
        // filter.
        assertEquals(1, publicTableDAO.deleteBySqlMapId("fs_item_delete", c));
        assertEquals(1, publicTableDAO.delete("fs_item", a));
        assertEquals(1, publicTableDAO.deleteBy("fs_item", mine));
        assertTrue(publicTableDAO.select("fs_item", mine).isEmpty());

        long seq = publicTableDAO.getSeqId("seq_fs_item");
        // Two calls in a row are one apart, which assumes nothing else draws from seq_fs_item in
        // between.
        assertEquals(seq + 1, publicTableDAO.getSeqId("seq_fs_item"));
        // The database clock must be within a minute of the JVM's.
        assertTrue(Math.abs(publicTableDAO.getSysDate().getTime() - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void dynamicSqlGivesRowsFirstValuesAndJoinedValues() {
        insert("a", "apple");
        insert("b", null);
        insert("c", "cherry");
        String where = " FROM fs_item WHERE code LIKE '" + prefix + "%' ORDER BY id";
        List<Map<String, Object>> rows = publicTableDAO.dynSqlQry("SELECT code, name" + where);
        assertEquals(3, rows.size());
        assertEquals(prefix + "c", rows.get(2).get("code"));
        // Only the first column of the first row is returned.
        assertEquals("apple", publicTableDAO.dynSingleInfoQry("SELECT name, code" + where));
        // The values of all rows are joined with commas, and the null name becomes an empty entry.
        assertEquals("apple,,cherry", publicTableDAO.dynMultiInfoQry("SELECT name" + where));
    }

    @Test
    public void pagesAreCutByThePostgresqlLimitAndCountedOnRequest() throws Exception {
        // The SqlMapClient must run the paging executor, so the limit goes into the SQL itself.
        assertTrue(((ExtendedSqlMapClient) publicTableDAO.getSqlMapClient()).getDelegate().getSqlExecutor() instanceof LimitSqlExecutor);
        for (int i = 0; i < 7; i++) {
            insert(String.valueOf(i), "item" + i);
        }
        Map<String, String> mine = Collections.singletonMap("code", prefix + "%");

        // Skip 2, take 3 gives items 2, 3 and 4, and with counting off the total stays 0.
        assertEquals(names(2, 3, 4), names(publicTableDAO.select("fs_item", mine, 2, 3)));
        assertEquals(0, PageHelper.getTotalElements().intValue());
        // no maximum: the dialect leaves the SQL alone, and iBatis still skips
        assertEquals(names(5, 6), names(publicTableDAO.select("fs_item", mine, 5, SqlExecutor.NO_MAXIMUM_RESULTS)));
        // the last statement of the DAO's connection, as PostgreSQL saw it
        String pid = publicTableDAO.dynSingleInfoQry("SELECT pg_backend_pid()");
        publicTableDAO.selectBySqlMapId("fs_item_select", mine, 5, 10);
        // A second connection reads pg_stat_activity, since asking on the DAO's own connection
        // would report the lookup itself as its last query.
        String lastSql = new JdbcTemplate(new DriverManagerDataSource(dataSource.getUrl(), dataSource.getUsername(),
                dataSource.getPassword())).queryForObject("SELECT query FROM pg_stat_activity WHERE pid = " + pid, String.class);
        // Offset 5 and max 10 reached PostgreSQL as "limit 10 offset 5".
        assertTrue(lastSql, lastSql.endsWith(" limit 10 offset 5"));

        publicTableDAO.setEnableSqlLmitRecordCount(true);
        // Offset 6 of seven rows leaves only item6, while the total counts all seven matches.
        assertEquals(names(6), names(publicTableDAO.selectBySqlMapId("fs_item_select", mine, 6, 3)));
        assertEquals(7, PageHelper.getTotalElements().intValue());
    }

    /**
     * Inserts one row with the test's prefix on the code, a fixed price and the current time, and
     * the insert fills in the id.
     */
    private FsItem insert(String code, String name) {
        FsItem item = new FsItem(prefix + code, name, new BigDecimal("1.50"), new Date());
        publicTableDAO.insert("fs_item", item);
        return item;
    }

    private static List<String> names(int... indexes) {
        List<String> names = new ArrayList<String>();
        for (int i : indexes) {
            names.add("item" + i);
        }
        return names;
    }

    private static List<String> names(List items) {
        List<String> names = new ArrayList<String>();
        for (Object item : items) {
            names.add(((FsItem) item).getName());
        }
        return names;
    }
}
