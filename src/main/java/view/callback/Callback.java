/*
 * Declares a single no-argument hook called when an operation completes.
 */
package view.callback;

public interface Callback {
    void onComplete();
}
