/*
 * Tests for the mining-visual mod's settings. They boot a game, press keys and click widgets on
 * the settings screen, then check the cached Config values and the saved TOML file. Before each
 * test the config file is deleted and reloaded and any screen is closed, so a file one test saved
 * is never read by the next. Helpers find widgets on the open screen by type or label prefix.
 * click turns a share of a slider's track into a mouse position, and log captures System.err while
 * an action runs.
 */
package org.obdanix.yee.onekeyminer_chainable_visual;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.gui.widget.ForgeSlider;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.obdanix.yee.host.Host;
import org.obdanix.yee.onekeyminer_chainable_visual.client.KeyBindings;
import org.obdanix.yee.onekeyminer_chainable_visual.client.ModernConfigScreen;

class OnekeyminerTest {
    /**
     * Widget labels read back here are raw keys followed by the value, as in "…option.showMining:
     * OFF", so widgets are matched by these prefixes.
     */
    private static final String OPTION = "text.autoconfig.onekeyminer_chainable_visual.option.";
    private static final String CATEGORY = "text.autoconfig.onekeyminer_chainable_visual.category.";
    private static final Minecraft MC = Minecraft.getInstance();

    @BeforeAll
    static void start() throws IOException {
        // Deleting first makes the boot load defaults rather than a file left over from an earlier
        // run.
        Files.deleteIfExists(file());
        Host.boot(Path.of("game-onekeyminer"));
        // the first load filled the cached values (Java's own defaults would be false and 0.0)
        assertTrue(Config.isShowMining());
        // 0.25 is the default spacing; the display tab shows the same value at the slider check
        // below.
        assertEquals(0.25, Config.getHatchSpacing());
    }

    /** Every test starts from the default file, loaded again, with no screen open. */
    @BeforeEach
    void defaults() throws IOException {
        Files.deleteIfExists(file());
        // The order matters: the reload must come after the delete, or the cached values would
        // come from the previous test's saved file.
        Host.reloadConfigs();
        MC.setScreen(null);
    }

    private static Path file() {
        // The same file name the mod registers, so reads here see what Done wrote.
        return FMLPaths.CONFIGDIR.get().resolve("onekeyminer-common.toml");
    }

    private static List<AbstractWidget> widgets(Class<?> type) {
        // Needs an open screen, since MC.screen is dereferenced; the result keeps the screen's
        // child order, which type() relies on.
        return MC.screen.children().stream().filter(type::isInstance).toList();
    }

