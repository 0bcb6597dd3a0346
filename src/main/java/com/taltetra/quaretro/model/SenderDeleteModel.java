/*
 * Holds one int field that starts at 1 and has no setter.
 */
package com.taltetra.quaretro.model;

public class SenderDeleteModel {
    int senderdeleted=1;
}
