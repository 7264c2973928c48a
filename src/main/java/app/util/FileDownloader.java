package app.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One shared instance with one listener field; starting a second download redirects the first
 * one's messages to the new listener.
 */
public class FileDownloader {

    public static final int MSG_FAILURE = 0;

    public static final int MSG_PROGRESS = 1;

    public static final int MSG_SUCCESS = 2;

    public static FileDownloader instance;

    public FileDownloader.DownloadListener listener;

    public interface DownloadListener {
        void onDownloadSuccess(String absFilePath);
        void onDownloading(int progress);
        void onDownloadFailed();
    }

    /**
     * Built with no Looper argument, so it binds to the thread that creates the downloader, and
     * listener calls run there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FAILURE:
                    listener.onDownloadFailed();
                    break;
                case MSG_SUCCESS:
                    listener.onDownloadSuccess((String) msg.obj);
                    break;
                case MSG_PROGRESS:
                    // msg.obj holds a boxed int percentage, unboxed here.
                    listener.onDownloading((int) msg.obj);
                    break;
            }
        }
    };

    public final OkHttpClient client = new OkHttpClient();

    public FileDownloader() {

    }


    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public void download(final String url, final String destination, FileDownloader.DownloadListener listener) {
        this.listener = listener;
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = MSG_FAILURE;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (!response.isSuccessful()) {
                    response.close();
                    Message msg = Message.obtain();
                    msg.what = MSG_FAILURE;
                    handler.sendMessage(msg);
                    return;
                }
                // A null body returns without any message, so the listener hears nothing.
                if (response.body() == null) {
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                // destination is used as a directory; the file name is the last URL path segment.
                String absDestPath = ensureDirectory(destination);
                int len=0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = new File(absDestPath, extractFileName(url));
                    fos = new FileOutputStream(file);
                    long sum=0;
                    while ((len=is.read(buf))!=-1){
                        fos.write(buf,0,len);
                        sum+=len;
                        // Percentage from bytes so far: 512 of 2048 gives 25. With an unknown
                        // length contentLength is -1, so the value comes out negative.
                        int progressVal = (int) (sum *1.0f/total * 100);
                        //下载中
                        Message msg = Message.obtain();
                        msg.what = MSG_PROGRESS;
                        msg.obj = progressVal;
                        handler.sendMessage(msg);
                    }
                    fos.flush();
                    //下载完成
                    Message msg = Message.obtain();
                    // Posted only after the whole body has been written and flushed.
                    msg.what = MSG_SUCCESS;
                    msg.obj = file.getAbsolutePath();
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // Any exception during the copy becomes a failure message; a partial file
                    // stays on disk.
                    Message msg = Message.obtain();
                    msg.what = MSG_FAILURE;
                    handler.sendMessage(msg);
                }finally {
                    if(is!=null) {
                        try {
                            is.close();
                        } catch (IOException e) {

                        }
                    }
                    if (fos!=null){
                        try {
                            fos.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }
        });
    }

    private String extractFileName(String url) {
        // Everything after the last '/', including any query string; a URL ending in '/' gives an
        // empty name, and one without '/' is returned whole.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    private String ensureDirectory(String path) throws IOException {
        File file = new File(path);
        // mkdirs is false when the directory already exists or cannot be made; createNewFile then
        // makes a plain file only if nothing is at path.
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

}
