/*
 * Hooks class_918's render at its start so that, in six listed class_811 contexts, a stack
 * accepted by SpawnEggPreviewRenderer.canRender is drawn through renderPreviewItem instead of the
 * normal model. The PreviewKeyState.shouldSkip() check comes after the stack check. Any other
 * context falls to the default branch and leaves rendering untouched.
 */
package org.obdanix.yee.eggpreview.mixin;

import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.obdanix.yee.eggpreview.client.PreviewKeyState;
import org.obdanix.yee.eggpreview.client.SpawnEggPreviewRenderer;

@Mixin(class_918.class)
public abstract class MixinItemRenderer {

    @Inject(
            method = "render",
            at = @At("HEAD"),
            cancellable = true
    )
    private void eggpreview$renderStatic(
            class_1799 pItemStack,
            class_811 pDisplayContext,
            boolean pLeftHand,
            class_4587 pPoseStack,
            class_4597 pBufferSource,
            int pCombinedLight,
            int pCombinedOverlay,
            class_1087 pModel,
            CallbackInfo ci) {
        // A null stack returns early, so canRender is never called with null.
        if (pItemStack == null || !SpawnEggPreviewRenderer.canRender(pItemStack)) {
            return;
        }
        if (PreviewKeyState.shouldSkip()) {
            return;
        }

        switch (pDisplayContext) {
            case field_4317:
            case field_4321:
            case field_4322:
            case field_4323:
            case field_4320:
            case field_4318:
                class_4597.class_4598 buffer = class_310
                        .method_1551().method_22940().method_23000();
                // Draws at 0,0 into the client's own buffer, ignoring pBufferSource, with the
                // supplied light; pPoseStack is the only position input.
                boolean ok = SpawnEggPreviewRenderer.renderPreviewItem(
                        pPoseStack, 0, 0, pItemStack, buffer, pCombinedLight);
                // On success the shared buffer is flushed with method_22993 and the original
                // render is cancelled, so the body that would draw pModel never runs. On failure
                // the normal model is drawn as usual.
                if (ok) {
                    buffer.method_22993();
                    ci.cancel();
                }
                break;
            default:
                break;
        }
    }
}
