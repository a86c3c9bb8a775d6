/*
 * Checks CsvReader and ExcelReader: reading delimited text or a sheet into objects whose fields
 * are matched by the column names passed in, and writing objects back to a CSV. Files are built
 * per test in a fresh temporary folder. Item adds a primitive field and a field without
 * @ExportData to what Person covers.
 */
package com.fennorel.utils.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fennorel.utils.annotation.ExportData;
import com.fennorel.utils.model.Person;

class ReaderTest {

	/**
	 * These are field names, not the file's header text; the header row is skipped by the true
	 * flag.
	 */
	private static final String[] COLUMNS = { "name", "age", "city" };

	@TempDir
	Path dir;

	public static class Item {
		@ExportData
		String name;
		@ExportData
		int count;
		Boolean active;
	}

	@Test
	void csvShortRowsArePaddedWithNullAndEmptyTextStays() throws Exception {
		// Ann's row has two values, so city becomes null; an empty name stays an empty string,
		// while Cid's empty age becomes null.
		Path file = Files.writeString(dir.resolve("p.csv"), "name;age;city\nAnn;41\n;33;Paris\nCid;;Lyon\n");
		Person[] persons = CsvReader.getObjectFromCSV(file.toString(), ";", true, Person.class, COLUMNS);
		assertEquals("[Person [name=Ann, age=41, city=null, weight=null], Person [name=, age=33, city=Paris, weight=null], "
				+ "Person [name=Cid, age=null, city=Lyon, weight=null]]", Arrays.toString(persons));
	}

	@Test
	void csvRowFillsPrimitiveAndBooleanFields() {
		// Filling active shows that reading sets fields by column name whether or not they carry
		// @ExportData.
		Item item = CsvReader.getObjectFromCSVRow("pen;3;true", ";", Item.class, new String[] { "name", "count", "active" });
		assertEquals(3, item.count);
		assertEquals(true, item.active);
	}

	@Test
	void csvExportEndsEachLineAfterTheLastExportedField() throws Exception {
		Item pen = new Item();
		pen.name = "pen";
		pen.count = 3;
		// export takes a name without extension, adds .csv and resolves it against the working
		// directory, hence the relative path.
		String name = Path.of("").toAbsolutePath().relativize(dir.resolve("items")).toString();
		CsvReader.export(name, List.of(pen, pen), ",", new String[] { "Name", "Count" });
		// Only name and count are written, each line ending after count.
		assertEquals(List.of("Name,Count", "pen,3", "pen,3"), Files.readAllLines(dir.resolve("items.csv")));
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
		// The numeric cell 25 must land in the Integer age field.
		Person[] persons = ExcelReader.getObjectFromExcel("./res/data.xlsx", 0, true, Person.class, COLUMNS);
		assertEquals("Person [name=John, age=25, city=New York, weight=null]", persons[0].toString());
		assertEquals(3, persons.length);
	}

	@Test
	void excelBlankOrMissingCellsAndEmptyRowsGiveNull() throws Exception {
		Path file = dir.resolve("gaps.xlsx");
		try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file.toFile())) {
			Sheet sheet = workbook.createSheet();
			sheet.createRow(0).createCell(0).setCellValue("name");
			Row ann = sheet.createRow(1);
			ann.createCell(0).setCellValue("Ann");
			// A created but blank cell, which must give null age.
			ann.createCell(1);
			ann.createCell(2).setCellValue("Paris");
			// Row 2 is never created, yet it must still yield a Person with every field null.
			Row bob = sheet.createRow(3);
			bob.createCell(0).setCellValue("Bob");
			// Stored as a double; Double.toString would give 1.2345678E7, so age 12345678 shows
			// the reader avoids that form.
			bob.createCell(1).setCellValue(12345678);
			workbook.write(out);
		}
		Person[] persons = ExcelReader.getObjectFromExcel(file.toString(), 0, true, Person.class, COLUMNS);
		assertEquals("[Person [name=Ann, age=null, city=Paris, weight=null], Person [name=null, age=null, city=null, weight=null], "
				+ "Person [name=Bob, age=12345678, city=null, weight=null]]", Arrays.toString(persons));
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
