package com.fennorel.utils.reader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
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
            // this same "not found" message.
            throw new RuntimeException("File "+filePath+" not found");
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
                    // Class.forName cannot resolve primitive names such as int, so a primitive
                    // field ends in a RuntimeException. Fields therefore need wrapper types.
                    field.set(target,getType(Class.forName(field.getType().getCanonicalName()),value));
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

    private static<T> T getType(Class<T> classTarget,Object value){        
        try{
            // The text "null" or a blank value is returned unconverted.
            if(value.toString().equals("null") || value.toString().trim().equals("")) return (T) value;

            Constructor<?> constructor = classTarget.getConstructor(String.class);
          
            // Integral types cannot parse the decimal part read from the cell
            if (classTarget.equals(Integer.class) || classTarget.equals(Long.class) || classTarget.equals(Short.class)) {
                // The decimal part is cut before parsing, so "25.0" becomes "25".
                value = (value+"").split("\\.")[0];
                
            }  
            // Types that are not numbers but have a String constructor, such as String, fail this
            // cast and reach the fallback below.
            Number num = (Number) constructor.newInstance(value+""); 
            
            return (T) num; 
        }catch(Exception e){
            // As the fallback, the raw value is cast directly to the field type.
            T valueCasted = classTarget.cast(value);
            return valueCasted;
        }
    }
}
