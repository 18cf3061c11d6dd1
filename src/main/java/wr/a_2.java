/*
 * An enum of five plain constants with no labels, fields or methods.
 */
package wr;

public enum a_2 {
    MISSING,
    ERROR,
    BUFFER,
    DROP,
    LATEST
}
