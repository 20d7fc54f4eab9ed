/*
 * Keeps the add-token screen in a final public field, set once by the constructor.
 */
package app.addtoken.ui;

/**
 * The owner of {@link DividerDecoration}: the add-token screen.
 */
public final class DividerFactory {
    public final AddTokenFragment outer;

    public DividerFactory(AddTokenFragment outer) {
        this.outer = outer;
    }
}
