/*
 * Serializes TxSettings for an androidx DataStore as protobuf bytes through kotlinx.serialization.
 * DataStore loads with readFrom, saves with writeTo, and falls back to getDefaultValue when no
 * file exists yet. INSTANCE is the shared object to pass to DataStore.
 */
package app.repository;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.protobuf.ProtoBuf;

import org.meltanor.common.repository.TxSettings;

public final class TxSettingsSerializer implements Serializer {
    public static final TxSettingsSerializer INSTANCE = new TxSettingsSerializer();

    @Override
    public Object getDefaultValue() {
        // Returns a new TxSettings with whatever defaults that class sets, used until anything is
        // written.
        return new TxSettings();
    }

    @Override
    public Object writeTo(Object obj, OutputStream outputStream, Continuation continuation) {
        TxSettings txSettings = (TxSettings) obj;
        Intrinsics.checkNotNullParameter(txSettings, "t");
        Intrinsics.checkNotNullParameter(outputStream, "output");
        ProtoBuf format = ProtoBuf.Default;
        try {
            // The full byte array is encoded before the single write, so a failed encode leaves
            // the stream untouched.
            outputStream.write(format.encodeToByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(TxSettings.class)), txSettings));
        } catch (IOException e) {
            // Serializer.writeTo declares no checked exceptions; DataStore still needs to see the
            // IOException itself, which fails the update and keeps the old file.
            throw SettingsSerializers.<RuntimeException>sneakyThrow(e);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object readFrom(InputStream inputStream, Continuation continuation) {
        Intrinsics.checkNotNullParameter(inputStream, "input");
        ProtoBuf format = ProtoBuf.Default;
        // All bytes are read before decoding begins; an IOException from this read is not caught
        // here, unlike a decoding failure.
        byte[] bytes = ByteStreamsKt.readBytes(inputStream);
        try {
            // The serializer comes from the ProtoBuf module for TxSettings, the same lookup
            // writeTo uses.
            return (TxSettings) format.decodeFromByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(TxSettings.class)), bytes);
        } catch (SerializationException e) {
            // A file that does not decode is reported as corrupt, as DataStore expects.
            throw SettingsSerializers.<RuntimeException>sneakyThrow(new CorruptionException("Cannot read TxSettings.", e));
        }
    }
}
