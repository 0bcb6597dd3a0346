package com.taltetra.quaretro.model;

/**
 * An item of the poll screen's placeholder list.
 */
public class TestModel {
}
