package com.galmezo.frameset.ssi.msoffice;

import java.math.BigDecimal;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.STCellType;

public class ApachePoiExcelHelper {

	/**
	 *  设置单元格值。
	 *  XSSF 单元格直接写入底层 CTCell 的值文本，以保留 BigDecimal 的完整精度；
	 *  其他单元格以字符串形式写入。
	 */
	public static void setCellValue(Cell cell, BigDecimal val) {
		if (cell instanceof XSSFCell) {
			XSSFCell xssfCell = (XSSFCell) cell;
			CTCell ctCell = xssfCell.getCTCell();
			// The cell becomes numeric, whatever it held before, and takes the value text. A null
			// val throws NullPointerException.
			ctCell.setT(STCellType.N);
			ctCell.setV(val.toString());	
		} else {
			cell.setCellValue(val.toString());
		}
	}
}
