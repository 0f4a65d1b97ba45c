package org.jetbrains;

import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.Properties;

import org.jetbrains.model.HelpProjectModel;

/**
 * Produces help file for Stardust products.
 */
public class HelpBuilder {
	// ensure we have trailing slash or backslash, depending on OS
	static String addSeparator(String path) {
		// Null passes through so callers can detect a missing property. "/a/b" becomes "/a/b/",
		// and "/a/b/" stays as is.
		return path == null || path.endsWith(String.valueOf(File.separatorChar)) ? path : path + File.separatorChar;
	}

	public static void main(String[] args) throws Exception {
		// get config file name
		final String configFileName = args.length > 0 ? args[0] : System.getProperty("help.builder.config.file");

		// open and parse configuration input
		final Properties configuration = new Properties();
		try (final FileInputStream configFile = new FileInputStream(configFileName)) {
			configuration.load(configFile);
		}
		// store original file path of configuration file as property
		configuration.setProperty("__original.file.location", configFileName.substring(0, configFileName.lastIndexOf(File.separatorChar) + 1));

		// parse primary source folder location, we need it to ensure it's valid, build and parse project model
		final String sourcePath = addSeparator(configuration.getProperty("primary.source.folder"));
		if (sourcePath == null) {
			throw new Exception("Source folder not specified.");
		}

		final HelpProjectModel projectModel = new HelpProjectModel(sourcePath);
		if (!projectModel.isValid()) {
			throw new Exception(MessageFormat.format("\"{0}\" does not contain Stardust help project.", sourcePath));
		}

		final String targetPath = addSeparator(configuration.getProperty("target.folder"));
		if (targetPath == null) {
			throw new Exception("Output folder not specified.");
		}

		final String productId = configuration.getProperty("primary.product.to.build");
		if (productId == null) {
			throw new Exception("Product id not specified.");
		}

		if (!projectModel.hasProduct(productId)) {
			throw new Exception(MessageFormat.format("Product \"{0}\" not found in \"{1}\".", productId, configFileName));
		}

		// Read by Jython, which JetXsltExt runs during the XSLT steps. It must be set before the
		// build starts.
		System.setProperty("python.console.encoding", "UTF-8");

		final AntWrapper antWrapper = new AntWrapper(configuration, projectModel);
		antWrapper.run();
	}

}
