/*
 * Maps a product entry of the descriptor, identified by the name of its tree file.
 */
package org.jetbrains.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "product")
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings({"InstanceVariableMayNotBeInitialized", "NullableProblems", "AssignmentToDateFieldFromParameter"})
public class Product extends DescriptorElement {
    @Override
    public String getId() {
        // Cuts src at the first .tree, so idea.tree gives idea. A src without .tree makes indexOf
        // return -1, and substring throws.
        return getSrc().substring(0, getSrc().indexOf(".tree"));
    }
}
