package io.quaretro.csiro.webservice;

/**
 * This is model class for Still, one still picture of a Leg.
 */
public class Still {
}
