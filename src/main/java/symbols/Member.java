/*
 * Combines Named and Modifiers without adding any members.
 */
package symbols;

public interface Member extends Named, Modifiers {
}
