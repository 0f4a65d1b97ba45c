/*
 * Drives the help build through an embedded Ant project. run() creates a temporary working
 * directory and copies configuration properties, with defaults, into the project. It then writes
 * the resource list, extracts build-main.xml and its XSL and helper files from the classpath, and
 * parses that build file. Next it runs deploySources, optionally executes an ad-hoc target of Copy
 * tasks that merges other products' topics, images and resources into the working directory, and
 * finally runs makeHelp. workingDir and antProject are assigned only inside run(), so the private
 * helpers work only after run() has set them.
 */
package org.jetbrains;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.antcontrib.logic.IfTask;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.apache.tools.ant.Target;
import org.apache.tools.ant.listener.TimestampedLogger;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.optional.net.FTP;
import org.apache.tools.ant.types.FileSet;
import org.jetbrains.model.HelpProjectModel;

/**
 * Interacts directly with Ant.
 */
class AntWrapper {

	private static final Logger LOG;
	static {
		// The logger accepts every level itself and hands records to parent handlers, so what is
		// printed depends on the root handlers' levels.
		LOG = Logger.getLogger("HelpBuilder");
		LOG.setLevel(Level.ALL);
		LOG.setUseParentHandlers(true);
	}

	// contains all properties supplied to help builder application;
	private final Properties config;
	// project model containing topics to copy
	private final HelpProjectModel originalProjectModel;
	// temp folder
	private Path workingDir;
	// internal ant project
	private Project antProject;

	/**
	 * Only stores its inputs; no Ant project or working directory exists until run() is called.
	 */
	AntWrapper(final Properties config, final HelpProjectModel primaryProjectModel) {
		this.config = config;
		this.originalProjectModel = primaryProjectModel;
	}

	// extracts resource with given name into working directory
	private void deployResource(final String resourceName) throws Exception {
		// The resource is looked up at the classpath root through HelpBuilder's class and written
		// under the same name inside workingDir.
		final Path targetPath = Paths.get(this.workingDir.toAbsolutePath().toString(), resourceName);
		InputStream input = HelpBuilder.class.getResourceAsStream("/" + resourceName);
		FileUtils.copyInputStreamToFile(input, targetPath.toFile());
		// Closing is quiet, so a failure while closing the stream does not abort the build.
		IOUtils.closeQuietly(input);
	}

	// creates resources list in working directory
	private void prepareResourceList() throws IOException {
		// Each resource name from the primary model becomes one line of this file.
		File resourceList = Paths.get(this.workingDir.toAbsolutePath().toString(), "resource.list.to.copy.txt").toFile();
		FileUtils.writeLines(resourceList, this.originalProjectModel.getResourceNames());
	}

	// imports configuration property into Ant project
	private void importConfigProperty(String name, String defaultValue, boolean forceTrailSeparator) {
		String value = this.config.getProperty(name);
		// In this mode the value is taken as a path relative to the configuration file's folder
		// and made absolute with a trailing separator. For example, a config in /cfg/ with
		// target.folder=out gives /cfg/out/. An absolute value is kept as is, because resolve
		// returns an absolute argument unchanged. The property must be present here, since the
		// default is applied only afterwards.
		if (forceTrailSeparator) {
			value = HelpBuilder.addSeparator(Paths.get(this.config.getProperty("__original.file.location")).resolve(value).toAbsolutePath().toString());
		}
		// defaultValue is used only when the property is absent; an empty value is kept as it is.
		this.antProject.setProperty(name, value == null ? defaultValue : value);
	}

