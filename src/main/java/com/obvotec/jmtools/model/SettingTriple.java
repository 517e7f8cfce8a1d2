package com.obvotec.jmtools.model;

public class SettingTriple {
    String label;
    String value;
    String gusConfig;

    /**
     * Takes six arguments but keeps three: id, linkSav and linkRaw are discarded.
     */
    public SettingTriple(String id, String label, String value, String gusConfig, String linkSav, String linkRaw){
        this.label = label;
        this.value = value;
        this.gusConfig = gusConfig;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getGusConfig() {
        return gusConfig;
    }
}
