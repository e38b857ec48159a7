/*
 * Shrinks images off the main thread. Both public methods wrap their work in a Callable and pass
 * it to run. run calls onStart on the calling thread, runs the work on the io scheduler and
 * reports back on the main thread. A String result means one file and a List result means many.
 * compress handles each file, passing small ones through unchanged and re-encoding larger ones as
 * JPEG under cacheDir/luban.
 */
package com.pelvimex.xdk.utils.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Shrinks pictures off the main thread: decodes them sampled down to at most MAX_SIDE pixels on
 * the longer side and writes them as JPEG into the cache folder. Files up to IGNORE_BYTES are kept
 * as they are. The listener hears back on the main thread.
 */
public class LubanCompresser implements Compresser {
    /**
     * After sampling, the longer side is at most this many pixels.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * 100 KB, that is 102400 bytes; files of this size or smaller are returned untouched.
     */
    private static final long IGNORE_BYTES = 100 * 1024;
    /**
     * JPEG quality on the 0 to 100 scale.
     */
    private static final int QUALITY = 60;

    @Override
    public void compressImage(final Context mContext, final File file, final ImageOnCompressListener listener) {
        run(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Returns a String, which run passes to the single-path onSuccess.
                return compress(mContext, file);
            }
        }, listener);
    }

    @Override
    public void compressImages(final Context mContext, final List<String> filePaths, final ImageOnCompressListener listener) {
        run(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Output paths keep the input order. An exception on any file ends the whole
                // callable, so the listener gets onError and no partial list.
                List<String> paths = new ArrayList<>();
                for (String path : filePaths) {
                    paths.add(compress(mContext, new File(path)));
                }
                return paths;
            }
        }, listener);
    }

    @SuppressWarnings("unchecked")
    private void run(Callable<Object> work, final ImageOnCompressListener listener) {
        if (listener != null) {
            // Runs synchronously on the caller's thread before the work is scheduled.
            listener.onStart();
        }
        Observable.fromCallable(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                        if (listener == null) {
                            return;
                        }
                        // The runtime type of the result chooses the onSuccess overload.
                        if (result instanceof String) {
                            listener.onSuccess((String) result);
                        } else {
                            listener.onSuccess((List<String>) result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any exception thrown by compress, including the IOExceptions below,
                        // arrives here.
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                });
    }

    /** The path of the shrunk copy (or of the file itself when it is already small). */
    private String compress(Context context, File file) throws IOException {
        // A missing file throws, so the caller is told through onError and not given a path.
        if (!file.exists()) {
            throw new IOException("no such file: " + file);
        }
        if (file.length() <= IGNORE_BYTES) {
            return file.getAbsolutePath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. For example, 4000x3000 fails at 1
        // and at 2 (2000), then stops at 4, and the decode gives 1000x750. If the bounds decode
        // failed, the sizes are -1, the loop stays at 1, and the null check below throws.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        // Must be cleared, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + file);
        }
        File dir = new File(context.getCacheDir(), "luban");
        dir.mkdirs();
        // The millisecond prefix keeps names distinct across runs, and ".jpg" is appended to the
        // full original name, as in <millis>_photo.png.jpg.
        File out = new File(dir, System.currentTimeMillis() + "_" + file.getName() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            // The finally block closes the stream and recycles the bitmap even when compress
            // throws, so the bitmap must not be used after this.
            stream.close();
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
