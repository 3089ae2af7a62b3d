/*
 * Holds the table that a partial sync request is limited to; the creator sends its SQL name and
 * its stored last sync.
 */
package com.zenmeren.mdf.sync.datachanges.partialsync;

import com.zenmeren.mdf.BaseTable;

public class PartialSyncFilterTable {

    private BaseTable table;

    public BaseTable getTable() {
        return table;
    }

    public void setTable(BaseTable table) {
        this.table = table;
    }

}
