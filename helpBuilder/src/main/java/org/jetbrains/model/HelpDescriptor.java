/*
 * Maps the root ihp element of project.ihp: its version, the images and resources entries, and one
 * Product for each product element. HelpProjectModel loads it and looks products up by id through
 * getProduct.
 */
package org.jetbrains.model;

import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ihp")
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings({"InstanceVariableMayNotBeInitialized", "NullableProblems", "AssignmentToDateFieldFromParameter"})
public class HelpDescriptor {
    @XmlAttribute(name = "version")
    private String version;
    @XmlElement(name = "images")
    private Images images;
    @XmlElement(name = "resources")
    private ResourceDescriptor resourcesFile;
    @XmlElement(name = "product")
    private List<Product> products;

    Images getImages() {
        return images;
    }

    public String getVersion() {
        return version;
    }

    public List<Product> getProducts() {
        return Collections.unmodifiableList(products);
    }

    String getResourcesFile() {
        return resourcesFile.getResourceFileName();
    }

    // Scans the products in document order and returns the first one whose id (the src name before
    // .tree) equals the argument, or null if none does.
    Product getProduct(String id) {
        for (Product product : products) {
            if (id.equals(product.getId())) {
                return product;
            }
        }
        return null;
    }
}
