/*
 * Contract for objects that report their title as an int.
 */
package app.documents;

public interface HasTitle {
    int getTitle();
}
