/*
 * Checks that markdownToXml renders Markdown to HTML and wraps it in a single <md> root.
 */
package org.jetbrains;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class JetMarkdownExtTest {
	@Test
	void wrapsTheMarkdownHtmlInOneRoot() {
		assertEquals("<md><h1>Title</h1>\n<p>Some <em>text</em></p></md>", JetMarkdownExt.markdownToXml("# Title\n\nSome *text*"));
	}
}
