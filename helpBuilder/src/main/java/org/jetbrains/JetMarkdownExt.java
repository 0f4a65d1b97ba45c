/*
 * Converts Markdown to HTML with pegdown and wraps it in one md element, giving XML consumers a
 * single root.
 */
package org.jetbrains;

import org.pegdown.PegDownProcessor;

public class JetMarkdownExt {
	public static String markdownToXml(String source) {
		PegDownProcessor processor = new PegDownProcessor();
		String processed = processor.markdownToHtml(source);
		return "<md>" + processed + "</md>";
	}

	public static void main(String[] args) {
		System.out.println(markdownToXml(""));
	}

}
