/*
 * Checks the mod's config file, commands, villager trades, death messages and advancement trigger
 * on a host-run server. The config tests edit the TOML on disk through reloadWith and read the
 * effect through a hit or through ModConfig. Each one writes the saved text back and reloads in a
 * finally block, so other tests keep the defaults. Commands run through the server's dispatcher,
 * either as a player whose chat packets are read or as a console source whose messages are
 * collected into a list. Trades are read straight from the vanilla trade table, and the trigger is
 * driven by calling the advancement handler directly.
 */
package org.obdanix.yee.xiyus_enchanted_book;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.MerchantOffer;

import org.junit.jupiter.api.Test;
import org.obdanix.yee.host.Host;
import org.obdanix.yee.xiyus_enchanted_book.advancement.EnchantmentAdvancementHandler;
import org.obdanix.yee.xiyus_enchanted_book.advancement.ModCriteriaTriggers;
import org.obdanix.yee.xiyus_enchanted_book.advancement.ObtainEnchantedBookTrigger;

class XiyusEnchantedBookTest extends HostTest {
    @Test
    void configIsWrittenWithDefaultsAndTheFileIsWhatTheJobsRead() throws IOException {
        String defaults = Files.readString(CONFIG);
        // The failure message shows the whole file.
        assertTrue(defaults.contains("sacrifice = true") && defaults.contains("globalDamageMultiplier = 1.0"), defaults);
        ServerPlayer player = player("Sacrificer", enchanted(Items.IRON_SWORD, "sacrifice", 1));
        // Sacrifice level 1 makes the hit 1.2 times stronger: 20 - 4.8 = 15.2.
        assertEquals(20 - 4 * 1.2f, hit(player, EntityType.ZOMBIE), 1e-4);
        // It costs the player 4 of its 20 health.
        assertEquals(16, player.getHealth(), 1e-4);
        try {
            reloadWith("globalDamageMultiplier = 1.0", "globalDamageMultiplier = 2.0");
            // A multiplier of 2 doubles that: 20 - 9.6 = 10.4.
            assertEquals(20 - 2 * 4 * 1.2f, hit(player, EntityType.ZOMBIE), 1e-4);
            ServerPlayer slayer = player("Slayer", enchanted(Items.IRON_SWORD, "sculk_slayer", 2));
            // Sculk slayer level 2 adds 2.5 per level against a warden, then the whole hit is
            // doubled: 500 - 2 * (4 + 5) = 482.
            assertEquals(500 - 2 * (4 + 2 * 2.5f), hit(slayer, EntityType.WARDEN), 1e-4);
            // Against a zombie it adds nothing, and the multiplier leaves the plain 4.
            assertEquals(16, hit(slayer, EntityType.ZOMBIE), 1e-4);
            reloadWith("sacrifice = true", "sacrifice = false");
            player.setHealth(20);
            assertEquals(16, hit(player, EntityType.ZOMBIE), 1e-4);
            // With sacrifice off the hit is the plain 4 and the player keeps its 20 health.
            assertEquals(20, player.getHealth(), 1e-4);
        } finally {
            Files.writeString(CONFIG, defaults);
            Host.reloadConfigs();
        }
    }

    @Test
    void aValueOutOfRangeOrOfTheWrongTypeTakesItsDefault() throws IOException {
        String defaults = Files.readString(CONFIG);
        try {
            reloadWith("globalDamageMultiplier = 1.0", "globalDamageMultiplier = 50.0");
            // 50.0 is out of range and "no" is the wrong type.
            reloadWith("sacrifice = true", "sacrifice = \"no\"");
            assertEquals(1.0, ModConfig.GLOBAL_DAMAGE_MULTIPLIER.get());
            assertTrue(ModConfig.ENABLE_SACRIFICE.get());
            String rewritten = Files.readString(CONFIG);
            // The file itself is rewritten with the defaults.
            assertTrue(rewritten.contains("globalDamageMultiplier = 1.0") && rewritten.contains("sacrifice = true"), rewritten);
        } finally {
            Files.writeString(CONFIG, defaults);
            Host.reloadConfigs();
        }
    }