    private static AbstractWidget widget(String label) {
        // Prefix matching lets a bare key find a label that has ": ON" or a value after it; it
        // throws NoSuchElementException when nothing matches.
        return MC.screen.children().stream().filter(w -> w.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
    }

    /** Clicks the widget whose label starts so; a slider (300 wide, handle 4 in) at that share of its way. */
    private static void click(String label, double share) {
        AbstractWidget widget = widget(label);
        // Example: a slider at x 10 clicked at share 0.5 gets x 10 + 4 + 146 = 160. With share 0,
        // a button is hit 4 px in from its left edge. Button 0 is the left button.
        MC.screen.mouseClicked(widget.getX() + 4 + share * 292, widget.getY() + 1, 0);
    }

    private static void click(String label) {
        click(label, 0);
    }

    /**
     * The box index counts EditBoxes in screen order. On the colors tab, boxes 0–3 are the mining
     * color's four channels and 4–7 the interaction color's.
     */
    private static void type(int box, String text) {
        ((EditBox) widgets(EditBox.class).get(box)).setValue(text);
    }

    @Test
    void oOpensTheSettingsOnceAndIsUsedUpWhileAScreenIsOpen() {
        MC.pressKey(GLFW.GLFW_KEY_O);
        MC.tick();
        Screen opened = MC.screen;
        assertInstanceOf(ModernConfigScreen.class, opened);
        MC.tick();
        assertSame(opened, MC.screen);

        MC.pressKey(GLFW.GLFW_KEY_O);
        MC.tick();
        assertSame(opened, MC.screen);
        MC.pressKey(GLFW.GLFW_KEY_ESCAPE);
        MC.tick();
        assertNull(MC.screen);
    }

    @Test
    void theScreenShowsEachTabAndItsControlsEditTheValues() {
        MC.pressKey(GLFW.GLFW_KEY_O);
        assertFalse(widget(CATEGORY + "display").active);
        assertTrue(widget(CATEGORY + "colors").active && widget(CATEGORY + "advanced").active);
        // Five ON/OFF toggles and two sliders make up the display tab; the selected tab's own
        // button is inactive.
        assertEquals(5, MC.screen.children().stream().filter(w -> w.getMessage().getString().matches(".*: (ON|OFF)")).count());
        assertEquals(2, widgets(ForgeSlider.class).size());
        assertEquals(OPTION + "hatchSpacing: 0.25", widget(OPTION + "hatchSpacing").getMessage().getString());
        click(OPTION + "showMining");
        assertEquals(OPTION + "showMining: OFF", widget(OPTION + "showMining").getMessage().getString());

        click(CATEGORY + "colors");
        assertFalse(widget(CATEGORY + "colors").active);
        // 12 boxes are three colors with four channels each.
        assertEquals(12, widgets(EditBox.class).size());
        GuiGraphics graphics = new GuiGraphics();
        MC.screen.render(graphics, 0, 0, 0);
        assertTrue(graphics.text.containsAll(List.of(CATEGORY + "colors", OPTION + "colorMining", OPTION + "colorInteract", OPTION + "colorShearing")));
        type(0, "1.5");
        type(1, "green");
        type(2, "0.25");
        // Expected result after Done: 1.5 is clamped to 1, "green" ends as 1, and -2 is clamped to
        // 0.
        type(3, "-2");

        click(CATEGORY + "advanced");
        assertEquals(List.of(OPTION + "useCustomRenderTypes: ON"),
                MC.screen.children().stream().map(w -> w.getMessage().getString()).filter(s -> s.startsWith(OPTION)).toList());
        // Switching tabs keeps unsaved edits, so showMining is still OFF on return.
        click(CATEGORY + "display");
        assertEquals(OPTION + "showMining: OFF", widget(OPTION + "showMining").getMessage().getString());

        click("gui.done");
        assertFalse(Config.showMining);
        assertArrayEquals(new float[] {1f, 1f, 0.25f, 0f}, Config.colorMining);
    }

    @Test
    void doneKeepsTheEditsAndCancelOrEscDropThem() {
        // Done comes last because nothing resets between rounds; cancel and escape are checked
        // while the defaults (outlineMode false, lineAlpha 1.0) still hold.
        for (String close : List.of("gui.cancel", "escape", "gui.done")) {
            MC.pressKey(GLFW.GLFW_KEY_O);
            click(OPTION + "outlineMode");
            click(OPTION + "lineAlpha", 0.5);
            if (close.equals("escape")) {
                MC.pressKey(GLFW.GLFW_KEY_ESCAPE);
            } else {
                click(close);
            }
            assertNull(MC.screen);
            assertEquals(close.equals("gui.done"), Config.isOutlineMode());
            assertEquals(close.equals("gui.done") ? 0.5 : 1.0, Config.getLineAlpha());
        }
    }

    @Test
    void doneWritesTheFileAndALoadGivesTheValuesBack() throws IOException {
        MC.pressKey(GLFW.GLFW_KEY_O);
        click(OPTION + "showThroughWalls");
        click(CATEGORY + "colors");
        // Box 7 is the interaction color's alpha.
        type(7, "0.75");
        String log = log(() -> click("gui.done"));
        assertTrue(log.contains("配置已成功保存到") && !log.contains("ERROR"), log);
        String saved = Files.readString(file());
        assertTrue(saved.contains("showThroughWalls = false") && saved.contains("colorInteract = [0.0, 0.5, 1.0, 0.75]"), saved);

        // as a new start finds them, before the file is read
        Config.showThroughWalls = true;
        // Spoils the cached values so the reload must bring them back from the file.
        Config.colorInteract[3] = 0f;
        Host.reloadConfigs();
        assertFalse(Config.isShowThroughWalls());
        assertArrayEquals(new float[] {0f, 0.5f, 1f, 0.75f}, Config.getInteractionColor());
    }

    @Test
    void aLoadFillsTheCachedValuesAndShiftIsHeldWhileDown() throws IOException {
        // A partial file: missing keys keep defaults (shearingRange 48), a five-entry color keeps
        // its first four, and a three-entry color falls back to the default color.
        Files.writeString(file(), "[display]\nshowMining = false\nlineAlpha = 0.3\n"
                + "[colors]\ncolorMining = [0.1, 0.2, 0.3, 0.4, 0.9]\ncolorInteract = [0.5, 0.5, 0.5]\n");
        Host.reloadConfigs();
        assertFalse(Config.isShowMining());
        assertEquals(0.3, Config.getLineAlpha());
        assertEquals(48.0, Config.getShearingRange());
        assertArrayEquals(new float[] {0.1f, 0.2f, 0.3f, 0.4f}, Config.getMiningColor());
        assertArrayEquals(new float[] {0f, 0.5f, 1f, 0.45f}, Config.getInteractionColor());

        assertFalse(KeyBindings.isShowInteractionKeyPressed());
        MC.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        assertTrue(KeyBindings.isShowInteractionKeyPressed());
        MC.releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        assertFalse(KeyBindings.isShowInteractionKeyPressed());
    }

    /**
     * System.err is restored in finally even if the action throws; UTF-8 on both ends keeps the
     * non-ASCII save message comparable.
     */
    private static String log(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
