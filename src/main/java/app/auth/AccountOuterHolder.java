/*
 * Holds the token popup in a final public field, set once, for ItemClickListener to reach it.
 */
package app.auth;

/**
 * The owner of {@link ItemClickListener}: the token popup whose balance row was tapped.
 */
public final class AccountOuterHolder {
    public final TokenSelectPopup owner;

    public AccountOuterHolder(TokenSelectPopup owner) {
        this.owner = owner;
    }
}
