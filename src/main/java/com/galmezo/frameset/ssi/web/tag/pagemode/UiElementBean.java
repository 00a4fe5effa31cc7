/*
 * Holds one uiElement entry of ssiPageMode.xml. It records the page and mode the entry applies to
 * and the named element's CSS class and its disabled, readonly and required settings. For approval
 * of changes, it also keeps an approval flag, original and new entity names, a property name and a
 * display name.
 */
package com.galmezo.frameset.ssi.web.tag.pagemode;

/**
 * ssiPageMode.xml 中一个 uiElement 的配置
 */
public class UiElementBean implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String page;
    private String mode;
    private String elementName;
    private String cssClass;
    /**
     * disabled and readonly are kept as text and stay null when not set, while the boolean flags
     * default to false.
     */
    private String disabled;
    private String readonly;
    /**
     * The boolean getters use the get prefix, which JavaBeans introspection also accepts for
     * boolean properties.
     */
    private boolean required;
    private boolean needApprovalWhenChanged;
    /**
     * The getter is getIsCollection, so the bean property is named isCollection, not collection.
     */
    private boolean isCollection;
    private String originalEntityName;
    private String newEntityName;
    private String propertyName;
    /**
     * propertyName and displayName carry the same names as the fields of PropertyChangedInfoBean.
     */
    private String displayName;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public String getCssClass() {
        return cssClass;
    }

    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public String getReadonly() {
        return readonly;
    }

    public void setReadonly(String readonly) {
        this.readonly = readonly;
    }

    public boolean getRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean getNeedApprovalWhenChanged() {
        return needApprovalWhenChanged;
    }

    public void setNeedApprovalWhenChanged(boolean needApprovalWhenChanged) {
        this.needApprovalWhenChanged = needApprovalWhenChanged;
    }

    public boolean getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public String getOriginalEntityName() {
        return originalEntityName;
    }

    public void setOriginalEntityName(String originalEntityName) {
        this.originalEntityName = originalEntityName;
    }

    public String getNewEntityName() {
        return newEntityName;
    }

    public void setNewEntityName(String newEntityName) {
        this.newEntityName = newEntityName;
    }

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
}
