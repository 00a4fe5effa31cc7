/*
 * Decides which UI settings apply to a page by reading the XML configuration ssiPageMode.xml from
 * the classpath. The constructor does all the work: it parses the root file, finds the page
 * element by id (following import resources in order), then picks the first enabled case whose
 * modes and conditions match the given mode and condition values. If none matches, it falls back
 * to an enabled defaultCase. The chosen case's uiElement entries, layered over those of its named
 * template, are turned into UiElementBean objects and cached in elementMap and elementList. The
 * getters only read that cache and return deep-cloned copies, so a reader always reflects the
 * state at construction.
 */
package com.galmezo.frameset.ssi.web.tag.pagemode;

import com.galmezo.frameset.ssi.util.BeanHelper;
import com.galmezo.frameset.ssi.util.StringHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PageModeReader {
    
    /**
     * This is a classpath resource name, resolved through the class loader by getDoc.
     */
    public static final String ROOT_CONFIG_FILE = "ssiPageMode.xml";

    public static final String NODE_SSI_PAGE_MODE_CONFIGURATION = "ssiPageModeConfiguration";
    public static final String NODE_PAGE = "page";
    public static final String NODE_TEMPLATE = "template";
    public static final String NODE_CASE = "case";
    public static final String NODE_MODES = "modes";
    public static final String NODE_MODE = "mode";
    public static final String NODE_CONDITIONS = "conditions";
    public static final String NODE_CONDITION = "condition";
    public static final String NODE_UI_CONFIG = "uiConfig";
    public static final String NODE_UI_ELEMENT = "uiElement";
    public static final String NODE_DEFAULT_CASE = "defaultCase";
    public static final String NODE_IMPORT = "import";
    
    public static final String ATTR_ID = "id";
    public static final String ATTR_NAME = "name";
    public static final String ATTR_ENABLE = "enable";
    public static final String ATTR_TYPE = "type";
    public static final String ATTR_EXPRESSION = "expression";
    public static final String ATTR_JUDGEMENT = "judgement";
    public static final String ATTR_EXPECTED_RESULT = "expectedResult";
    public static final String ATTR_ELEMENT_NAME = "elementName";
    public static final String ATTR_DISABLED = "disabled";
    public static final String ATTR_READONLY = "readonly";
    public static final String ATTR_CLASS = "class";
    public static final String ATTR_REQUIRED = "required";
    public static final String ATTR_RESOURCE = "resource";
    public static final String ATTR_DESCRIPTION = "description";
    public static final String ATTR_TEMPLATE_NAME = "templateName";
    public static final String ATTR_NEED_APPROVAL_WHEN_CHANGED = "needApprovalWhenChanged";
    public static final String ATTR_IS_COLLECTION = "isCollection";
    public static final String ATTR_ORIGINAL_ENTITY_NAME ="originalEntityName";
    public static final String ATTR_NEW_ENTITY_NAME = "newEntityName";
    public static final String ATTR_PROPERTY_NAME = "propertyName";
    public static final String ATTR_DISPLAY_NAME = "displayName";

    /**
     * Attribute values are compared with these constants case-insensitively; mode names and
     * condition values are compared exactly.
     */
    public static final String VAL_TRUE = "true";
    public static final String VAL_FALSE = "false";
    public static final String VAL_AND = "and";
    public static final String VAL_OR = "or";
    public static final String VAL_READONLY = "readonly";
    public static final String VAL_DISABLED = "disabled";
    public static final String VAL_EQUAL = "equal";
    public static final String VAL_NOT_EQUAL = "notEqual";
    public static final String VAL_GREATER_THAN = "greaterThan";
    public static final String VAL_LESS_THAN = "lessThan";
    public static final String VAL_CONTAIN = "contain";
    public static final String VAL_NOT_CONTAIN = "notContain";
    public static final String VAL_START_WITH = "startWith";
    public static final String VAL_NOT_START_WITH = "notStartWith";
    public static final String VAL_END_WITH = "endWith";
    public static final String VAL_NOT_END_WITH = "notEndWith";
    
    private String page = null;
    private String mode = null;
    /**
     * Set to null when the caller passes an empty map, so "no values" has a single form that
     * judgeConditions checks.
     */
    private Map<String , String> condsMap = null;
    
    private Element curPage = null;
    private Element curCase = null;
    
    /**
     * Built from elementMap's values, so its order follows the HashMap and not the order in the
     * document.
     */
    private ArrayList<UiElementBean> elementList = null;
    /**
     * Keyed by elementName. A later put for the same name replaces the earlier bean.
     */
    private Map<String, UiElementBean> elementMap = null;

    /**
     * Parses and resolves everything eagerly. A missing resource, a parse failure or a broken
     * import surfaces here as an exception, and a missing page or unmatched case leaves the reader
     * unavailable.
     */
    public PageModeReader(String page, String mode, Map<String , String> condsMap) throws ParserConfigurationException, SAXException, IOException {
        this.page = page;
        this.mode = mode;
        if(condsMap==null||condsMap.size()==0){
            this.condsMap = null;
        }else{
            this.condsMap = condsMap;
        }
        Document doc = getDoc(ROOT_CONFIG_FILE);
        loadCase(doc);
    }

    /**
     * True only when a case or an enabled defaultCase was chosen. In that state the element
     * getters return lists instead of null.
     */
    public boolean isAvailable() {
        if(curCase!=null){
            return true;
        }
        return false;
    }
    
    /**
     * Returns null when no case was chosen or the name is unknown; otherwise it returns a copy
     * made by BeanHelper.deepClone.
     */
    public UiElementBean getUiElement(String elementName) throws ParserConfigurationException, SAXException, IOException {
        if(elementMap==null){
            return null;
        }
        
        UiElementBean item = elementMap.get(elementName);
        if(item!=null){
            return (UiElementBean) BeanHelper.deepClone(item);
        }else{
            return null;
        }
    }
    
    /**
     * Returns null when no case was chosen. Otherwise it returns a copied list, possibly empty, of
     * the beans whose needApprovalWhenChanged flag is set.
     */
    public List<UiElementBean> getAllNeedApprovalWhenChangedUiElement() {
        if(elementMap==null){
            return null;
        }
        
        ArrayList<UiElementBean> res = new ArrayList<UiElementBean>();
        
        for (UiElementBean item : elementList) {
            if(item.getNeedApprovalWhenChanged()){
                res.add(item);
            }
        }
        return (ArrayList<UiElementBean>) BeanHelper.deepClone(res);
    }
    
    public List<UiElementBean> getAllUiElement() {
        if(elementList==null){
            return null;
        }else{
            return (ArrayList<UiElementBean>) BeanHelper.deepClone(elementList);
        }
    }
    
    private Document getDoc(String fileName) throws ParserConfigurationException, SAXException, IOException {
        // The name is resolved through the class loader, so imported resource names are classpath
        // names too. The file is parsed from its URL, which may lie in a jar.
        URL configUrl = this.getClass().getClassLoader().getResource(fileName);
        if (configUrl == null) {
            throw new FileNotFoundException(fileName);
        }

        // Validation is switched on, so the parser checks the document against its declared DTD,
        // and external general entities are turned off.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(false);
        factory.setValidating(true);
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        DocumentBuilder builder = factory.newDocumentBuilder();

        Document doc = builder.parse(configUrl.toString());

        return doc;
    }
    
    /**
     * getElementsByTagName searches all descendants of the root in document order, so a page
     * element at any depth matches, and the first one whose id equals page wins.
     */
    private Element lookupPage(Document doc) throws ParserConfigurationException, SAXException, IOException { 
        Element res = null;
        
        Element elmRoot = doc.getDocumentElement();
        NodeList ndlPage = elmRoot.getElementsByTagName(NODE_PAGE);
        
        if(ndlPage!=null){ 
            for (int i = 0; i < ndlPage.getLength(); i++) {
                res = (Element) ndlPage.item(i);
                
                if (page.equals(res.getAttribute(ATTR_ID))) {
                    return res;
                }
            }
        }
        
        // Only when the current file has no such page are the imports tried, in document order.
        // Each imported file is searched the same way, so nested imports are followed depth-first.
        NodeList ndlImport = elmRoot.getElementsByTagName(NODE_IMPORT);
        if(ndlImport!=null){
            for (int i = 0; i < ndlImport.getLength(); i++) {
                Element elmImport = (Element) ndlImport.item(i);
                
                String resource = elmImport.getAttribute(ATTR_RESOURCE);
                Document importDoc = getDoc(resource);
                
                res = lookupPage(importDoc);
                if(res!=null){
                    return res;
                }
            }
        }
        
        return null;
    }
    
    private void loadCase(Document doc) throws ParserConfigurationException, SAXException, IOException {
     
        curPage = lookupPage(doc);
        if(curPage==null){
            curCase = null;
            return;
        }
        
        // Case elements anywhere under the page are scanned in document order, and the first that
        // passes both checks is used. A missing enable attribute counts as enabled; only "false"
        // skips a case.
        NodeList ndlCase = curPage.getElementsByTagName(NODE_CASE); //特定mode匹配
        if(ndlCase!=null){
            for (int i = 0; i < ndlCase.getLength(); i++) {
                Element elmCase = (Element) ndlCase.item(i);
                
                if(VAL_FALSE.equalsIgnoreCase(elmCase.getAttribute(ATTR_ENABLE))){
                    continue;
                }
                
                // The case must list a matching mode (which may carry its own conditions), and the
                // case's own direct conditions must also pass.
                if(judgeModes(elmCase)
                    &&judgeConditions(elmCase)
                    ){
                    curCase = elmCase;
                    initElementListAndMap();//初始化List和Map
                    return;
                }
            }
        }
        
        // Only the first defaultCase element is considered, and unlike a case it needs
        // enable="true" explicitly. For example, a defaultCase with no enable attribute is ignored
        // and curCase ends up null.
        NodeList ndlDefCase = curPage.getElementsByTagName(NODE_DEFAULT_CASE); //默认兜底逻辑匹配
        if(ndlDefCase!=null&&ndlDefCase.getLength()>0){
            Element elmDefCase = (Element) ndlDefCase.item(0);
            if(VAL_TRUE.equalsIgnoreCase(elmDefCase.getAttribute(ATTR_ENABLE))){
                curCase = elmDefCase;
                initElementListAndMap();//初始化List和Map
                return;
            }
        }
        
        curCase = null;
        return;
    }

    private void initElementListAndMap(){
        if(curCase==null){
            elementList = null;
            elementMap = null;
            return;
        }
        
        elementMap = new HashMap<String, UiElementBean>();
        
        // If templateName is set, the first template of the page with that name supplies base
        // elements, taken from its first uiConfig only.
        String templateName = curCase.getAttribute(ATTR_TEMPLATE_NAME);
        if(StringHelper.isNotEmpty(templateName)){
            NodeList ndlTempate = curPage.getElementsByTagName(NODE_TEMPLATE);
            for (int i = 0; i < ndlTempate.getLength(); i++) {
                Element elmTempate = (Element) ndlTempate.item(i);
                if(templateName.equals(elmTempate.getAttribute(ATTR_NAME))){
                    Element elmUiConfig = (Element) elmTempate.getElementsByTagName(NODE_UI_CONFIG).item(0);
                    NodeList ndlUiElement = elmUiConfig.getElementsByTagName(NODE_UI_ELEMENT);
                    for (int j = 0; j < ndlUiElement.getLength(); j++) {
                        Element elmUiElement = (Element) ndlUiElement.item(j);
                        
                        UiElementBean resBean = transfer(elmUiElement);
                
                        if(resBean!=null){
                            elementMap.put(resBean.getElementName(), resBean);
                        }
                    }
                    break;
                }
            }
        }
        
        // The case's own elements are loaded after the template's, so a case entry replaces the
        // template entry of the same elementName completely. For example, template "amount"
        // readonly plus case "amount" with no readonly gives a bean whose readonly is empty.
        Element elmUiConfig = (Element) curCase.getElementsByTagName(NODE_UI_CONFIG).item(0);
        NodeList ndlUiElement = elmUiConfig.getElementsByTagName(NODE_UI_ELEMENT);
        for (int i = 0; i < ndlUiElement.getLength(); i++) {
            Element elmUiElement = (Element) ndlUiElement.item(i);
            
            UiElementBean resBean = transfer(elmUiElement);
    
            if(resBean!=null){
                elementMap.put(resBean.getElementName(), resBean);
            }
        }
        
        elementList = new ArrayList<UiElementBean>(elementMap.size());
        elementList.addAll(elementMap.values());
    }
    
    private boolean judgeModes(Element elmCase) {
        // Only the first modes element is read. A case that lists no enabled mode whose name
        // equals the requested mode never matches.
        NodeList ndlMode = ((Element) elmCase.getElementsByTagName(NODE_MODES).item(0)).getElementsByTagName(NODE_MODE);
        for (int j = 0; j < ndlMode.getLength(); j++) {
            Element elmMode = (Element) ndlMode.item(j);
            if(VAL_FALSE.equalsIgnoreCase(elmMode.getAttribute(ATTR_ENABLE))){
                continue;
            }
            
            if(mode.equals(elmMode.getAttribute(ATTR_NAME))){
                if(judgeConditions(elmMode)){
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Reads only the first conditions element directly under the given element, not those of its
     * modes. No conditions means a pass, while conditions with no values passed in always fail.
     */
    private boolean judgeConditions(Element elmCase) {
        NodeList mlConds = elmCase.getElementsByTagName(NODE_CONDITIONS);
        for (int i = 0; i < mlConds.getLength(); i++) {
            if(mlConds.item(i).getParentNode()!=elmCase){
                continue;
            }
            //存在Condition时
            if(condsMap==null){//但未传入ConditionValue，必然fail
                return false;
            }else{
                return doJudgeConditions((Element) mlConds.item(i));
            }
        }
        
        return true;
    }
    
    /**
     * An "and" group passes only if every direct condition and subgroup passes; any other type
     * acts as "or" and passes on the first success. res starts as isAnd, so an empty "and" group
     * is true and an empty "or" group is false.
     */
    private boolean doJudgeConditions(Element elmConds) {

        boolean isAnd = VAL_AND.equalsIgnoreCase(elmConds.getAttribute(ATTR_TYPE));

        boolean res = isAnd;
        boolean tmpRes = false;
        
        String tmpExpression = null;
        String tmpJudgement = null;
        String tmpExpectedResult = null;
        
        NodeList ndlCond = elmConds.getElementsByTagName(NODE_CONDITION);
        if(ndlCond!=null&&ndlCond.getLength()>0){
            for (int i = 0; i < ndlCond.getLength(); i++) {
                Element cond = (Element) ndlCond.item(i);
                // conditions of a nested group are judged by that group
                if(cond.getParentNode()!=elmConds){
                    continue;
                }
                tmpExpression = cond.getAttribute(ATTR_EXPRESSION);
                tmpJudgement = cond.getAttribute(ATTR_JUDGEMENT);
                tmpExpectedResult = cond.getAttribute(ATTR_EXPECTED_RESULT);

                // A condition whose expression has no value in condsMap fails an "and" group at
                // once, but is simply skipped in an "or" group. For example, or-group {status
                // equal "A", type equal "B"} with condsMap {status: "X"} evaluates only status,
                // which fails, and returns false.
                if(condsMap.containsKey(tmpExpression)&&condsMap.get(tmpExpression)!=null){
                    tmpRes = doJudgeCondition(tmpJudgement, condsMap.get(tmpExpression), tmpExpectedResult);
                    if(isAnd){//and
                        if(!tmpRes){//match one fail
                            return false;
                        }else{
                            res = true;
                        }
                    }else{//or
                        if(tmpRes){//match one success
                            return true;
                        }else{
                            res = false;
                        }
                    }
                }else{
                    if(isAnd){//and 直接返回false，必须全部都为true
                        return false;
                    }
                }
            }
        }
        
        // Subgroups are judged after the direct conditions, recursively, with the same
        // short-circuit rules.
        NodeList ndlConds = elmConds.getElementsByTagName(NODE_CONDITIONS);
        if(ndlConds!=null&&ndlConds.getLength()>0){
            for (int i = 0; i < ndlConds.getLength(); i++) {
                Element conds = (Element) ndlConds.item(i);
                if(conds.getParentNode()!=elmConds){
                    continue;
                }
                
                tmpRes = doJudgeConditions(conds);

                if(isAnd){//and
                    if(!tmpRes){//match one fail
                        return false;
                    }else{
                        res = true;
                    }
                }else{//or
                    if(tmpRes){//match one success
                        return true;
                    }else{
                        res = false;
                    }
                }
                
            }
        }
        
        return res;
    }
    
    /**
     * Judgement names match in any case, but the values are compared case-sensitively. greaterThan
     * and lessThan use String.compareTo, so the comparison is lexicographic: "10" lessThan "9" is
     * true. A missing expectedResult attribute reads as "", so contain then always passes.
     */
    private boolean doJudgeCondition(String judgement,String expressionValue,String expectedResult){
        if(VAL_EQUAL.equalsIgnoreCase(judgement)){
            return expressionValue.equals(expectedResult);
        }else if(VAL_NOT_EQUAL.equalsIgnoreCase(judgement)){
            return !(expressionValue.equals(expectedResult));
        } else if(VAL_GREATER_THAN.equalsIgnoreCase(judgement)){
            
            if(expressionValue.compareTo(expectedResult)>0){
                return true;
            }
            return false;
        }else if(VAL_LESS_THAN.equalsIgnoreCase(judgement)){
            if(expressionValue.compareTo(expectedResult)<0){
                return true;
            }
            return false;
        }else if(VAL_CONTAIN.equalsIgnoreCase(judgement)){
            return expressionValue.contains(expectedResult);
        }else if(VAL_NOT_CONTAIN.equalsIgnoreCase(judgement)){
            return !expressionValue.contains(expectedResult);
        }else if(VAL_START_WITH.equalsIgnoreCase(judgement)){
            return expressionValue.startsWith(expectedResult);
        }else if(VAL_NOT_START_WITH.equalsIgnoreCase(judgement)){
            return !expressionValue.startsWith(expectedResult);
        }else if(VAL_END_WITH.equalsIgnoreCase(judgement)){
            return expressionValue.endsWith(expectedResult);
        }else{ // notEndWith and any other judgement
            return !expressionValue.endsWith(expectedResult);
        }
    }
    
    /**
     * Entries with an empty or missing elementName are dropped, and the callers skip the null. DOM
     * getAttribute returns "" for absent attributes, so the string properties are "" rather than
     * null, and each flag is true only for "true" in any case.
     */
    private UiElementBean transfer(Element uiElement) {
        if(StringHelper.isEmpty(uiElement.getAttribute(ATTR_ELEMENT_NAME))){
            return null;
        }
        
        UiElementBean res = new UiElementBean();

        // Each bean records the page and mode this reader was built for, not the ones of the XML
        // element it came from.
        res.setPage(page);
        res.setMode(mode);
        
        res.setElementName(uiElement.getAttribute(ATTR_ELEMENT_NAME));
        res.setCssClass(uiElement.getAttribute(ATTR_CLASS));
        res.setDisabled(uiElement.getAttribute(ATTR_DISABLED));
        res.setReadonly(uiElement.getAttribute(ATTR_READONLY));
        res.setRequired(VAL_TRUE.equalsIgnoreCase(uiElement.getAttribute(ATTR_REQUIRED)));
        res.setNeedApprovalWhenChanged(VAL_TRUE.equalsIgnoreCase(uiElement.getAttribute(ATTR_NEED_APPROVAL_WHEN_CHANGED)));
        res.setIsCollection(VAL_TRUE.equalsIgnoreCase(uiElement.getAttribute(ATTR_IS_COLLECTION)));
        res.setOriginalEntityName(uiElement.getAttribute(ATTR_ORIGINAL_ENTITY_NAME));
        res.setNewEntityName(uiElement.getAttribute(ATTR_NEW_ENTITY_NAME));
        res.setPropertyName(uiElement.getAttribute(ATTR_PROPERTY_NAME));
        res.setDisplayName(uiElement.getAttribute(ATTR_DISPLAY_NAME));
        return res;
    }
}
