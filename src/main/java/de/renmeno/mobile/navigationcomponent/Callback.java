/*
 * One no-argument void method, so a lambda can implement it.
 */
package de.renmeno.mobile.navigationcomponent;

public interface Callback {
    public void invoke();
}
