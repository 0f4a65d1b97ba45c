/*
 * Runs HelpBuilder.main end to end on the sample project and inspects what it produces. Each test
 * writes a help.properties into its own temporary folder and passes that path as the only
 * argument. It then reads entries from out/GUIDE.zip or checks the message of the exception the
 * build throws. The error tests match only a substring of that message.
 */
package org.jetbrains;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HelpBuilderTest {
	/**
	 * This is resolved against the working directory, so the tests need the module folder as
	 * working directory, with the sample folder beside it.
	 */
	static final Path SAMPLE = Paths.get("..", "sample").toAbsolutePath().normalize();

	@TempDir
	Path folder;

	// writes a configuration file into the test's folder and returns its path
	static String config(Path folder, String... lines) throws IOException {
		// Files.write truncates an existing file, so each call in a test, as in assertError,
		// replaces the previous configuration.
		return Files.write(folder.resolve("help.properties"), List.of(lines)).toString();
	}

	// writes a configuration that builds the sample's guide into out/, with the lines given, and returns its path
	static String sampleConfig(Path folder, String... lines) throws IOException {
		// The three base keys come first and the caller's lines follow. The expected
		// folder/out/GUIDE.zip shows that the relative out is taken from the configuration file's
		// folder.
		List<String> all = new ArrayList<>(List.of("primary.source.folder=" + SAMPLE, "target.folder=out", "primary.product.to.build=guide"));
		all.addAll(List.of(lines));
		return config(folder, all.toArray(new String[0]));
	}

	static String read(ZipFile zip, String name) throws IOException {
		// If the entry is missing, getEntry gives null and the read fails with an exception
		// instead of returning empty text.
		return IOUtils.toString(zip.getInputStream(zip.getEntry(name)), StandardCharsets.UTF_8);
	}

	@Test
	void buildsTheSampleIntoAZip() throws Exception {
		HelpBuilder.main(new String[]{sampleConfig(folder)});

		try (ZipFile zip = new ZipFile(folder.resolve("out/GUIDE.zip").toFile())) {
			assertTrue(read(zip, "help/guide/code.html").contains("<span class=\"kd\">public</span> <span class=\"kd\">class</span>"));
			assertTrue(read(zip, "help/guide/setup.html").contains("<h2>Then run it</h2>"));
			assertTrue(read(zip, "help/guide/intro.html").contains("<img src=\"../img/logo.png\" width=\"48\" height=\"24\""));
			String index = read(zip, "help/guide/index.html");
			// The index must list the three topics in this order. (?s) lets .* cross line breaks,
			// and the index text is the failure message.
			assertTrue(index.matches("(?s).*\"intro.html\">Introduction.*\"setup.html\">Setting up.*\"code.html\">Code samples.*"), index);
			// notes stays out of the table of contents, yet map.xml still gets an entry for it.
			assertFalse(index.contains("notes.html"));
			assertTrue(read(zip, "help/guide/map.xml").contains("<mapID target=\"notes\" url=\"notes.html\"/>"));
			assertTrue(read(zip, "help/guide/sitemap.xml").contains("<loc>https://help.example/help/guide/code.html</loc>"));
			assertTrue(read(zip, "help/guide/v2/help.css").contains(".code-block .kd"));
			assertNotNull(zip.getEntry("help/guide/resources/Hello.java"));
			assertNotNull(zip.getEntry("help/img/logo.png"));
		}
	}

	@Test
	void mergesAnotherProductBeforeTheBuild() throws Exception {
		// The file is named after the product given in merge.products.before.build, here web. It
		// grafts web's topics and images onto the primary tree at intro.xml.
		Files.write(folder.resolve("merge.web.properties"), List.of("source.folder=" + SAMPLE.resolve("web"),
				"anchor.toc.element.in.primary=intro.xml", "copy.topics.from=topics", "copy.images.from=images"));
		HelpBuilder.main(new String[]{sampleConfig(folder, "merge.products.before.build=web")});

		try (ZipFile zip = new ZipFile(folder.resolve("out/GUIDE.zip").toFile())) {
			assertTrue(read(zip, "help/guide/web-start.html").contains("<img src=\"../img/web.png\" width=\"32\""));
			assertNotNull(zip.getEntry("help/guide/web-deploy.html"));
			String index = read(zip, "help/guide/index.html");
			// The merged pages appear as a nested list under Introduction, ahead of Setting up.
			assertTrue(index.matches("(?s).*\"intro.html\">Introduction</a><ul>\\s*<li><a href=\"web-start.html\">.*\"web-deploy.html\".*\"setup.html\".*"), index);
		}
	}

	@Test
	void reportsConfigurationErrors() throws Exception {
		String source = "primary.source.folder=" + SAMPLE;
		assertError("Source folder not specified.", "target.folder=out");
		// The temporary folder holds only help.properties, so it lacks the project files a source
		// folder must contain.
		assertError("does not contain", "primary.source.folder=" + folder);
		assertError("Output folder not specified.", source);
		// web exists only as a separate sample folder to merge, not as a product of the primary
		// source.
		assertError("Product \"web\" not found", source, "target.folder=out", "primary.product.to.build=web");
	}

	void assertError(String message, String... lines) throws IOException {
		String file = config(folder, lines);
		Exception error = assertThrows(Exception.class, () -> HelpBuilder.main(new String[]{file}));
		assertTrue(error.getMessage().contains(message), error.getMessage());
	}

	@Test
	void stopsOnATreeThatNamesAMissingTopic() throws Exception {
		Path project = folder.resolve("project");
		// Works on a copy so that editing guide.tree leaves the shared sample intact for the other
		// tests.
		FileUtils.copyDirectory(SAMPLE.toFile(), project.toFile());
		Path tree = project.resolve("guide.tree");
		// replace puts an unknown gone.xml node before every <include in the tree.
		Files.writeString(tree, Files.readString(tree).replace("<include", "<toc-element id=\"gone.xml\"/><include"));

		assertError("Topic files missing for: gone.xml", "primary.source.folder=" + project, "target.folder=out", "primary.product.to.build=guide");
	}
}
