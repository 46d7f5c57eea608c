package org.obdanix.yee.xiyus_enchanted_book;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.junit.jupiter.api.BeforeAll;
import org.obdanix.yee.host.Host;

/** The part booted once; each test class plays on a server of its own. */
abstract class HostTest {
    static final Path CONFIG = Path.of("game-xiyus/config/xiyus_enchanted_book-common.toml");
    static MinecraftServer server;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        Host.boot(Path.of("game-xiyus"));
        server = Host.startServer();
        level = server.overworld();
    }

    static Holder<Enchantment> enchantment(String id) {
        return server.registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", id)).orElseThrow();
    }

    static ItemStack enchanted(Item item, String id, int level) {
        ItemStack stack = new ItemStack(item);
        stack.enchant(enchantment(id), level);
        return stack;
    }

    /** A player who has logged in, holding the stack. */
    static ServerPlayer player(String name, ItemStack held) {
        ServerPlayer player = new ServerPlayer(server, level, name);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    static List<String> chat(ServerPlayer player) {
        return player.connection.sent.stream().filter(ClientboundSystemChatPacket.class::isInstance)
                .map(packet -> ((ClientboundSystemChatPacket) packet).content().getString()).toList();
    }

    /** Ticks the server that many times. */
    static void tick(int times) {
        for (int tick = 0; tick < times; tick++) {
            server.tickServer();
        }
    }

    /** A mob of that kind in the level at (x, y, z). */
    static <T extends LivingEntity> T mob(EntityType<T> type, double x, double y, double z) {
        T mob = type.create(level);
        mob.setPos(x, y, z);
        level.addFreshEntity(mob);
        return mob;
    }

    /** The player hits a fresh mob of that kind for 4; answers the mob's health after it. */
    static float hit(ServerPlayer player, EntityType<? extends LivingEntity> type) {
        LivingEntity mob = type.create(level);
        mob.hurt(level.damageSources().playerAttack(player), 4);
        return mob.getHealth();
    }

    /** The stacks of that item lying in the level. */
    static List<ItemStack> dropped(Item item) {
        return level.getEntities().stream().filter(ItemEntity.class::isInstance).map(entity -> ((ItemEntity) entity).getItem())
                .filter(stack -> stack.is(item)).toList();
    }

    static void reloadWith(String from, String to) throws IOException {
        Files.writeString(CONFIG, Files.readString(CONFIG).replace(from, to));
        Host.reloadConfigs();
    }
}
