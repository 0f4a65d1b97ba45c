/*
 * Holds the XML attributes shared by the product and images entries of the project descriptor.
 * Subclasses supply getId, and Images returns its dir attribute from getSrc instead of src.
 */
package org.jetbrains.model;

import javax.xml.bind.annotation.XmlAttribute;

@SuppressWarnings({"InstanceVariableMayNotBeInitialized", "NullableProblems", "AssignmentToDateFieldFromParameter"})
public abstract class DescriptorElement {

    @XmlAttribute(name = "src")
    protected String src;

    @XmlAttribute(name = "version")
    protected String version;

    // Package-private so HelpProjectModel.getImagesPath can read it directly from an Images
    // object.
    @XmlAttribute(name = "web-path")
    String webPath;

    @XmlAttribute(name = "teamcity-build-path")
    private String teamcityBuildPath;

    public String getSrc() {
        return src;
    }


    public String getVersion() {
        return version;
    }

    String getWebPath() {
        return webPath;
    }

    public String getTeamcityBuildPath() {
        return teamcityBuildPath;
    }

    DescriptorElement() {
    }

    public abstract String getId();
}
