package app.encoding.entry

import java.io.DataOutputStream
import java.io.OutputStream

/**
 * A key and its value, as AppUtils.toByteArray and joinToBytes take them (both are unused and
 * left unfinished).
 */
class Entry(val key: String, val value: String)

/**
 * Writes entries to a stream.
 */
class EntryWriter(out: OutputStream) : DataOutputStream(out)
