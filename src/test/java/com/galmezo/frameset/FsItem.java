/*
 * Plain bean for one fs_item row: an optional key and four value columns, read and written through
 * standard getters and setters.
 */
package com.galmezo.frameset;

import com.galmezo.frameset.ssi.daopub.db.model.DBTableDataBean;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of the caller's test table fs_item.
 */
public class FsItem extends DBTableDataBean {
    /**
     * The value constructor leaves this null, and the tests read it right after
     * PublicDAOImpl.insert, which fills it in.
     */
    private Long id;
    private String code;
    private String name;
    private BigDecimal price;
    private Date created;

    public FsItem() {
    }

    /**
     * Sets every column except id, which stays null until the row is stored.
     */
    public FsItem(String code, String name, BigDecimal price, Date created) {
        this.code = code;
        this.name = name;
        this.price = price;
        this.created = created;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public BigDecimal getPrice() { return price; }
    public void setPrice(BigDecimal price) { this.price = price; }
    public Date getCreated() { return created; }
    public void setCreated(Date created) { this.created = created; }
}
