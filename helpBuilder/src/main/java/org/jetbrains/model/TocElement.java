/*
 * Maps a toc-element node of a product tree and holds its title, visibility, link and structure
 * attributes as raw strings.
 */
package org.jetbrains.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "toc-element")
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings({"InstanceVariableMayNotBeInitialized", "NullableProblems", "AssignmentToDateFieldFromParameter"})
public class TocElement extends TreeElement {
    // These fields have no getters, so only JAXB uses them. Attributes mapped here are written
    // back when importProductTo saves the tree, while attributes missing from this list are
    // dropped on load.
    @XmlAttribute(name = "draft")
    private String draft;
    @XmlAttribute(name = "hidden")
    private String hidden;
    @XmlAttribute(name = "custom-title")
    private String customTitle;
    @XmlAttribute(name = "icon")
    private String icon;
    @XmlAttribute(name = "custom-auxiliary-id")
    private String customAuxiliaryId;
    @XmlAttribute(name = "toc-title")
    private String tocTitle;
    @XmlAttribute(name = "tags")
    private String tags;
    @XmlAttribute(name = "anchor")
    private String anchor;
    @XmlAttribute(name = "href")
    private String href;
    @XmlAttribute(name = "title")
    private String title;
    @XmlAttribute(name = "is-header")
    private String isHeader;
    @XmlAttribute(name = "origin")
    private String origin;
    @XmlAttribute(name = "include-id")
    private String includeId;
    @XmlAttribute(name = "filter")
    private String filter;
    @XmlAttribute(name = "custom-web-file-name")
    private String customWebFileName;
    @XmlAttribute(name = "show-structure-for")
    private String showStructureFor;
    @XmlAttribute(name = "show-structure-mode")
    private String showStructureMode;
    // Kept as a string like the rest, so any depth text loads and saves unchanged, with no
    // validation.
    @XmlAttribute(name = "show-structure-depth")
    private String showStructureDepth;


}
