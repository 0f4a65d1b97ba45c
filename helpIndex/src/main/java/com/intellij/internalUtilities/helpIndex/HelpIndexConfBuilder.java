/*
 * Walks the current directory tree and writes indexgen.conf, listing each file ending in .html as
 * a "File" line with its path relative to the root, then a stop-words line. main sets the shared
 * prefix length before the recursive walk reads it.
 */
package com.intellij.internalUtilities.helpIndex;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class HelpIndexConfBuilder {
  // length of the root path plus the following separator, stripped from every listed file
  private static int ourPrefixLength;

  public static void main(String[] args) throws FileNotFoundException {
    File root = new File("./");
    // The root path "./" is stored as ".", so the prefix length is 2, and "./docs/a.html" is
    // written as "docs/a.html".
    ourPrefixLength = root.getPath().length() + 1;
    PrintStream out = new PrintStream(new BufferedOutputStream(new FileOutputStream("./indexgen.conf")));
    writeHtmls(root, out);
    // Written after the walk, so it follows every File line.
    out.println("StopWordsFile ignore.txt");
    out.close();
  }

  private static void writeHtmls(File root, PrintStream out) {
    if (root.isDirectory()){
      File[] files = root.listFiles();
      for (int i = 0; i < files.length; i++) {
        writeHtmls(files[i], out);
      }
    } else if (root.getName().endsWith(".html")){
      out.println("File " + root.getPath().substring(ourPrefixLength));
    }
  }
}
