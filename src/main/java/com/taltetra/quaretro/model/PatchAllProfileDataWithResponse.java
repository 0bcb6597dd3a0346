package com.taltetra.quaretro.model;

/**
 * Body of the whole-profile update with form responses; no caller fills it.
 */
public class PatchAllProfileDataWithResponse {
}
