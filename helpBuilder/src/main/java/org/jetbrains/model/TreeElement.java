/*
 * Base of the product tree nodes. It holds the id and the ordered, mixed child list, finds a node
 * by id, and records each node's parent when JAXB unmarshals it, which importProductTo uses to
 * reach an anchor's siblings.
 */
package org.jetbrains.model;

import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlTransient;

class TreeElement {

    /**
     * The three tag names map to subclasses in one list kept in document order; the list is null
     * when a node has no children.
     */
    @XmlElements(
            {
                    @XmlElement(name = "toc-element", type = TocElement.class),
                    @XmlElement(name = "include", type = Include.class),
                    @XmlElement(name = "chunk", type = Chunk.class)
            }
    )
    private List<TreeElement> childElements;
    @XmlAttribute(name = "id")
    protected String id;
    @XmlTransient
    private TreeElement parent;

    void setChildElements(List<TreeElement> childElements) {
        this.childElements = childElements;
    }

    List<TreeElement> getChildElements() {
        return childElements;
    }

    TreeElement getParent() {
        return parent;
    }

    /**
     * Searches pre-order: this node, then each child's subtree before the next sibling, so the
     * first match in document order wins.
     */
    TreeElement getElementById(String id) {
        if (id.equals(this.id)) {
            return this;
        }
        if (childElements != null && !childElements.isEmpty()) {
            for (TreeElement element : childElements) {
                if (id.equals(element.id)) {
                    return element;
                } else if (element.childElements != null && !element.childElements.isEmpty()) {
                    TreeElement result = element.getElementById(id);
                    if (result != null) {
                        return result;
                    }
                }
            }

        }
        return null;
    }

    void afterUnmarshal(Unmarshaller u, Object parent) {
        this.parent = (TreeElement) parent;
    }
}
