// Stand-in for Minecraft 1.20.1 (Forge 47): the packet buffer over a Netty ByteBuf: var-ints, UTF
// strings with their max length, NBT, and the plain numbers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            source.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = source.readByte();
            value |= (b & 127) << shift;
            if ((b & 128) == 0) return value;
        }
    }

    /** writeUtf */
    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        // This throws IllegalArgumentException and skips the check on the encoded byte length,
        // whereas the game throws Netty's EncoderException for both limits.
        if (s.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130136_(int maxLength) {
        int len = m_130242_();
        // This throws IllegalStateException and lets a negative length through, whereas the game
        // throws Netty's DecoderException.
        if (len > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed");
        String s = source.toString(source.readerIndex(), len, StandardCharsets.UTF_8);
        source.skipBytes(len);
        if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed");
        return s;
    }

    /** writeNbt */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        try (ByteBufOutputStream out = new ByteBufOutputStream(source)) {
            if (tag == null) {
                out.writeByte(0);
            } else {
                out.writeByte(Tag.TAG_COMPOUND);
                out.writeUTF("");
                tag.m_6434_(out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** readNbt */
    public CompoundTag m_130260_() {
        try (ByteBufInputStream in = new ByteBufInputStream(source)) {
            byte type = in.readByte();
            if (type == 0) return null;
            in.readUTF();
            // A root tag that is not a compound throws ClassCastException here, whereas the game
            // rejects it and caps reads with a 2 MiB NbtAccounter.
            return (CompoundTag) Tag.read(type, in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf writeInt(int v) { source.writeInt(v); return this; }
    public int readInt() { return source.readInt(); }
    public FriendlyByteBuf writeLong(long v) { source.writeLong(v); return this; }
    public long readLong() { return source.readLong(); }
    public FriendlyByteBuf writeFloat(float v) { source.writeFloat(v); return this; }
    public float readFloat() { return source.readFloat(); }
    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public boolean readBoolean() { return source.readBoolean(); }
}
