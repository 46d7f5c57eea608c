// Stand-in for Minecraft's Resource: one data file, its bytes as they were read when the data was loaded.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Resource {
    private final byte[] bytes;

    public Resource(byte[] bytes) {
        this.bytes = bytes;
    }

    public InputStream open() {
        return new ByteArrayInputStream(bytes);
    }

    public BufferedReader openAsReader() {
        return new BufferedReader(new InputStreamReader(open(), StandardCharsets.UTF_8));
    }

    public InputStream m_215507_() {
        return open();
    }
}
