/*
 * Pairs a name with a mutual count, both kept as strings, and offers a getter and setter for each.
 */
package io.quaretro.csiro.model;

public class MutualInterestModel {
    String name;
    /**
     * The count is kept as text and never checked, so callers must parse it before doing any
     * arithmetic.
     */
    String mutual_count;

    public MutualInterestModel(String name, String mutual_count) {
        this.name = name;
        this.mutual_count = mutual_count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMutual_count() {
        return mutual_count;
    }

    public void setMutual_count(String mutual_count) {
        this.mutual_count = mutual_count;
    }
}
