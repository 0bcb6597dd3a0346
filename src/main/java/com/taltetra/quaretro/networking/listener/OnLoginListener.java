/*
 * Login callback pair: success hands over a ResourceItem, failure carries no details.
 */
package com.taltetra.quaretro.networking.listener;

import com.taltetra.quaretro.model.ResourceItem;

public interface OnLoginListener {
    void onLoginSuccess(ResourceItem resourceItem);
    void onLoginFailed();
}
