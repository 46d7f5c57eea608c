/*
 * Adds entity details to a spawn egg tooltip, reusing the type resolution and the cached entity
 * from SpawnEggPreviewRenderer. Nothing is added when the level is null, the item is not an egg,
 * no type resolves, or the entity is not a class_1309. Otherwise it appends a header, one line for
 * each of seven attributes the entity has, and a category line.
 */
package org.obdanix.yee.eggpreview.client;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_1429;
import net.minecraft.class_1588;
import net.minecraft.class_1655;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_5134;
import net.minecraft.class_5354;
import net.minecraft.class_6880;

public class SpawnEggTooltipUtil {

    public static void append(class_1799 stack, class_1937 level, List<class_2561> lines) {
        if (level == null || !(stack.method_7909() instanceof class_1826)) return;
        class_1299<?> type = SpawnEggPreviewRenderer.resolveEntityType(stack);
        if (type == null) return;
        // Shares the cached entity with the renderer, so the tooltip and the preview for equal
        // stacks read the same object.
        class_1297 sample = SpawnEggPreviewRenderer.getOrCreateEntity(stack, type);
        if (!(sample instanceof class_1309 living)) return;

        lines.add(class_2561.method_43471("tooltip.eggpreview.header").method_27692(class_124.field_1080));
        // 固定显示的属性
        addAttr(lines, living, class_5134.field_23716, "tooltip.eggpreview.health");
        addAttr(lines, living, class_5134.field_23721, "tooltip.eggpreview.attack");
        addAttr(lines, living, class_5134.field_23719, "tooltip.eggpreview.speed");
        addAttr(lines, living, class_5134.field_23724, "tooltip.eggpreview.armor");
        addAttr(lines, living, class_5134.field_23717, "tooltip.eggpreview.follow");
        addAttr(lines, living, class_5134.field_23718, "tooltip.eggpreview.knockback_resistance");
        addAttr(lines, living, class_5134.field_23722, "tooltip.eggpreview.attack_knockback");
        // 生物分类行
        lines.add(class_2561.method_43469("tooltip.eggpreview.type", class_2561.method_43471(classify(living))).method_27692(class_124.field_1063));
    }

    private static void addAttr(List<class_2561> lines, class_1309 living, class_6880<class_1320> attr, String key) {
        class_1324 inst = living.method_5996(attr);
        if (inst != null) {
            double v = inst.method_6201();
            lines.add(class_2561.method_43469(key, trim(v)).method_27692(class_124.field_1062));
        }
    }

    /**
     * Values within 0.0001 of a whole number print as integers, so 20.00001 gives "20". Other
     * values use two decimals in the default locale, so 0.333 gives "0.33".
     */
    private static String trim(double v) {
        if (Math.abs(v - Math.rint(v)) < 0.0001) return Integer.toString((int) Math.rint(v));
        return String.format("%.2f", v);
    }

    /**
     * The instanceof checks run in order and the first match wins, so an instance that is both
     * class_5354 and class_1588 reads as neutral. Only when none match does the entity type's
     * category decide the key.
     */
    private static String classify(class_1309 e) {
        if (e instanceof class_1657) return "tooltip.eggpreview.type.friendly";
        if (e instanceof class_1429 || e instanceof class_1655) return "tooltip.eggpreview.type.friendly";
        if (e instanceof class_5354) return "tooltip.eggpreview.type.neutral";
        if (e instanceof class_1588) return "tooltip.eggpreview.type.hostile";
        class_1311 cat = e.method_5864().method_5891();
        return switch (cat) {
            case field_6302 -> "tooltip.eggpreview.type.hostile";
            case field_6294 -> "tooltip.eggpreview.type.friendly";
            case field_6303, field_24460 -> "tooltip.eggpreview.type.environment";
            case field_34447, field_6300, field_30092 -> "tooltip.eggpreview.type.water";
            case field_17715 -> "tooltip.eggpreview.type.misc";
        };
    }
}
