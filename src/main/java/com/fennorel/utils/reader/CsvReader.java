/*
 * Turns CSV lines into beans and beans back into a CSV file. Lines come from
 * Reader.getAllFileContent, are split on the separator, padded or cut to the number of field names
 * by fillUp, then passed to Reader.transformObject, which sets each named field by reflection.
 * Export builds the whole text in memory from @ExportData fields and writes it under the current
 * directory, truncating any old file first.
 */
package com.fennorel.utils.reader;

import com.fennorel.utils.annotation.ExportData;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;

public class CsvReader extends Reader {

    
    public static Object[][] getCSVContent(String filePath,String separator,Boolean removeHeader,int columnCount){
        List<String> lines = getAllFileContent(filePath);     
        // When removeHeader is set, the first line is dropped. An empty file then makes remove(0)
        // throw.
        if(removeHeader) lines.remove(0);
        Object[][] content = new Object[lines.size()][];
        for (int i = 0; i < lines.size(); i++) {
            // String.split treats the separator as a regular expression, so "|" or "." would need
            // escaping; it also drops trailing empty columns, which fillUp then turns into null.
            content[i] = fillUp(lines.get(i).split(separator),columnCount);
        }
        return content;
    }

    public static Object[] getCSVContentRow(String row,String separator,int columnCount){
        return fillUp(row.split(separator),columnCount);
    }
    /**
     * Columns past columnCount are discarded and missing ones become null, so "a,b" with a count
     * of 3 gives ["a", "b", null].
     */
    public static String[] fillUp(String[] columns,int columnCount){
        String[] content = new String[columnCount];
        for(int i=0;i<columnCount;i++){
            content[i] = columns.length>i ? columns[i] : null;
        }
        return content;
    }
    
    public static<T>T[] getObjectFromCSV(String filePath,String separator,Boolean removeHeader,Class<T> classTarget,String[] columnsAlignment){
        Object[][] data = getCSVContent(filePath,separator,removeHeader,columnsAlignment.length);
        // Array.newInstance creates a real array of the target type, which is why the cast to T[]
        // on return holds.
        Object[] result = (Object[]) Array.newInstance(classTarget,data.length);
       
        for(int i=0; i<result.length;i++){
            try {
                result[i] = transformObject(data[i],classTarget,columnsAlignment);
            } catch (Exception e) {
                // One row that fails conversion aborts the whole read.
                throw new RuntimeException(e);
            }
        }
        return(T[])result;        
    }


    public static<T> T getObjectFromCSVRow(String row,String separator,Class<T> classTarget,String[] columnsAlignment){
        Object[] data = getCSVContentRow(row,separator,columnsAlignment.length);
       T result = null;
       
        try {
            result =  transformObject(data,classTarget,columnsAlignment);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } 
            
        return result;        
    }

    
    


    public static void export(String outputFile,List<?> data,String separator,String[] headers) throws Exception{
            StringBuilder content = new StringBuilder();
            // Header line
           
            for (int i = 0; i < headers.length; i++) {
                // The last header is followed by a line break instead of the separator; an empty
                // headers array writes no header line.
                content.append(headers[i] + (i!=headers.length-1 ? separator : '\n'));
            }

            // One line per bean, made of its fields annotated with @ExportData
            for (int i=0; i < data.size(); i++) {
                // getDeclaredFields gives only the bean's own class fields, not inherited ones,
                // and the JDK does not promise their order.
                Field[] fields = (data.get(i).getClass().getDeclaredFields());            
                // The line break follows the last annotated field, which need not be the last field.
                int last = -1;
                for (int j = 0; j < fields.length; j++) if (fields[j].isAnnotationPresent(ExportData.class)) last = j;
                for (int j = 0; j < fields.length; j++) {
                    if(fields[j].isAnnotationPresent(ExportData.class)){
                        fields[j].setAccessible(true);
                        // A null field is written as the text "null", which convertValue reads
                        // back as null for non-String fields.
                        String value = fields[j].get(data.get(i)) != null ? fields[j].get(data.get(i)).toString() : null;
                        // A bean with no annotated fields adds nothing, not even a line break.
                        content.append(value + (j!=last ? separator : '\n'));
                    } 
                }                
            }   
        writeFile(outputFile+".csv",content.toString(),"./");
       
    }

    public static void writeFile(String file,String content,String pathFiles){    
        
        try{
            Path filePath = Path.of(pathFiles+file);
            // Files.writeString with CREATE and WRITE alone does not truncate, so without this
            // step a shorter export would leave trailing bytes of the old file.
            emptyFile(filePath.toAbsolutePath().toString());
            Files.writeString(filePath,content, StandardCharsets.UTF_8,StandardOpenOption.CREATE,StandardOpenOption.WRITE);
           
        } catch(IOException e) {
            // Write errors are propagated, so export fails when nothing was written.
            throw new UncheckedIOException(e);
        }
    }
    /**
     * Cette methode permet de vider un fichier existant
     * 
     * @param filePath
     */
    public static void emptyFile(String filePath) {
        try { 

            FileWriter fileWriter = new FileWriter(filePath); 
            fileWriter.close(); 
        } 
        catch (IOException e) { 
            // A failure to empty the file is only printed, and writeFile still goes on to write.
            System.err.println(e); 
        } 
    }


   
}
