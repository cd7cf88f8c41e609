/*
 * Serializable dictionary item holding a dict code, display name, fact value and numeric id. It is
 * built either empty or with all four values at once.
 */
package com.evnoro.beans;

import java.io.Serializable;

/**
 * 字典项实体
 * 
 * @className: ItemBean
 */
public class ItemBean implements Serializable {
	private String dict_code;
	private String display_name;
	private String fact_value;
	/**
	 * Integer rather than int, so the id stays null when it is not supplied.
	 */
	private Integer item_id;

	/**
	 * Leaves every field null.
	 */
	public ItemBean() {
		super();
	}

	/**
	 * Values go through the setters, so any logic later added to a setter also applies here.
	 */
	public ItemBean(String dict_code, String display_name, String fact_value,
			Integer item_id) {
		super();
		this.setDict_code(dict_code);
		this.setDisplay_name(display_name);
		this.setFact_value(fact_value);
		this.setItem_id(item_id);
	}

	public String getDict_code() {
		return dict_code;
	}

	public void setDict_code(String dict_code) {
		this.dict_code = dict_code;
	}

	public String getDisplay_name() {
		return display_name;
	}

	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}

	public String getFact_value() {
		return fact_value;
	}

	public void setFact_value(String fact_value) {
		this.fact_value = fact_value;
	}

	public Integer getItem_id() {
		return item_id;
	}

	public void setItem_id(Integer item_id) {
		this.item_id = item_id;
	}

}
