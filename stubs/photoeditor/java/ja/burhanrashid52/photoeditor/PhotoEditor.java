// Replacement for the photo-editor library that drawingActivity uses: the editor that draws,
// adds text, emoji and images, undoes and redoes them and saves the canvas as a PNG.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Works on one PhotoEditorView. Strokes and added items share one history for undo and redo.
 */
public class PhotoEditor {

    private final Context context;
    private final PhotoEditorView editorView;
    private final StrokeView strokeView;
    private final boolean pinchTextScalable;
    private OnPhotoEditorListener listener;
    /** Strokes and item views in the order they were put on the canvas. */
    private final ArrayList<Object> added = new ArrayList<>();
    /** What undo took away, the latest last. */
    private final ArrayList<Object> undone = new ArrayList<>();

    private PhotoEditor(Builder builder) {
        context = builder.context;
        editorView = builder.editorView;
        pinchTextScalable = builder.pinchTextScalable;
        strokeView = editorView.strokeView;
        strokeView.editor = this;
    }

    /**
     * Sets up an editor for a PhotoEditorView.
     */
    public static class Builder {
        private final Context context;
        private final PhotoEditorView editorView;
        private boolean pinchTextScalable;

        public Builder(Context context, PhotoEditorView editorView) {
            this.context = context;
            this.editorView = editorView;
        }

        /** Lets two fingers scale added text. */
        public Builder setPinchTextScalable(boolean pinchTextScalable) {
            this.pinchTextScalable = pinchTextScalable;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }

    /**
     * Told how saveAsFile ended.
     */
    public interface OnSaveListener {
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    /**
     * The emoji offered by the editor: the Unicode emoticons block, U+1F600 to U+1F64F.
     */
    public static ArrayList<String> getEmojis(Context context) {
        ArrayList<String> emojis = new ArrayList<>();
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            emojis.add(new String(Character.toChars(codePoint)));
        }
        return emojis;
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        this.listener = listener;
    }

    /** Turns painting with the finger on or off; on always paints, never erases. */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        strokeView.drawing = brushDrawingMode;
        strokeView.erasing = false;
    }

    /** Turns drawing on as an eraser that clears earlier strokes. */
    public void brushEraser() {
        strokeView.drawing = true;
        strokeView.erasing = true;
    }

    public void setBrushColor(int color) {
        strokeView.color = color;
    }

    public void setBrushSize(float size) {
        strokeView.size = size;
    }

    /** Opacity of the next strokes in percent; above 100 is full. */
    public void setOpacity(int opacity) {
        strokeView.opacity = opacity;
    }

    public void setBrushEraserSize(float size) {
        strokeView.eraserSize = size;
    }

    public void addText(String text, int colorCode) {
        TextView textView = new TextView(context);
        textView.setId(R.id.tvPhotoEditorText);
        textView.setText(text);
        textView.setTextColor(colorCode);
        textView.setTextSize(20);
        textView.setPadding(16, 8, 16, 8);
        addItem(textView, ViewType.TEXT);
    }

    public void addEmoji(String emoji) {
        TextView textView = new TextView(context);
        textView.setText(emoji);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(48);
        addItem(textView, ViewType.EMOJI);
    }

    public void addImage(Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        addItem(imageView, ViewType.IMAGE);
    }

    /** Takes away the last stroke or item put on the canvas. */
    public void undo() {
        if (added.isEmpty()) {
            return;
        }
        Object last = added.remove(added.size() - 1);
        show(last, false);
        undone.add(last);
        if (listener != null) {
            listener.onRemoveViewListener(typeOf(last), added.size());
        }
    }

    /** Puts back the last stroke or item that undo took away. */
    public void redo() {
        if (undone.isEmpty()) {
            return;
        }
        Object last = undone.remove(undone.size() - 1);
        show(last, true);
        added(last);
    }

    /**
     * Draws the whole editor view (source, strokes, items) into a bitmap and writes it as PNG.
     */
    public void saveAsFile(String imagePath, OnSaveListener onSaveListener) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(editorView.getWidth(), editorView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            editorView.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(imagePath)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("PNG not written: " + imagePath);
                }
            }
        } catch (Exception e) {
            onSaveListener.onFailure(e);
            return;
        }
        onSaveListener.onSuccess(imagePath);
    }

    void strokeStarted(StrokeView.Stroke stroke) {
        undone.clear();
        added(stroke);
        if (listener != null) {
            listener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
        }
    }

    void strokeEnded() {
        if (listener != null) {
            listener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
        }
    }

    private void addItem(View content, ViewType type) {
        FrameLayout item = new FrameLayout(context);
        item.addView(content);
        item.setTag(type);
        item.setOnTouchListener(new ItemTouch(item, type == ViewType.TEXT && pinchTextScalable));
        editorView.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        undone.clear();
        added(item);
    }

    private void added(Object thing) {
        added.add(thing);
        if (listener != null) {
            listener.onAddViewListener(typeOf(thing), added.size());
        }
    }

    private void show(Object thing, boolean shown) {
        if (thing instanceof View) {
            if (shown) {
                editorView.addView((View) thing);
            } else {
                editorView.removeView((View) thing);
            }
        } else {
            if (shown) {
                strokeView.strokes.add((StrokeView.Stroke) thing);
            } else {
                strokeView.strokes.remove(thing);
            }
            strokeView.invalidate();
        }
    }

    private static ViewType typeOf(Object thing) {
        return thing instanceof View ? (ViewType) ((View) thing).getTag() : ViewType.BRUSH_DRAWING;
    }

    /**
     * Drags an item with one finger, scales it with two when allowed, and reports a tap on text.
     */
    private class ItemTouch implements View.OnTouchListener {
        private final ScaleGestureDetector scaler;
        private final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        private float downX, downY, lastX, lastY;
        private int lastPointers;
        private boolean moved;

        ItemTouch(View item, boolean scalable) {
            scaler = !scalable ? null : new ScaleGestureDetector(context,
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            item.setScaleX(item.getScaleX() * detector.getScaleFactor());
                            item.setScaleY(item.getScaleY() * detector.getScaleFactor());
                            return true;
                        }
                    });
        }

        @Override
        public boolean onTouch(View item, MotionEvent event) {
            if (scaler != null) {
                scaler.onTouchEvent(event);
            }
            ViewType type = (ViewType) item.getTag();
            // Raw positions stay put while the item moves under the finger.
            float x = event.getRawX(), y = event.getRawY();
            int pointers = event.getPointerCount();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    moved = false;
                    if (listener != null) {
                        listener.onStartViewChangeListener(type);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pointers == 1 && lastPointers == 1) {
                        item.setTranslationX(item.getTranslationX() + x - lastX);
                        item.setTranslationY(item.getTranslationY() + y - lastY);
                    }
                    moved |= Math.hypot(x - downX, y - downY) > slop;
                    break;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        listener.onStopViewChangeListener(type);
                        TextView text = item.findViewById(R.id.tvPhotoEditorText);
                        if (!moved && text != null) {
                            listener.onEditTextChangeListener(item, text.getText().toString(),
                                    text.getCurrentTextColor(), text.getId());
                        }
                    }
                    break;
            }
            moved |= pointers > 1;
            lastX = x;
            lastY = y;
            lastPointers = pointers;
            return true;
        }
    }
}
