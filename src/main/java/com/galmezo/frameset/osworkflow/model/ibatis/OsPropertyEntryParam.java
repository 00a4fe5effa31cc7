/*
 * Holds nullable values that callers set and read back unchanged; no method here validates or
 * copies them. The constructor calls clear(), which resets inherited state via super.clear() and
 * then nulls each field declared here, so a new instance and a reset one look the same. The String
 * keys and values each carry a LikeRange companion, dateValue carries Range1 and Range2 companions
 * and numberValue a List<Long> companion, each stored independently of its base field.
 */
package com.galmezo.frameset.osworkflow.model.ibatis;

import com.galmezo.frameset.ssi.daopub.db.model.DBTableParamBean;

import java.util.Date;
import java.util.List;

public class OsPropertyEntryParam extends DBTableParamBean implements java.io.Serializable, Cloneable {
    private String globalKey;
    private String globalKeyLikeRange;
    private String itemKey;
    private String itemKeyLikeRange;
    /**
     * itemType is a bare Integer with no list or range companion, and no check here limits which
     * values it may take.
     */
    private Integer itemType;
    private String stringValue;
    private String stringValueLikeRange;
    private Date dateValue;
    private Date dateValueRange1;
    /**
     * dateValueRange1 and dateValueRange2 are set independently; nothing requires both to be
     * present or in order.
     */
    private Date dateValueRange2;
    /**
     * Unlike dateValue, dataValue is a String and gets a LikeRange companion instead of range
     * fields.
     */
    private String dataValue;
    private String dataValueLikeRange;
    /**
     * floatValue is the only Double here and has no list or range companion, while numberValue
     * below has a list.
     */
    private Double floatValue;
    private Long numberValue;
    private List<Long> numberValueList;
    
    public OsPropertyEntryParam(){
        clear();
    }

    public void clear() {
        super.clear();
        // Each field declared above is nulled here; a field added later must also appear in this
        // list, or a reused instance keeps its old value.
        this.globalKey = null;this.globalKeyLikeRange = null;
        this.itemKey = null;this.itemKeyLikeRange = null;
        this.itemType = null;
        this.stringValue = null;this.stringValueLikeRange = null;
        this.dateValue = null;this.dateValueRange1 = null;this.dateValueRange2 = null;
        this.dataValue = null;this.dataValueLikeRange = null;
        this.floatValue = null;
        this.numberValue = null;this.numberValueList = null;
    }

    public String getGlobalKey() {
        return globalKey;
    }

    public void setGlobalKey(String globalKey) {
        this.globalKey = globalKey;
    }

    public String getGlobalKeyLikeRange() {
        return globalKeyLikeRange;
    }

    public void setGlobalKeyLikeRange(String globalKeyLikeRange) {
        this.globalKeyLikeRange = globalKeyLikeRange;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getItemKeyLikeRange() {
        return itemKeyLikeRange;
    }

    public void setItemKeyLikeRange(String itemKeyLikeRange) {
        this.itemKeyLikeRange = itemKeyLikeRange;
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

    public String getStringValueLikeRange() {
        return stringValueLikeRange;
    }

    public void setStringValueLikeRange(String stringValueLikeRange) {
        this.stringValueLikeRange = stringValueLikeRange;
    }

    public Date getDateValue() {
        return dateValue;
    }

    /**
     * The Date object is kept by reference, so mutating it afterwards changes what getDateValue
     * returns.
     */
    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }

    public Date getDateValueRange1() {
        return dateValueRange1;
    }

    public void setDateValueRange1(Date dateValueRange1) {
        this.dateValueRange1 = dateValueRange1;
    }

    public Date getDateValueRange2() {
        return dateValueRange2;
    }

    public void setDateValueRange2(Date dateValueRange2) {
        this.dateValueRange2 = dateValueRange2;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public String getDataValueLikeRange() {
        return dataValueLikeRange;
    }

    public void setDataValueLikeRange(String dataValueLikeRange) {
        this.dataValueLikeRange = dataValueLikeRange;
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

    public List<Long> getNumberValueList() {
        return numberValueList;
    }

    public void setNumberValueList(List<Long> numberValueList) {
        // The list is kept by reference, not copied; edits made through it or through
        // getNumberValueList change this bean's state.
        this.numberValueList = numberValueList;
    }




}
