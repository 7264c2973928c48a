/*
 * Checks that a ProgressRequestBody, wrapping a plain-text body with a main-looper Handler and an
 * empty listener list, can be written more than once. Each writeTo call must send the whole
 * content to the sink passed in that call.
 */
package app.progress;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

/** An upload body written again, as on a retried request, goes to the connection it is given. */
@RunWith(RobolectricTestRunner.class)
public class ProgressRequestBodyTest {
    @Test
    public void aSecondWriteGoesToItsOwnSink() throws Exception {
        ProgressRequestBody body = new ProgressRequestBody(new Handler(Looper.getMainLooper()),
                RequestBody.create(MediaType.parse("text/plain"), "喜帖"), Collections.emptyList());
        Buffer first = new Buffer();
        body.writeTo(first);
        Buffer retry = new Buffer();
        body.writeTo(retry);
        assertEquals("喜帖", retry.readUtf8());
        // The first buffer is read after the retry. Had the second write gone to the first sink,
        // the retry buffer would be empty and this one would hold the text twice.
        assertEquals("喜帖", first.readUtf8());
    }
}
