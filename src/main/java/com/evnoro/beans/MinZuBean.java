/*
 * Immutable pair fixed at construction: MinZuAdapter shows the key, and the value is carried
 * alongside it.
 */
package com.evnoro.beans;

/**
 * 民族：名称(key)和代码(value)
 */
public class MinZuBean {

	private String key;
	private String value;

	public MinZuBean(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
