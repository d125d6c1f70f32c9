/*
 * Uploads local images to the host's /upload endpoint with HTTP PUT on one background thread and
 * reports back on the main thread. setSession must be called first; without a session id both
 * upload calls answer 3000 at once on the calling thread. uploadImage and uploadImageList both go
 * through upload, which can first call compress to write a temporary JPEG. upload then streams the
 * file, posts progress per chunk and reads the server's upload object into a {url, message} pair,
 * where a null url means failure.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.account.imagecompress.oss.callback.OSSProgressCallback;
import com.ld.sdk.account.imagecompress.oss.model.PutObjectRequest;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.UploadImageListener;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 图片上传：按需压缩后上传到服务器，进度和结果（图片地址）在主线程回调。
 * 结果码：1000 成功，1001 失败，3000 未登录。
 */
public class ImageUploadManager {

    private static ImageUploadManager instance;

    /**
     * A single daemon worker runs uploads one at a time in queue order, so a list upload holds
     * back later single uploads until it ends. Being a daemon, the thread does not keep the
     * process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ld-upload");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * The worker posts progress and final callbacks here, so listeners run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only compress reads it, to pick the cache directory for temporary files.
     */
    private Context context;
    /**
     * Null until setSession gives a value; it also names the upload folder in the key and is sent
     * as uid.
     */
    private String sessionId;

    public static synchronized ImageUploadManager getInstance() {
        if (instance == null) {
            instance = new ImageUploadManager();
        }
        return instance;
    }

    /**
     * Both values are read later by uploads on the worker thread, so the session must be set
     * before uploads are queued.
     */
    public void setSession(Context context, String sessionId) {
        this.context = context;
        this.sessionId = sessionId;
    }

    // 原图上传
    public void uploadImageFile(final String path, final OSSProgressCallback<PutObjectRequest> progressCallback, final UploadImageListener listener) {
        // expectedKB 0 skips compress, so the file at path is sent as it is and is not deleted
        // afterwards.
        uploadImage(path, 0, progressCallback, listener);
    }

    // expectedKB > 0 时先压缩到不超过该大小
    public void uploadImage(final String path, final int expectedKB, final OSSProgressCallback<PutObjectRequest> progressCallback, final UploadImageListener listener) {
        if (sessionId == null) {
            listener.callback(3000, "用户未登录！", null);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String[] result = upload(path, expectedKB, progressCallback);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-null url gives 1000; otherwise the code is 1001 and the message is
                        // the server's info or a local failure text.
                        listener.callback(result[0] != null ? 1000 : 1001, result[1], result[0]);
                    }
                });
            }
        });
    }

    public void uploadImageList(final List<String> paths, final int expectedKB, final OSSProgressCallback<PutObjectRequest> progressCallback, final UploadImageListListener listener) {
        if (sessionId == null) {
            listener.callback(3000, "用户未登录！", null);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Files go up in list order. The first failure drops the urls gathered so far and
                // reports its message with a null list, so a partial list is never returned.
                List<String> urls = new ArrayList<>();
                String msg = "上传成功";
                for (String path : paths) {
                    String[] result = upload(path, expectedKB, progressCallback);
                    if (result[0] == null) {
                        urls = null;
                        msg = result[1];
                        break;
                    }
                    urls.add(result[0]);
                }
                final List<String> done = urls;
                final String text = msg;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.callback(done != null ? 1000 : 1001, text, done);
                    }
                });
            }
        });
    }

    // 返回 {地址或 null, 消息}
    private String[] upload(String path, int expectedKB, final OSSProgressCallback<PutObjectRequest> progressCallback) {
        File file = null;
        HttpURLConnection conn = null;
        try {
            // compress returns null when the image cannot be decoded, and a missing path fails
            // isFile; both cases give the read-failure message.
            file = expectedKB > 0 ? compress(path, expectedKB) : new File(path);
            if (file == null || !file.isFile()) {
                return new String[]{null, "图片读取失败"};
            }
            // The key is img/<session id>/<random UUID>.jpg, so uploading the same file twice
            // gives two keys. The key and the session id are URL-encoded into the query.
            final PutObjectRequest request = new PutObjectRequest("img/" + sessionId + "/" + UUID.randomUUID() + ".jpg", file.getPath());
            final long total = file.length();
            conn = (HttpURLConnection) new URL(AppConfig.getInstance().getHostUrl() + "/upload?key="
                    + URLEncoder.encode(request.key, "UTF-8") + "&uid=" + URLEncoder.encode(sessionId, "UTF-8")).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            // Fixed-length streaming sends the body without buffering all of it in memory. total
            // must equal the bytes written, and the loop below reads them from this same file.
            conn.setFixedLengthStreamingMode(total);
            conn.setRequestProperty("Content-Type", "image/jpeg");
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] b = new byte[8192];
                long sent = 0;
                for (int n; (n = in.read(b)) > 0; ) {
                    out.write(b, 0, n);
                    sent += n;
                    final long current = sent;
                    // One progress event is posted per chunk of up to 8192 bytes. With full reads,
                    // a 20000-byte file reports 8192, 16384 and 20000 against a total of 20000.
                    if (progressCallback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressCallback.onProgress(request, current, total);
                            }
                        });
                    }
                }
            }
            // Any status other than 200 fails before the body is read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new String[]{null, "上传失败"};
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            // A success answer has the form {"upload":{"type":"1","url":...,"info":...}}. Any
            // other type gives a null url with the server's info as the message, and a missing
            // upload object throws into the catch.
            JSONObject object = new JSONObject(buf.toString("UTF-8")).getJSONObject("upload");
            boolean ok = "1".equals(object.optString("type"));
            return new String[]{ok ? object.optString("url") : null, object.optString("info")};
        } catch (Exception e) {
            e.printStackTrace();
            return new String[]{null, "上传失败"};
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Only the compressed temporary copy is removed. When expectedKB is 0 the file is the
            // caller's original and is kept.
            if (file != null && expectedKB > 0) {
                file.delete();
            }
        }
    }

    // 压缩为 JPEG：先降质量，仍超出时缩小尺寸，直到不超过 expectedKB
    private File compress(String path, int expectedKB) throws Exception {
        Bitmap bitmap;
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality steps through 90, 75, 60, 45 and 30. From 30 on, each pass shrinks the bitmap to
        // three quarters, e.g. 1000x800 to 750x600 to 562x450. This goes on until the output fits
        // expectedKB*1024 bytes or a side is 16 or less; in the second case the loop stops and
        // keeps the last output even if it is still too large.
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > expectedKB * 1024) {
            if (quality > 30) {
                quality -= 15;
            } else if (bitmap.getWidth() > 16 && bitmap.getHeight() > 16) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 3 / 4, bitmap.getHeight() * 3 / 4, true);
            } else {
                break;
            }
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Without a context the temporary file goes to the default temporary directory.
        File dir = context != null ? context.getCacheDir() : null;
        File file = File.createTempFile("ld_upload", ".jpg", dir);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
        return file;
    }
}
