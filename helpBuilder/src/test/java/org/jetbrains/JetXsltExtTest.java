/*
 * Starts the local HTTPS help site from ../stubs over a temporary published folder that holds
 * guide/intro.html. It then checks that hasNewerVersion answers true for that page and false for
 * an absent one.
 */
package org.jetbrains;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JetXsltExtTest {
	@TempDir
	Path published;

	@Test
	void asksTheHelpSiteWhetherThePageIsPublished() throws Exception {
		Files.createDirectories(published.resolve("guide"));
		Files.writeString(published.resolve("guide/intro.html"), "<html/>");
		Process site = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "HelpSite.java", published.toString())
				.directory(Paths.get("..", "stubs").toFile()).inheritIO().start();
		try {
			// Waits up to 60 × 0.5 s for loopback port 443 to accept a connection. If it never
			// does, the loop still ends and the assertions fail.
			for (int i = 0; i < 60; i++) {
				try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), 443)) {
					break;
				} catch (IOException notYet) {
					Thread.sleep(500);
				}
			}
			assertTrue(JetXsltExt.hasNewerVersion("intro", "guide"));
			assertFalse(JetXsltExt.hasNewerVersion("setup", "guide"));
		} finally {
			site.destroy();
		}
	}
}
