/*
 * Runs subclasses under Spring's JUnit runner, which loads frameset-test-context.xml and injects
 * the two fields below.
 */
package com.galmezo.frameset;

import com.galmezo.frameset.osworkflow.spi.ibatis.IbatisWorkflowStore;
import com.galmezo.frameset.ssi.daopub.db.impl.PublicDAOImpl;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Base of the tests that need PostgreSQL: the library's beans from one shared Spring context.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("/frameset-test-context.xml")
public abstract class DbTestSupport {
    /**
     * DAO used directly for table statements and handed to helpers and property sets.
     */
    @Autowired
    protected PublicDAOImpl publicTableDAO;

    /**
     * Store through which the workflow and property-set tests create entries.
     */
    @Autowired
    protected IbatisWorkflowStore store;
}
