/*
 * Maps an include element in a product tree. It is a tree node whose from, target, include-id,
 * origin and use-filter attributes are stored as strings without getters, so they matter only when
 * the tree is loaded and written back.
 */
package org.jetbrains.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "include")
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings({"InstanceVariableMayNotBeInitialized", "NullableProblems", "AssignmentToDateFieldFromParameter"})
public class Include extends TreeElement {
    @XmlAttribute(name = "from")
    private String from;
    @XmlAttribute(name = "target")
    private String target;
    @XmlAttribute(name = "include-id")
    private String includeId;
    @XmlAttribute(name = "origin")
    private String origin;
    @XmlAttribute(name = "use-filter")
    private String useFilter;
}
