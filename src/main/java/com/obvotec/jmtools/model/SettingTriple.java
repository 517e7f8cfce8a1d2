package com.obvotec.jmtools.model;

public class SettingTriple {
    String label;
    String value;
    String key;

    /**
     * Takes six arguments but keeps three: code1, description and code0 are discarded.
     */
    public SettingTriple(String code1, String label, String value, String key, String description, String code0){
        this.label = label;
        this.value = value;
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }
}
