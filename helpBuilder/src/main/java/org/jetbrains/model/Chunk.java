/*
 * Maps a chunk element in a product tree file. It is a tree node whose include-id and filter
 * attributes are kept as strings, so loading and saving the tree writes them back.
 */
package org.jetbrains.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "chunk")
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings({"InstanceVariableMayNotBeInitialized", "NullableProblems", "AssignmentToDateFieldFromParameter"})
public class Chunk extends TreeElement {
    @XmlAttribute(name = "include-id")
    private String includeId;
    @XmlAttribute(name = "filter")
    private String filter;

}
