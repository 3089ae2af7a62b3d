package com.zenmeren.mdf;

/**
 * Primary or foreign key value bound to the table whose rows it identifies. Locally created keys
 * (negative ids) that the server replaced in a sync are resolved through that table's ids map,
 * so a key built before the sync still gives the server id.
 */
public class MDFTableKey {

	private Long value;
	private BaseTable table;

	public MDFTableKey(Long value, BaseTable table) {
		this.value = value;
		this.table = table;
	}

	/**
	 * Devuelve el valor de la clave, traducido si el servidor le asignó otro id
	 */
	public Long getValue() {
		// A key with no table or no value is returned as it is.
		if (table != null && value != null) {
			// The ids map goes from a local id to the id the server gave it.
			Long newValue = table.getIdsHash().get(value);
			if (newValue != null) {
				return newValue;
			}
		}
		return value;
	}

	@Override
	public int hashCode() {
		Long v = getValue();
		return v == null ? 0 : v.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof MDFTableKey))
			return false;
		MDFTableKey other = (MDFTableKey) obj;
		if (table != other.table)
			return false;
		Long v = getValue();
		return v == null ? other.getValue() == null : v.equals(other.getValue());
	}

	@Override
	public String toString() {
		return String.valueOf(getValue());
	}
}
