/*
 * Keeps the add-token screen in a final field, set once at construction, for RefreshClickListener.
 */
package app.addtoken.ui;

/**
 * The owner of {@link RefreshClickListener}: the add-token screen whose token list is reloaded.
 */
public final class RefreshHolder {
    public final AddTokenFragment outer;

    public RefreshHolder(AddTokenFragment outer) {
        this.outer = outer;
    }
}
