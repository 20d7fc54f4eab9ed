/*
 * Writes a slippage value; saveSlippage is a second name for setSlippage.
 */
package app.repository;

public interface SlippageSetter {
    void setSlippage(double slippage);

    default void saveSlippage(double slippage) {
        setSlippage(slippage);
    }
}
