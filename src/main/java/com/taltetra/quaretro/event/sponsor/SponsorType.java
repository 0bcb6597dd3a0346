/*
 * Names a concrete, serializable list type whose elements are SponsorTypeList entries.
 */
package com.taltetra.quaretro.event.sponsor;

import java.io.Serializable;
import java.util.ArrayList;

public class SponsorType extends ArrayList<SponsorTypeList> implements Serializable {
}
