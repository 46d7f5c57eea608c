/*
 * Registers a command named test_codec when commands are registered, taking a pos argument parsed
 * by BlockPosArgument followed by an entity argument parsed by EntityArgument.
 */
package org.obdanix.yee.luckyblocks.event;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CommandRegistry {
    
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
            Commands.m_82127_("test_codec")
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                    .then(Commands.m_82129_("entity", EntityArgument.m_91449_())
                        .executes(context -> {
                            context.getSource().m_81372_();
                            BlockPosArgument.m_118242_(context, "pos");
                            EntityArgument.m_91452_(context, "entity");
                            return 1;
                        })))
        );
    }
}
