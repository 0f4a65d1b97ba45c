package org.jetbrains.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of a product tree file, a <product-profile> holding the tree's top nodes.
 */
@XmlRootElement(name = "product-profile")
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings({"InstanceVariableMayNotBeInitialized", "NullableProblems", "AssignmentToDateFieldFromParameter"})
public class ProductProfile extends TreeElement {
}