    @Test
    void soulInfoTellsTheHeldWeaponsLevelKillsAndDamage() {
        ServerPlayer player = player("Reaper", enchanted(Items.IRON_SWORD, "soul_siphon", 3));
        for (int kill = 0; kill < 4; kill++) {
            EntityType.COW.create(level).hurt(level.damageSources().playerAttack(player), 1000);
        }
        // The held stack is swapped for a copy; the command still reads the kills made before.
        player.setItemInHand(InteractionHand.MAIN_HAND, player.getMainHandItem().copy());
        // Clearing the sent packets leaves only the command's output in chat.
        player.connection.sent.clear();
        assertEquals(1, server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/soulinfo"));
        // Level 3 needs 10 kills, so 4 kills give 40.0% with 6 to go; the bonus is 2.0 now and 2.5
        // at the next level.
        assertEquals(List.of("Soul Siphon level: 3", "Kills: 4 / 10", "Progress: 40.0%", "Bonus damage: 2.0",
                "Kills to the next level: 6", "Damage at the next level: 2.5"), chat(player));
    }

    @Test
    void soulInfoRefusesTheConsoleAnEmptyHandAndAWeaponWithoutSoulSiphon() {
        List<String> console = new ArrayList<>();
        // A console source whose messages are collected into the list.
        CommandSourceStack source = server.createCommandSourceStack().withSource(message -> console.add(message.getString()));
        assertEquals(0, server.getCommands().performPrefixedCommand(source, "/soulinfo"));
        // The console is refused, with a result of 0.
        assertEquals(List.of("Only a player can use this command"), console);
        ServerPlayer empty = player("EmptyHanded", ItemStack.EMPTY);
        assertEquals(0, server.getCommands().performPrefixedCommand(empty.createCommandSourceStack(), "/soulinfo"));
        assertEquals(List.of("Hold a weapon in your main hand"), chat(empty));
        ServerPlayer plain = player("PlainSword", enchanted(Items.IRON_SWORD, "backstab", 1));
        assertEquals(0, server.getCommands().performPrefixedCommand(plain.createCommandSourceStack(), "/soulinfo"));
        // A sword without soul siphon is refused with this message.
        assertEquals(List.of("§c该武器没有摄魂附魔"), chat(plain));
    }

    @Test
    void enchantForcesTheEnchantmentPastItsMaximumAndTheItemsKind() {
        // The target holds a plain book, an item the enchantment would not normally go on.
        ServerPlayer target = player("Bookworm", new ItemStack(Items.BOOK));
        player("NoItem", ItemStack.EMPTY);
        List<String> console = new ArrayList<>();
        CommandSourceStack source = server.createCommandSourceStack().withSource(message -> console.add(message.getString()));
        assertEquals(1, server.getCommands().performPrefixedCommand(source, "/enchant Bookworm xiyus_enchanted_book:mercy 5"));
        // Level 5 lands on the book.
        assertEquals(5, target.getMainHandItem().getEnchantmentLevel(enchantment("mercy")));
        assertEquals(List.of("强制附魔成功: Mercy V"), console);
        assertEquals(0, server.getCommands().performPrefixedCommand(source, "/enchant NoItem xiyus_enchanted_book:mercy"));
        // A player with an empty hand gets 0 and no new console message.
        assertEquals(1, console.size());
    }

    @Test
    void masterTradesOfFiveProfessionsSellTheirBooks() {
        // A zombie serves as the entity each listing needs to build its offer.
        LivingEntity trader = EntityType.ZOMBIE.create(level);
        Object[][] expected = {{VillagerProfession.WEAPONSMITH, "smelting_touch", 48}, {VillagerProfession.TOOLSMITH, "smelting_touch", 48},
            {VillagerProfession.LEATHERWORKER, "frost_thorns", 42}, {VillagerProfession.FLETCHER, "frost_thorns", 42},
            {VillagerProfession.FISHERMAN, "natures_breath", 45}};
        for (Object[] row : expected) {
            // Level 5 is the master tier; each of these professions has exactly one listing there.
            List<VillagerTrades.ItemListing> master = VillagerTrades.TRADES.get(row[0]).get(5);
            assertEquals(1, master.size(), row[0].toString());
            MerchantOffer offer = master.get(0).getOffer(trader, RandomSource.create(1));
            // The emerald cost depends on the book: 48, 42 or 45.
            assertEquals(row[2], offer.getCostA().getCount());
            assertSame(Items.EMERALD, offer.getCostA().getItem());
            assertSame(Items.ENCHANTED_BOOK, offer.getResult().getItem());
            ItemEnchantments stored = offer.getResult().get(DataComponents.STORED_ENCHANTMENTS);
            assertEquals(1, stored.size());
            assertEquals(1, stored.getLevel(enchantment((String) row[1])));
            assertEquals(2, offer.getMaxUses());
            assertEquals(30, offer.getXp());
            assertEquals(0.2f, offer.getPriceMultiplier());
        }
        // The librarian's master tier has no listing.
        assertTrue(VillagerTrades.TRADES.get(VillagerProfession.LIBRARIAN).get(5).isEmpty());
    }

    @Test
    void aPlayerDyingWithSoulSiphonOrArtIsExplosionInHandIsTold() {
        ServerPlayer siphoner = player("Siphoner", enchanted(Items.IRON_SWORD, "soul_siphon", 1));
        ServerPlayer bomber = player("Bomber", enchanted(Items.IRON_SWORD, "art_is_explosion", 1));
        // 100 magic damage kills each player, who has no totem, and each gets one message.
        siphoner.hurt(level.damageSources().magic(), 100);
        bomber.hurt(level.damageSources().magic(), 100);
        assertEquals(List.of("Soul Siphon activated!"), chat(siphoner));
        assertEquals(List.of("Art is Explosion activated!"), chat(bomber));
    }

    @Test
    void theCriterionIsRegisteredAndLoginAndLogoutTrackTheBooksCarried() {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", "obtain_enchanted_book");
        ObtainEnchantedBookTrigger trigger = ModCriteriaTriggers.OBTAIN_ENCHANTED_BOOK.get();
        assertSame(trigger, BuiltInRegistries.TRIGGER_TYPES.get(id));
        List<ServerPlayer> awarded = new ArrayList<>();
        // The listener waits for a rebirth book.
        trigger.addListener(new ObtainEnchantedBookTrigger.TriggerInstance(Optional.empty(), "xiyus_enchanted_book:rebirth"), awarded::add);
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        ItemEnchantments.Mutable stored = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        stored.set(enchantment("rebirth"), 1);
        book.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());
        ServerPlayer player = player("Collector", book);
        EnchantmentAdvancementHandler.checkAndTriggerAdvancement(player, book);
        // While the player is logged in, checking the book awards nothing.
        assertEquals(List.of(), awarded);
        server.getPlayerList().remove(player);
        EnchantmentAdvancementHandler.checkAndTriggerAdvancement(player, book);
        // After the player is removed from the list, the same check awards it.
        assertEquals(List.of(player), awarded);
    }
}
