package app.repository;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

import org.meltanor.common.repository.TxSettings;

/**
 * Stores TxSettings as bytes. The stateless INSTANCE is shared by every caller.
 */
public final class TxSettingsSerializer implements w0.n.b.i {
    public static final TxSettingsSerializer INSTANCE = new TxSettingsSerializer();

    @Override
    public Object getDefaultValue() {
        // Kotlin default-arguments constructor. 127 is 0b1111111, so all seven fields take their
        // declared defaults and the values passed are ignored.
        return new TxSettings(null, null, null, null, null, 0L, 0.0, 127, null);
    }

    @Override
    public void writeTo(Object obj, OutputStream outputStream) throws IOException {
        TxSettings txSettings = (TxSettings) obj;
        Intrinsics.checkNotNullParameter(txSettings, "t");
        Intrinsics.checkNotNullParameter(outputStream, "output");
        t0.b.t.a format = t0.b.t.a.c;
        // writeTo and readFrom must resolve the same format and type, or stored settings will not
        // decode.
        outputStream.write(format.b(p0.a.a.a.w0.m.n1.c.P1(format.b, p0.b0.c.z.d(TxSettings.class)), txSettings));
    }

    @Override
    public Object readFrom(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "input");
        t0.b.t.a format = t0.b.t.a.c;
        byte[] bytes = x0.f.a.n.B2(inputStream);
        return (TxSettings) format.e(p0.a.a.a.w0.m.n1.c.P1(format.b, p0.b0.c.z.d(TxSettings.class)), bytes);
    }
}
