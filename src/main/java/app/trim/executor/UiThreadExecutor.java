/*
 * Posts Runnables to a Handler on the main looper, each tagged with a token object kept per id.
 * cancelAll removes every pending post that carries that id's token, so all work posted under one
 * id is dropped together.
 */
package app.trim.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs work on the main thread after a delay. Tasks posted under one id can be cancelled together
 * with cancelAll(id).
 */
public final class UiThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, Object> TOKENS = new HashMap<>();

    private UiThreadExecutor() {
    }

    public static void runTask(String id, Runnable task, long delay) {
        // The delay is added to uptimeMillis, the clock that postAtTime uses. A delay of 0 runs
        // the task on the looper's next pass.
        HANDLER.postAtTime(task, tokenFor(id), SystemClock.uptimeMillis() + delay);
    }

    public static void cancelAll(String id) {
        HANDLER.removeCallbacksAndMessages(tokenFor(id));
    }

    /**
     * This is synchronized because runTask is also called from background threads. Each id's token
     * is kept for the life of the process, so the same id always maps to the same object.
     */
    private static synchronized Object tokenFor(String id) {
        Object token = TOKENS.get(id);
        if (token == null) {
            token = new Object();
            TOKENS.put(id, token);
        }
        return token;
    }
}
