// Stand-in for the game's EntityRenderDispatcher under its intermediary name (used by 002 alone): records what it is asked to render.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_898 {
    /** One entity rendered at (x, y, z) under the pose, with or without its shadow. */
    public record Rendered(class_1297 entity, double x, double y, double z, Matrix4f pose, boolean shadow) {
    }

    public final List<Rendered> rendered = new ArrayList<>();
    public boolean renderShadow = true;

    public void method_3948(boolean renderShadow) {
        this.renderShadow = renderShadow;
    }

    public void method_3954(class_1297 entity, double x, double y, double z, float yaw, float partialTicks, class_4587 pose,
            class_4597 buffers, int packedLight) {
        rendered.add(new Rendered(entity, x, y, z, new Matrix4f(pose.last()), renderShadow));
    }
}
