/*
 * Marker interface that extends LocationItem and adds no members.
 */
package app.location

interface DefaultLocationItem : LocationItem
