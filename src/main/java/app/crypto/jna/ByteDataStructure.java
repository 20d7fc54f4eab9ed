/*
 * Wraps a byte array as a JNA structure with one native field, data, for handing bytes to native
 * code.
 */
package app.crypto.jna;

import com.sun.jna.Structure;

import java.util.Collections;
import java.util.List;

public class ByteDataStructure extends Structure {

    public byte[] data;

    public ByteDataStructure(byte[] data) {
        super();
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public List<String> getFieldOrder() {
        return Collections.singletonList("data");
    }

}
