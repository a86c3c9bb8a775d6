package com.fennorel.utils.reader;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class Reader {
    /**
     * This methode allow to get as a list of lines the content of a file represent by his path entered in filePath Parameter
     * @param filePath
     * @return
     */
    public static List<String> getAllFileContent(String filePath){
        try {
           return Files.readAllLines(Paths.get(filePath));     
        } catch(Exception e) {
            // Every read failure, such as an unreadable file or a bad encoding, is reported with
            // this same "not found" message, and the original failure as its cause.
            throw new RuntimeException("File "+filePath+" not found", e);
        }    
    }


    public static String[] fillUp(String[] columns,int columnCount){
        String[] content = new String[columnCount];
        for(int i=0;i<columnCount;i++){
            content[i] = columns.length>i ? columns[i] : null;
        }
        return content;
    }

    /**
     * elements must hold at least columnsAlignment.length entries. The readers guarantee this by
     * padding through fillUp.
     */
    public static<T> T transformObject(Object[] elements,Class<T> type, String[] columnsAlignment)throws Exception{
        T object = getMyInstance(type);
        Field[] fields = type.getDeclaredFields();
        for(int i=0;i<columnsAlignment.length;i++){
            fieldInsert(object,columnsAlignment[i], elements[i], fields);
        }
        return object;
    }

    private static<T> void fieldInsert(T target,String fieldName,Object value,Field[] fields){
        try{
            for(Field field : fields){
                if (field.getName().equals(fieldName)) {
                    field.setAccessible(true);
                    // A primitive field such as int is converted through its wrapper type.
                    field.set(target,convertValue(MethodType.methodType(field.getType()).wrap().returnType(),value));
                }
            }
        
        } catch(Exception e) {
            throw new RuntimeException(e);
        }              
    }

    private static<T> T getMyInstance(Class<T> classTarget)throws Exception{
        Constructor<?> constructor = classTarget.getConstructor();
        return (T) constructor.newInstance();  
    }

    private static<T> T convertValue(Class<T> classTarget,Object value){        
        try{
            // The text "null" or a blank value is kept for a String field and gives null otherwise.
            if(value.toString().equals("null") || value.toString().trim().equals("")) return classTarget.isInstance(value) ? (T) value : null;

            Constructor<?> constructor = classTarget.getConstructor(String.class);
          
            // Integral types cannot parse the decimal part read from the cell
            if (classTarget.equals(Integer.class) || classTarget.equals(Long.class) || classTarget.equals(Short.class)) {
                // The decimal part is cut before parsing, so "25.0" becomes "25" and "1.2345678E7"
                // becomes "12345678".
                value = new BigDecimal(value+"").toBigInteger().toString();
                
            }  
            // Types with a String constructor, such as Boolean or String, are built from the text.
            return (T) constructor.newInstance(value+""); 
        }catch(Exception e){
            // As the fallback, the raw value is cast directly to the field type.
            T valueCasted = classTarget.cast(value);
            return valueCasted;
        }
    }
}
