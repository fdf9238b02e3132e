package com.valdeza.telephonebook.bean;

/**
 * One dial pad key: the digit, the letters under it and an icon resource (0 for none).
 */
public class MainDialPanelBean {
    private String number;
    private String subNumber;
    private int icon;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSubNumber() {
        return subNumber;
    }

    public void setSubNumber(String subNumber) {
        this.subNumber = subNumber;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
