// A stand-in for the help site (https://help.example) that JetXsltExt.hasNewerVersion asks, which cannot be had here.
// It answers /help/{product}/?{page} with 200 where {product}/{page}.html exists in the folder of published help it
// is given (a previous build's unzipped output, its help/ folder), and with 404 otherwise. Run it from this folder:
//     java HelpSite.java <published help folder> [port, 443 by default]
// Its certificate, for help.example, is in help-site.p12 (password changeit), made with keytool; the builder trusts
// it with -Djavax.net.ssl.trustStore=help-site.p12 and reaches it with -Djdk.net.hosts.file=hosts.

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class HelpSite {
	public static void main(String[] args) throws Exception {
		final Path published = Paths.get(args[0]);
		final int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;

		final char[] password = "changeit".toCharArray();
		final KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream input = Files.newInputStream(Paths.get("help-site.p12"))) {
			keys.load(input, password);
		}
		final KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		final SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		final HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/help/", exchange -> {
			final String product = exchange.getRequestURI().getPath().substring("/help/".length()).replace("/", "");
			final String page = exchange.getRequestURI().getQuery();
			final boolean found = page != null && !product.isEmpty()
					&& Files.isRegularFile(published.resolve(product).resolve(page + ".html"));
			exchange.sendResponseHeaders(found ? 200 : 404, -1);
			exchange.close();
		});
		server.start();
		System.out.println("Help site stand-in on https://help.example:" + port + "/help/ for " + published.toAbsolutePath());
	}
}
