/*
 * Holds an int qaid and a string isimportant value, each behind a getter and setter.
 */
package com.taltetra.quaretro.model;

public class PatchPinUnpin {
    int qaid;

    public int getQaid() {
        return qaid;
    }

    public void setQaid(int qaid) {
        this.qaid = qaid;
    }

    /**
     * Declared after the qaid accessors, but it is still initialized to "" at construction.
     */
    String isimportant = "";



    public String getIsimportant() {
        return isimportant;
    }

    public void setIsimportant(String isimportant) {
        this.isimportant = isimportant;
    }
}
