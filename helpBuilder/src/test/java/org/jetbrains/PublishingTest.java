/*
 * Builds the sample with the publishing options switched on and checks the result from outside.
 * One test runs an embedded FTP server with a write-enabled user whose home is a temporary site
 * folder, then looks for the uploaded files there. The other test starts the build with its
 * built-in web server and fetches the index over HTTP.
 */
package org.jetbrains;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PublishingTest {
	@TempDir
	Path folder;

	static int freePort() throws IOException {
		// Port 0 lets the system pick an unused port. The socket closes before returning, so the
		// server can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test
	void publishesThePagesAndImagesOverFtp() throws Exception {
		Path site = Files.createDirectory(folder.resolve("site"));
		int port = freePort();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("localhost");
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("help");
		user.setPassword("secret");
		user.setHomeDirectory(site.toString());
		user.setAuthorities(List.of(new WritePermission()));
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		try {
			HelpBuilder.main(new String[]{HelpBuilderTest.sampleConfig(folder, "ftp.publish.enabled=true", "ftp.target.host=localhost", "ftp.target.port=" + port,
					"ftp.user.login=help", "ftp.user.password=secret")});
		} finally {
			// The server is stopped in finally so a failing build does not leave it running. The
			// assertions then read the upload straight from disk.
			server.stop();
		}
		assertTrue(Files.readString(site.resolve("help/guide/index.html")).contains("setup.html"));
		assertTrue(Files.isRegularFile(site.resolve("help/img/logo.png")));
	}

	@Test
	void servesTheBuiltHelpUntilStopped() throws Exception {
		int port = freePort();
		String config = HelpBuilderTest.sampleConfig(folder, "run.built-in.web.server=true", "web.server.port=" + port);
		// main does not return while the web server runs, so it goes on its own thread. Checked
		// exceptions are wrapped so they can leave the lambda.
		Thread build = new Thread(() -> {
			try {
				HelpBuilder.main(new String[]{config});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		build.start();

		String page = null;
		// Polls up to 120 × 0.5 s and stops at the first page read.
		for (int i = 0; i < 120 && page == null; i++) {
			try (InputStream in = new URL("http://localhost:" + port + "/help/guide/index.html").openStream()) {
				page = IOUtils.toString(in, StandardCharsets.UTF_8);
			} catch (IOException notYet) {
				Thread.sleep(500);
			}
		}
		// The server runs as a child process. Destroying every descendant is what must let main
		// return, and the join then confirms that the build thread ended.
		ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
		build.join(30000);
		assertFalse(build.isAlive());
		assertNotNull(page);
		assertTrue(page.contains("setup.html"));
	}
}
