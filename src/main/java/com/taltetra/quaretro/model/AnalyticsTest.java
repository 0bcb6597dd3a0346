/*
 * Wraps a single analytics string given to the constructor.
 */
package com.taltetra.quaretro.model;

public class AnalyticsTest {
    String analytics;

    public AnalyticsTest(String analytics) {
        this.analytics = analytics;
    }
}
