package app.asset;

/**
 * Callbacks for hiding and showing the asset screen; no behaviour is defined here.
 */
public interface AssetActions {

    void onHide();

    void onShow();

    /**
     * Shows the layer that is hidden now.
     */
    void toggle();

    default void switchLayer() {
        toggle();
    }
}
