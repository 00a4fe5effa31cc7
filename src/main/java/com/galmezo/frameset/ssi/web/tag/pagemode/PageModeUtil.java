/*
 * Looks up the attributes that XML configuration sets for one UI control on a given page and mode,
 * and returns them as a UiElementBean. getUiElement parses the root file. lookupPage finds the
 * page element by id, first in that document and then through its imports. lookupUiElement picks
 * the case whose enabled mode matches, falling back to the default case, and findUiElement scans
 * that case's uiConfig for the control. Nothing is cached, so every call parses the root file
 * again, plus each import it has to search.
 */
package com.galmezo.frameset.ssi.web.tag.pagemode;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * <strong>页面模式工具类</strong><br/>
 * 注意：实际应用中应该保持线程安全<br/>
 *
 * @deprecated
 */
@Deprecated
public class PageModeUtil {
    /** 根配置文件 */
    public static final String ROOT_CONFIG_FILE = "ssiPageMode.xml";

    public static final String NODE_issPageModeConfiguration = "issPageModeConfiguration";
    public static final String NODE_PAGE = "page";
    public static final String NODE_CASE = "case";
    public static final String NODE_MODES = "modes";
    public static final String NODE_MODE = "mode";
    public static final String NODE_UI_CONFIG = "uiConfig";
    public static final String NODE_UI_ELEMENT = "uiElement";
    public static final String NODE_DEFAULT_CASE = "defaultCase";
    public static final String NODE_IMPORT = "import";

    public static final String ATTR_ID = "id";
    public static final String ATTR_NAME = "name";
    public static final String ATTR_ENABLE = "enable";
    public static final String ATTR_ELEMENT_NAME = "elementName";
    public static final String ATTR_DISABLED = "disabled";
    public static final String ATTR_READONLY = "readonly";
    public static final String ATTR_CLASS = "class";
    public static final String ATTR_RESOURCE = "resource";

    /**
     * Enable flags are compared with these ignoring case, so "FALSE" or "True" act the same as the
     * lower-case forms.
     */
    public static final String VAL_TRUE = "true";
    public static final String VAL_FALSE = "false";

    /**
     * 根据页面标识、模式标识、控件元素名称获取控件元素
     *
     * @param page        页面标识
     * @param mode        模式标识
     * @param elementName 控件元素名称
     * @return 控件元素Bean
     *         如果在相应页面模式下没指定任何控件属性，返回null
     * @throws javax.xml.parsers.ParserConfigurationException
     * @throws org.xml.sax.SAXException
     * @throws java.io.IOException
     */
    public static UiElementBean getUiElement(String page, String mode, String elementName)
            throws ParserConfigurationException, SAXException, IOException {

        Document doc = getDoc(ROOT_CONFIG_FILE);

        Element uiElement = lookupUiElement(doc, page, mode, elementName);
        // Null covers several outcomes: no such page, no matching case and no usable defaultCase,
        // or no uiElement with that elementName.
        if (uiElement == null) return null;

        UiElementBean res = new UiElementBean();
        res.setPage(page);
        res.setMode(mode);

        res.setElementName(elementName);
        // DOM getAttribute gives an empty string, not null, for an absent attribute, so a
        // uiElement that sets only disabled still yields empty class and readonly values.
        res.setCssClass(uiElement.getAttribute(ATTR_CLASS));
        res.setDisabled(uiElement.getAttribute(ATTR_DISABLED));
        res.setReadonly(uiElement.getAttribute(ATTR_READONLY));

        return res;
    }
    
