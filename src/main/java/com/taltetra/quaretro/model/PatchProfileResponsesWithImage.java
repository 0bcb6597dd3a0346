package com.taltetra.quaretro.model;

/**
 * Body of the profile update with form responses and image; no caller fills it.
 */
public class PatchProfileResponsesWithImage {
}
