package app.overlay

/** Something drawn over the map (markers); OverlayManager maps each to its map annotation. */
abstract class Overlay
