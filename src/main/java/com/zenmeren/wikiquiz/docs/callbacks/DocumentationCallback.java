/*
 * Host operations for folder browsing: selecting a folder by id or by Folder and list position,
 * refreshing, loading, switching global mode, going back and changing tabs by key.
 */
package com.zenmeren.wikiquiz.docs.callbacks;

import com.zenmeren.wikiquiz.model.Folder;

public interface DocumentationCallback {
    public void selectFolder(String folderId);
    public int getRecyclerHeight();
    public void refresh();
    public void loading();
    /**
     * The flag is a boxed Boolean, so callers can pass null and implementers must allow for it.
     */
    public void changeGlobalDocMode(Boolean isGlobal);
    public void back(boolean fromBackButton);
    public void selectFolder(Folder folder, int position);
    void goToTab(String key);
}
