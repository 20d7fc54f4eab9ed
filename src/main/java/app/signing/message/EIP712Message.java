/*
 * Holds no state, and its toString yields fixed text with primaryType and message shown as null.
 */
package app.signing.message;

public class EIP712Message {

    @Override
    public String toString() {
        return "EIP712Message{" + "primaryType='" + null + '\'' + ", message='" + null + '\'' + '}';
    }
}
