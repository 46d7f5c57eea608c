/*
 * Boots Host in game-eggpreview and gives CLIENT a window whose method_4490 calls are counted in
 * SHIFT_POLLS. It then checks the spawn-egg code: the statistics tooltip; how
 * SpawnEggPreviewRenderer chooses, equips, mounts and caches the mob from the egg's data; the
 * preview drawn in the egg's place in two poses; and the poll each CLIENT.tick makes. CLIENT and
 * SHIFT_POLLS are static and shared, so tests compare the counter against a value read first, and
 * each test gets a new field_1687 and entityRenderer.
 */
package org.obdanix.yee.eggpreview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7923;
import net.minecraft.class_811;
import net.minecraft.class_898;
import net.minecraft.class_918;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.obdanix.yee.eggpreview.client.PreviewKeyState;
import org.obdanix.yee.eggpreview.client.SpawnEggPreviewRenderer;
import org.obdanix.yee.host.Host;

class EggpreviewTest {
    private static final class_310 CLIENT = class_310.method_1551();
    /**
     * Counts polls across all tests; no test compares it with zero.
     */
    private static final AtomicInteger SHIFT_POLLS = new AtomicInteger();

    @BeforeAll
    static void start() {
        Host.boot(Path.of("game-eggpreview"));
        CLIENT.window = new class_310.Window() {
            @Override
            public long method_4490() {
                // Counts the call and returns super's answer unchanged.
                SHIFT_POLLS.incrementAndGet();
                return super.method_4490();
            }
        };
    }

    @BeforeEach
    void loadWorld() {
        // Renewed before each test because some tests set field_1687 to null or install a throwing
        // entityRenderer, which would break the tests that run after them.
        CLIENT.field_1687 = new class_1937();
        CLIENT.entityRenderer = new class_898();
    }

    private static class_1792 item(String id) {
        return class_7923.field_41178.method_17966(class_2960.method_12829(id)).orElseThrow();
    }

    private static class_1799 egg(String mob) {
        return new class_1799(item(mob + "_spawn_egg"), 1);
    }

    private static class_2487 tag(String id) {
        return new class_2487().put("id", id);
    }

    private static class_2499 list(class_2520... tags) {
        class_2499 list = new class_2499();
        list.addAll(List.of(tags));
        return list;
    }

    private static class_1299<?> type(String id) {
        return class_1299.method_5898(id).orElseThrow();
    }

    private static List<String> tooltip(class_1799 stack) {
        return stack.getTooltipLines().stream().map(class_2561::getString).toList();
    }

    private static class_1297 mob(class_1799 stack) {
        // Resolves the egg's type, then gets the mob for it through the renderer's cache.
        return SpawnEggPreviewRenderer.getOrCreateEntity(stack, SpawnEggPreviewRenderer.resolveEntityType(stack));
    }

    @Test
    void spawnEggTooltipShowsTheMobsStatisticsAndType() {
        // The cow's list has no Attack line; the last line of each list is the type label.
        assertEquals(List.of("Mob statistics", "Health: 20", "Attack: 3", "Speed: 0.23", "Armor: 2", "Follow range: 35",
                "Knockback resistance: 0", "Type: Hostile"), tooltip(egg("zombie")));
        assertEquals(List.of("Mob statistics", "Health: 10", "Speed: 0.20", "Armor: 0", "Follow range: 16",
                "Knockback resistance: 0", "Type: Friendly"), tooltip(egg("cow")));
        List<String> types = List.of("wolf", "enderman", "cod", "bat", "villager").stream()
                .map(mob -> tooltip(egg(mob)).get(tooltip(egg(mob)).size() - 1)).toList();
        assertEquals(List.of("Type: Friendly", "Type: Neutral", "Type: Water", "Type: Environment", "Type: Friendly"), types);

        // There is no tooltip for an item that is not a spawn egg, for an egg whose data names
        // minecraft:boat, or while CLIENT.field_1687 is null.
        assertEquals(List.of(), tooltip(new class_1799(item("stick"), 1)));
        assertEquals(List.of(), tooltip(egg("zombie").set(class_9334.field_49609, new class_9279(tag("minecraft:boat")))));
        CLIENT.field_1687 = null;
        assertEquals(List.of(), tooltip(egg("zombie")));
    }

