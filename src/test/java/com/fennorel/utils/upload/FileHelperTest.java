/*
 * Checks that FileHelper.upload decodes Base64 text, writes it to a new file in the given folder
 * with the given extension, and returns that file's path.
 */
package com.fennorel.utils.upload;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileHelperTest {

	@TempDir
	Path dir;

	@Test
	void uploadCreatesTheFolderAndWritesTheDecodedBytes() throws Exception {
		// Includes 0 and 255 to show that binary bytes come back unchanged.
		byte[] bytes = { 0, 1, 2, (byte) 255 };
		Path folder = dir.resolve("store");
		Path written = Path.of(FileHelper.upload(Base64.getEncoder().encodeToString(bytes), folder.toString(), "bin"));
		// The folder did not exist yet, so upload must create it.
		assertEquals(folder, written.getParent());
		assertArrayEquals(bytes, Files.readAllBytes(written));
	}

	@Test
	void uploadsInARowKeepEveryFile() throws Exception {
		// Three quick uploads to the same folder must each get their own file name, or a later one
		// would replace an earlier one.
		String folder = Files.createDirectory(dir.resolve("store")).toString();
		Path first = Path.of(FileHelper.upload("YQ==", folder, "txt"));
		Path second = Path.of(FileHelper.upload("Yg==", folder, "txt"));
		Path third = Path.of(FileHelper.upload("Yw==", folder, "txt"));
		assertEquals("a", Files.readString(first));
		assertEquals("b", Files.readString(second));
		assertEquals("c", Files.readString(third));
	}

	@Test
	void uploadRefusesAnExtensionLeadingOutOfTheFolder() {
		Path folder = dir.resolve("store");
		RuntimeException e = assertThrows(RuntimeException.class, () -> FileHelper.upload("eA==", folder.toString(), "../x"));
		// The extension's .. is refused, with an IllegalArgumentException wrapped as the cause of
		// the RuntimeException.
		assertInstanceOf(IllegalArgumentException.class, e.getCause());
	}
}
