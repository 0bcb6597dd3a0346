/*
 * An ArrayList of NotificationReadLog objects with no members of its own.
 */
package com.taltetra.quaretro.event.notificationreadlog;

import java.util.ArrayList;

public class NotificationsReadLog extends ArrayList<NotificationReadLog> {
}
