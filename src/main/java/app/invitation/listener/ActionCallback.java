/*
 * Callback trio for an action: start, result with status code, error.
 */
package app.invitation.listener;

public interface ActionCallback {

    void onStart();

    void onResult( int statusCode, String response);

    void onError(String errorMessage);
}
