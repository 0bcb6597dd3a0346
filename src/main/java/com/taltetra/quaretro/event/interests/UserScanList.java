/*
 * Concrete list type that lets Jackson read a JSON array as UserScan elements.
 */
package com.taltetra.quaretro.event.interests;

import java.util.ArrayList;

public class UserScanList extends ArrayList<UserScan> {
}