    @Test
    void eggDataChoosesEquipsAndMountsTheMobOnce() {
        // The type is read under EntityTag or entity_data in field_49628 data, or as the id of
        // field_49609 data; an id without a namespace such as "wolf" still resolves, and the
        // unknown "dragon" falls back to the egg's own zombie.
        assertSame(type("cow"), SpawnEggPreviewRenderer.resolveEntityType(
                egg("zombie").set(class_9334.field_49628, new class_9279(new class_2487().put("EntityTag", tag("minecraft:cow"))))));
        assertSame(type("wolf"), SpawnEggPreviewRenderer.resolveEntityType(
                egg("zombie").set(class_9334.field_49628, new class_9279(new class_2487().put("entity_data", tag("wolf"))))));
        assertSame(type("bat"), SpawnEggPreviewRenderer.resolveEntityType(egg("zombie").set(class_9334.field_49609, new class_9279(tag("bat")))));
        assertSame(type("zombie"), SpawnEggPreviewRenderer.resolveEntityType(egg("zombie").set(class_9334.field_49609, new class_9279(tag("dragon")))));

        // Wraps the cod in bat, wolf and cow in turn, giving a cow carrying a wolf carrying a bat
        // carrying the cod.
        class_2487 chain = tag("cod");
        for (String rider : List.of("bat", "wolf", "cow")) {
            chain = tag(rider).put("Passengers", list(chain));
        }
        // Hand items with Count 0 and 3, an empty compound among the armour items, a
        // body_armor_item and six passengers, to test the limits on each.
        class_2487 data = tag("minecraft:zombie")
                .put("HandItems", list(tag("iron_sword").put("Count", 0), tag("shield").put("Count", 3)))
                .put("ArmorItems", list(tag("iron_boots"), tag("iron_leggings"), new class_2487(), tag("iron_helmet")))
                .put("body_armor_item", tag("wolf_armor"))
                .put("Passengers", list(chain, tag("villager"), tag("zombie"), tag("zombie"), tag("zombie"), tag("zombie")));
        class_1297 zombie = mob(egg("cow").set(class_9334.field_49609, new class_9279(data)));

        assertSame(type("zombie"), zombie.method_5864());
        class_1309 living = (class_1309) zombie;
        List<String> gear = List.of("iron_sword", "shield", "iron_boots", "iron_leggings", "wolf_armor", "iron_helmet");
        class_1304[] slots = class_1304.values();
        // Slots are taken in class_1304.values() order; the fifth slot, whose ArmorItems entry is
        // the empty compound, holds the wolf_armor from body_armor_item.
        for (int i = 0; i < slots.length; i++) {
            assertSame(item(gear.get(i)), living.method_6118(slots[i]).method_7909());
        }
        // Only the shield was given Count 3, so field_6171 is its slot and the count survives.
        assertEquals(3, living.method_6118(class_1304.field_6171).getCount());
        assertEquals(1, living.method_6118(class_1304.field_6173).getCount());

        // Of the six passengers only the first four ride: the cow, the villager and two zombies.
        assertEquals(List.of(type("cow"), type("villager"), type("zombie"), type("zombie")),
                zombie.method_5685().stream().map(class_1297::method_5864).toList());
        // The chain stops at the bat: the cod, a fourth level of riders below the zombie, is not
        // built.
        class_1297 wolf = zombie.method_5685().get(0).method_5685().get(0);
        assertSame(type("wolf"), wolf.method_5864());
        assertSame(type("bat"), wolf.method_5685().get(0).method_5864());
        assertTrue(wolf.method_5685().get(0).method_5685().isEmpty());

        // the cache's keys are weakly held, so a collection between two calls may drop the entry: one hit in ten tries
        class_1799 same = egg("cow").set(class_9334.field_49609, new class_9279(data.method_10553()));
        assertTrue(IntStream.range(0, 10).anyMatch(i -> mob(same) == mob(egg("cow").set(class_9334.field_49609, new class_9279(data)))));
        // Eggs whose data differ get distinct mobs.
        assertNotSame(mob(same), mob(egg("cow").set(class_9334.field_49609, new class_9279(tag("zombie")))));
    }

