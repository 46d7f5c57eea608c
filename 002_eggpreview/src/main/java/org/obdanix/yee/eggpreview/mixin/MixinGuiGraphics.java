/*
 * Intercepts both renderItem overloads of class_332 at their start and draws
 * SpawnEggPreviewRenderer's preview in place of the normal item, but only when
 * PreviewKeyState.shouldSkip() is false and SpawnEggPreviewRenderer.canRender accepts the stack.
 * Both handlers pass the pose stack from method_51448 and the client's shared buffer from
 * class_310.method_1551() to renderPreview. The original method body still runs when either check
 * fails or renderPreview returns false.
 */
package org.obdanix.yee.eggpreview.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.obdanix.yee.eggpreview.client.PreviewKeyState;
import org.obdanix.yee.eggpreview.client.SpawnEggPreviewRenderer;

@Mixin(class_332.class)
public abstract class MixinGuiGraphics {

    /**
     * Shadowed so the handlers can read the target's current pose stack and pass it to the preview
     * renderer.
     */
    @Shadow
    public abstract class_4587 method_51448();

    @Inject(method = "renderItem(Lnet/minecraft/world/item/ItemStack;II)V", at = @At("HEAD"), cancellable = true)
    private void eggpreview$renderSpawnEgg(class_1799 stack, int x, int y, CallbackInfo ci) {
        if (PreviewKeyState.shouldSkip()) {
            return;
        }
        if (stack == null || !SpawnEggPreviewRenderer.canRender(stack)) {
            return;
        }

        // 15728880 is full-bright packed light
        class_4597.class_4598 buffer = class_310
                .method_1551().method_22940().method_23000();
        boolean ok = SpawnEggPreviewRenderer.renderPreview(method_51448(), x, y, stack, buffer, 15728880);

        // Only a successful render flushes the buffer through method_22993 and cancels; on false
        // the normal item rendering goes ahead unchanged.
        if (ok) {
            buffer.method_22993();
            ci.cancel();
        }
    }

    @Inject(method = "renderItem(Lnet/minecraft/world/item/ItemStack;III)V", 
            at = @At("HEAD"), 
            cancellable = true, 
            remap = true)
    private void eggpreview$renderSpawnEggSeed(class_1799 stack, int x, int y, int seed, CallbackInfo ci) {
        if (PreviewKeyState.shouldSkip()) {
            return;
        }
        if (stack == null || !SpawnEggPreviewRenderer.canRender(stack)) {
            return;
        }

        class_4597.class_4598 buffer = class_310
                .method_1551().method_22940().method_23000();
        boolean ok = SpawnEggPreviewRenderer.renderPreview(method_51448(), x, y, stack, buffer, 15728880);

        if (ok) {
            buffer.method_22993();
            ci.cancel();
        }
    }
}
