/*
 * Collects items of type T in the resource list, which starts empty for every instance.
 */
package com.taltetra.quaretro.model;

import java.util.ArrayList;
import java.util.List;

public class RequestModel<T> {
  List<T> resource = new ArrayList<>();

    public void add(T t) {
        this.resource.add(t);
    }
    /**
     * Appends every element of t in its existing order; passing a null list throws
     * NullPointerException from addAll.
     */
    public void add(List<T> t) {
        this.resource.addAll(t);
    }

}
