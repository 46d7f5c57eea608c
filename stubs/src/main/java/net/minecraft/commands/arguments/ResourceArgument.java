// Stand-in for Minecraft's ResourceArgument: the id of a registry entry, looked up when the command runs.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * The registry passed in is ignored, and ids are looked up only by getEnchantment when the command
 * runs; the game resolves the entry while parsing and fails there on an unknown id.
 */
public final class ResourceArgument<T> implements ArgumentType<ResourceLocation> {
    private ResourceArgument() {
    }

    public static <T> ResourceArgument<T> resource(ResourceKey<? extends Registry<T>> registry) {
        return new ResourceArgument<>();
    }

    @Override
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        String id = reader.readUnquotedString();
        try {
            return ResourceLocation.parse(id);
        } catch (IllegalArgumentException e) {
            throw new CommandSyntaxException(e.getMessage());
        }
    }

    public static Holder.Reference<Enchantment> getEnchantment(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        ResourceLocation id = context.getArgument(name, ResourceLocation.class);
        return context.getSource().getServer().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(id)
                .orElseThrow(() -> new CommandSyntaxException("Can't find element '" + id + "' of type 'minecraft:enchantment'"));
    }
}
