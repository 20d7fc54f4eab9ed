/*
 * Contract for objects that are handed an AssetL1Fragment through attach.
 */
package app.asset;

public interface AssetBinder {

    void attach(AssetL1Fragment fragment);
}
