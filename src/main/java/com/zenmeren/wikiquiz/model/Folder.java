/*
 * Models a folder tree built recursively from JSON. Each folder holds subfolders and documents,
 * and one static root is shared by every instance. Recursive walks over the tree collect
 * documents, downloadable assets and leaf folders, search by id, and flatten the tree into an
 * indented list. convertInternalDocLinks resolves internal-link documents by searching from the
 * root, so setRootFolder must be called before it. convertInternalDocLinks, getAssets and
 * searchDocument only look at documents in folders without subfolders, while getDocuments takes
 * documents from every level.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.base.GenericJsonParser;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Folder extends BaseFolder {

    //Atributo no mapeado, usado cuando se obtienen las carpetas desde el servicio;
    private boolean isLeaf;

    //Atributo no mapeado que identifica el elemento root del módulo
    private static Folder rootFolder;

    public Folder() {
        super();
    }

    /**
     * Fields read with get* (id, order, icon, color, visual_mode) must be present or JSONException
     * is thrown, while opt* fields fall back to empty strings or zero; child folders are parsed by
     * recursing into this same constructor.
     */
    public Folder(JSONObject obj) throws JSONException {
        super();
        if (obj == null) GenericJsonParser.launchJsonException(getClass());
        setOid(obj.getLong("id"));
        setName(obj.optString("name"));
        setAdditionalInfo(obj.optString("description"));
        setSortOrder(obj.getInt("order"));
        setIcon(obj.getString("icon"));
        setIconSize(obj.optInt("icon_size"));
        setColor(obj.getString("color"));
        setImage(obj.optString("image"));
        setImageSize(obj.optInt("image_size"));
        setGlobalVersion(obj.optInt("global_version"));
        // When the flag is missing, the current World's documentation setting is used as the
        // default.
        setAdvancedViewMode(obj.optBoolean("advanced_view_mode", World.getCurrent().getAdvancedDocumentationViewMode()));
        addFolderVisualMode(new FolderVisualMode(obj.getJSONObject("visual_mode")));
        // The documents and folders arrays are optional; a missing array just leaves that child
        // list as it is.
        JSONArray arrayDocuments = obj.optJSONArray("documents");
        if (arrayDocuments != null) {
            for (int i = 0; i < arrayDocuments.length(); i++) {
                addDocument(new Document(arrayDocuments.getJSONObject(i)));
            }
        }
        JSONArray arrayFolders = obj.optJSONArray("folders");
        if (arrayFolders != null) {
            for (int i = 0; i < arrayFolders.length(); i++) {
                addFolder(new Folder(arrayFolders.getJSONObject(i)));
            }
        }

        // Only subfolders decide leafness; documents are not counted.
        setIsLeaf(getFolderChildren().size() > 0? false : true);

    }

    /**
     * Este método se encarga de modificar cada uno de los documentos que tienen como caracteristica DocsType = Internal_Link
     * para que en la posición de ese elemento se encuentre el documento referenciado por medio del enlace.
     */
    public void convertInternalDocLinks() {

        // A folder with subfolders only recurses, so documents sitting next to subfolders are
        // never converted.
        if(getFolderChildren().size() > 0) {
            for (Folder folder : getFolderChildren()) {
                folder.convertInternalDocLinks();
            }
        } else if(getDocumentChildren().size() > 0) {

            for (int j = 0; j < getDocumentChildren().size(); j++) {

                Document doc = getDocumentChildren().get(j);
                if (doc.getDocsType().equals(DocsType.INTERNAL_LINK)) {

                    // Takes the first shortcut's resource as a numeric document id and searches
                    // the whole tree from the root; a non-numeric resource throws
                    // NumberFormatException.
                    Document docLinked = Folder.getRootFolder().searchDocument(Long.parseLong(doc.getHasShortCut().get(0).getResource()));

                    // The target replaces the link in the same position, takes this folder as
                    // parent, remembers the link's oid as its internal reference so searchDocument
                    // can still find it by that id, and copies the link's compact-view flag.
                    if (docLinked != null && !getDocumentChildren().contains(docLinked)) {
                        docLinked.setFolderParent(this);
                        docLinked.setInternalReference(doc.getOid());
                        docLinked.setIsCompactView(doc.isCompactView());
                        getDocumentChildren().set(j, docLinked);
                    } else if(docLinked != null) {
                        // The target is already in this list, so the link is dropped; j is stepped
                        // back so the element that moved into slot j is not skipped. A link whose
                        // target is not found stays in place.
                        getDocumentChildren().remove(j);
                        j--;
                    }

                }
            }

        }
    }

    public static void setRootFolder(Folder folder) {
        rootFolder = folder;
    }

    public static Folder getRootFolder() {
        return rootFolder;
    }

    public int getColorInt() {
        // The stored color has no leading '#'; for example "ff8800" is parsed as "#ff8800".
        return ColorUtils.parseColor("#" + getColor());
    }

    @Override
    public int getFolderChildrenCount() {
        if (this.getFolderChildren() == null) {
            return 0;
        } else {
            return this.getFolderChildren().size();
        }
    }

    @Override
    public int getDocumentChildrenCount() {
        if (this.getDocumentChildren() == null) {
            return 0;
        } else {
            return this.getDocumentChildren().size();
        }
    }

    public List<Document> getDocuments() {
        List<Document> docs = new ArrayList<Document>();
        // Order is this folder's own documents first, then each subfolder's documents depth first.
        docs.addAll(getDocumentChildren());
        if (getFolderChildren().size() > 0) {
            for (Folder f : getFolderChildren()) {
                docs.addAll(f.getDocuments());
            }
        }
        return docs;
    }

    /**
     * Zero or null sizes are logged and the asset is left out; the result is not de-duplicated
     * across the tree.
     */
    public ArrayList<DocAsset> getAssets() {
        ArrayList<DocAsset> assets = new ArrayList<>();
        DocAsset asset = new DocAsset();
        asset.setUrl(getImage());
        if (getImageSize() == null || getImageSize() == 0) LogUtils.d("size0");
        else {
            asset.setSize(getImageSize());
            assets.add(asset);
        }

        DocAsset asset2 = new DocAsset();
        asset2.setUrl(getIcon());
        if (getIconSize() == null || getIconSize() == 0) LogUtils.d("size0");
        else {
            asset2.setSize(getIconSize());
            assets.add(asset2);
        }
        // Only the first visual mode's background image is considered, and only when it is a
        // non-empty string.
        if (getVisualMode() != null && getVisualMode().size() != 0 && getVisualMode().get(0) != null
                && getVisualMode().get(0).getBackgroundImage() != null && !getVisualMode().get(0).getBackgroundImage().isEmpty()) {
            DocAsset asset5 = new DocAsset();
            asset5.setUrl(getVisualMode().get(0).getBackgroundImage());
            if (getVisualMode().get(0).getBackgroundImageSize() == null || getVisualMode().get(0).getBackgroundImageSize() == 0)
                LogUtils.d("size0");
            else {
                asset5.setSize(getVisualMode().get(0).getBackgroundImageSize());
                assets.add(asset5);
            }
        }
        // Document icons are gathered only in folders without subfolders; folders with subfolders
        // delegate to their children instead.
        if (getFolderChildren().size() > 0) {
            for (Folder f : getFolderChildren()) {
                assets.addAll(f.getAssets());
            }

        } else if (getDocumentChildren().size() > 0) {
            for (Document d : getDocumentChildren()) {
                DocAsset asset3 = new DocAsset();
                asset3.setUrl(d.getIcon());
                if (d.getIconSize() == null || d.getIconSize() == 0)
                    LogUtils.d("size 0 : " + d.getIcon() + d.getName());
                else {
                    asset3.setSize(d.getIconSize());
                    assets.add(asset3);
                }
                DocAsset asset4 = new DocAsset();
                asset4.setUrl(d.getIconType());
                if (d.getIconTypeSize() == null || d.getIconTypeSize() == 0)
                    LogUtils.d("size 0 type: " + d.getIconType() + d.getName());
                else {
                    asset4.setSize(d.getIconTypeSize());
                    assets.add(asset4);
                }
            }
        }
        return assets;
    }

    /**
     * Depth-first over descendants only, returning the first match in pre-order; this folder's own
     * id is not checked, and null is returned if nothing matches.
     */
    public Folder searchFolder(long id) {
        Folder result = null;
        for(Folder f : getFolderChildren()) {
            if(f.getOid() == id) {
                result = f;
                break;
            } else {
                result = f.searchFolder(id);
                if(result != null) {
                    break;
                }
            }
        }

        return result;
    }

    public Folder search(long id) {
        Folder result = null;
        // Like searchFolder, but this folder itself also counts as a match.
        if(this.getOid() == id) {
            result = this;
        } else {
            result = searchFolder(id);
        }
        return result;
    }

    /**
     * Ignores this folder and inspects only fFromUpdate. It returns false on the first non-URL
     * document that is not manually downloaded and has a size above zero, or else on the first
     * asset that does not exist locally and has a size above zero; otherwise it returns true.
     */
    public boolean isDocumentsSameVersion(Folder fFromUpdate) {
        boolean res = true;
        for (Document d : fFromUpdate.getDocuments()) {
            if(!d.getDocsType().equals(DocsType.URL)) {
                if(!d.isFileManuallyDownloaded() && d.getSize() > 0) {
                    res = false;
                    return res;
                }
            }
        }
        for (DocAsset a : fFromUpdate.getAssets()) {
            if(!a.isAssetExists()&& a.getSize() > 0) {
                res = false;
                LogUtils.d("asset_c " + a.getUrl());
                return res;
            }
        }
        return res;
    }

    public Document searchDocument(long id) {
        Document result = null;
        if (getFolderChildren().size() > 0) {
            for (Folder nextFolder : getFolderChildren()) {
                result = nextFolder.searchDocument(id);
                if(result != null)
                    return result;
            }
        } else if(getDocumentChildren().size() > 0) {
            for(Document d : getDocumentChildren()) {
                // A document matches on its own id or on the id of the internal link it replaced
                // in convertInternalDocLinks.
                if(d.getDocId().equals(id) || (d.getInternalReference()!=null && d.getInternalReference().equals(id))) {
                    // Side effect: the found document is reparented to the folder it was found in.
                    d.setFolderParent(this);
                    result = d;
                    return result;
                }
            }
        }
        return result;
    }

    public ArrayList<Folder> getLeafFoldersList() {
        ArrayList<Folder> leafFolderList = new ArrayList<>();
        // A folder without subfolders returns a list holding only itself, so the result lists the
        // leaves in depth-first order.
        if(getFolderChildren().size() <= 0) {
            leafFolderList.add(this);
        } else {
            for (Folder f : getFolderChildren()) {
                leafFolderList.addAll(f.getLeafFoldersList());
            }
        }
        return leafFolderList;
    }

    public ArrayList<Folder> getFoldersHierarchy(int tabulation) {
        ArrayList<Folder> hierarchyList = new ArrayList<>();
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < tabulation; i++) {
            tabs.append("\t");
        }
        // Renames the folder permanently; with tabulation 2, "Maps" becomes "\t\t- Maps", and
        // calling it again adds another prefix.
        this.setName(tabs.append("- " + this.getName()).toString());
        // A negative tabulation adds no tabs and leaves this folder out of the list; with -1, its
        // children are listed at depth 0.
        if(tabulation >= 0)
            hierarchyList.add(this);
        tabulation ++;
        if(getFolderChildren().size() > 0) {
            isLeaf = false;
            for (Folder f : getFolderChildren()) {
                hierarchyList.addAll(f.getFoldersHierarchy(tabulation));
            }
        } else {
            isLeaf = true;
        }

        return hierarchyList;
    }

    public void setIsLeaf(Boolean isLeaf) {
        this.isLeaf = isLeaf;
    }

    public boolean getIsLeaf(){
        return isLeaf;
    }
}
