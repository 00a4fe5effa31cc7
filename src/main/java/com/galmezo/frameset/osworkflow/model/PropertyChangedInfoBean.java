/*
 * Holds one entry of the change list that the example reads from the inputs map under
 * changedPropList and turns into a report with PropertyChangedInfoUtil.genPropChangedInfo.
 */
package com.galmezo.frameset.osworkflow.model;

/**
 * One changed property: its name, display name, original and new values.
 */
public class PropertyChangedInfoBean {
    private String propertyName;
    private String displayName;
    /**
     * Both values are typed as Object, so any property type fits, and either may be null.
     */
    private Object originalVal;
    private Object newVal;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Object getOriginalVal() {
        return originalVal;
    }

    public void setOriginalVal(Object originalVal) {
        this.originalVal = originalVal;
    }

    public Object getNewVal() {
        return newVal;
    }

    public void setNewVal(Object newVal) {
        this.newVal = newVal;
    }
}
