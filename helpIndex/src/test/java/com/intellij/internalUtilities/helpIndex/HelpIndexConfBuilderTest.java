/*
 * Runs HelpIndexConfBuilder in a new JVM with the test classpath and the temporary folder as
 * working directory, then checks the indexgen.conf it writes.
 */
package com.intellij.internalUtilities.helpIndex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HelpIndexConfBuilderTest {
  @TempDir
  Path folder;

  @Test
  void listsHtmlPagesBelowTheWorkingFolder() throws Exception {
    Files.createDirectories(folder.resolve("docs"));
    Files.writeString(folder.resolve("index.html"), "<html/>");
    Files.writeString(folder.resolve("docs/page.html"), "<html/>");
    Files.writeString(folder.resolve("docs/style.css"), "p {}");

    Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"), HelpIndexConfBuilder.class.getName())
        .directory(folder.toFile()).inheritIO().start();
    assertEquals(0, process.waitFor());

    List<String> lines = Files.readAllLines(folder.resolve("indexgen.conf"));
    // Each .html below the folder gets a File line with a relative, slash-separated path, and the
    // .css is skipped. Sorting makes the check ignore listing order.
    assertEquals(List.of("File docs/page.html", "File index.html", "StopWordsFile ignore.txt"),
        lines.stream().sorted().toList());
    // The stop-words line must come after both File lines.
    assertEquals("StopWordsFile ignore.txt", lines.get(2));
  }
}
