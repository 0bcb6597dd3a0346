/*
 * Empty type with no fields or methods.
 */
package com.taltetra.quaretro.model;

public class NewSponsorModel

    {

}