    private static Document getDoc(String fileName)
            throws ParserConfigurationException, SAXException, IOException {
        // The name is resolved through the class loader, so ROOT_CONFIG_FILE and every import
        // resource are classpath-relative names. The file is parsed from its URL, which may lie in
        // a jar.
        URL configUrl = PageModeUtil.class.getClassLoader().getResource(fileName);
        if (configUrl == null) {
            throw new FileNotFoundException(fileName);
        }
        // Validation is switched on, so each file is checked against its DTD. Namespace awareness
        // is off, which matches the plain tag names the lookups use.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(false);
        factory.setValidating(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Passing the URL string as the system id lets relative references in the file, such as
        // its DTD, resolve against the file's own location, including inside a jar.
        Document doc = builder.parse(configUrl.toString());
        return doc;
    }

    /**
     * Depth-first search. Page elements anywhere under this document's root are checked in
     * document order first. Only if none has a matching id are the import elements followed in
     * order, each recursing with the same rule. So a page in the root file wins over one with the
     * same id in an import, and an earlier import wins over a later one.
     */
    private static Element lookupPage(Document doc, String page)
            throws ParserConfigurationException, SAXException, IOException {
        Element res = null;

        Element elmRoot = doc.getDocumentElement();
        // 查找页面标签
        NodeList ndlPage = elmRoot.getElementsByTagName(NODE_PAGE);
        if(ndlPage != null){
            for (int i = 0; i < ndlPage.getLength(); i++) {
                res = (Element)ndlPage.item(i);
                if(page.equals(res.getAttribute(ATTR_ID))) {
                    return res;
                }
            }
        }

        // 查找导入标签
        NodeList ndlImport = elmRoot.getElementsByTagName(NODE_IMPORT);
        if(ndlImport != null){
            for (int i = 0; i < ndlImport.getLength(); i++) {
                Element elmImport = (Element)ndlImport.item(i);
                String resource = elmImport.getAttribute(ATTR_RESOURCE);

                // A resource that cannot be found makes getDoc throw FileNotFoundException, which
                // ends the whole lookup instead of moving on to the next import.
                Document importDoc = getDoc(resource);
                res = lookupPage(importDoc, page);
                if(res != null) return res;
            }
        } else {
            return null;
        }

        return null;
    }

    /**
     * Once a case is chosen by its first enabled mode whose name equals mode, its result is final.
     * A missing uiElement there returns null without trying later cases or the default case. Only
     * when no enabled case lists the mode does the page's defaultCase apply.
     */
    private static Element lookupUiElement(Document doc, String page, String mode, String elementName)
            throws ParserConfigurationException, SAXException, IOException {
        Element res = null;

        Element elmPage = lookupPage(doc, page);
        if (elmPage == null) return null;

        // 查找标签
        NodeList ndlCase = elmPage.getElementsByTagName(NODE_CASE);
        if (ndlCase != null) {
            for (int i = 0; i < ndlCase.getLength(); i++) {
                Element elmCase = (Element) ndlCase.item(i);

                // Cases and modes count as enabled unless enable is "false", so leaving the
                // attribute out enables them, while defaultCase below needs an explicit "true".
                if (VAL_FALSE.equalsIgnoreCase(elmCase.getAttribute(ATTR_ENABLE))) {
                    continue;
                }

                // Only the first modes element of a case is read, and each enabled case must
                // contain one.
                Element elmModes = (Element) elmCase.getElementsByTagName(NODE_MODES).item(0);
                NodeList ndlMode = elmModes.getElementsByTagName(NODE_MODE);
                boolean flag = false;
                for (int j = 0; j < ndlMode.getLength(); j++) {
                    Element elmMode = (Element) ndlMode.item(j);
                    if (VAL_FALSE.equalsIgnoreCase(elmMode.getAttribute(ATTR_ENABLE))) {
                        continue;
                    }
                    if(mode.equals(elmMode.getAttribute(ATTR_NAME))){
                        res = findUiElement(elmCase, elementName);
                        if (res != null) {
                            return res;
                        }

                        flag = true;
                        break;
                    }
                }
                // 找到页面标识和模式标识匹配的case，但未找到相应元素
                if(flag) return null;
            }
        }
        // 查看是否有默认标签
        NodeList ndlDefCase = elmPage.getElementsByTagName(NODE_DEFAULT_CASE);
        if (ndlDefCase != null && ndlDefCase.getLength() > 0) {
            // Only the first defaultCase under the page is considered.
            Element elmDefCase = (Element) ndlDefCase.item(0);
            if (!VAL_TRUE.equalsIgnoreCase(elmDefCase.getAttribute(ATTR_ENABLE))) {
                return null;
            }
            res = findUiElement(elmDefCase, elementName);
        }

        return res;
    }

    /**
     * Returns the first uiElement in document order whose elementName attribute equals elementName
     * exactly. Only the first uiConfig under the case is searched, and the case must contain one.
     */
    private static Element findUiElement(Element elmCase, String elementName) {
        NodeList ndlUiElm = ((Element) elmCase.getElementsByTagName(NODE_UI_CONFIG).item(0))
                .getElementsByTagName(NODE_UI_ELEMENT);
        for (int i = 0; i < ndlUiElm.getLength(); i++) {
            Element elmUiElm = (Element) ndlUiElm.item(i);
            if (elementName.equals(elmUiElm.getAttribute(ATTR_ELEMENT_NAME))) {
                return elmUiElm;
            }
        }
        return null;
    }
}
