/*
 * Runs the application's static entry points and checks what they print or write, with the
 * output-capture extension recording standard output for each test that takes a CapturedOutput.
 * Before each test the names in the uploads folder are noted, and after it only the new ones are
 * deleted, along with test.csv and Metyyy.xlsx. Every path is relative, so the tests must run with
 * the project root as working directory.
 */
package com.fennorel.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

@ExtendWith(OutputCaptureExtension.class)
class UtilsApplicationTest {

	private static final String SAMPLE = "Name,Age,City\nJohn,25,New York\nAlice,30,Los Angeles\nBob,22,Chicago\n";

	private Set<String> uploadsBefore;

	@BeforeEach
	void listUploads() {
		uploadsBefore = uploads();
	}

	@AfterEach
	void removeWrittenFiles() {
		// Only names missing from the snapshot are deleted, so uploads that were there before the
		// test survive; a failed delete is ignored.
		uploads().stream().filter(f -> !uploadsBefore.contains(f)).forEach(f -> new File("uploads", f).delete());
		new File("test.csv").delete();
		new File("Metyyy.xlsx").delete();
	}

	private static Set<String> uploads() {
		// File.list returns null when the folder does not exist, which is mapped to an empty set.
		String[] names = new File("uploads").list();
		return names == null ? Set.of() : Arrays.stream(names).collect(Collectors.toSet());
	}

	@Test
	void mainUploadsTheSampleAndPrintsTheParsedRow(CapturedOutput output) throws Exception {
		UtilsApplication.main(new String[0]);
		// Expects main to print the uploaded file's path as its very first output line.
		String path = output.getOut().lines().findFirst().orElseThrow();
		// File equality compares path strings, so this passes only when the printed path is
		// absolute and sits directly in the uploads folder.
		assertEquals(new File("uploads").getAbsoluteFile(), new File(path).getParentFile());
		// The stored file must equal the sample exactly, trailing newline included.
		assertEquals(SAMPLE, Files.readString(Path.of(path)));
		// The sample has no weight column, so weight stays null.
		assertTrue(output.getOut().contains("Person [name=John, age=25, city=New York, weight=null]"));
	}

	@Test
	void csvPrintsTheThreePersons(CapturedOutput output) {
		UtilsApplication.csv();
		// The three lines must be adjacent, in file order, and separated by a bare newline.
		assertTrue(output.getOut().contains("Person [name=John, age=25, city=New York, weight=null]\n"
				+ "Person [name=Alice, age=30, city=Los Angeles, weight=null]\n"
				+ "Person [name=Bob, age=22, city=Chicago, weight=null]\n"));
	}

	@Test
	void csvExportWritesTheWeightedPersons() throws Exception {
		// An existing, longer file is replaced, not appended to or partly overwritten
		Files.writeString(Path.of("test.csv"), "old\n".repeat(40));
		UtilsApplication.csvExport();
		// The header gains a Weight column and every row ends in 2.55, and none of the 40 old
		// lines may remain.
		assertEquals(List.of("Name,Age,City,Weight", "John,25,New York,2.55", "Alice,30,Los Angeles,2.55",
				"Bob,22,Chicago,2.55"), Files.readAllLines(Path.of("test.csv")));
	}

	@Test
	void excelPrintsTheBillets(CapturedOutput output) {
		UtilsApplication.excel();
		// Quantities print as doubles, so 12 shows as 12.0.
		assertTrue(output.getOut().contains(
				"Billet [date=2024-01-05, code_pack=PK-100, quantity=12.0, code_vendeur=V001, axe_livraison=Nord]\n"
				+ "Billet [date=2024-01-06, code_pack=PK-200, quantity=3.5, code_vendeur=V002, axe_livraison=Sud]\n"
				+ "Billet [date=2024-01-07, code_pack=PK-100, quantity=7.0, code_vendeur=V003, axe_livraison=Est]\n"));
	}

	@Test
	void excelExportWritesTheWeightedPersons() throws Exception {
		UtilsApplication.excelExport();
		try (Workbook workbook = WorkbookFactory.create(new File("Metyyy.xlsx"))) {
			Sheet sheet = workbook.getSheetAt(0);
			assertEquals("Page 1", sheet.getSheetName());
			// The header row has three cells but each data row has four; the sheet is named Page
			// 1.
			assertEquals(List.of("Name|Age|Poids", "John|25|New York|2.55", "Alice|30|Los Angeles|2.55",
					"Bob|22|Chicago|2.55"), lines(sheet));
		}
	}

	/**
	 * Turns each row that exists into its present cells joined by a pipe, with DataFormatter
	 * rendering numbers as a spreadsheet would, so 25 reads 25 rather than 25.0; missing cells and
	 * rows leave no mark.
	 */
	private static List<String> lines(Sheet sheet) {
		DataFormatter formatter = new DataFormatter();
		return StreamSupport.stream(sheet.spliterator(), false)
				.map(row -> StreamSupport.stream(row.spliterator(), false)
						.map(formatter::formatCellValue).collect(Collectors.joining("|")))
				.toList();
	}
}
