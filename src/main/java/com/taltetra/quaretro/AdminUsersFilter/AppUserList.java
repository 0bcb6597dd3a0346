/*
 * Concrete list type so Jackson reads a JSON array of AppUser without a TypeReference.
 */
package com.taltetra.quaretro.AdminUsersFilter;

import java.util.ArrayList;

public class AppUserList extends ArrayList<AppUser> {

}
