package com.taltetra.quaretro.model;

/**
 * Body of the whole-profile update; no caller fills it.
 */
public class PatchAllProfileData {
}
