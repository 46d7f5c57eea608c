// Stand-in for the game's MultiBufferSource under its intermediary name (used by 002 alone): drawing is not rebuilt.
package net.minecraft;

public interface class_4597 {
    /** The buffer source drawn at the end of a batch; nothing is drawn here. */
    class class_4598 implements class_4597 {
        public void method_22993() {
        }
    }
}
