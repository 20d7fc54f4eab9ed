/*
 * Holds one static helper that rethrows a checked exception without declaring it. The private
 * constructor keeps the class from being instantiated.
 */
package app.repository;

/**
 * Helpers shared by the DataStore serializers (AppConfSettingsSerializer, TxSettingsSerializer).
 */
final class SettingsSerializers {
    private SettingsSerializers() {
    }

    /**
     * Rethrows a checked exception unchanged from a method that cannot declare it (Kotlin's
     * Serializer.writeTo declares none). Written as "throw sneakyThrow(e)".
     */
    @SuppressWarnings("unchecked")
    static <E extends Throwable> E sneakyThrow(Throwable e) throws E {
        // The cast is erased at runtime, so the exception passed in is thrown as-is.
        throw (E) e;
    }
}
