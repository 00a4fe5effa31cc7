/*
 * Holds one key-value item of a property set: globalKey names the set, itemKey the item, and
 * itemType tells how the value is typed. The example writes such a row by hand to link a workflow
 * instance to an order record. It uses globalKey "ibatis_osff_" plus the workflow id, itemType
 * PropertySet.LONG, the record id in numberValue and the category in stringValue.
 */
package com.galmezo.frameset.osworkflow.model.ibatis;

import com.galmezo.frameset.ssi.daopub.db.model.DBTableDataBean;
import java.util.Date;

/**
 * Row of the table os_propertyentry: one item of a property set.
 */
public class OsPropertyEntryBean extends DBTableDataBean {
    private static final long serialVersionUID = 1L;

    private String globalKey;
    private String itemKey;
    /**
     * Integer type codes from PropertySet, such as PropertySet.LONG in the example.
     */
    private Integer itemType;
    private String stringValue;
    private Date dateValue;
    private String dataValue;
    private Double floatValue;
    private Long numberValue;

    public String getGlobalKey() {
        return globalKey;
    }

    public void setGlobalKey(String globalKey) {
        this.globalKey = globalKey;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Date getDateValue() {
        return dateValue;
    }

    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public Double getFloatValue() {
        return floatValue;
    }

    public void setFloatValue(Double floatValue) {
        this.floatValue = floatValue;
    }

    public Long getNumberValue() {
        return numberValue;
    }

    public void setNumberValue(Long numberValue) {
        this.numberValue = numberValue;
    }
}
