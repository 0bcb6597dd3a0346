/*
 * Every instance carries receiverdeleted set to 1, with no constructor parameter or setter to
 * change it.
 */
package com.taltetra.quaretro.model;

public class ReceiverDeleteModel {
   int receiverdeleted = 1;


}
