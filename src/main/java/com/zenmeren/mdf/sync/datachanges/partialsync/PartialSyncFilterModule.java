package com.zenmeren.mdf.sync.datachanges.partialsync;

/**
 * A server module to include in a partial sync filter, identified by its module id.
 */
public class PartialSyncFilterModule {

    /**
     * Null until setModuleId is called.
     */
    private String moduleId;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

}
