/*
 * Maps the <resources> root of a resource list file, read through JAXB field access, to the list
 * of its <resource> entries.
 */
package org.jetbrains.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of the resource list file that project.ihp names, holding <resource> entries.
 */
@XmlRootElement(name = "resources")
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings({"InstanceVariableMayNotBeInitialized", "NullableProblems", "AssignmentToDateFieldFromParameter"})
public class ResourceList {
    // JAXB fills this from each <resource> child, in document order.
    @XmlElement(name = "resource")
    private List<Resource> resources;

    List<Resource> getResources() {
        return resources;
    }
}
