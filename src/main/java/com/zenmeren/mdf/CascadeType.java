/*
 * Enumerates five cascade options; no behavior is attached to them here.
 */
package com.zenmeren.mdf;

public enum CascadeType {
	CascadeTypeSoftDelete,
	CascadeTypeHardDelete,
	CascadeTypeSetNull,
	CascadeTypeRestrict,
	CascadeTypeNoAction

}
