/*
 * Single-method callback that an implementer uses to refresh its content on request.
 */
package io.quaretro.csiro;

public interface ListenFromActivity {
    void doRefreshINFragment();
}
