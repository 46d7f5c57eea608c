// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    /** The text appended after it. */
    private String appended = "";

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getString() {
        return (text != null ? text : key) + appended;
    }

    @Override
    public MutableComponent copy() {
        return new MutableComponent(text, key).append(appended);
    }

    public MutableComponent append(String more) {
        appended += more;
        return this;
    }

    @Override
    public String toString() {
        return getString();
    }
}
