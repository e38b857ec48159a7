// Stand-in for the Scissors library: an ImageView that shows a picture to fill the view, lets it be dragged, and crops what the view shows into a file.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * The viewport is the whole view: the picture is scaled to cover it (centred) and a one-finger drag moves
 * it within the bounds that keep it covered. A crop writes the part of the picture the viewport shows.
 */
public class CropView extends ImageView {
    private static final int MAX_SIDE = 2048;
    private Bitmap bitmap;
    private float scale;
    private float dx;
    private float dy;
    private float lastX;
    private float lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public Extensions extensions() {
        return new Extensions();
    }

    /** The loaded picture, or null before one is loaded. */
    public Bitmap getImageBitmap() {
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (bitmap != null && event.getPointerCount() == 1) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                dx += event.getX() - lastX;
                dy += event.getY() - lastY;
                applyMatrix();
            }
            lastX = event.getX();
            lastY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    /** Scales the picture to cover the view and centres it. */
    private void fit() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        scale = Math.max((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        dx = (getWidth() - bitmap.getWidth() * scale) / 2;
        dy = (getHeight() - bitmap.getHeight() * scale) / 2;
        applyMatrix();
    }

    /** Keeps the picture covering the view, then shows it at scale moved by (dx, dy). */
    private void applyMatrix() {
        dx = Math.min(0, Math.max(dx, getWidth() - bitmap.getWidth() * scale));
        dy = Math.min(0, Math.max(dy, getHeight() - bitmap.getHeight() * scale));
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    public class Extensions {
        /** Decodes the picture at uri (scaled down to at most 2048 px a side) and shows it. */
        public void load(Uri uri) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                decode(uri, options);
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                bitmap = decode(uri, options);
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
            setImageBitmap(bitmap);
            fit();
        }

        private Bitmap decode(Uri uri, BitmapFactory.Options options) throws Exception {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        }

        public CropRequest crop() {
            return new CropRequest();
        }
    }

    public class CropRequest {
        private int quality = 100;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        /** Compression quality 0-100. */
        public CropRequest quality(int quality) {
            this.quality = quality;
            return this;
        }

        public CropRequest format(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        /**
         * Writes what the view shows of the picture to file on a background thread; the Future ends when the
         * file is written (it fails when no picture is loaded or the file cannot be written).
         */
        public Future<Void> into(final File file) {
            final Bitmap source = bitmap;
            final RectF shown = new RectF(0, 0, getWidth(), getHeight());
            if (source != null) {
                Matrix toBitmap = new Matrix();
                getImageMatrix().invert(toBitmap);
                toBitmap.mapRect(shown);
                if (!shown.intersect(0, 0, source.getWidth(), source.getHeight())) {
                    shown.set(0, 0, source.getWidth(), source.getHeight());
                }
            }
            FutureTask<Void> task = new FutureTask<>(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (source == null) {
                        throw new IllegalStateException("no picture loaded");
                    }
                    Bitmap cropped = Bitmap.createBitmap(source, (int) shown.left, (int) shown.top,
                            Math.max(1, (int) shown.width()), Math.max(1, (int) shown.height()));
                    OutputStream out = new FileOutputStream(file);
                    try {
                        cropped.compress(format, quality, out);
                    } finally {
                        out.close();
                    }
                    return null;
                }
            });
            new Thread(task, "CropView-crop").start();
            return task;
        }
    }
}
