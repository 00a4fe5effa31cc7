/*
 * Checks ApachePoiExcelHelper.setCellValue with a BigDecimal on both workbook formats. On an .xlsx
 * cell the value is saved to bytes and read back, so the raw stored value can be compared digit
 * for digit. On an .xls cell the value is read straight back as text.
 */
package com.galmezo.frameset.ssi.msoffice;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

/**
 * A BigDecimal keeps its full precision in an .xlsx cell.
 */
public class ApachePoiExcelHelperTest {

    @Test
    public void xlsxCellKeepsEveryDigitAndXlsCellGetsText() throws Exception {
        // Twenty integer digits and nine fraction digits are more than a double can hold, so an
        // exact match of the stored value shows no trip through double.
        String digits = "12345678901234567890.123456789";
        XSSFWorkbook xlsx = new XSSFWorkbook();
        Cell text = xlsx.createSheet().createRow(0).createCell(0);
        // a cell that held text before takes the number too
        text.setCellValue("template text");
        ApachePoiExcelHelper.setCellValue(text, new BigDecimal(digits));
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Saving and reopening checks what goes into the file, not only what the in-memory cell
        // reports; getCTCell().getV() returns the raw stored string.
        xlsx.write(saved);
        XSSFCell read = new XSSFWorkbook(new ByteArrayInputStream(saved.toByteArray())).getSheetAt(0).getRow(0).getCell(0);
        assertEquals(CellType.NUMERIC, read.getCellType());
        assertEquals(digits, read.getCTCell().getV());

        Cell xls = new HSSFWorkbook().createSheet().createRow(0).createCell(0);
        ApachePoiExcelHelper.setCellValue(xls, new BigDecimal("1.50"));
        // The .xls cell keeps the scale as text, so the trailing zero of 1.50 survives.
        assertEquals("1.50", xls.getStringCellValue());
    }
}
