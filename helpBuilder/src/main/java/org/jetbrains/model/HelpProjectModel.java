/*
 * Loads project.ihp from a help project folder, answers queries about its products, images and
 * resources, and splices one tree file into a product's tree. The constructor parses the
 * descriptor and swallows failures, leaving it null, and isValid reports that. getImagesPath,
 * getTopicsPath and importProductTo use the descriptor without checking it, so they need a valid
 * model. importProductTo reads the target tree and the import tree, edits the target's element
 * lists in memory, then rewrites the target file.
 */
package org.jetbrains.model;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.jetbrains.Util;

@SuppressWarnings("WeakerAccess")
public class HelpProjectModel {
    private static final Logger LOG = Logger.getLogger("HelpBuilder");


    static {
        // Logs at every level and passes records on to the parent handlers, so the import messages
        // reach the root logger's output.
        LOG.setLevel(Level.ALL);
        LOG.setUseParentHandlers(true);
    }

    private static final String DESCRIPTOR = "project.ihp";
    private final String folder;
    private HelpDescriptor descriptor;

    /**
     * Splices the top-level elements of importPath/importId.tree into the target product's tree
     * next to the element whose id is anchorPoint, then rewrites the target file. Modes are
     * before, after and lastChild. Any other value (firstChild) puts them ahead of the anchor's
     * children. If the anchor is missing, the elements go under the root.
     */
    public void importProductTo(String targetId, String anchorPoint, String importId, String importPath, String importMode) throws Exception {
        // getProduct returns null for an unknown id, and product.getSrc() below then throws;
        // hasProduct lets callers check first.
        Product product = descriptor.getProduct(targetId);
        ProductProfile targetProduct = Util.GetObjectFromXml(Paths.get(folder, product.getSrc()).toFile(), ProductProfile.class, TocElement.class, Include.class, TreeElement.class, Chunk.class);
        TreeElement insertionPoint = targetProduct.getElementById(anchorPoint);
        ProductProfile importProduct = Util.GetObjectFromXml(Paths.get(importPath,importId + ".tree").toFile(), ProductProfile.class, TocElement.class, Include.class, TreeElement.class, Chunk.class);

        if (insertionPoint != null) {
            TreeElement parent = insertionPoint.getParent();
            // siblings stays null when the anchor has no parent. The before and after cases then
            // skip their bodies and, having no break, fall through to lastChild.
            List<TreeElement> siblings = parent == null ? null : parent.getChildElements();
            switch (importMode){
                case "before":
                    if (parent != null) {
                        LOG.info("Importing before " + anchorPoint + " mode: before");
                        int insertionIndex = siblings.indexOf(insertionPoint);
                        // indexOf gives -1 only when the anchor is not in its parent's list, and
                        // clamping to 0 then puts the imports first. For example, with siblings
                        // A,B,C and anchor B the index is 1, and imports X,Y give A,X,Y,B,C.
                        if (insertionIndex < 0) {
                            insertionIndex = 0;
                        }
                        for (TreeElement insertion : importProduct.getChildElements()) {
                            siblings.add(insertionIndex,insertion);
                            insertionIndex++;
                        }

                        Util.SaveObjectToXml(targetProduct, Paths.get(folder, product.getSrc()).toFile(), ProductProfile.class, TocElement.class, Include.class, TreeElement.class, Chunk.class);
                        return;
                    }
                case "after":
                    if (parent != null) {
                        LOG.info("Importing after " + anchorPoint + " mode: after");
                        int insertionIndex = siblings.indexOf(insertionPoint) + 1;
                        // indexOf plus one is at most size, so this only caps the value. Anchor C
                        // in A,B,C gives 3, which appends after C.
                        if (insertionIndex >= siblings.size()){
                            insertionIndex = siblings.size();
                        }
                        for (TreeElement insertion : importProduct.getChildElements()) {
                            siblings.add(insertionIndex,insertion);
                            insertionIndex++;
                        }

                        Util.SaveObjectToXml(targetProduct, Paths.get(folder, product.getSrc()).toFile(), ProductProfile.class, TocElement.class, Include.class, TreeElement.class, Chunk.class);
                        return;
                    }
                case "lastChild":
                    LOG.info("Importing under " + anchorPoint + " mode: lastChild");
                    if (insertionPoint.getChildElements() == null) {
                        insertionPoint.setChildElements(new ArrayList<>());
                    }
                    // Inserting at a running end index appends each import in order, the same as
                    // addAll at the end.
                    int i = insertionPoint.getChildElements().size();
                    for (TreeElement insertion : importProduct.getChildElements()) {
                        insertionPoint.getChildElements().add(i,insertion);
                        i++;
                    }

                    // break leaves the switch so the shared save after the if block writes the
                    // file.
                    break;
                default:
                    LOG.info("Importing under " + anchorPoint + " mode: firstChild");
                    if (insertionPoint.getChildElements() == null) {
                        insertionPoint.setChildElements(new ArrayList<>());
                    }
                    // addAll at index 0 keeps the imported elements in their source order, ahead
                    // of the existing children.
                    insertionPoint.getChildElements().addAll(0, importProduct.getChildElements());

                    Util.SaveObjectToXml(targetProduct, Paths.get(folder, product.getSrc()).toFile(), ProductProfile.class, TocElement.class, Include.class, TreeElement.class, Chunk.class);
                    return;
            }

        } else {
            LOG.info("Anchor point not found, importing under root.");
            targetProduct.getChildElements().addAll(importProduct.getChildElements());
        }
        Util.SaveObjectToXml(targetProduct, Paths.get(folder, product.getSrc()).toFile(), ProductProfile.class, TocElement.class, Include.class, TreeElement.class, Chunk.class);
    }

    public String getFolder() {
        return folder;
    }

    public HelpProjectModel(String folder) {
        this.folder = folder;
        try {
            // Any read or parse error leaves descriptor null instead of propagating, and isValid
            // is the only signal of it.
            descriptor = Util.GetObjectFromXml(Paths.get(folder, DESCRIPTOR).toFile(), HelpDescriptor.class, ResourceDescriptor.class);
        } catch (Exception e) {
            descriptor = null;
        }
    }

    public boolean isValid() {
        return descriptor != null;
    }

    public boolean hasProduct(String id) {
        return this.isValid() && descriptor.getProduct(id) != null;
    }

    public List<String> getResourceNames() {
        List<String> result = new ArrayList<>();
        try {
            // The resource list file is named by the resources entry and resolved against folder.
            // Any failure, including a null descriptor, is caught and yields an empty list.
            ResourceList list = Util.GetObjectFromXml(Paths.get(folder, descriptor.getResourcesFile()).toFile(), Resource.class, ResourceList.class);
            result.addAll(list.getResources().stream().map(Resource::getFile).collect(Collectors.toList()));
        } catch (Exception e) {
            //ignore
        }
        return result;
    }

    public String getImagesPath() {
        return descriptor.getImages().webPath;
    }

    public String getTopicsPath(String forProduct) {
        // Returns null for an unknown product id; otherwise returns the product's web-path
        // attribute, which is itself null if absent.
        Product product = descriptor.getProduct(forProduct);
        return product == null ? null : product.getWebPath();
    }
}
