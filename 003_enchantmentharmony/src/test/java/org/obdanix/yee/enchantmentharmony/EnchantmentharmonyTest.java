/*
 * Boots Host on an emptied game-enchantmentharmony directory so the TOML config is written fresh,
 * and keeps the boot log and that default text. It then rewrites the file and calls
 * Host.reloadConfigs to check how the incompatible list is parsed and how
 * Enchantment.isCompatibleWith answers. Each test writes or recreates the file before it asserts.
 */
package org.obdanix.yee.enchantmentharmony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.obdanix.yee.host.Host;

class EnchantmentharmonyTest {
    private static final Path GAME = Path.of("game-enchantmentharmony");
    private static String bootLog;
    private static String defaultFile;

    @BeforeAll
    static void start() throws IOException {
        if (Files.exists(GAME)) {
            try (Stream<Path> files = Files.walk(GAME)) {
                // Reverse order lists each file before the directory that holds it, so every
                // directory is already empty when its turn comes to be deleted.
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        bootLog = log(() -> Host.boot(GAME));
        // Kept to compare against the file that is rewritten after it goes missing.
        defaultFile = Files.readString(file());
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("enchantmentharmony-common.toml");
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
        err.print(out);
        return out.toString();
    }

    /** Writes the config file as a player edits it, and lets the host reload it. */
    private static String reload(boolean enableMod, String list) throws IOException {
        // The list items are inserted as raw TOML text, so callers pass quoted ids.
        Files.writeString(file(), "[general]\nenableMod = " + enableMod + "\nincompatible = [" + list + "]\n");
        return log(Host::reloadConfigs);
    }

    private static boolean compatible(Enchantment a, Enchantment b) {
        // Asking both ways makes every pair check also a check that the answer is symmetric.
        boolean answer = a.isCompatibleWith(b);
        assertEquals(answer, b.isCompatibleWith(a));
        return answer;
    }

    @Test
    void configIsWrittenWithDefaultsAndItsListIsRebuiltOnEveryLoad() throws IOException {
        assertTrue(defaultFile.contains("[general]"));
        assertTrue(defaultFile.contains("enableMod = true"));
        assertTrue(defaultFile.contains("incompatible = [\"minecraft:sharpness\", \"minecraft:bane_of_arthropods\", \"minecraft:smite\"]"));
        assertTrue(bootLog.contains("Config loaded, initializing incompatible enchantments."));
        assertTrue(bootLog.contains("Incompatible enchantments list updated. Total: 3"));

        // Of these entries, minecraft:no_such and the capitalised Minecraft:Smite are warned
        // about, protection without a namespace is accepted, and the repeated smite counts once,
        // leaving 2.
        String reloadLog = reload(true, "\"minecraft:smite\", \"minecraft:no_such\", \"Minecraft:Smite\", \"protection\", \"minecraft:smite\"");
        assertTrue(reloadLog.contains("Config reloaded, updating incompatible enchantments."));
        assertTrue(reloadLog.contains("WARN") && reloadLog.contains("minecraft:no_such. Please check the ID."));
        assertTrue(reloadLog.contains("Minecraft:Smite. Please check the ID."));
        assertTrue(reloadLog.contains("Added incompatible enchantment: protection"));
        assertTrue(reloadLog.contains("Incompatible enchantments list updated. Total: 2"));
        // Reloading replaces the list: sharpness from the defaults is gone.
        assertTrue(Config.isIncompatible(Enchantments.PROTECTION) && !Config.isIncompatible(Enchantments.SHARPNESS));
    }

    @Test
    void listedEnchantmentsExcludeEachOtherAndEveryOtherPairGoesTogether() throws IOException {
        // Deleting the file and reloading writes it again exactly as at boot, restoring the
        // default list for this test whatever ran before.
        Files.delete(file());
        log(Host::reloadConfigs);
        assertEquals(defaultFile, Files.readString(file()));
        assertFalse(compatible(Enchantments.SHARPNESS, Enchantments.SMITE));
        assertTrue(compatible(Enchantments.PROTECTION, Enchantments.FIRE_PROTECTION));
        assertTrue(compatible(Enchantments.SHARPNESS, Enchantments.PROTECTION));
        // An enchantment is never compatible with itself, listed or not; protection is not on the
        // default list.
        assertFalse(compatible(Enchantments.PROTECTION, Enchantments.PROTECTION));
        assertFalse(compatible(Enchantments.SHARPNESS, Enchantments.SHARPNESS));

        reload(true, "\"minecraft:protection\", \"minecraft:fire_protection\"");
        assertFalse(compatible(Enchantments.PROTECTION, Enchantments.FIRE_PROTECTION));
        assertTrue(compatible(Enchantments.SHARPNESS, Enchantments.SMITE));
    }

    @Test
    void withTheModSwitchedOffTheHostsOwnRuleStands() throws IOException {
        // With enableMod false the answers come from Enchantment's own rule: smite, though not
        // listed, still clashes with sharpness, and the listed sharpness still goes with
        // protection.
        reload(false, "\"minecraft:sharpness\", \"minecraft:protection\"");
        assertFalse(compatible(Enchantments.SHARPNESS, Enchantments.SMITE));
        assertFalse(compatible(Enchantments.PROTECTION, Enchantments.FIRE_PROTECTION));
        assertTrue(compatible(Enchantments.SHARPNESS, Enchantments.PROTECTION));
        assertFalse(compatible(Enchantments.SMITE, Enchantments.SMITE));
    }
}
