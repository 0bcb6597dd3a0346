package io.quaretro.csiro;

/**
 * Interface for listening if a Chip has been deleted
 */
public interface ChipDeletedListener {
    /**
     * Receives the position and text of the chip that was removed.
     */
    void chipDeleted(int index, String label);
}
