/*
 * Names a list of NewConnection so Jackson can bind JSON arrays directly.
 */
package com.taltetra.quaretro.event.interests;

import java.util.ArrayList;

public class NewConnectionList extends ArrayList<NewConnection> {
}
