/*
 * Callback pair through which AuthHelper reports the end of a login flow as failure or success.
 */
package com.taltetra.authhelper;

public interface OnTalteTraAuthListener {
    void onAuthFail();
    void onAuthSuccess();
}
