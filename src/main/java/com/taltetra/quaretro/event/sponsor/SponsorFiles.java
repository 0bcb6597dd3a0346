/*
 * Names a concrete list type of SponsorFile items, which a Sponsor holds outside its JSON mapping.
 */
package com.taltetra.quaretro.event.sponsor;

import java.util.ArrayList;

public class SponsorFiles extends ArrayList<SponsorFile> {
}
