/*
 * Holds one entry of the registry form as plain mutable properties, filled through setters and
 * read through getters, with no validation or derived values.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.wikiquiz.login.model.RegistryFieldType;

/**
 * One entry of the registry form (field, category or checkbox) as configured by the world.
 */
public class AutoregistryView {

	private String id;
	private String name;
	private boolean required;
	private int order;
	private RegistryFieldType type;

	/**
	 * Every field keeps its Java default until a setter runs: id, name and type are null, required
	 * is false and order is 0.
	 */
	public AutoregistryView() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public RegistryFieldType getType() {
		return type;
	}

	public void setType(RegistryFieldType type) {
		this.type = type;
	}
}
