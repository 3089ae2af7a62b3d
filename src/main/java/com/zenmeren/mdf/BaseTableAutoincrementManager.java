/*
 * Hands out sequential integer ids for one table from a running counter.
 */
package com.zenmeren.mdf;

public class BaseTableAutoincrementManager {
	protected Integer lastId;
	protected BaseTable table;

	public BaseTableAutoincrementManager(BaseTable table) {
		this.table = table;
	}

	/**
	 * Returns the stored value and then increments it, so lastId 5 yields 5 and leaves 6.
	 */
	public Integer getNewId() {
		Integer out = lastId;
		lastId++;
		return out;
	}

}
