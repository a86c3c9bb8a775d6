package com.fennorel.utils.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fennorel.utils.model.Person;

class ReaderTest {

	private static final String[] COLUMNS = { "name", "age", "city" };

	@TempDir
	Path dir;

	@Test
	void csvShortRowsArePaddedWithNullAndEmptyTextStays() throws Exception {
		Path file = Files.writeString(dir.resolve("p.csv"), "name;age;city\nAnn;41\n;33;Paris\n");
		Person[] persons = CsvReader.getObjectFromCSV(file.toString(), ";", true, Person.class, COLUMNS);
		assertEquals("[Person [name=Ann, age=41, city=null, weight=null], Person [name=, age=33, city=Paris, weight=null]]",
				Arrays.toString(persons));
	}

	@Test
	void csvUnreadableFileIsReportedNotFound() {
		String missing = dir.resolve("missing.csv").toString();
		RuntimeException e = assertThrows(RuntimeException.class,
				() -> CsvReader.getObjectFromCSV(missing, ",", true, Person.class, COLUMNS));
		assertEquals("File " + missing + " not found", e.getMessage());
	}

	@Test
	void excelNumericCellFillsAnIntegerField() {
		Person[] persons = ExcelReader.getObjectFromExcel("./res/data.xlsx", 0, true, Person.class, COLUMNS);
		assertEquals("Person [name=John, age=25, city=New York, weight=null]", persons[0].toString());
		assertEquals(3, persons.length);
	}

	@Test
	void excelFailsOnMissingFileBadSheetAndEmptySheet() throws Exception {
		Path empty = dir.resolve("empty.xlsx");
		try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(empty.toFile())) {
			workbook.createSheet();
			workbook.write(out);
		}
		assertThrows(RuntimeException.class,
				() -> ExcelReader.getObjectFromExcel(dir.resolve("missing.xlsx").toString(), 0, true, Person.class, COLUMNS));
		assertThrows(RuntimeException.class,
				() -> ExcelReader.getObjectFromExcel("./res/data.xlsx", 5, true, Person.class, COLUMNS));
		assertThrows(RuntimeException.class,
				() -> ExcelReader.getObjectFromExcel(empty.toString(), 0, true, Person.class, COLUMNS));
	}
}
