/*
 * Holds the TokenSelectPopup for a listener built outside it; the reference is set once at
 * construction.
 */
package app.auth;

/**
 * The owner of {@link ConfirmItemClickListener}: the token popup whose balance row was tapped.
 */
public final class ConfirmOuterHolder {
    public final TokenSelectPopup owner;

    public ConfirmOuterHolder(TokenSelectPopup owner) {
        this.owner = owner;
    }
}
