/*
 * Generic callback that takes a result and a second value of type P.
 */
package app.trim.callback;

/**
 * Receives a result together with a second value that describes it.
 */
public interface ResultCallback<T, P> {
    void onResult(T result, P extra);
}
