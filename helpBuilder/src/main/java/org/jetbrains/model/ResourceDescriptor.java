/*
 * Maps the resources entry of project.ihp. Its src attribute names the resource list file, which
 * HelpProjectModel.getResourceNames resolves against the project folder and parses.
 */
package org.jetbrains.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "resources")
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings({"InstanceVariableMayNotBeInitialized", "NullableProblems", "AssignmentToDateFieldFromParameter"})

public class ResourceDescriptor {
    @XmlAttribute(name = "src")
    private String resourceFileName;

    String getResourceFileName() {
        return resourceFileName;
    }
}
