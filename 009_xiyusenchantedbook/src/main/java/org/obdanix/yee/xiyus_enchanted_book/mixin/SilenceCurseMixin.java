/*
 * Filters incoming sounds on the client. Before each sound packet is handled, it checks whether
 * the local player's helmet carries this mod's curse_of_silence at level 1 or higher. If so, it
 * cancels packets whose source category is HOSTILE and packets whose sound id contains any of a
 * set of mob keywords. Any other sound passes through, and the method returns early when there is
 * no player, the head slot is empty, or the curse is not registered.
 */
package org.obdanix.yee.xiyus_enchanted_book.mixin;

import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Silence Curse Mixin - Mute hostile entity sounds
 * 沉默诅咒 - 屏蔽敌对生物音效
 */
@Mixin(ClientPacketListener.class)
public class SilenceCurseMixin {
    /**
     * The curse id, resolved against the client's enchantment registry on every sound packet.
     */
    private static final ResourceLocation CURSE_OF_SILENCE = 
        ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", "curse_of_silence");
    
    // List of hostile mob sound keywords to block
    private static final Set<String> HOSTILE_SOUND_KEYWORDS = Set.of(
        "zombie", "skeleton", "creeper", "spider", "enderman", "witch",
        "blaze", "ghast", "wither", "phantom", "drowned", "husk", "stray",
        "vindicator", "evoker", "pillager", "ravager", "vex", "hoglin",
        "piglin_brute", "warden", "guardian", "elder_guardian", "shulker",
        "silverfish", "endermite", "cave_spider", "slime", "magma_cube"
    );
    
    /**
     * Cancelling at the head means a matching sound packet is never processed, so the sound is not
     * played.
     */
    @Inject(method = "handleSoundEvent", at = @At("HEAD"), cancellable = true)
    private void onHandleSound(ClientboundSoundPacket packet, CallbackInfo ci) {
        LocalPlayer player = Minecraft.getInstance().player;
        
        if (player == null) return;
        
        // Armor index 3 is the head slot, so only the helmet is checked.
        ItemStack helmet = player.getInventory().getArmor(3);
        if (helmet.isEmpty()) return;
        
        Optional<Holder.Reference<Enchantment>> silenceOpt = player.level().registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(ResourceKey.create(Registries.ENCHANTMENT, CURSE_OF_SILENCE));
        
        if (silenceOpt.isEmpty()) return;
        
        // Any level of 1 or more blocks the same sounds; higher levels change nothing.
        int silenceLevel = EnchantmentHelper.getItemEnchantmentLevel(silenceOpt.get(), helmet);
        if (silenceLevel <= 0) return;
        
        // Get sound id
        SoundEvent sound = packet.getSound().value();
        // The string includes the namespace, for example "minecraft:entity.creeper.primed", so
        // keywords are tested against namespace and path together.
        String soundName = sound.getLocation().toString().toLowerCase();
        
        // 1. Block all sounds from HOSTILE source category
        if (packet.getSource() == SoundSource.HOSTILE) {
            // The category test runs before the keyword loop, so hostile-category sounds are
            // dropped without scanning the keywords.
            ci.cancel();
            return;
        }
        
        // 2. Block specific hostile mob sounds by keyword
        for (String keyword : HOSTILE_SOUND_KEYWORDS) {
            if (soundName.contains(keyword)) {
                ci.cancel();
                return;
            }
        }
    }
}
