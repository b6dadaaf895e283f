// Replacement for the photo-editor library that drawingActivity uses: the kinds of things that
// can be put on the canvas, as the listener reports them.
package ja.burhanrashid52.photoeditor;

/**
 * What a listener event is about.
 */
public enum ViewType {
    BRUSH_DRAWING,
    TEXT,
    IMAGE,
    EMOJI
}
