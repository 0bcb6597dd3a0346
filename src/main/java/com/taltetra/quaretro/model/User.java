package com.taltetra.quaretro.model;

/**
 * Body of the device log-in; no caller fills it.
 */
public class User {
}
