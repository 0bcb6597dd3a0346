/*
 * An ArrayList of Notification objects with no members of its own.
 */
package com.taltetra.quaretro.event.notification;

import java.util.ArrayList;

public class Notifications extends ArrayList<Notification> {
}
