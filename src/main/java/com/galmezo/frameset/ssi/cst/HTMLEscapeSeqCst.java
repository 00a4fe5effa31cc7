/*
 * Holds HTML entity strings and the plain characters they stand for as paired constants, plus two
 * arrays that link each escaped form to its character by position.
 */
package com.galmezo.frameset.ssi.cst;

/***************************************************
 * HTML字符转义字符串常量
 ***************************************************/
public class HTMLEscapeSeqCst{
	/**&*/
	public static final String ES_AND       = "&amp;"   ;
	/**"*/
	public static final String ES_DOUBLE_QUOTE = "&quot;";
	/**空格*/
	public static final String ES_BLANK    = "&nbsp;"  ;
	/**<*/
	public static final String ES_LESS_THAN = "&lt;"    ;
	/**>*/
	public static final String ES_GREATER_THAN = "&gt;"    ;
	/**©*/
	public static final String ES_COPY     = "&copy;"  ;
	/**®*/
	public static final String ES_REG      = "&reg;"   ;
	/**™*/
	public static final String ES_TM       = "&#8482;";
	/**×*/
	public static final String ES_TIMES    = "&times;";
	/**÷*/
	public static final String ES_DIVIDE   = "&divide;";
	/**TAB*/
	public static final String ES_TAB      = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
	/**换行\n*/
	public static final String ES_LINE_BREAK_N        = "<br/>"  ;
	/**换行\n\r*/
	public static final String ES_LINE_BREAK_NR        = "<br/>"  ;
	
	
	/**
	 * ARR_ES and ARR_CHAR must keep the same length and order, because entry i here is the escaped
	 * form of entry i in ARR_CHAR; for example, index 3 pairs &lt; with <.
	 */
	public static final String[] ARR_ES = {ES_AND ,ES_DOUBLE_QUOTE,ES_BLANK, ES_LESS_THAN,
		ES_GREATER_THAN, ES_COPY, ES_REG, ES_TM, ES_TIMES, ES_DIVIDE, ES_TAB,ES_LINE_BREAK_N,ES_LINE_BREAK_NR};
	
	public static final String CHAR_AND       = "&"   ;
	public static final String CHAR_DOUBLE_QUOTE = "\"";
	public static final String CHAR_BLANK    = " "  ;
	public static final String CHAR_LESS_THAN = "<"    ;
	public static final String CHAR_GREATER_THAN = ">";
	/**
	 * The symbols ©, ®, ™, × and ÷ are written as Unicode escapes, so the source holds only ASCII
	 * for them.
	 */
	public static final String CHAR_COPY     =	 "\u00a9"  ;
	public static final String CHAR_REG      =	 "\u00ae" ;
	public static final String CHAR_TM       = "\u2122";
	public static final String CHAR_TIMES    = "\u00d7";
	public static final String CHAR_DIVIDE   = "\u00f7";
	
	/**
	 * A single tab pairs with eight &nbsp; entities in ES_TAB.
	 */
	public static final String CHAR_TAB      = "\t";
	public static final String CHAR_LINE_BREAK_N        = "\n"  ;
	/**
	 * Both line-break entries escape to the same <br/>, so they differ only on this side; this one
	 * is a newline followed by a carriage return.
	 */
	public static final String CHAR_LINE_BREAK_NR        = "\n\r"  ;

	public static final String[] ARR_CHAR = {CHAR_AND ,CHAR_DOUBLE_QUOTE,CHAR_BLANK, CHAR_LESS_THAN,
		CHAR_GREATER_THAN, CHAR_COPY, CHAR_REG, CHAR_TM, CHAR_TIMES, CHAR_DIVIDE, CHAR_TAB,CHAR_LINE_BREAK_N,CHAR_LINE_BREAK_NR};
}
