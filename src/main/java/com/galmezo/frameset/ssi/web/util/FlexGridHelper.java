/*
 * Renders a list of beans as grid XML. Each bean becomes a row whose cells hold the properties
 * named in a comma-separated list, optionally preceded by a cell containing an HTML checkbox or
 * radio input. Every public overload only fills in defaults and forwards. The chains end in the
 * nine-argument toPageXML or toPageTransXml, whose bodies are the same. Omitted values default as
 * follows: charset to UTF_8, widget type to CHECKBOX, the checkbox flag to true, and both formats
 * to null. getRowXML formats each value, escapeHtml escapes it and getCellXml wraps it in CDATA.
 */
package com.galmezo.frameset.ssi.web.util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

public class FlexGridHelper {
  /**
   * The charset is only written into the encoding attribute of the XML declaration. The result is
   * a Java String, so the caller must write it out in that same charset for the declaration to
   * hold.
   */
  public static final String GBK = "GBK";
  public static final String UTF_8 = "UTF-8";
  public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
  /**
   * Returned as-is for a null or empty list, whatever page and total were passed, and it carries
   * no XML declaration.
   */
  private static final String EMPTY_PAGE_XML = "<rows><page>0</page><total>0</total></rows>";

    
  /**
   * Their toString values go into the type attribute of the input tag in the widget cell.
   */
  public static final WidgetType RADIO = new WidgetType("radio");
  public static final WidgetType CHECKBOX = new WidgetType("checkbox");

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageXML(String charset, List beans, String rowDesc,
      int page, int total, WidgetType widgetType) {
    // Forwards straight to the nine-argument toPageXML. The two nulls mean Date values use
    // DEFAULT_DATE_FORMAT and BigDecimal values use toString.
    return toPageXML(charset, beans, rowDesc, page, total, null, null, true,
        widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageXML(List beans, String rowDesc, int page,
      int total, WidgetType widgetType) {
    // With no charset, this goes through the eight-argument List overload, which supplies UTF_8
    // before reaching the nine-argument toPageXML.
    return toPageXML(beans, rowDesc, page, total, null, null, true, widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageTransXML(String charset, List beans,
      String rowDesc, int page, int total, WidgetType widgetType) {
    // Overloads spelled toPageTransXML that take a widget type call the toPageTransXml spelling,
    // because only that spelling has a parameter list with both the checkbox flag and a
    // WidgetType.
    return toPageTransXml(charset, beans, rowDesc, page, total, null, null,
        true, widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageTransXML(List beans, String rowDesc, int page,
      int total, WidgetType widgetType) {
    return toPageTransXml(beans, rowDesc, page, total, null, null, true,
        widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param bigDecimalFormat bigDecimal格式化参数
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageXML(String charset, List beans, String rowDesc,
      int page, int total, NumberFormat bigDecimalFormat, WidgetType widgetType) {
    // A null dateFormat still formats Date properties, using DEFAULT_DATE_FORMAT.
    return toPageXML(charset, beans, rowDesc, page, total, null,
        bigDecimalFormat, true, widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param bigDecimalFormat bigDecimal格式化参数
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageXML(List beans, String rowDesc, int page,
      int total, NumberFormat bigDecimalFormat, WidgetType widgetType) {
    return toPageXML(beans, rowDesc, page, total, null, bigDecimalFormat, true,
        widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param bigDecimalFormat bigDecimal格式化参数
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageTransXML(String charset, List beans,
      String rowDesc, int page, int total, NumberFormat bigDecimalFormat,
      WidgetType widgetType) {
    return toPageTransXml(charset, beans, rowDesc, page, total, null,
        bigDecimalFormat, true, widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param bigDecimalFormat bigDecimal格式化参数
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageTransXML(List beans, String rowDesc, int page,
      int total, NumberFormat bigDecimalFormat, WidgetType widgetType) {
    return toPageTransXml(beans, rowDesc, page, total, null, bigDecimalFormat,
        true, widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageXML(String charset, List beans, String rowDesc,
      int page, int total, String dateFormat, WidgetType widgetType) {
    // The dateFormat is a SimpleDateFormat pattern. A bad pattern surfaces only when the first
    // Date value is met, as an IllegalArgumentException from the SimpleDateFormat constructor. An
    // empty list never gets that far.
    return toPageXML(charset, beans, rowDesc, page, total, dateFormat, null,
        true, widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageXML(List beans, String rowDesc, int page,
      int total, String dateFormat, WidgetType widgetType) {
    return toPageXML(beans, rowDesc, page, total, dateFormat, null, true,
        widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageTransXML(String charset, List beans,
      String rowDesc, int page, int total, String dateFormat,
      WidgetType widgetType) {
    return toPageTransXml(charset, beans, rowDesc, page, total, dateFormat,
        null, true, widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageTransXML(List beans, String rowDesc, int page,
      int total, String dateFormat, WidgetType widgetType) {
    return toPageTransXml(beans, rowDesc, page, total, dateFormat, null, true,
        widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param bigDecimalFormat bigDecimal格式化参数
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageXML(String charset, List beans, String rowDesc,
      int page, int total, String dateFormat, NumberFormat bigDecimalFormat,
      WidgetType widgetType) {
    // Supplies only the checkbox flag, fixed to true. To render rows without the widget cell, use
    // an overload that takes a boolean.
    return toPageXML(charset, beans, rowDesc, page, total, dateFormat,
        bigDecimalFormat, true, widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param bigDecimalFormat bigDecimal格式化参数
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageXML(List beans, String rowDesc, int page,
      int total, String dateFormat, NumberFormat bigDecimalFormat,
      WidgetType widgetType) {
    return toPageXML(beans, rowDesc, page, total, dateFormat, bigDecimalFormat,
        true, widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param bigDecimalFormat bigDecimal格式化参数
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageTransXML(String charset, List beans,
      String rowDesc, int page, int total, String dateFormat,
      NumberFormat bigDecimalFormat, WidgetType widgetType) {
    // Both formats are given here, so only the checkbox flag is defaulted.
    return toPageTransXml(charset, beans, rowDesc, page, total, dateFormat,
        bigDecimalFormat, true, widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param bigDecimalFormat bigDecimal格式化参数
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageTransXML(List beans, String rowDesc, int page,
      int total, String dateFormat, NumberFormat bigDecimalFormat,
      WidgetType widgetType) {
    return toPageTransXml(beans, rowDesc, page, total, dateFormat,
        bigDecimalFormat, true, widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   */
  @SuppressWarnings("unchecked")
  public static String toPageXML(String charset, List beans, String rowDesc,
      int page, int total) {
    // Overload resolution picks the eight-argument toPageXML(String, List, ..., boolean) because
    // the last argument is a boolean, so this path ends with CHECKBOX as the widget.
    return toPageXML(charset, beans, rowDesc, page, total, null, null, true);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   */
  @SuppressWarnings("unchecked")
  public static String toPageXML(List beans, String rowDesc, int page, int total) {
    // With a List first, this resolves to the seven-argument List overload that takes a boolean.
    // That overload adds CHECKBOX, and the next step adds UTF_8.
    return toPageXML(beans, rowDesc, page, total, null, null, true);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   */
  @SuppressWarnings("unchecked")
  public static String toPageTransXML(String charset, List beans,
      String rowDesc, int page, int total) {
    return toPageTransXML(charset, beans, rowDesc, page, total, null, null, true);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   */
  @SuppressWarnings("unchecked")
  public static String toPageTransXML(List beans, String rowDesc, int page,
      int total) {
    return toPageTransXML(beans, rowDesc, page, total, null, null, true);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param checkbox 是否需要checkbox,默认为true
   */
  @SuppressWarnings("unchecked")
  public static String toPageXML(String charset, List beans, String rowDesc,
      int page, int total, boolean checkbox) {
    // A false checkbox drops the widget cell, so each row then has exactly one cell per name in
    // rowDesc.
    return toPageXML(charset, beans, rowDesc, page, total, null, null, checkbox);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param checkbox 是否需要checkbox,默认为true
   */
  @SuppressWarnings("unchecked")
  public static String toPageXML(List beans, String rowDesc, int page,
      int total, boolean checkbox) {
    return toPageXML(beans, rowDesc, page, total, null, null, checkbox);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param checkbox 是否需要checkbox,默认为true
   */
  @SuppressWarnings("unchecked")
  public static String toPageTransXML(String charset, List beans,
      String rowDesc, int page, int total, boolean checkbox) {
    // With checkbox false, CHECKBOX is still passed down to getRowXML, but it is never read there.
    return toPageTransXML(charset, beans, rowDesc, page, total, null, null,
        checkbox);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param checkbox 是否需要checkbox,默认为true
   */
  @SuppressWarnings("unchecked")
  public static String toPageTransXML(List beans, String rowDesc, int page,
      int total, boolean checkbox) {
    return toPageTransXML(beans, rowDesc, page, total, null, null, checkbox);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   */
  public static String toPageXML(String charset, List beans, String rowDesc,
      int page, int total, String dateFormat) {
    // Date values use the given pattern, while BigDecimal values fall back to toString, so a value
    // of 1.50 is written as "1.50".
    return toPageXML(charset, beans, rowDesc, page, total, dateFormat, null,
        true);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   */
  public static String toPageXML(List beans, String rowDesc, int page,
      int total, String dateFormat) {
    return toPageXML(beans, rowDesc, page, total, dateFormat, null, true);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   */
  public static String toPageTransXML(String charset, List beans,
      String rowDesc, int page, int total, String dateFormat) {
    return toPageTransXML(charset, beans, rowDesc, page, total, dateFormat,
        null, true);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   */
  public static String toPageTransXML(List beans, String rowDesc, int page,
      int total, String dateFormat) {
    return toPageTransXML(beans, rowDesc, page, total, dateFormat, null, true);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param bigDecimalFormat bigDecimal格式化参数
   */
  public static String toPageXML(String charset, List beans, String rowDesc,
      int page, int total, String dateFormat, NumberFormat bigDecimalFormat) {
    return toPageXML(charset, beans, rowDesc, page, total, dateFormat,
        bigDecimalFormat, true);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param bigDecimalFormat bigDecimal格式化参数
   */
  public static String toPageXML(List beans, String rowDesc, int page,
      int total, String dateFormat, NumberFormat bigDecimalFormat) {
    return toPageXML(beans, rowDesc, page, total, dateFormat, bigDecimalFormat,
        true);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param bigDecimalFormat bigDecimal格式化参数
   */
  public static String toPageTransXML(String charset, List beans,
      String rowDesc, int page, int total, String dateFormat,
      NumberFormat bigDecimalFormat) {
    return toPageTransXML(charset, beans, rowDesc, page, total, dateFormat,
        bigDecimalFormat, true);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param bigDecimalFormat bigDecimal格式化参数
   */
  public static String toPageTransXML(List beans, String rowDesc, int page,
      int total, String dateFormat, NumberFormat bigDecimalFormat) {
    return toPageTransXML(beans, rowDesc, page, total, dateFormat,
        bigDecimalFormat, true);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param bigDecimalFormat bigDecimal格式化参数
   */
  public static String toPageXML(String charset, List beans, String rowDesc,
      int page, int total, NumberFormat bigDecimalFormat) {
    // The NumberFormat affects only BigDecimal values. Double, Integer and other numbers are still
    // written with toString.
    return toPageXML(charset, beans, rowDesc, page, total, null,
        bigDecimalFormat, true);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param bigDecimalFormat bigDecimal格式化参数
   */
  public static String toPageXML(List beans, String rowDesc, int page,
      int total, NumberFormat bigDecimalFormat) {
    return toPageXML(beans, rowDesc, page, total, null, bigDecimalFormat, true);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param bigDecimalFormat bigDecimal格式化参数
   */
  public static String toPageTransXML(String charset, List beans,
      String rowDesc, int page, int total, NumberFormat bigDecimalFormat) {
    return toPageTransXML(charset, beans, rowDesc, page, total, null,
        bigDecimalFormat, true);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param bigDecimalFormat bigDecimal格式化参数
   */
  public static String toPageTransXML(List beans, String rowDesc, int page,
      int total, NumberFormat bigDecimalFormat) {
    return toPageTransXML(beans, rowDesc, page, total, null, bigDecimalFormat,
        true);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param bigDecimalFormat bigDecimal格式化参数
   * @param checkbox 是否需要checkbox,默认为true
   */
  public static String toPageXML(String charset, List beans, String rowDesc,
      int page, int total, NumberFormat bigDecimalFormat, boolean checkbox) {
    // From here on, the overloads that take a checkbox flag fix the widget type to CHECKBOX. A
    // radio widget is reachable only through the overloads that take a WidgetType, and those fix
    // checkbox to true.
    return toPageXML(charset, beans, rowDesc, page, total, null,
        bigDecimalFormat, checkbox, CHECKBOX);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param bigDecimalFormat bigDecimal格式化参数
   * @param checkbox 是否需要checkbox,默认为true
   */
  public static String toPageXML(List beans, String rowDesc, int page,
      int total, NumberFormat bigDecimalFormat, boolean checkbox) {
    return toPageXML(beans, rowDesc, page, total, null, bigDecimalFormat,
        checkbox, CHECKBOX);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param bigDecimalFormat bigDecimal格式化参数
   * @param checkbox 是否需要checkbox,默认为true
   */
  public static String toPageTransXML(String charset, List beans,
      String rowDesc, int page, int total, NumberFormat bigDecimalFormat,
      boolean checkbox) {
    // Because a charset is given, this goes straight to the nine-argument toPageTransXml with
    // CHECKBOX as the widget.
    return toPageTransXml(charset, beans, rowDesc, page, total, null,
        bigDecimalFormat, checkbox, CHECKBOX);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param bigDecimalFormat bigDecimal格式化参数
   * @param checkbox 是否需要checkbox,默认为true
   */
  public static String toPageTransXML(List beans, String rowDesc, int page,
      int total, NumberFormat bigDecimalFormat, boolean checkbox) {
    return toPageTransXml(beans, rowDesc, page, total, null, bigDecimalFormat,
        checkbox, CHECKBOX);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param checkbox 是否需要checkbox,默认为true
   */
  public static String toPageXML(String charset, List beans, String rowDesc,
      int page, int total, String dateFormat, boolean checkbox) {
    return toPageXML(charset, beans, rowDesc, page, total, dateFormat, null,
        checkbox, CHECKBOX);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param checkbox 是否需要checkbox,默认为true
   */
  public static String toPageXML(List beans, String rowDesc, int page,
      int total, String dateFormat, boolean checkbox) {
    return toPageXML(beans, rowDesc, page, total, dateFormat, null, checkbox,
        CHECKBOX);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param checkbox 是否需要checkbox,默认为true
   */
  public static String toPageTransXML(String charset, List beans,
      String rowDesc, int page, int total, String dateFormat, boolean checkbox) {
    return toPageTransXml(charset, beans, rowDesc, page, total, dateFormat,
        null, checkbox, CHECKBOX);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param checkbox 是否需要checkbox,默认为true
   */
  public static String toPageTransXML(List beans, String rowDesc, int page,
      int total, String dateFormat, boolean checkbox) {
    return toPageTransXml(beans, rowDesc, page, total, dateFormat, null,
        checkbox, CHECKBOX);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param bigDecimalFormat bigDecimal格式化参数
   * @param checkbox 是否需要checkbox,默认为true
   */
  public static String toPageXML(String charset, List beans, String rowDesc,
      int page, int total, String dateFormat, NumberFormat bigDecimalFormat,
      boolean checkbox) {
    return toPageXML(charset, beans, rowDesc, page, total, dateFormat,
        bigDecimalFormat, checkbox, CHECKBOX);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param bigDecimalFormat bigDecimal格式化参数
   * @param checkbox 是否需要checkbox,默认为true
   */
  public static String toPageXML(List beans, String rowDesc, int page,
      int total, String dateFormat, NumberFormat bigDecimalFormat,
      boolean checkbox) {
    return toPageXML(beans, rowDesc, page, total, dateFormat, bigDecimalFormat,
        checkbox, CHECKBOX);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param bigDecimalFormat bigDecimal格式化参数
   * @param checkbox 是否需要checkbox,默认为true
   */
  public static String toPageTransXML(String charset, List beans,
      String rowDesc, int page, int total, String dateFormat,
      NumberFormat bigDecimalFormat, boolean checkbox) {
    return toPageTransXml(charset, beans, rowDesc, page, total, dateFormat,
        bigDecimalFormat, checkbox, CHECKBOX);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param dateFormat 日期格式化参数
   * @param bigDecimalFormat bigDecimal格式化参数
   * @param checkbox 是否需要checkbox,默认为true
   */
  public static String toPageTransXML(List beans, String rowDesc, int page,
      int total, String dateFormat, NumberFormat bigDecimalFormat,
      boolean checkbox) {
    return toPageTransXml(beans, rowDesc, page, total, dateFormat,
        bigDecimalFormat, checkbox, CHECKBOX);
  }
  
  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param checkbox 是否需要checkbox,默认为true
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageTransXml(String charset, List beans,
      String rowDesc, int page, int total, String dateFormat,
      NumberFormat bigDecimalFormat, boolean checkbox, WidgetType widgetType) {
    // The empty-list return comes before rowDesc is split, so a null rowDesc is tolerated only
    // when the list is null or empty.
    if (beans == null || beans.size() == 0) {
      return EMPTY_PAGE_XML;
    }
    StringBuffer result = new StringBuffer();
    result.append("<?xml version=\"1.0\" encoding=\"").append(charset).append(
        "\" ?>\n");
    result.append("<rows>\n");
    String[] propertyNames = rowDesc.split(",");
    dateFormat = dateFormat == null ? DEFAULT_DATE_FORMAT : dateFormat;
    result.append("  <page>").append(page).append("</page>\n");
    // page and total are copied as given; nothing here relates them to beans.size().
    result.append("  <total>").append(total).append("</total>\n");

    for (int i = 0; i < beans.size(); i++) {
      Object bean = beans.get(i);
      String rowXML = getRowXML(bean, propertyNames, dateFormat, 
          bigDecimalFormat, i, checkbox, widgetType);
      result.append(rowXML);
    }
    result.append("</rows>");
    return result.toString();
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param checkbox 是否需要checkbox,默认为true
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageXML(List beans, String rowDesc, int page,
      int total, String dateFormat, NumberFormat bigDecimalFormat,
      boolean checkbox, WidgetType widgetType) {
    // Supplies UTF_8 as the charset. Every List-first toPageXML overload ends here before reaching
    // the nine-argument form.
    return toPageXML(UTF_8, beans, rowDesc, page, total, dateFormat,
        bigDecimalFormat, checkbox, widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 
   * @param checkbox 是否需要checkbox,默认为true
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageTransXml(List beans, String rowDesc, int page,
      int total, String dateFormat, NumberFormat bigDecimalFormat,
      boolean checkbox, WidgetType widgetType) {
    // Same role for the other chain: List-first overloads of both toPageTransXML and
    // toPageTransXml end here and gain UTF_8.
    return toPageTransXml(UTF_8, beans, rowDesc, page, total, dateFormat,
        bigDecimalFormat, checkbox, widgetType);
  }

  /**
   * 将列表转换为Jqgrid Grid插件可以识别的XML格式字符串.请将返回的xml插入到response对象输出到客户端
   * 如果要在页面中使用中文,请注意charset和dateFormat参数
   * @param charset 字符集 如果要在页面中使用中文，注意设置字符集参数
   * @param beans 需要转换的集合对象
   * @param rowDesc 结果集与PropertyName一致
   *        如,集合中对象有name和len两个属性,那么就配置为name,len
   * @param page 第几页
   * @param total 总记录数
   * @param dateFormat 日期格式化参数
   * @param bigDecimalFormat bigDecimal格式化参数
   * @param checkbox 是否需要checkbox,默认为true
   * @param widgetType 可输入的widget类型有：
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#RADIO}
   *        {@link com.galmezo.frameset.ssi.web.util.FlexGridHelper#CHECKBOX}
   */
  public static String toPageXML(String charset, List beans,
      String rowDesc, int page, int total, String dateFormat,
      NumberFormat bigDecimalFormat, boolean checkbox, WidgetType widgetType) {
    // For a non-empty list, the output is the declaration, a rows element with page and total,
    // then one row per bean in list order. For example, two beans with rowDesc "id,name" and
    // checkbox on give two rows of three cells each.
    if (beans == null || beans.size() == 0) {
      return EMPTY_PAGE_XML;
    }
    StringBuffer result = new StringBuffer();
    result.append("<?xml version=\"1.0\" encoding=\"").append(charset).append(
        "\" ?>\n");
    result.append("<rows>\n");
    // Names are split on commas without trimming. So "name, len" yields " len", which
    // PropertyUtils cannot resolve, and that column then renders empty rather than failing.
    String[] propertyNames = rowDesc.split(",");
    dateFormat = dateFormat == null ? DEFAULT_DATE_FORMAT : dateFormat;
    result.append("  <page>").append(page).append("</page>\n");
    result.append("  <total>").append(total).append("</total>\n");

    for (int i = 0; i < beans.size(); i++) {
      Object bean = beans.get(i);
      String rowXML = getRowXML(bean, propertyNames, dateFormat, bigDecimalFormat, i,
          checkbox, widgetType);
      result.append(rowXML);
    }
    result.append("</rows>");
    return result.toString();
  }

  /**
   * Builds one row. For each property name it reads the value with PropertyUtils, turns it into
   * text and emits an escaped CDATA cell. When the widget is enabled, its cell goes just before
   * the first property's cell and reuses that property's value.
   */
  private static String getRowXML(Object bean, String[] propertyNames,
      String dateFormat, NumberFormat bigDecimalFormat, int index,
      boolean widgetable, WidgetType widgetType) {
    StringBuffer result = new StringBuffer();
    // The row id comes from the list index, not from any bean property. So ids run 1, 2, 3 within
    // each call and start again at 1 on every page.
    result.append("  <row id=\"").append(index + 1).append("\">\n");
    for (int i = 0; i < propertyNames.length; i++) {
      Object propertyValue = null;
      // 防止报错
      try {
        // PropertyUtils.getProperty accepts nested and indexed expressions such as "dept.name" or
        // "items[0]". Any failure, such as a missing or unreadable property, is caught and the
        // cell becomes empty.
        propertyValue = PropertyUtils.getProperty(bean, propertyNames[i]);
      } catch (Exception e) {
        propertyValue = "";
      }

      String cellValue = null;
      if (propertyValue == null) {
        cellValue = "";
      } else if (propertyValue instanceof Date) {
        // A new SimpleDateFormat per Date value means no formatter instance is shared between
        // calls or threads. Date subclasses such as java.sql.Timestamp take this branch too.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        cellValue = simpleDateFormat.format(propertyValue);
      } else if (propertyValue instanceof BigDecimal
          && bigDecimalFormat != null) {
        // Reached only with a non-null bigDecimalFormat. Without one, a BigDecimal falls through
        // to toString, so new BigDecimal("1E+3") is written as "1E+3".
        cellValue = bigDecimalFormat.format(propertyValue);
      } else {
        cellValue = propertyValue.toString();
      }
      // 第一个字段前添加widget单元格
      if (widgetable && i == 0) {
        // For rowDesc "id,name" and a bean whose id is 7, this cell holds <input type='checkbox'
        // name='ids' value='7' />. The name is the first property name plus "s", so every row's
        // input shares one name and the values carry the ids. Only the name and value are escaped,
        // not the input markup itself.
        result.append(getCellXml("<input type='"+widgetType.toString()+"' name='"
            + escapeHtml(propertyNames[i]) + "s' value='" + escapeHtml(cellValue) + "' />"));
      }
      // Text inside CDATA is not unescaped by an XML parser, so "a<b" reaches the client as
      // "a&lt;b" and only reads "a<b" where the grid renders it as HTML.
      result.append(getCellXml(escapeHtml(cellValue)));
    }
    // End of the row
    result.append("  </row>\n");
    return result.toString();
  }

  /**
   * Replaces &, <, >, " and ' with entities in one pass, looking at each character once. So
   * "a&lt;" becomes "a&amp;lt;" rather than being kept as an entity, and every other character is
   * copied unchanged. The text must not be null.
   */
  private static String escapeHtml(String text) {
    StringBuilder out = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        // Escaping '>' also turns "]]>" inside a value into "]]&gt;", so a value cannot end the
        // surrounding CDATA section early.
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        // Escaping the single quote matters in the widget cell, whose attribute values are quoted
        // with ', so a value like it's cannot close value='...' early.
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  /**
   * Each cell is one line, indented four spaces inside the row. The text is wrapped as given, so
   * anything needing escaping must already be escaped, as getRowXML does.
   */
  private static String getCellXml(String cellValue) {
    StringBuffer cell = new StringBuffer();
    cell.append("    <cell><![CDATA[").append(cellValue).append("]]></cell>\n");
    return cell.toString();
  }
  
  /**
   * Because the type is private, code outside FlexGridHelper can pass the RADIO and CHECKBOX
   * constants but cannot construct another instance.
   */
  private static class WidgetType{
    private String type;
    
    public WidgetType(String type){
      this.type = type;
    }
    
    /**
     * Returns the raw type string, which getRowXML writes unescaped into the input's type
     * attribute.
     */
    public String toString(){
      return this.type;
    }
  }
}
