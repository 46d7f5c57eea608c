/*
 * Tests for piglin trading. They boot a host from an emptied game folder, start a server, and have
 * new players right-click new piglins. The checks cover the packets and menu a trade opens, the
 * offers derived from loot-table weights, the cases that fall back to the host's own interaction,
 * the effects of taking a trade, reading and writing the trade file, and loot-table setup across
 * server starts. Boot and start output is captured once in start(), so later tests can search it.
 */
package org.obdanix.yee.pjwto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ClientboundMerchantOffersPacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.obdanix.yee.host.Host;
import org.obdanix.yee.pjwto.config.PiglinTradeConfig;
import org.obdanix.yee.pjwto.data.PiglinLootData;
import org.obdanix.yee.pjwto.trading.PiglinTradeManager;

class PjwtoTest {
    /**
     * The folder is emptied before boot so the trade file is absent and the default one gets
     * written, which the file test checks.
     */
    private static final Path GAME = Path.of("game-pjwto");
    private static String bootLog;
    private static String startLog;
    private static MinecraftServer server;

    @BeforeAll
    static void start() throws IOException {
        if (Files.exists(GAME)) {
            try (Stream<Path> files = Files.walk(GAME)) {
                // Reverse order visits children before their parent directories, so each directory
                // is empty when deleted.
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        bootLog = log(() -> Host.boot(GAME));
        startLog = log(() -> server = Host.startServer());
    }

    private static String log(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        // The captured text is echoed to the real stderr after restoring it, so the output stays
        // visible as well as returned.
        err.print(out);
        return out.toString();
    }

    private static ServerPlayer player(Consumer<ServerPlayer> setup) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), "Steve");
        setup.accept(player);
        return player;
    }

    private static Piglin piglin(Consumer<Piglin> setup) {
        Piglin piglin = EntityType.PIGLIN.create(server.overworld());
        // Piglins are made immune to zombification by default because trading requires it; one
        // case below turns it off.
        piglin.setImmuneToZombification(true);
        setup.accept(piglin);
        // Setup runs before the piglin is added, so its state is set when it enters the world.
        server.overworld().addFreshEntity(piglin);
        return piglin;
    }

    private static int count(String text, String line) {
        // The pattern is a regex, and counting is case-sensitive. The -1 limit keeps trailing
        // empty parts, so a match at the very end still counts: "a x b x" split on "x" gives 3
        // parts, so 2.
        return text.split(line, -1).length - 1;
    }

    @Test
    void rightClickWithEmptyHandOpensTheTradeMenu() {
        ServerPlayer player = player(p -> { });
        assertEquals(InteractionResult.SUCCESS, player.interactOn(piglin(p -> { }), InteractionHand.MAIN_HAND));

        MerchantMenu menu = (MerchantMenu) player.containerMenu;
        // The screen-open packet is sent before the offers packet, and both carry the menu's
        // container id.
        ClientboundOpenScreenPacket screen = (ClientboundOpenScreenPacket) player.connection.sent.get(0);
        ClientboundMerchantOffersPacket offersPacket = (ClientboundMerchantOffersPacket) player.connection.sent.get(1);
        assertEquals("entity.minecraft.piglin", screen.title().getString());
        assertEquals(menu.containerId, offersPacket.getContainerId());
        MerchantOffers offers = menu.getTrader().getOffers();
        assertSame(offers, offersPacket.getOffers());

        List<Integer> costs = offers.stream().map(o -> o.getCostA().getCount()).toList();
        assertEquals(costs.stream().sorted().toList(), costs);
        PiglinLootData.getLootTable().forEach((item, entry) -> {
            int weight = entry.getWeight();
            MerchantOffer offer = offers.stream().filter(o -> o.getResult().is(item)).findFirst().orElseThrow();
            // Cost formula with integer division: weight 5 gives 16 - 75/8 = 16 - 9 = 7 gold;
            // weight 1 gives 15; weight 20 gives 16 - 37, floored at 1.
            assertEquals(Math.max(1, 16 - Math.max(1, weight) * 15 / 8), offer.getCostA().getCount());
            assertTrue(offer.getCostA().is(Items.GOLD_INGOT) && offer.getCostB().isEmpty());
            assertEquals(Math.max(1, (int) Math.ceil(entry.getAverageCount())), offer.getResult().getCount());
            // Weight bands: up to 2 is 3 uses and 10 xp, up to 4 is 5 uses and 8 xp, else 12 uses
            // and 5 xp.
            assertEquals(weight <= 2 ? 3 : weight <= 4 ? 5 : 12, offer.getMaxUses());
            assertEquals(weight <= 2 ? 10 : weight <= 4 ? 8 : 5, offer.getXp());
        });
        assertEquals(17, PiglinLootData.getLootTable().size());
        // More than the 17 loot entries because custom trades from the file are appended.
        assertTrue(offers.size() > 17);
    }

    @Test
    void theHostsOwnInteractionRunsWhenTradingIsNotAllowed() {
        // The cases are a baby, a piglin that can zombify, a player holding gold, creative,
        // spectator and the off hand; each must give PASS.
        List<InteractionResult> results = List.of(
                player(p -> { }).interactOn(piglin(p -> p.setBaby(true)), InteractionHand.MAIN_HAND),
                player(p -> { }).interactOn(piglin(p -> p.setImmuneToZombification(false)), InteractionHand.MAIN_HAND),
                player(p -> p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLD_INGOT))).interactOn(piglin(p -> { }), InteractionHand.MAIN_HAND),
                player(p -> p.setGameMode(GameType.CREATIVE)).interactOn(piglin(p -> { }), InteractionHand.MAIN_HAND),
                player(p -> p.setGameMode(GameType.SPECTATOR)).interactOn(piglin(p -> { }), InteractionHand.MAIN_HAND),
                player(p -> { }).interactOn(piglin(p -> { }), InteractionHand.OFF_HAND));
        assertEquals(List.of(InteractionResult.PASS), results.stream().distinct().toList());

        Level client = new Level(true) {
        };
        Player clientPlayer = new LocalPlayer(client, "Alex");
        Piglin clientPiglin = EntityType.PIGLIN.create(client);
        clientPiglin.setImmuneToZombification(true);
        // On the client side the click also passes and no menu opens; the container stays the
        // inventory menu.
        assertEquals(InteractionResult.PASS, clientPlayer.interactOn(clientPiglin, InteractionHand.MAIN_HAND));
        assertSame(clientPlayer.inventoryMenu, clientPlayer.containerMenu);
    }

    @Test
    void takingATradeUsesItQuietsThePiglinAndRewardsThePlayer() {
        ServerPlayer player = player(p -> { });
        Piglin piglin = piglin(p -> { });
        player.interactOn(piglin, InteractionHand.MAIN_HAND);
        MerchantMenu menu = (MerchantMenu) player.containerMenu;
        MerchantOffer offer = menu.getTrader().getOffers().get(0);

        assertFalse(menu.takeResult(0).isEmpty());
        assertEquals(1, offer.getUses());
        // Taking a trade resets the piglin's ambient sound timer to minus its interval.
        assertEquals(-piglin.getAmbientSoundInterval(), piglin.ambientSoundTime);
        // The bonus range of 3 to 6 on top of the offer's xp allows for randomness.
        assertTrue(player.totalExperience >= 3 + offer.getXp() && player.totalExperience <= 6 + offer.getXp(),
                "experience " + player.totalExperience);
    }

    @Test
    void tradeFileIsWrittenWhenAbsentAndLoadedWhenPresent() throws IOException {
        Path file = FMLPaths.CONFIGDIR.get().resolve("piglin_trades.json");
        assertTrue(bootLog.contains("Created default piglin trade config"));
        // The default file holds three custom trades.
        assertEquals(3, count(Files.readString(file), "result_item"));
        MerchantOffers before = PiglinTradeManager.generateTrades(null, null);
        assertEquals(19, before.size());
        assertTrue(before.stream().noneMatch(o -> o.getResult().is(Items.ENCHANTED_GOLDEN_APPLE)));

        // The entries mix a bare string, an id with no namespace, missing fields, two misspelled
        // ids and a trade with a second cost. The log must name both misspelled ids, and "diamond"
        // without a namespace still resolves.
        Files.writeString(file, """
                {"custom_trades": [
                  "minecraft:emerald",
                  {"result_item": "diamond", "result_count": 2, "cost_a_item": "minecraft:gold_ingot", "cost_a_count": 7,
                   "cost_b_item": "", "cost_b_count": 0, "max_uses": 4, "experience": 3},
                  {"result_item": "minecraft:apple", "result_count": 1, "cost_a_item": "minecraft:gold_ingot"},
                  {"result_item": "minecraft:diamnod", "result_count": 1, "cost_a_item": "minecraft:gold_ingot", "cost_a_count": 1,
                   "cost_b_item": "", "cost_b_count": 0, "max_uses": 1, "experience": 1},
                  {"result_item": "minecraft:string", "result_count": 1, "cost_a_item": "minecraft:gold_ingt", "cost_a_count": 1,
                   "cost_b_item": "", "cost_b_count": 0, "max_uses": 1, "experience": 1},
                  {"result_item": "minecraft:apple", "result_count": 5, "cost_a_item": "minecraft:gold_ingot", "cost_a_count": 2,
                   "cost_b_item": "minecraft:book", "cost_b_count": 1, "max_uses": 2, "experience": 6}
                ]}
                """);
        String loadLog = log(() -> PiglinTradeConfig.loadConfig(FMLPaths.CONFIGDIR.get().toFile()));
        assertEquals(2, count(loadLog, "Failed to parse trade"));
        assertTrue(loadLog.contains("Invalid item ID: minecraft:diamnod") && loadLog.contains("Invalid item ID: minecraft:gold_ingt"));

        MerchantOffers after = PiglinTradeManager.generateTrades(null, null);
        assertEquals(20, after.size());
        assertTrue(after.stream().noneMatch(o -> o.getResult().isEmpty() || o.getCostA().isEmpty()));
        MerchantOffer diamond = after.stream().filter(o -> o.getResult().is(Items.DIAMOND)).findFirst().orElseThrow();
        assertEquals(List.of(7, 2, 4, 3), List.of(diamond.getCostA().getCount(), diamond.getResult().getCount(), diamond.getMaxUses(), diamond.getXp()));
        assertTrue(diamond.getCostB().isEmpty());
        MerchantOffer apple = after.stream().filter(o -> o.getResult().is(Items.APPLE)).findFirst().orElseThrow();
        assertTrue(apple.getCostB().is(Items.BOOK));

        // An empty file still reports a load and leaves the offer count at 20.
        Files.writeString(file, "");
        assertTrue(log(() -> PiglinTradeConfig.loadConfig(FMLPaths.CONFIGDIR.get().toFile())).contains("Loaded piglin trade config"));
        assertEquals(20, PiglinTradeManager.generateTrades(null, null).size());
    }

    @Test
    void lootTableIsFilledOnceAcrossServerStarts() {
        // Case-sensitive counting keeps the lowercase "initializing" in the server-started line
        // out of the zero count on the next line.
        assertEquals(1, count(startLog, "Server started, initializing piglin loot table"));
        assertEquals(2, count(startLog, "Piglin loot table initialized with 17 entries"));
        assertEquals(0, count(startLog, "Initializing piglin loot table"));
        String again = log(Host::startServer);
        // A second start logs setup again, but the table stays at 17 entries.
        assertEquals(2, count(again, "Piglin loot table initialized with 17 entries"));
        assertEquals(17, PiglinLootData.getLootTable().size());
    }
}
