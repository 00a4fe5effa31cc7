/*
 * Renders a drop-down list for a JSP tag. doStartTag gets the publicTableDAO bean from Spring and
 * calls getPageStr. getPageStr reads rows of tableName, turns them into value/text entries, works
 * out the read-only state and the selected value, and passes everything to
 * CommonHelper.genDropDownList; the result is printed to the page. The values of sort, sortBy and
 * pattern decide which DAO query and which translation helper run. A PageModeReader stored in the
 * page context under PageModeLoaderTagService's key can override the read-only setting for the
 * element named by pageModeElementName.
 */
package com.galmezo.frameset.ssi.web.tag;

import com.galmezo.frameset.ssi.daopub.db.IPublicDAO;
import com.galmezo.frameset.ssi.util.CommonHelper;
import com.galmezo.frameset.ssi.util.SpringUtil;
import com.galmezo.frameset.ssi.util.StringHelper;
import com.galmezo.frameset.ssi.web.tag.pagemode.PageModeReader;
import com.galmezo.frameset.ssi.web.tag.pagemode.UiElementBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class TranslateSelectTagService extends AbstractTagService {
    
    private static final long serialVersionUID = -742633990292477639L;

    private String name;

    private String tableName;

    private String transValueProperty;

    private String transTextProperty;

    private String selectedValue;

    /**
     * Counts as true when it is "Y" or "TRUE" in any case. The default "N" leaves the list
     * editable unless the page mode overrides it.
     */
    private String readonly = "N";

    /**
     * Uses the same "Y"/"TRUE" rule as readonly, so by default the generator is asked for a null
     * entry. nullValue is passed alongside this flag.
     */
    private String hasNullValue = "Y";

    private String nullValue;
    
    private String selectName;

    private String selectedValue2;

    private String extraCondition;

    private String pattern;

    /**
     * A blank value sorts ascending, "FALSE" in any case turns sorting off, "DESC" sorts
     * descending, and any other value sorts ascending.
     */
    private String sort;
    
    /**
     * Only used while sorting is on. It is sent to the DAO as extraOrderColumns with " ASC" or "
     * DESC" appended.
     */
    private String sortBy;
    
    private String dateFormat;
    
    private Object selectedValues;
    
    private String selectedValuesPropName;
    
    /**
     * When this is not empty, the page-mode entry for this name replaces the readonly attribute.
     */
    private String pageModeElementName;

    

    public StringBuffer getPageStr(IPublicDAO publicTableDAO) {
        // Holds the query conditions for the DAO. It stays empty unless extraCondition is set.
        HashMap cond = new HashMap();
        if (StringHelper.isNotBlank(extraCondition)) {
            cond.put("extraCondition", extraCondition);
        }
        
        List <Map<String, String>> transList = null;
        
        // For example, sort null gives isSort true and isASC true; "desc" gives true and false;
        // "false" gives isSort false, so sortBy is ignored.
        boolean isSort = StringHelper.isBlank(sort) || ! sort.equalsIgnoreCase("FALSE");
        boolean isASC = ! "DESC".equalsIgnoreCase(sort);
        
        // In the sorted query branch, for example, sortBy "CODE" with sort "DESC" puts "CODE DESC"
        // into the conditions, and the listed rows go to the helper together with pattern and
        // dateFormat.
        if(isSort && StringHelper.isNotBlank(sortBy)) {
            cond.put("extraOrderColumns", sortBy + (isASC ? " ASC" : " DESC"));
            
            List listTrans = publicTableDAO.select(this.tableName, cond);
            
            transList = CommonHelper.translateEntityListToStructsList(listTrans, pattern, transValueProperty, transTextProperty, dateFormat);
        } else if(StringHelper.isBlank(pattern)) {
            Map mapTrans = publicTableDAO.selectForMap(this.tableName, cond, transValueProperty, transTextProperty);
            
            transList = CommonHelper.translateMapToStructsList(mapTrans, isSort, isASC, dateFormat);
        } else {
            Map mapTrans = publicTableDAO.selectForMap(this.tableName, cond, transValueProperty);
            
            transList = CommonHelper.translateEntityMapToStructsList(mapTrans, pattern, isSort, isASC, dateFormat);
        }
        
        boolean isReadonly = false;
        if (this.readonly.equalsIgnoreCase("Y") || this.readonly.equalsIgnoreCase("TRUE")) {
            isReadonly = true;
        }
        
        // If reading the page mode fails, the error is only printed, so isReadonly keeps the value
        // taken from the tag's readonly attribute.
        if (StringHelper.isNotEmpty(pageModeElementName)) {
            PageModeReader pmr = (PageModeReader) pageContext.getAttribute(PageModeLoaderTagService.KEY_PAGE_MODE_READER);

            try {
                UiElementBean eleBean = pmr.getUiElement(pageModeElementName);
                // elements not configured in the page mode keep the tag's own readonly setting
                if (eleBean != null) {
                    // Any configured element replaces the tag value completely. For example, tag
                    // readonly "Y" with an element whose readonly and disabled are both empty
                    // gives an editable list, while disabled "DISABLED" gives a read-only one.
                    isReadonly = (PageModeReader.VAL_READONLY.equalsIgnoreCase(eleBean.getReadonly())||PageModeReader.VAL_DISABLED.equalsIgnoreCase(eleBean.getDisabled()));
                }
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }            
            
        }
        
        boolean hasNullVal = hasNullValue.equalsIgnoreCase("Y") || hasNullValue.equalsIgnoreCase("TRUE");

        // null, "" and "0" all count as no selection and fall back to selectedValue2 when that is
        // set. For example, selectedValue "0" with selectedValue2 "12" selects "12". The field
        // itself is kept, as the handler may be reused.
        String selected = this.selectedValue;
        if ((selected == null || selected.equals("") || selected.equals("0")) && this.selectedValue2 != null) {
            selected = this.selectedValue2;
        }

        // selectedValues and selectedValuesPropName are forwarded unchanged next to the single
        // selected value.
        return CommonHelper.genDropDownList(this.selectName, hasNullVal, nullValue, isReadonly, selected, this.selectedValues, this.selectedValuesPropName, transList);
    }
    
    @Override
    public int doStartTag() {
        try {
            // The DAO is looked up by the bean name publicTableDAO in the Spring context tied to
            // this servlet context.
            IPublicDAO publicTableDAO = (IPublicDAO) SpringUtil.getBean(pageContext.getServletContext(), "publicTableDAO");
            
            StringBuffer pageStr = getPageStr(publicTableDAO);
            
            JspWriter out = pageContext.getOut();
            out.print(pageStr.toString()); //打印DropDownList开始 
        } catch (Exception e) {
            e.printStackTrace(); 
        } 
        // Any body the tag has is never evaluated.
        return SKIP_BODY; 
    }
    
    public String getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public String getTransTextProperty() {
        return transTextProperty;
    }

    public void setTransTextProperty(String transTextProperty) {
        this.transTextProperty = transTextProperty;
    }

    public String getTransValueProperty() {
        return transValueProperty;
    }

    public void setTransValueProperty(String transValueProperty) {
        this.transValueProperty = transValueProperty;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public String getReadonly() {
        return readonly;
    }

    public void setReadonly(String showOnlySelectedValue) {
        this.readonly = showOnlySelectedValue;
    }

    public String getSelectedValue2() {
        return selectedValue2;
    }

    public void setSelectedValue2(String selectedValue2) {
        this.selectedValue2 = selectedValue2;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getExtraCondition() {
        return extraCondition;
    }

    public void setExtraCondition(String extraCondition) {
        this.extraCondition = extraCondition;
    }

    public String getHasNullValue() {
        return hasNullValue;
    }

    public void setHasNullValue(String hasNullValue) {
        this.hasNullValue = hasNullValue;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getNullValue() {
        return nullValue;
    }

    public void setNullValue(String nullValue) {
        this.nullValue = nullValue;
    }

    public Object getSelectedValues() {
        return selectedValues;
    }

    public void setSelectedValues(Object selectedValues) {
        this.selectedValues = selectedValues;
    }

    public String getSelectedValuesPropName() {
        return selectedValuesPropName;
    }

    public void setSelectedValuesPropName(String selectedValuesPropName) {
        this.selectedValuesPropName = selectedValuesPropName;
    }

    public String getPageModeElementName() {
        return pageModeElementName;
    }

    public void setPageModeElementName(String pageModeElementName) {
        this.pageModeElementName = pageModeElementName;
    }

}