	/**
	 * Runs desired Ant targets with supplied tasks configuration.
	 *
	 * @throws Exception
	 */
	void run() throws Exception {
		LOG.info("Help build started.");

		// create project and project.dir (in temp folder) with all related things
		this.antProject = new Project();
		// init() loads Ant's built-in task and type definitions, so it has to come before the
		// build file is parsed.
		antProject.init();
		// Each run gets a new temp directory with the prefix "stardust"; nothing here deletes it.
		this.workingDir = Files.createTempDirectory("stardust");
		// workingPath ends with a separator, so ${work.dir} can be joined directly with file
		// names.
		String workingPath = HelpBuilder.addSeparator(this.workingDir.toAbsolutePath().toString());
		String tempDir = Paths.get(workingPath, "tmp").toAbsolutePath().toString();
		ProjectHelper helper = ProjectHelper.getProjectHelper();
		antProject.setProperty("work.dir", workingPath);

		// copy-in most properties from configuration
		importConfigProperty("primary.source.folder", "", true);
		// temp.dir is always the tmp subfolder of the working directory, not a configured value.
		this.antProject.setProperty("temp.dir", HelpBuilder.addSeparator(tempDir));
		importConfigProperty("target.folder", "", true);
		// build.number is fixed here and never read from the configuration.
		this.antProject.setProperty("build.number", "979");
		importConfigProperty("build.family", "dotnet", false);
		importConfigProperty("primary.product.to.build", "", false);
		importConfigProperty("zip.to.output", "true", false);

		// main() has already rejected a missing product id, so toUpperCase is not called on null.
		final String currentProduct = config.getProperty("primary.product.to.build");
		antProject.setProperty("productUpper", currentProduct.toUpperCase());

		// copy ftp properties
		importConfigProperty("ftp.path.root", "help", false);
		importConfigProperty("ftp.publish.enabled", "false", false);
		importConfigProperty("ftp.target.host", "helpserver.example", false);
		importConfigProperty("ftp.target.port", "21", false);
		importConfigProperty("ftp.user.login", "anonymous", false);
		importConfigProperty("ftp.user.password", "myorg.org", false);
		// The defaults for the FTP paths come from the project model, so they depend on the
		// product being built.
		importConfigProperty("ftp.path.topics", this.originalProjectModel.getTopicsPath(currentProduct), false);
		importConfigProperty("ftp.path.images", this.originalProjectModel.getImagesPath(), false);

		// deploy images
		importConfigProperty("relative.images.target.path", "", false);
		importConfigProperty("deploy.images.to.target", "false", false);

		// run web server
		importConfigProperty("run.built-in.web.server", "false", false);
		importConfigProperty("web.server.port", "9993", false);

		// create resource.list which is required by build
		prepareResourceList();

		// extract and create all needed resources in working dir
		final Path buildFilePath = Paths.get(workingPath, "build-main.xml");

		// As a user property, ant.file cannot be overridden by property definitions inside the
		// build file. It points at the copy extracted below.
		antProject.setUserProperty("ant.file", buildFilePath.toAbsolutePath().toString());

		// detect OS
		antProject.setUserProperty("is.windows", String.valueOf(System.getProperty("os.name").toLowerCase().contains("windows")));

		// All files must be extracted before helper.parse reads build-main.xml; they sit next to
		// it in the working directory.
		deployResource("build-main.xml");
		deployResource("topic.web.new.xsl");
		deployResource("commons.new.xsl");
		deployResource("assembly.xsl");
		deployResource("urlset-builder-part.xsl");
		deployResource("map.xsl");
		deployResource("toc.xsl");
		deployResource("custom.xsl");
		deployResource("commons.xsl");
		deployResource("fileset.xsl");
		deployResource("toc-tests.xsl");
		deployResource("miniweb.exe");
		deployResource("webserver.sh");
		deployResource("v2.zip");

		// required for SAXON
		System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "net.sf.saxon.dom.DocumentBuilderFactoryImpl");
		// These are JVM-wide settings, so later JAXP factory lookups in this process also resolve
		// to Saxon, including DocumentBuilderFactory.newInstance in Util.
		System.setProperty("javax.xml.transform.TransformerFactory", "net.sf.saxon.TransformerFactoryImpl");

		// add references to Ant project
		antProject.addReference("ant.projectHelper", helper);

		// must be set explicitly to fill in classpath
		final AntClassLoader classLoader = antProject.createClassLoader(new org.apache.tools.ant.types.Path(antProject));
		classLoader.addJavaLibraries();

		// register additional tasks
		antProject.addTaskDefinition("if", IfTask.class);
		// The "if" and "ftp" task names are registered before any target of the parsed build file
		// executes.
		antProject.addTaskDefinition("ftp", FTP.class);

		// set up pretty logger
		final TimestampedLogger logger = new TimestampedLogger();
		logger.setOutputPrintStream(System.out);
		// Only Ant messages at INFO level or more important reach standard output.
		logger.setMessageOutputLevel(Project.MSG_INFO);
		antProject.addBuildListener(logger);

		// parse the deployed build file
		helper.parse(antProject, buildFilePath.toFile());

		// execute Ant targets
		this.antProject.executeTarget("deploySources");

