// Replacement for the photo-editor library that drawingActivity uses: the editor's layout view,
// with the source image under everything, the drawing surface over it and added items on top.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The canvas of the editor. Its background colour shows where the source has no image.
 */
public class PhotoEditorView extends FrameLayout {

    private final ImageView source;
    final StrokeView strokeView;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        source = new ImageView(context);
        source.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(source, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        strokeView = new StrokeView(context);
        addView(strokeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The image under everything.
     */
    public ImageView getSource() {
        return source;
    }
}
