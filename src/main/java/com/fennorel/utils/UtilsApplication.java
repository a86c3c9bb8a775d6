/*
 * Writes an encoded CSV sample into an uploads folder through FileHelper, maps CSV lines and Excel
 * sheet rows onto model beans by a list of field names, and writes bean lists back out as CSV or
 * .xlsx files. Only main runs at start; the other static methods are separate demos that main does
 * not call.
 */
package com.fennorel.utils;

import com.fennorel.utils.model.Billet;
import com.fennorel.utils.model.Person;
import com.fennorel.utils.reader.CsvReader;
import com.fennorel.utils.reader.ExcelReader;
import com.fennorel.utils.upload.FileHelper;

import java.util.List;
import java.util.Vector;

import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class UtilsApplication {

	public static void main(String[] args)throws Exception {
		String file = FileHelper.upload("TmFtZSxBZ2UsQ2l0eQpKb2huLDI1LE5ldyBZb3JrCkFsaWNlLDMwLExvcyBBbmdlbGVzCkJvYiwyMixDaGljYWdvCg==", "uploads","csv");
		System.out.println(file);
		// Four field names meet three values, so fillUp pads the fourth slot with null before the
		// fields are set.
		Person person = CsvReader.getObjectFromCSVRow("John,25,New York", ",",Person.class,new String[] { "name", "age", "city" ,"id"});
		System.out.println(person);
	}
	
	public static void csvExport() throws Exception {
		String file = FileHelper.upload("TmFtZSxBZ2UsQ2l0eQpKb2huLDI1LE5ldyBZb3JrCkFsaWNlLDMwLExvcyBBbmdlbGVzCkJvYiwyMixDaGljYWdvCg==", "uploads","csv");
		// The true flag drops the first line as a header, and any name that matches no declared
		// field of the target class is skipped by fieldInsert.
		Person[] persons = CsvReader.getObjectFromCSV(file,",", true,Person.class, new String[] { "name", "age", "city" ,"poids"});
		List<Person> p = new Vector<>();
		for (int i = 0; i < persons.length; i++) {
			persons[i].setWeight(2.55);
			System.out.println(persons[i]);
			p.add(persons[i]);
		}
		// Headers are written as given, while data columns come from the @ExportData fields, so
		// the two must agree in count and order; the output is ./test.csv.
		CsvReader.export("test",p,",",new String[] {"Name", "Age","City","Weight"});
	}
	
	public static void excelExport() throws Exception {
		// Reads sheet index 0 and skips its first row as a header.
		Person[] persons = ExcelReader.getObjectFromExcel("./res/data.xlsx", 0, true,Person.class,new String[] { "name", "age", "city", "id"});
		List<Person> p = new Vector<>();
		for (int i = 0; i < persons.length; i++) {
			persons[i].setWeight(2.55);
			p.add(persons[i]);
		}
		ExcelReader.export("Metyyy",p,new String[] {"Name", "Age","Poids"});
	}
	
	public static void excel() {
		// These names must match Billet's underscored field names exactly, and numeric cells reach
		// quantity as Double text.
		Billet[] billets = ExcelReader.getObjectFromExcel("./res/billet.xlsx", 0, true,Billet.class,new String[] {"date", "code_pack", "quantity", "code_vendeur","axe_livraison"});
		for (Billet billet : billets) {
			System.out.println(billet.toString());
		}
	}
	
		
	public static void csv() {
		String file = FileHelper.upload("TmFtZSxBZ2UsQ2l0eQpKb2huLDI1LE5ldyBZb3JrCkFsaWNlLDMwLExvcyBBbmdlbGVzCkJvYiwyMixDaGljYWdvCg==", "uploads","csv");
		System.out.println(file);
		Person[] persons = CsvReader.getObjectFromCSV(file,",", true,Person.class, new String[] { "name", "age", "city" ,"id"});
		for (Person person : persons) {
			System.out.println(person.toString());
		}
	}

}
