/*
 * Registers an integer game rule superpaxelmode, default 1, in the updates category when common
 * setup fires on the mod bus; SUPERPAXELMODE stays null until that event has run.
 */
package org.obdanix.yee.supertools.init;

import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class SuperToolsModGameRules {
  public static GameRules.Key<GameRules.IntegerValue> SUPERPAXELMODE;

  @SubscribeEvent
  public static void registerGameRules(FMLCommonSetupEvent event) {
    SUPERPAXELMODE = GameRules.register("superpaxelmode", GameRules.Category.UPDATES, GameRules.IntegerValue.create(1));
  }
}