    @Test
    void previewStepsAsideWithoutShiftAndDrawsTheMobToTheBox() {
        class_1799 egg = egg("zombie").set(class_9334.field_49609, new class_9279(tag("zombie").put("Passengers", list(tag("cow")))));
        int polls = SHIFT_POLLS.get();
        // Each of the three draws below polls the window once and, with the preview skipped, falls
        // back to the ordinary drawing, which records the egg; nothing reaches the entity
        // renderer.
        class_332 gui = new class_332();
        gui.renderItem(egg, 20, 30);
        gui.renderItem(egg, 20, 30, 7);
        class_918 items = new class_918();
        items.render(egg, class_811.field_4317, false, new class_4587(), new class_4597.class_4598(), 0, 0, null);
        assertEquals(List.of(egg, egg), gui.drawn);
        assertEquals(List.of(egg), items.drawn);
        assertEquals(polls + 3, SHIFT_POLLS.get());
        assertTrue(CLIENT.entityRenderer.rendered.isEmpty());

        // the cursor 40 GUI units right of the slot's centre (28, 38): turned 45 degrees toward it
        CLIENT.field_1729.x = 2 * 68;
        CLIENT.field_1729.y = 2 * 38;
        CLIENT.field_1687.gameTime = 400;
        class_4587 pose = new class_4587();
        class_4597.class_4598 buffers = new class_4597.class_4598();
        assertTrue(SpawnEggPreviewRenderer.renderPreview(pose, 20, 30, egg, buffers, 15728880));
        assertTrue(SpawnEggPreviewRenderer.renderPreviewItem(pose, 20, 30, egg, buffers, 15728880));
        // The zombie's 1.95 plus 1.4 for the cow on it, 3.35 in all.
        float height = 1.95F + 1.4F;
        // Both scales fit a height of 3.35 × 16 = 53.6: 140/53.6 × 1.25 ≈ 3.26 for the GUI pose
        // and 3/53.6 × 2.5 ≈ 0.14 for the item pose.
        float guiScale = 140F / (height * 16F) * 1.25F;
        float itemScale = 3F / (height * 16F) * 2.5F;
        // 400 % 360 gives 40 degrees, and identityHashCode % 60 adds an offset fixed for this item
        // object, so the expected value is computed rather than written in.
        float turn = 400 % 360 + System.identityHashCode(egg.method_7909()) % 60;
        // The GUI pose centres on (28, 42, 150), flips y through the negative scale and turns 45
        // degrees toward the cursor; the item pose stays at (20, 30), tilts 15 degrees and spins
        // by turn.
        List<Matrix4f> expected = List.of(
                new Matrix4f().translate(28, 42, 150).scale(guiScale, -guiScale, guiScale).rotateY((float) Math.toRadians(45)),
                new Matrix4f().translate(20, 30, 0).scale(itemScale).rotateX((float) Math.toRadians(15)).rotateY((float) Math.toRadians(turn)));
        List<class_898.Rendered> rendered = CLIENT.entityRenderer.rendered;
        assertEquals(2, rendered.size());
        for (int i = 0; i < 2; i++) {
            assertSame(type("zombie"), rendered.get(i).entity().method_5864());
            // Each mob is drawn at minus half of its own 1.95 height, which centres it on the pose
            // origin.
            assertEquals(-1.95 / 2, rendered.get(i).y(), 1e-6);
            assertTrue(expected.get(i).equals(rendered.get(i).pose(), 1e-4F), rendered.get(i).pose().toString());
        }
        // The GUI draw runs without a shadow, and the renderer's shadow flag is back to true
        // afterwards.
        assertTrue(!rendered.get(0).shadow() && CLIENT.entityRenderer.renderShadow);
        assertEquals(new Matrix4f(), pose.last());

        // With a renderer that throws, both previews report false, yet the shadow flag and the
        // pose stack are still restored.
        CLIENT.entityRenderer = new class_898() {
            @Override
            public void method_3954(class_1297 entity, double x, double y, double z, float yaw, float partialTicks, class_4587 at,
                    class_4597 into, int packedLight) {
                throw new IllegalStateException("no renderer");
            }
        };
        assertFalse(SpawnEggPreviewRenderer.renderPreview(pose, 20, 30, egg, buffers, 15728880));
        assertFalse(SpawnEggPreviewRenderer.renderPreviewItem(pose, 20, 30, egg, buffers, 15728880));
        assertTrue(CLIENT.entityRenderer.renderShadow);
        assertEquals(new Matrix4f(), pose.last());
        CLIENT.field_1687 = null;
        assertFalse(SpawnEggPreviewRenderer.renderPreviewItem(pose, 20, 30, egg, buffers, 15728880));
    }

    @Test
    void eachClientTickPollsTheShiftKeys() {
        int polls = SHIFT_POLLS.get();
        // One CLIENT.tick polls the window exactly once; with super's answer, shouldSkip then
        // answers true.
        CLIENT.tick();
        assertEquals(polls + 1, SHIFT_POLLS.get());
        assertTrue(PreviewKeyState.shouldSkip());
    }
}
