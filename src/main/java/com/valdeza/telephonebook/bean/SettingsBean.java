package com.valdeza.telephonebook.bean;

/**
 * One settings row: ActSettings tells rows apart by id and shows name with its current value.
 */
public class SettingsBean extends AbstractBean {
    private int id;
    private String name;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
