/*
 * Only setters exist, so both fields stay null until they are set.
 */
package com.dalbelia.model;

/**
 * A FAQ entry: the question as key, the answer as value.
 */
public class StringPair {
    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
