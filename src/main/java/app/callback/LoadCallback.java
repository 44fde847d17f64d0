/*
 * Reports whether an asynchronous load succeeded or failed, carrying no result data.
 */
package app.callback;

public interface LoadCallback {
    void onSuccess();

    void onFailed();
}
