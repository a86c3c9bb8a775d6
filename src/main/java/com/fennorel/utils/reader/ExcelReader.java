package com.fennorel.utils.reader;

import com.fennorel.utils.annotation.ExportData;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Objects;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelReader extends Reader {

    /**
     * This methode allow to get the content of a sheet of the excel file as rows of cell strings
     * @param filePath
     * @param page
     * @param removeHeader
     * @param columnCount
     * @return
     */
    private static Object[][] getExcelContent(String filePath,int page,Boolean removeHeader,int columnCount){
    
        Object[][] content = null;

        try (InputStream inputStream = new FileInputStream(filePath); Workbook workbook = WorkbookFactory.create(inputStream)) {

            Sheet sheet = workbook.getSheetAt(page);

            int counter = 0;
            if (sheet.getLastRowNum() != -1) {
                // getLastRowNum is zero-based. A sheet with rows 0 to 4 gives 4 entries with the
                // header removed, or 5 without.
                content = new Object[sheet.getLastRowNum() + (removeHeader.booleanValue() ? 0 : 1)][];
            }else{
                throw new RuntimeException("No rows find in this sheet");
            }
          
            
            // The loop starts at row 1 when the header is removed, while counter still fills
            // content from index 0.
            for(int rowIndex=(removeHeader.booleanValue() ? 1 : 0); rowIndex<=sheet.getLastRowNum();rowIndex++){
                Row row = sheet.getRow(rowIndex);
                String[] cells = new String[columnCount];
               
                for (int i=0; i<columnCount; i++){
                    // getLastCellNum is one past the last cell index, so columns beyond it become
                    // null, as do an empty row and a missing or blank cell. Numeric cells come back
                    // as Double text such as "25.0", which convertValue trims for integral fields.
                    cells[i] = row != null && row.getLastCellNum()>i ? Objects.toString(getCellValue(row.getCell(i)), null) : null ;
                }
               content[counter] = cells;
              
                counter ++;
            }
           
            
        }catch(Exception e){
           // Any failure, including a missing file or a bad sheet index, surfaces as a
           // RuntimeException wrapping the cause.
           throw new RuntimeException(e);
        }
        return content; 
       
    }

    public static<T> T[] getObjectFromExcel(String filePath,int page,Boolean removeHeader,Class<T> classTarget,String[] columnsAlignment){
        Object[][] data = getExcelContent(filePath,page,removeHeader,columnsAlignment.length);
        
        Object[] result = (Object[]) Array.newInstance(classTarget,data.length);
        for(int i=0; i<result.length;i++){
            try {
                result[i] = transformObject(data[i],classTarget,columnsAlignment);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return(T[])result;        
    }

    /**
     * Methode to read Value of the cell without error
     * @param cell
     * @return
     */
    private static Object getCellValue(Cell cell){
        if (cell == null) return null;
        CellType cellType = cell.getCellType();
        Object value = null;
        // Formula cells yield the formula text, not its computed result. Blank and error cells
        // yield null.
        if(cellType == CellType.STRING){
            value = cell.getStringCellValue();
        }else if(cellType == CellType.NUMERIC){
                System.out.println(cell.getNumericCellValue());
                value = cell.getNumericCellValue();
        }else if(cellType == CellType.BOOLEAN){
            value = cell.getBooleanCellValue();
        }else if(cellType == CellType.FORMULA){
            value = cell.getCellFormula();
        }
        return value;
    }

    


    public static void export(String outputFile,List<?> data,String[] headers) throws Exception{
        // Create a new workbook
        Workbook workbook = new XSSFWorkbook();
            // Create a new sheet
            Sheet sheet = workbook.createSheet("Page 1");

            // Create a header row
            int rowNum = 0;
            Row rowHeader = null;
            if (headers != null) {
                rowHeader = sheet.createRow(rowNum++);

                for (int i = 0; i < headers.length; i++) {
                    Cell cell = rowHeader.createCell(i);
                    cell.setCellValue(headers[i]);
                }
            }
            // Populate the workbook with data from the list of beans
            for (var rowData : data) {
                // The platform does not guarantee the order of getDeclaredFields, so the column
                // order is not tied to the header order.
                Field[] fields = (rowData.getClass().getDeclaredFields());
                Row row = sheet.createRow(rowNum++);

                // Create cells for each field annotated with @ExportData
                int colNum = 0;
                for (Field field : fields) {
                    field.setAccessible(true);
                    if(field.isAnnotationPresent(ExportData.class)){
                        // colNum counts only annotated fields, so cells stay contiguous even when
                        // unannotated fields lie between them.
                        Cell cell = row.createCell(colNum++);
                        addValueToCell(rowData, field, cell);
                    }                
                }
            }
          
            // Save the workbook to an OutputStream (e.g., a FileOutputStream)
            try (FileOutputStream outputStream = new FileOutputStream(outputFile+".xlsx")) {
                workbook.write(outputStream);
            }finally{
                workbook.close();
            }
    }

    private static void addValueToCell(Object bean,Field field,Cell cell)throws IllegalArgumentException, IllegalAccessException{
        Object value = field.get(bean);
        // Values of any other type, null included, leave the created cell empty.
        if (value instanceof Integer) {
            cell.setCellValue((int) value);
        } else if (value instanceof Double) {
            cell.setCellValue((double) value);
        } else if (value instanceof String) {
            cell.setCellValue((String) value);
        } else if (value instanceof Boolean) {
            cell.setCellValue((boolean) value);
        }
    }
    
   
}
