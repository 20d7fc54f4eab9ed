package app.addtoken.ui;

/**
 * The owner of {@link TokenAdapter}: the add-token screen, whose lifecycle the icon loads follow.
 */
public final class AdapterFactory {
    public final AddTokenFragment outer;

    public AdapterFactory(AddTokenFragment outer) {
        this.outer = outer;
    }
}
