/*
 * Checks that HelpProjectModel.importProductTo places the nodes of x.tree into product p's tree at
 * an anchor, in each mode. It does this by rendering the tree written back to disk as a compact
 * string.
 */
package org.jetbrains.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import org.jetbrains.Util;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HelpProjectModelTest {
    @TempDir
    Path folder;

    @Test
    void importsAProductAtTheAnchorInEachMode() throws Exception {
        Files.writeString(folder.resolve("project.ihp"), "<ihp><product src=\"p.tree\"/></ihp>");
        Files.writeString(folder.resolve("x.tree"), "<product-profile><toc-element id=\"x\"/><toc-element id=\"y\"/></product-profile>");

        // Before a2 and after a1 give the same spot. An unknown anchor appends the nodes at the
        // end of the top level.
        assertEquals("a(a1 x y a2) b", imported("a2", "before"));
        assertEquals("a(a1 x y a2) b", imported("a1", "after"));
        assertEquals("a(x y a1 a2) b", imported("a", "firstChild"));
        assertEquals("a(a1 a2 x y) b", imported("a", "lastChild"));
        assertEquals("a(a1 a2) b x y", imported("missing", "before"));
    }

    // imports x.tree into a fresh p.tree and returns the tree written back
    private String imported(String anchor, String mode) throws Exception {
        Path tree = folder.resolve("p.tree");
        // The tree is rewritten on every call, so each mode starts from the same a(a1 a2) b tree.
        Files.writeString(tree, "<product-profile><toc-element id=\"a\" show-structure-mode=\"m\"><toc-element id=\"a1\"/>"
                + "<toc-element id=\"a2\"/></toc-element><toc-element id=\"b\"/></product-profile>");
        new HelpProjectModel(folder.toString()).importProductTo("p", anchor, "x", folder.toString(), mode);
        // The anchor's show-structure-mode attribute must survive the rewrite.
        assertTrue(Files.readString(tree).contains("show-structure-mode=\"m\""));
        return render(Util.GetObjectFromXml(tree.toFile(), ProductProfile.class));
    }

    private static String render(TreeElement element) {
        // Leaves print as their id and parents as id(children), for example a(a1 x y a2) b.
        return element.getChildElements().stream()
                .map(child -> child.id + (child.getChildElements() == null ? "" : "(" + render(child) + ")"))
                .collect(Collectors.joining(" "));
    }
}
