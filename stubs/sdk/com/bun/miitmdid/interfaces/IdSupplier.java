// Stand-in for the MIIT mdid (OAID) SDK's id supplier (not served by any registry).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
