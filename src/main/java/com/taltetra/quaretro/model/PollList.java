/*
 * Gives an ArrayList of Polls a concrete named type; every list operation is inherited unchanged.
 */
package com.taltetra.quaretro.model;

import java.util.ArrayList;

public class PollList extends ArrayList<Polls>{
}
