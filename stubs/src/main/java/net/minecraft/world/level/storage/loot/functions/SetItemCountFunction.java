// Stand-in for Minecraft's SetItemCountFunction: sets a loot stack's count.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetItemCountFunction implements LootItemFunction {
    private NumberProvider value;
}
