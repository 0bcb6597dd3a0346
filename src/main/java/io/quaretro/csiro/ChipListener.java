package io.quaretro.csiro;

/**
 * Interface for listening if a Chip has been (un)selected
 */
public interface ChipListener {
    /**
     * userClick tells a tap apart from a change made in code.
     */
    void chipCheckedChange(int index, boolean checked, boolean userClick);
}
