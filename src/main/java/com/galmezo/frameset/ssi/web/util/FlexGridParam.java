/*
 * Reads a grid's search, paging and sorting request parameters once, in the constructor, and
 * exposes them read-only. It also derives a row offset and an ORDER BY fragment built only from
 * values that pass a pattern check.
 */
package com.galmezo.frameset.ssi.web.util;

import com.galmezo.frameset.ssi.util.StringHelper;

import javax.servlet.http.HttpServletRequest;

public class FlexGridParam  {

  private String query;
  private String queryType;
  private int page;
  private int resultsPerPage;
  private String sortOrder;
  private String sortName;
  private String columns;
  
  public FlexGridParam(HttpServletRequest request){
    query = request.getParameter("query");
    queryType = request.getParameter("qtype");
    // Integer.valueOf throws NumberFormatException when page or rp is absent or not a number, so
    // construction fails for such a request.
    page = Integer.valueOf(request.getParameter("page"));
    resultsPerPage = Integer.valueOf(request.getParameter("rp"));
    sortOrder = request.getParameter("sortorder");
    sortName = request.getParameter("sortname");
    columns = request.getParameter("columns");
  }

  /**
   * Offset of the page's first row: page 3 with rp 20 gives (3 - 1) * 20 = 40, and page 1 gives 0.
   * Pages are expected to start at 1.
   */
  public int getSkip(){
    return (page - 1) * resultsPerPage;
  }
  
  public int getMax(){
    return resultsPerPage;
  }

  public String getQuery() {
    return query;
  }

  public String getColumns() {
    return columns;
  }

  public String getQueryType() {
    return queryType;
  }

  public int getPage() {
    return page;
  }

  public int getResultsPerPage() {
    return resultsPerPage;
  }

  public String getSortOrder() {
    return sortOrder;
  }

  public String getSortName() {
    return sortName;
  }


  /**
   * For sortName "u.name" and sortorder "DESC" this returns "u.name DESC". A sortorder other than
   * asc or desc is dropped, giving just "u.name". A name containing spaces or other characters,
   * such as "name desc", returns null.
   */
  public String getOrderSql(){
    // only plain column names and asc/desc from the request reach the SQL
    if(StringHelper.isEmpty(sortName) || !sortName.matches("[A-Za-z0-9_.]+")){
      return null;
    }
    StringBuilder orderSql = new StringBuilder()
      .append(sortName);
    if("asc".equalsIgnoreCase(sortOrder) || "desc".equalsIgnoreCase(sortOrder)){
      orderSql.append(" ")
        .append(sortOrder);
    }
    return orderSql.toString();
  }
  
  @Override
  public String toString() {
    final String TAB = "    ";

    StringBuffer retValue = new StringBuffer();

    // columns is not part of this text, and super.toString() adds the class name and identity
    // hash.
    retValue.append("FlexGridValue ( ")
        .append(super.toString()).append(TAB)
        .append("query = ").append(this.query).append(TAB)
        .append("queryType = ").append(this.queryType).append(TAB)
        .append("page = ").append(this.page).append(TAB)
        .append("resultsPerPage = ").append(this.resultsPerPage).append(TAB)
        .append("sortOrder = ").append(this.sortOrder).append(TAB)
        .append("sortName = ").append(this.sortName).append(TAB)
        .append(" )");

    return retValue.toString();
  }
  
}
