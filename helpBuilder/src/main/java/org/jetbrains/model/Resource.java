/*
 * Maps one resource entry of the resource list file, holding an id and a file name;
 * getResourceNames in HelpProjectModel collects the file of each entry.
 */
package org.jetbrains.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "resource")
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings({"InstanceVariableMayNotBeInitialized", "NullableProblems", "AssignmentToDateFieldFromParameter"})
public class Resource {
    @XmlAttribute(name = "id")
    private String id;
    @XmlAttribute(name = "file")
    private String file;

    public String getId() {
        return id;
    }

    public String getFile() {
        return file;
    }

}
