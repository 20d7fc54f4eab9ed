package app.crypto.signing

import com.sun.jna.NativeLibrary

import app.crypto.jna.NativeCryptoLib

import java.io.IOException

import org.scijava.nativelib.BaseJniExtractor
import org.scijava.nativelib.NativeLoader

internal class NativeCryptoLoader {

    internal companion object {
        private const val LIB_NAME = "zks_crypto"

        @Volatile
        private var extracted = false

        /**
         * Extracts and loads the library once per process (per class loader). Extracting it again
         * rewrites the file in place while the process has it mapped, and the next native call
         * then jumps through unrelocated addresses and crashes the VM. Every TxSigner builds a
         * loader, so this guard is what lets a second one be built.
         */
        @Synchronized
        private fun extractOnce() {
            if (!extracted) {
                NativeLoader.loadLibrary(LIB_NAME)
                extracted = true
            }
        }
    }

    init {
        try {
            // The library is extracted and loaded first, so that the jniDir and nativeDir paths
            // exist before they are registered with JNA.
            extractOnce()
            // (Re)set the internal path in which jna searches for native libraries
            val jniExtractor = NativeLoader.getJniExtractor() as BaseJniExtractor
            val path = jniExtractor.jniDir.absolutePath
            // Both directories are added so that Native.load can find the extracted library under
            // LIB_NAME.
            NativeLibrary.addSearchPath(LIB_NAME, path)
            val nativePath = (NativeLoader.getJniExtractor() as BaseJniExtractor).nativeDir.absolutePath
            NativeLibrary.addSearchPath(LIB_NAME, nativePath)
        } catch (e: SecurityException) {
            // An IOException is swallowed, so construction still succeeds and any failure only
            // shows up when the library is loaded later.
            throw IllegalStateException("Cannot load native library", e)
        } catch (e1: IOException) {
            // do nothing
        }
    }

    internal var nativeLib: NativeCryptoLib? = null
}
