// Replacement for the photo-editor library that drawingActivity uses: the events the editor
// reports, with exactly the members that drawingActivity overrides.
package ja.burhanrashid52.photoeditor;

import android.view.View;

/**
 * Told about taps, additions, removals and drags on the editor's canvas.
 */
public interface OnPhotoEditorListener {

    /**
     * A text item was tapped: its item view, its text and colour, and the id of its text view.
     */
    void onEditTextChangeListener(View itemView, String text, int colorCode, int textViewId);

    /** Not sent by this replacement. */
    void onTextFinaltxtclose();

    /** A stroke or item was added (or put back by redo); the count is all that is on the canvas. */
    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    /** Not sent by this replacement; taps on text use the four-argument form. */
    void onEditTextChangeListener(View rootView, String text, int colorCode);

    /** Not sent by this replacement. */
    void onEditImageChangeListener(View rootView, int value);

    /** A stroke or item was taken away by undo; the count is what is left. */
    void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);

    /** A stroke or a drag of an item started. */
    void onStartViewChangeListener(ViewType viewType);

    /** A stroke or a drag of an item ended. */
    void onStopViewChangeListener(ViewType viewType);
}
