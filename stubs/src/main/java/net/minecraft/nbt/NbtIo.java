// Stand-in for Minecraft's NbtIo: reads gzipped NBT, a named compound at the top, into tags.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class NbtIo {
    private NbtIo() {
    }

    public static CompoundTag readCompressed(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new GZIPInputStream(in));
        if (data.readByte() != Tag.TAG_COMPOUND) {
            throw new IOException("Root tag must be a named compound tag");
        }
        data.readUTF();
        return (CompoundTag) read(data, Tag.TAG_COMPOUND);
    }

    /** A value of the type: numbers and strings plain (in a list: NumericTag and StringTag), arrays as Java arrays. */
    private static Object read(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            // Byte, int and long arrays come back as Java arrays, so CompoundTag.get gives null
            // for them, where Minecraft gives an array tag.
            case 7: return in.readNBytes(in.readInt());
            case 8: return in.readUTF();
            case 9: {
                int elementType = in.readByte();
                ListTag list = new ListTag();
                for (int length = in.readInt(); length > 0; length--) {
                    Object element = read(in, elementType);
                    if (element instanceof Number number) {
                        list.add(new NumericTag(number));
                    } else if (element instanceof String text) {
                        list.add(new StringTag(text));
                    } else if (element instanceof Tag tag) {
                        list.add(tag);
                    } else {
                        // Minecraft reads a list whose elements are arrays, while this stub throws
                        // on one.
                        throw new IOException("A list of arrays is not read here");
                    }
                }
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                for (int entryType = in.readByte(); entryType != 0; entryType = in.readByte()) {
                    compound.values.put(in.readUTF(), read(in, entryType));
                }
                return compound;
            }
            case 11: {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.readInt();
                }
                return values;
            }
            case 12: {
                long[] values = new long[in.readInt()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.readLong();
                }
                return values;
            }
            default:
                throw new IOException("Unknown tag type " + type);
        }
    }
}
