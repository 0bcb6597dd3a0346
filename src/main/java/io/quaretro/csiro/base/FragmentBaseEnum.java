package io.quaretro.csiro.base;

/**
 * Names a screen fragment of the base screens; FirstActivity keeps its first, current and last
 * one in fields of this type.
 */
public enum FragmentBaseEnum {
}
