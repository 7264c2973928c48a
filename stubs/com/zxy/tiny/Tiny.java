// Stand-in for the Tiny image compressor (com.zxy.tiny), which no registry serves. It really
// compresses: the source image (a path, or a file/content Uri) is decoded, scaled to the
// configured width/height, and written as JPEG with Bitmap.compress at the configured quality,
// lowering quality (then size) until the file fits the configured size in KB. The work runs on a
// background thread; the callback comes on the main thread. Output files go to a directory under
// the app's cache that clearCompressDirectory() empties.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger counter = new AtomicInteger();

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public Source source(String path) {
        return new Source(path, null);
    }

    public Source source(Uri uri) {
        return new Source(null, uri);
    }

    /** Deletes every file that compression wrote. */
    public void clearCompressDirectory() {
        File[] files = compressDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** The application, found without an init call: the app never hands Tiny a Context. */
    private static Application application() {
        // The library's Tiny gets its Application through Tiny.getInstance().init(...); this class
        // has no init and instead reaches the Application through
        // ActivityThread.currentApplication. If that reflection fails, every decode, compress and
        // clearCompressDirectory call throws IllegalStateException.
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }

    private static File compressDirectory() {
        return new File(application().getCacheDir(), "tiny");
    }

    /** How compressFile output is made; 0 leaves a dimension or the size free. */
    public static class FileCompressOptions {
        /** JPEG quality, 0-100. */
        public int quality = 90;
        /** The largest output, in KB. */
        public float size;
        public int width;
        public int height;
    }

    public class Source {
        private final String path;
        private final Uri uri;

        Source(String path, Uri uri) {
            this.path = path;
            this.uri = uri;
        }

        public FileCompression asFile() {
            return new FileCompression(this);
        }

        Bitmap decode() throws IOException {
            Bitmap bitmap;
            try (InputStream in = uri == null || uri.getScheme() == null
                    ? new FileInputStream(path != null ? path : uri.getPath())
                    : application().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("cannot decode image " + (path != null ? path : uri));
            }
            return bitmap;
        }
    }

    public class FileCompression {
        private final Source source;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompression(Source source) {
            this.source = source;
        }

        public FileCompression withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(final FileCallback callback) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String outfile = null;
                    Throwable error = null;
                    try {
                        outfile = compressToFile(source.decode(), options);
                    } catch (Exception | OutOfMemoryError e) {
                        error = e;
                    }
                    final String result = outfile;
                    final Throwable cause = error;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(result != null, result, cause);
                        }
                    });
                }
            });
        }
    }

    private String compressToFile(Bitmap bitmap, FileCompressOptions options) throws IOException {
        Bitmap scaled = scale(bitmap, options.width, options.height);
        long limit = (long) (options.size * 1024);
        int quality = Math.max(0, Math.min(100, options.quality));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (limit > 0 && out.size() > limit) {
            if (quality > 10) {
                quality -= 10;
            } else if (scaled.getWidth() > 16 && scaled.getHeight() > 16) {
                scaled = Bitmap.createScaledBitmap(scaled, scaled.getWidth() * 4 / 5, scaled.getHeight() * 4 / 5, true);
            } else {
                break;
            }
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File dir = compressDirectory();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, System.currentTimeMillis() + "-" + counter.incrementAndGet() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
        return file.getAbsolutePath();
    }

    /** To width x height when both are set; to one of them, keeping the aspect, when one is. */
    private static Bitmap scale(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (width > 0 && height <= 0) {
            height = Math.max(1, Math.round((float) h * width / w));
        } else if (height > 0 && width <= 0) {
            width = Math.max(1, Math.round((float) w * height / h));
        }
        if (width <= 0 || (width == w && height == h)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
