// Replacement for the photo-editor library that drawingActivity uses: the drawing surface that
// keeps the finger strokes, each a path with its own paint, and draws them.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws strokes while drawing is on. Eraser strokes clear what lies under them in the strokes'
 * own layer, so the source image below stays.
 */
class StrokeView extends View {

    /** One stroke: the path the finger took and the paint it was made with. */
    static class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    final ArrayList<Stroke> strokes = new ArrayList<>();
    boolean drawing, erasing;
    int color = Color.BLACK;
    float size = 25, eraserSize = 50;
    /** Opacity in percent; anything above 100 is full. */
    int opacity = 100;
    PhotoEditor editor;
    private Stroke current;
    private float lastX, lastY;

    StrokeView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layer keeps the eraser's CLEAR to the strokes alone.
        canvas.saveLayer(null, null);
        for (Stroke s : strokes) {
            canvas.drawPath(s.path, s.paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawing) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = newStroke();
                current.path.moveTo(x, y);
                editor.strokeStarted(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.path.lineTo(x, y);
                    current = null;
                    editor.strokeEnded();
                }
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private Stroke newStroke() {
        Stroke s = new Stroke();
        s.paint.setStyle(Paint.Style.STROKE);
        s.paint.setStrokeCap(Paint.Cap.ROUND);
        s.paint.setStrokeJoin(Paint.Join.ROUND);
        if (erasing) {
            s.paint.setStrokeWidth(eraserSize);
            s.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            s.paint.setStrokeWidth(size);
            s.paint.setColor(color);
            s.paint.setAlpha(Color.alpha(color) * Math.min(opacity, 100) / 100);
        }
        strokes.add(s);
        return s;
    }
}
