/*
 * Single-method callback contract; implementers decide what closeFragment does.
 */
package io.quaretro.csiro.socialpost;

public interface CloseFragmentListener {
     void closeFragment();
}
