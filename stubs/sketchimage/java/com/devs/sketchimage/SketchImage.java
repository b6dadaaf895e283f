/*
 * Replacement for the pencil-sketch library, written for this app: only what converttopencil
 * calls. getImageAs draws the source as a pencil picture with plain int-array pixel work (a grey
 * copy, a box blur and a colour dodge) and blends it with the source by amount.
 */
package com.devs.sketchimage;

import android.content.Context;
import android.graphics.Bitmap;

public class SketchImage {

    private final Bitmap source;

    private SketchImage(Bitmap source) {
        this.source = source;
    }

    public static class Builder {
        private final Bitmap bitmap;

        public Builder(Context context, Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public SketchImage build() {
            return new SketchImage(bitmap);
        }
    }

    /**
     * Returns a new bitmap of the source's size. Types: 0 grey, 1 pencil sketch, 2 coloured
     * sketch, 3 soft sketch, 6 sepia sketch, 8 bold sketch, 9 charcoal (light lines on dark);
     * any other type is the pencil sketch. amount runs from 0 (the source unchanged) to 100 (the
     * full effect).
     */
    public Bitmap getImageAs(int type, int amount) {
        int w = source.getWidth(), h = source.getHeight(), n = w * h;
        int[] px = new int[n];
        source.getPixels(px, 0, w, 0, 0, w, h);
        int[] grey = new int[n];
        for (int i = 0; i < n; i++) {
            int c = px[i];
            grey[i] = (((c >> 16) & 255) * 77 + ((c >> 8) & 255) * 151 + (c & 255) * 28) >> 8;
        }
        int[] sketch = type == 0 ? grey : dodge(grey, w, h, type == 3 ? 10 : 4);
        int t = Math.max(0, Math.min(100, amount));
        int[] out = new int[n];
        for (int i = 0; i < n; i++) {
            int c = px[i], s = sketch[i];
            int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            int er = s, eg = s, eb = s;
            switch (type) {
                case 2: // pencil lines over pale colours
                    er = s * (r + 255) / 510;
                    eg = s * (g + 255) / 510;
                    eb = s * (b + 255) / 510;
                    break;
                case 3: // wide blur, lines at half strength
                    er = eg = eb = 255 - (255 - s) / 2;
                    break;
                case 6: // brown pencil on cream
                    eg = s * 220 / 255;
                    eb = s * 165 / 255;
                    break;
                case 8: // darker mid-tones give heavier lines
                    er = eg = eb = s * s / 255;
                    break;
                case 9:
                    er = eg = eb = 255 - s;
                    break;
                default:
                    break;
            }
            out[i] = (c & 0xFF000000)
                    | (r + (er - r) * t / 100) << 16
                    | (g + (eg - g) * t / 100) << 8
                    | (b + (eb - b) * t / 100);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    /** Colour dodge of the grey copy with its blurred negative: flat areas go white, edges stay. */
    private static int[] dodge(int[] grey, int w, int h, int radius) {
        int n = grey.length;
        int[] inv = new int[n];
        for (int i = 0; i < n; i++) {
            inv[i] = 255 - grey[i];
        }
        int[] tmp = new int[n], blur = new int[n];
        boxPass(inv, tmp, w, h, radius, 1, w);
        boxPass(tmp, blur, h, w, radius, w, 1);
        int[] out = new int[n];
        for (int i = 0; i < n; i++) {
            int b = blur[i];
            out[i] = b >= 255 ? 255 : Math.min(255, grey[i] * 255 / (255 - b));
        }
        return out;
    }

    /**
     * One running-sum box blur pass over `lines` lines of `len` pixels; step is the index step
     * along a line and next the step from one line to the next. Edges repeat the border pixel.
     */
    private static void boxPass(int[] in, int[] out, int len, int lines, int r, int step, int next) {
        int div = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * next, sum = 0;
            for (int k = -r; k <= r; k++) {
                sum += in[base + Math.max(0, Math.min(len - 1, k)) * step];
            }
            for (int x = 0; x < len; x++) {
                out[base + x * step] = sum / div;
                sum += in[base + Math.min(x + r + 1, len - 1) * step]
                        - in[base + Math.max(x - r, 0) * step];
            }
        }
    }
}
