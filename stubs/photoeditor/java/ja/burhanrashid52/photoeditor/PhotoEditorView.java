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
    private int height;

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
     * Keeps the tallest height the canvas was given, so panels that open below it cover its lower
     * part instead of shrinking it: the source and items stay centred where strokes were drawn.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = Math.max(height, MeasureSpec.getSize(heightMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The image under everything.
     */
    public ImageView getSource() {
        return source;
    }
}
