/*
 * Callback whose onResult delivers an error and a signature, and whose onCancel reports
 * cancellation.
 */
package app.signing.callback;

public interface SigningCallback {

    void onResult(String error, String signature);

    void onCancel();
}
