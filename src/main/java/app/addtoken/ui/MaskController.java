/*
 * Keeps the settings tab in one final public field, assigned once in the constructor and never
 * changed.
 */
package app.addtoken.ui;

/**
 * The owner of {@link HideViewAction}: the settings tab, whose mask is hidden when the language popup closes.
 */
public final class MaskController {
    public final MaskedFragment outer;

    public MaskController(MaskedFragment outer) {
        this.outer = outer;
    }
}
