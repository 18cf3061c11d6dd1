/*
 * Vehicle kinds, each with a fixed int code from 0 to 2 returned by getValue.
 */
package de.renmeno.mobile.navigationcomponent;

public enum VehicleType {
    UNKNOWN(0),
    CAR(1),
    TRUCK(2);

    VehicleType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    private final int value;
}
