package com.galmezo.frameset.ssi.daopub.db;

/**
 * 数据库的方言，用于数据库操作时,数据库差异处理
 */
public interface Dialect {
    /**
     * 数据库是否支持Limit语句
     * @return
     */
    public boolean supportsLimit();
    /**
     * 传入要更改的sql语句，最大记录数，跳过记录数。使其能在相应的数据库中执行limit语句
     * @param sql 要更改的sql语句
     * @param offset 跳过记录数
     * @param limit 最大记录数
     * @return 在数据库中执行的sql语句
     */
    public String getLimitString(String sql, int offset, int limit);

}
