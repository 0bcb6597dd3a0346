package io.quaretro.csiro;

/**
 * Element type of PaginationActivity's unused student list; the screen pages network suggestions
 * instead, so no member of a student is read.
 */
public class Student {
}
