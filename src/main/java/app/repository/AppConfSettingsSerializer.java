package app.repository;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

import org.meltanor.common.repository.AppConfSettings;

/**
 * Stores AppConfSettings as bytes. The stateless INSTANCE is shared by every caller.
 */
public final class AppConfSettingsSerializer implements w0.n.b.i {
    public static final AppConfSettingsSerializer INSTANCE = new AppConfSettingsSerializer();

    @Override
    public Object getDefaultValue() {
        // Kotlin default-arguments constructor. 63 is 0b111111, so all six fields take their
        // declared defaults and the values passed are ignored.
        return new AppConfSettings(null, null, false, null, null, null, 63, null);
    }

    @Override
    public void writeTo(Object obj, OutputStream outputStream) throws IOException {
        AppConfSettings appConfSettings = (AppConfSettings) obj;
        Intrinsics.checkNotNullParameter(appConfSettings, "t");
        Intrinsics.checkNotNullParameter(outputStream, "output");
        t0.b.t.a format = t0.b.t.a.c;
        // writeTo and readFrom must resolve the same format and type, or stored settings will not
        // decode.
        outputStream.write(format.b(p0.a.a.a.w0.m.n1.c.P1(format.b, p0.b0.c.z.d(AppConfSettings.class)), appConfSettings));
    }

    @Override
    public Object readFrom(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "input");
        t0.b.t.a format = t0.b.t.a.c;
        byte[] bytes = x0.f.a.n.B2(inputStream);
        return (AppConfSettings) format.e(p0.a.a.a.w0.m.n1.c.P1(format.b, p0.b0.c.z.d(AppConfSettings.class)), bytes);
    }
}
