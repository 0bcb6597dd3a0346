/*
 * Holds a single T in resource; add replaces any earlier value rather than appending to it.
 */
package com.taltetra.quaretro.model;

public class RequestObjectModel<T> {
    T resource;

    public void add(T t) {
        this.resource = t;
    }


}
