/*
 * Request body with one int, which is 0 until setIsnetworking assigns a value.
 */
package com.taltetra.quaretro.model;

public class UpdateNetworkModel {

    public int getIsnetworking() {
        return isnetworking;
    }

    public void setIsnetworking(int isnetworking) {
        this.isnetworking = isnetworking;
    }

    int isnetworking;
}