		// Holds comma-separated product ids, each needing a merge.<id>.properties next to the main
		// configuration. For example, "a,b" reads merge.a.properties and merge.b.properties.
		// Spaces around commas are not trimmed.
		String mergees = this.config.getProperty("merge.products.before.build");
		if (mergees != null) {
			// This target is built in code and never added to the project's targets; it only
			// groups the Copy tasks so execute() runs them in the order they were added.
			Target copyImportAllTasks = new Target();
			copyImportAllTasks.setName("copyImportAllTasks");
			copyImportAllTasks.setProject(this.antProject);

			// The model is opened on the working directory rather than the primary source folder,
			// so the imports change only the temporary sources.
			HelpProjectModel tempProjectModel = new HelpProjectModel(workingPath);

			LOG.info("Will now merge \"" + mergees + "\" into temporary sources.");

			for (String mergee : mergees.split(",")) {
				final Properties mergeeConfig = new Properties();
				// A missing mergee file throws and aborts the whole build before any merge copy
				// has run.
				try (final FileInputStream mergeePropStream = new FileInputStream(new File(config.getProperty("__original.file.location") + "merge." + mergee + ".properties"))) {
					mergeeConfig.load(mergeePropStream);
				}

				String importMode = mergeeConfig.getProperty("insertion.mode");
				if (importMode == null) {
					importMode = "firstChild";
				}

				// The anchor, source folder and mode come from the mergee file; only
				// insertion.mode has a default.
				tempProjectModel.importProductTo(currentProduct,
						mergeeConfig.getProperty("anchor.toc.element.in.primary"), mergee, mergeeConfig.getProperty("source.folder"), importMode);

				// merge images
				String imagesToImport = mergeeConfig.getProperty("copy.images.from");
				if (imagesToImport != null) {
					// Images and resources are optional for each mergee. Topics are always copied,
					// so copy.topics.from must be set.
					final Copy copyImages = createCopyTask("Merge \"" + mergee + "\" images", copyImportAllTasks, Paths.get(workingPath, "images").toFile());

					final FileSet images = createFileSet(Paths.get(mergeeConfig.getProperty("source.folder"), imagesToImport).toFile());

					copyImages.addFileset(images);
					copyImportAllTasks.addTask(copyImages);
				}

				// merge different resources
				String resourcesToImport = mergeeConfig.getProperty("copy.resources.from");
				if (resourcesToImport != null) {
					final Copy copyResources = createCopyTask("Merge \"" + mergee + "\" resources", copyImportAllTasks, Paths.get(workingPath, "resources").toFile());

					final FileSet resources = createFileSet(Paths.get(mergeeConfig.getProperty("source.folder"), resourcesToImport).toFile());

					copyResources.addFileset(resources);
					copyImportAllTasks.addTask(copyResources);
				}

				// copy topics to working directory
				final Copy copyTopics = createCopyTask("Merge \"" + mergee + "\" topics", copyImportAllTasks, Paths.get(workingPath).toFile());

				final FileSet topics = createFileSet(Paths.get(mergeeConfig.getProperty("source.folder"), mergeeConfig.getProperty("copy.topics.from")).toFile());

				copyTopics.addFileset(topics);
				copyImportAllTasks.addTask(copyTopics);
			}

			// The queued tasks run per mergee as images, resources, then topics. Because copies
			// overwrite, a later mergee wins when file names collide.
			LOG.info("Executing auto-generated merge tasks: " + copyImportAllTasks.getTasks().length);
			copyImportAllTasks.execute();
		}

		// makeHelp runs on the sources after any merge has been applied.
		this.antProject.executeTarget("makeHelp");

		LOG.info("Help build finished. See results in " + this.config.getProperty("target.folder"));
	}

	// creates copy task with given parameters
	private Copy createCopyTask(final String name, Target owner, final File destination) {
		final Copy copy = new Copy();
		copy.setFailOnError(true);
		copy.setOverwrite(true);
		copy.setProject(this.antProject);
		copy.setTaskName(name);
		copy.setTodir(destination);
		// Flattening drops subfolders, so equal file names from different folders overwrite each
		// other. failOnError makes any copy error stop the build.
		copy.setFlatten(true);
		copy.setOwningTarget(owner);

		return copy;
	}

	private FileSet createFileSet(final File src) {
		final FileSet set = new FileSet();
		// The pattern selects files whose name contains a dot at any depth under src, for example
		// a/b/pic.png but not a/README.
		set.setIncludes("**/**.*");
		set.setDir(src);
		return set;
	}

}
