/*
 * Declares an empty class with no fields or methods.
 */
package com.taltetra.quaretro.event.interests;

public class OverviewUserInterest {
}
