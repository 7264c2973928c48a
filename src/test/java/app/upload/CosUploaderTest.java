/*
 * Runs CosUploader against the test server: a logged-in user's file is uploaded with temporary
 * credentials, and its URL, progress and stored bytes are checked. Without a login, the listener
 * must hear a failure. Each test waits for the listener to set an atomic holder, then asserts on
 * what was captured.
 */
package app.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import app.util.AppCache;
import testsupport.AppHost;
import testsupport.ServerTest;

/** A file goes to COS with the temporary credentials from the backend, and its URL comes back. */
@RunWith(RobolectricTestRunner.class)
public class CosUploaderTest extends ServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void uploadsAFileAndReturnsItsUrl() throws Exception {
        // The login is what lets the backend hand out upload credentials; the second test omits
        // it.
        AppHost.login(server, "13800138083");
        byte[] bytes = new byte[40000];
        // The fixed seed 7 makes the 40000 bytes the same on every run, so the download can be
        // compared byte for byte.
        new Random(7).nextBytes(bytes);
        File file = tmp.newFile("photo.jpg");
        Files.write(file.toPath(), bytes);

        AtomicLong sent = new AtomicLong();
        AtomicReference<String> url = new AtomicReference<>();
        // The progress callback keeps only the latest completed count, which must reach 40000 by
        // the end.
        CosUploader.getInstance().uploadFromPath(file.getPath(), "app/xitie/", (complete, target) -> sent.set(complete),
                new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        // The access URL is only on the upload task's own result type, hence the
                        // cast.
                        url.set(((COSXMLUploadTask.COSXMLUploadTaskResult) result).accessUrl);
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException e, CosXmlServiceException s) {
                        // A failure still sets the holder, so waitFor ends and the startsWith
                        // assertion prints the message. When the client exception is null, the
                        // service exception supplies the text.
                        url.set("failed: " + (e != null ? e.getMessage() : s.getMessage()));
                    }
                });
        AppHost.waitFor(() -> url.get() != null);
        assertNotNull("the upload ended", url.get());
        assertTrue(url.get(), url.get().startsWith(server.getBaseUrl() + "/cos/"));
        // The key must be the "app/xitie/" prefix, eight digits for the day, then digits followed
        // by "-0.jpg".
        assertTrue("the key is the prefix, the day, then a timestamped name", url.get().matches(".*/app/xitie/\\d{8}/\\d+-0\\.jpg"));
        assertEquals("progress reached the whole file", bytes.length, sent.get());
        // The credentials must stay cached in AppCache after the upload.
        assertNotNull("the credentials are kept for the next upload", AppCache.getUploadToken());
        // Fetches the returned URL to check that the server really stored the exact bytes.
        try (InputStream in = new URL(url.get()).openStream()) {
            assertArrayEquals("the stand-in serves the bytes at that URL", bytes, in.readAllBytes());
        }
    }

    @Test
    public void withoutALoginTheListenerHearsTheFailure() throws Exception {
        // No login is done in this test, so the token request is refused.
        File file = tmp.newFile("photo.jpg");
        AtomicReference<String> outcome = new AtomicReference<>();
        CosUploader.getInstance().uploadFromPath(file.getPath(), "app/xitie/", (complete, target) -> { },
                new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        outcome.set("uploaded");
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException e, CosXmlServiceException s) {
                        outcome.set("failed");
                    }
                });
        // Only onFail or onSuccess sets outcome, so the wait ends once either has been called.
        AppHost.waitFor(() -> outcome.get() != null);
        assertEquals("the token request is refused, and the caller is told", "failed", outcome.get());
    }
}
