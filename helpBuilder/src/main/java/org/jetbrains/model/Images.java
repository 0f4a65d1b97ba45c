/*
 * Maps the images entry of the descriptor. Its folder comes from the dir attribute, which getSrc
 * returns in place of the inherited src and which also serves as its id.
 */
package org.jetbrains.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "images")
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings({"InstanceVariableMayNotBeInitialized", "NullableProblems", "AssignmentToDateFieldFromParameter"})

public class Images extends DescriptorElement {
    @XmlAttribute(name = "dir")
    private String dir;

    @Override
    public String getSrc() {
        return dir;
    }

    @Override
    public String getId() {
        return getSrc();
    }
}
