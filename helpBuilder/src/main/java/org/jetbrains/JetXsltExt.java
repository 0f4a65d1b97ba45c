/*
 * Static helpers: code highlighting with Pygments run in an embedded Jython interpreter, an HTTP
 * check for a help page, and image size lookup by file name under a folder tree. No state is kept
 * between calls.
 */
package org.jetbrains;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.io.FilenameUtils;
import org.python.core.Py;
import org.python.core.PyCode;
import org.python.icu.text.MessageFormat;
import org.python.util.PythonInterpreter;

public class JetXsltExt {

	public static String highlightCode(String code, Integer indent, String lang, String path) throws Exception {
		// Python modules come from a Saxon folder under the directory part of path, as
		// FilenameUtils.getPath returns it, which omits any root prefix.
		String pythonModulesPath = FilenameUtils.getPath(path) + "Saxon" + "/";

		// A new interpreter per call keeps lang, code and indent from carrying over between calls.
		PythonInterpreter interp = new PythonInterpreter();
		interp.getSystemState().path.append(Py.newString(pythonModulesPath));
		interp.set("lang", lang);
		interp.set("code", code);
		interp.set("indent", indent);

		// GobbleFilter strips the first indent characters from every line. For PHP, startinline
		// lets code without an opening tag still be lexed. nowrap yields span markup without an
		// enclosing block.
		PyCode codeToRun = interp.compile(
						"import codecs\n" +
						"from pygments import highlight\n" +
						"from pygments.lexers import get_lexer_by_name, guess_lexer\n" +
						"from pygments.formatters import HtmlFormatter\n" +
						"from pygments.filters import GobbleFilter\n" +
						"cssclass = 'code-block'\n" +
						"formatter = HtmlFormatter(linenos=False, cssclass=cssclass, nowrap=True, encoding='utf-8')\n" +
						"lexer = get_lexer_by_name(lang, stripall=False)\n" +
						"if lang == 'php':\n" +
						"   lexer.startinline = True\n" +
						"lexer.add_filter(GobbleFilter(n=indent))\n" +
						"result = highlight(code, lexer, formatter)"
		);

		interp.exec(codeToRun);
		// Because the formatter is given encoding='utf-8', result holds bytes, so it is read as
		// byte[] and decoded before trimming.
		return new String(interp.get("result", byte[].class), "UTF-8").trim();
	}

	// Checks whether the help page with the given id exists for the product.
	public static boolean hasNewerVersion(String pageId, String product) {
		String url = MessageFormat.format("https://help.example/help/{0}/?{1}", product, pageId);
		HttpURLConnection huc;
		int responseCode;

		// Any failure to connect or read the status gives false, as does every status other than
		// 200.
		try {
			URL u = new URL(url);
			huc = (HttpURLConnection) u.openConnection();
			huc.setRequestMethod("GET");
			huc.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.0; en-US; rv:1.9.1.2) Gecko/20090729 Firefox/3.5.2 (.NET CLR 3.5.30729)");
			huc.connect();
			responseCode = huc.getResponseCode();
		} catch (Exception exc) {
			return false;
		}

		if (responseCode == HttpURLConnection.HTTP_OK) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Searches depth-first and returns the first file whose name matches exactly, case included.
	 * Sibling order follows listFiles. Returns null when startPath lists nothing or no file
	 * matches.
	 */
	private static File findFileUnderPath(String startPath, String fileName) {
		File root = new File(startPath);
		File list[] = root.listFiles();
		if (list == null) {
			return null;
		}

		for (File file : list) {
			if (file.isDirectory()) {
				File f = findFileUnderPath(file.getAbsolutePath(), fileName);
				if (f != null) {
					return f;
				}
			} else {
				if ((file.getName().equals(fileName))) {
					return file;
				}
			}
		}
		return null;
	}

	private static List<ImageReader> getImageReaders(String type) {
		List<ImageReader> result = new ArrayList<ImageReader>();
		// An empty result means no registered ImageIO reader claims this suffix.
		Iterator<ImageReader> possibleReaders = ImageIO.getImageReadersBySuffix(type);
		while (possibleReaders.hasNext()) {
			result.add(possibleReaders.next());
		}
		return result;
	}

	public static String getImageDimensions(String imgFile, String imgRoot) {
		try {
			// Find the image file
			File file = findFileUnderPath(imgRoot, imgFile);
			if (file == null) throw new IOException(imgFile + " not found");

			// Takes the text after the last dot, upper-cased: "shot.png" gives "PNG". A name
			// without a dot yields the whole name.
			String upperCasedFileExt = imgFile.substring(imgFile.lastIndexOf(".") + 1).toUpperCase();
			List<ImageReader> imageReaders = getImageReaders(upperCasedFileExt);
			if (imageReaders.isEmpty()) {
				throw new Exception("Unknown image format: " + imgFile);
			}

			Iterator<ImageReader> readerIterator = imageReaders.iterator();

			int width, height;
			// Each reader gets a fresh stream, and the first that reports both sizes as
			// non-negative wins. An exception from any reader ends the method through the outer
			// catch.
			while (readerIterator.hasNext()) {
				ImageReader reader = readerIterator.next();
				try (ImageInputStream inputStream = new FileImageInputStream(file)) {
					reader.setInput(inputStream);
					width = reader.getWidth(reader.getMinIndex());
					height = reader.getHeight(reader.getMinIndex());
					reader.dispose();

					if (width > -1 && height > -1) {
						return width + "," + height;
					}
				}
			}

			throw new Exception("Corrupted image: " + imgFile);
		} catch (Exception ex) {
			// Every failure, including a missing file or unknown format, comes back as "0,0"
			// instead of being thrown.
			return "0,0";
		}
	}
}
