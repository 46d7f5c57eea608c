/*
 * Turns a spawn egg stack into an entity and draws it, either as a preview that turns toward the
 * mouse or as a small spinning icon. resolveEntityType picks the type: an id stored in custom data
 * or the entity-data component wins over the egg's own type. getOrCreateEntity creates that entity
 * in the client level and loads the stored tag, equipment and passenger chain into it. The result
 * is cached in ENTITY_CACHE under the type plus both tags. Both render methods size the entity by
 * its full mounted height and pair every pose push with one pop.
 */
package org.obdanix.yee.eggpreview.client;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_7923;
import net.minecraft.class_898;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.obdanix.yee.eggpreview.Constants;

public class SpawnEggPreviewRenderer {

    /**
     * Read once when the class loads; every method reaches the level, window, mouse and render
     * dispatcher through it.
     */
    private static final class_310 MC = class_310.method_1551();
    /**
     * Keys compare by list equality, so stacks with equal type and tags share one entity. Entries
     * are held weakly and may be dropped by the garbage collector, in which case the next call
     * simply rebuilds the entity.
     */
    private static final Map<java.util.List<Object>, class_1297> ENTITY_CACHE = new WeakHashMap<>();
    /**限制递归层数：最多三层；还有一种是性能限制：总实体数上限。*/
    private static final int MAX_PASSENGER_DEPTH = 3;
    /**
     * Caps the passengers created across the whole chain through a counter shared by
     * buildPassengersRecursive. MAX_PASSENGER_DEPTH is also reused by getMountedTotalHeight.
     */
    private static final int MAX_PASSENGER_TOTAL = 6;

    /**
     * Checks only the item class. A stack whose type cannot be resolved still passes here, but the
     * render methods then return false because no entity is built.
     */
    public static boolean canRender(class_1799 stack) {
        return stack.method_7909() instanceof class_1826;
    }

    /**
     * Returns null for a null stack or a non-egg item. Otherwise it returns the first id that
     * names a known type, checked in this order: custom data EntityTag, custom data entity_data,
     * the entity-data component, and finally the egg's own type.
     */
    public static class_1299<?> resolveEntityType(class_1799 stack) {
        if (stack == null || !(stack.method_7909() instanceof class_1826 egg)) return null;
        class_1299<?> base = null;
        try {
            // A throw here only leaves base null, so the tag overrides below can still supply a
            // type.
            base = egg.method_8015(stack);
        } catch (Throwable ignored) {
        }

        // 数据组件 custom_data 中的 EntityTag / entity_data
        class_2487 full = stack.method_57826(class_9334.field_49628) ? stack.method_57824(class_9334.field_49628).method_57461() : null;
        if (full != null) {
            if (full.method_10573("EntityTag", 10)) {
                class_2487 entityTag = full.method_10562("EntityTag");
                if (entityTag.method_10573("id", 8)) {
                    String id = entityTag.method_10558("id");
                    // An id that names no registered type is ignored, and the search falls through
                    // to the next source.
                    class_1299<?> override = class_1299.method_5898(id).orElse(null);
                    if (override != null) return override;
                }
            }
            // Reached when EntityTag is absent or its id gave no type.
            if (full.method_10573("entity_data", 10)) {
                class_2487 entityTag = full.method_10562("entity_data");
                if (entityTag.method_10573("id", 8)) {
                    String id = entityTag.method_10558("id");
                    class_1299<?> override = class_1299.method_5898(id).orElse(null);
                    if (override != null) return override;
                }
            }
        }

        // ENTITY_DATA 组件
        try {
            // This whole block is guarded, so any failure while reading the component falls back
            // to base.
            if (stack.method_57826(class_9334.field_49609)) {
                class_9279 cd = stack.method_57824(class_9334.field_49609);
                if (cd != null) {
                    class_2487 entityTag = cd.method_57461();
                    if (entityTag.method_10573("id", 8)) {
                        String id = entityTag.method_10558("id");
                        class_1299<?> override = class_1299.method_5898(id).orElse(null);
                        if (override != null) return override;
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        // Example: an egg whose custom data holds EntityTag with a known id returns that id's
        // type, not the egg's own.
        return base;
    }

    /**
     * Returns null when type or stack is null, when the type creates nothing, or when creation
     * throws. The tag used to build the entity comes from EntityTag, then entity_data, and only
     * falls back to the component when neither exists.
     */
    public static class_1297 getOrCreateEntity(class_1799 stack, class_1299<?> type) {
        if (type == null || stack == null) return null;
        // The key holds the type and a copy of each component's tag (null when absent), so only
        // equal content gives an equal key.
        java.util.List<Object> key = java.util.Arrays.asList(type, null, null);
        // 合并两个 NBT 以哈希缓存 key，确保仅在内容变化时重新创建实体
        if (stack.method_57826(class_9334.field_49628)) {
            try {
                // A throw leaves slot 1 null, so the key then equals that of a stack of the same
                // type with no custom data.
                key.set(1, stack.method_57824(class_9334.field_49628).method_57461());
            } catch (Exception ignored) {
            }
        }
        try {
            if (stack.method_57826(class_9334.field_49609)) {
                class_9279 cd = stack.method_57824(class_9334.field_49609);
                if (cd != null) key.set(2, cd.method_57461());
            }
        } catch (Throwable ignored) {
        }
        // The lookup uses list equals and hashCode, so a different stack object with identical
        // type and tags still hits.
        class_1297 cached = ENTITY_CACHE.get(key);
        if (cached != null) return cached;
        try {
            // Every caller in this document first checks that the client level is non-null before
            // reaching this call.
            class_1297 entity = type.method_5883(MC.field_1687);
            if (entity == null) return null;
            // 读取生成蛋带的实体数据（兼容 custom_data 的 EntityTag / entity_data 与 ENTITY_DATA）
            class_2487 entityTag = null;
            class_2487 tagCustom = stack.method_57826(class_9334.field_49628) ? stack.method_57824(class_9334.field_49628).method_57461() : null;
            if (tagCustom != null) {
                if (tagCustom.method_10573("EntityTag", 10)) {
                    entityTag = tagCustom.method_10562("EntityTag").method_10553();
                } else if (tagCustom.method_10573("entity_data", 10)) {
                    entityTag = tagCustom.method_10562("entity_data").method_10553();
                }
            }
            try {
                // The component is consulted only when custom data supplied neither EntityTag nor
                // entity_data.
                if (entityTag == null && stack.method_57826(class_9334.field_49609)) {
                    class_9279 cd = stack.method_57824(class_9334.field_49609);
                    if (cd != null) entityTag = cd.method_57461();
                }
            } catch (Throwable ignored) {
            }
            if (entityTag != null) {
                try {
                    // Guarded on its own, so a rejected tag still leaves a default entity that
                    // gets equipment and passengers.
                    entity.method_5651(entityTag.method_10553());
                } catch (Exception ignored) {}
                // 仅对 LivingEntity 应用装备
                if (entity instanceof class_1309 living) {
                    applyEquipmentFromNBT(living, entityTag);
                }
                // 递归构建骑乘实体
                try {
                    // Depth starts at 0, and the one-element array is a counter shared by the
                    // whole recursion. MAX_PASSENGER_TOTAL therefore limits the entire tree, not
                    // each branch.
                    buildPassengersRecursive(entity, entityTag, 0, new int[]{0});
                } catch (Exception ex) {
                    // 忽略骑乘链异常，保证主实体预览仍可显示
                }
            }
            // Only built entities are cached. Null results and exceptions are not stored, so a
            // failing stack is retried on every call.
            ENTITY_CACHE.put(key, entity);
            return entity;
        } catch (Exception ex) {
            Constants.LOG.debug("Failed creating preview entity: {}", ex.toString());
            return null;
        }
    }

    /**
     * 把生成蛋中记录的 HandItems / ArmorItems / body_armor_item 应用到 LivingEntity
     */
    private static void applyEquipmentFromNBT(class_1309 living, class_2487 entityTag) {
        // Each section below is guarded separately, so broken hand items still let armor and body
        // armor apply. An empty parsed stack leaves its slot unchanged.
        if (entityTag == null) return;
        // HandItems
        try {
            if (entityTag.method_10573("HandItems", 9)) {
                class_2499 hands = entityTag.method_10554("HandItems", 10);
                // At most two entries are used: index 0 goes to field_6173 and index 1 to
                // field_6171.
                for (int i = 0; i < hands.size() && i < 2; ++i) {
                    class_2520 t = hands.method_10534(i);
                    // A non-compound element is skipped without shifting the index, so list
                    // position alone decides the slot.
                    if (t instanceof class_2487 ct) {
                        try {
                            class_1799 is = parseItemStackFromTag(ct);
                            if (!is.method_7960()) {
                                living.method_5673(i == 0 ? class_1304.field_6173 : class_1304.field_6171, is);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // ArmorItems
        try {
            if (entityTag.method_10573("ArmorItems", 9)) {
                class_2499 armor = entityTag.method_10554("ArmorItems", 10);
                // typical order: [boots, leggings, chestplate, helmet]
                class_1304[] order = new class_1304[]{class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169};
                // At most four entries, mapped by position through order; for example, a
                // three-element list fills only the first three slots.
                for (int i = 0; i < armor.size() && i < 4; ++i) {
                    class_2520 t = armor.method_10534(i);
                    if (t instanceof class_2487 ct) {
                        try {
                            class_1799 is = parseItemStackFromTag(ct);
                            if (!is.method_7960()) {
                                living.method_5673(order[i], is);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // custom body armor
        try {
            if (entityTag.method_10573("body_armor_item", 10)) {
                class_1799 body = parseItemStackFromTag(entityTag.method_10562("body_armor_item"));
                // Applied to field_6174 only while that slot is still empty, so a chest item from
                // ArmorItems takes precedence.
                if (!body.method_7960() && living.method_6118(class_1304.field_6174).method_7960()) {
                    // put into chest as a visual representation fallback
                    living.method_5673(class_1304.field_6174, body);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 递归构建骑乘实体并建立骑乘关系：
     * - parent 为当前容器实体（第一次为 createdEntity）
     * - parentTag 为 parent 的 entityTag (包含 Passengers 列表)
     */
    private static void buildPassengersRecursive(class_1297 parent, class_2487 parentTag, int depth, int[] totalCounter) {
        // Calls at depths 0, 1 and 2 each attach one level of riders, so passengers stack at most
        // three levels above the root.
        if (depth >= MAX_PASSENGER_DEPTH) return;
        if (parentTag == null) return;
        if (!parentTag.method_10573("Passengers", 9)) return;
        class_2499 passengersTag = parentTag.method_10554("Passengers", 10);
        for (int i = 0; i < passengersTag.size(); ++i) {
            // Checked before each element, so once six passengers exist across all branches,
            // creation stops even in the middle of a list.
            if (totalCounter[0] >= MAX_PASSENGER_TOTAL) return;
            class_2520 t = passengersTag.method_10534(i);
            if (!(t instanceof class_2487 passTag)) continue;
            class_1297 passenger = createEntityFromTag(passTag);
            // Elements that are not compounds or that yield no entity are skipped and do not count
            // toward the total.
            if (passenger == null) continue;
            totalCounter[0]++;
            // 建立骑乘关系
            passenger.method_5873(parent, true);
            try {
                // A failure deeper in the chain is swallowed, so riders already attached and later
                // siblings remain.
                buildPassengersRecursive(passenger, passTag, depth + 1, totalCounter);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 从 tag (包含 id 与可选的 ExtraData/字段) 创建 Entity 并应用装备与 NBT (用于骑乘链)
     */
    private static class_1297 createEntityFromTag(class_2487 tag) {
        // Returns null for a null tag, a missing or empty id, an unknown type, or a creation
        // error. Unlike getOrCreateEntity, its result is never cached, and it does not read
        // Passengers itself.
        if (tag == null) return null;
        String id = tag.method_10558("id");
        if (id == null || id.isEmpty()) return null;
        class_1299<?> type = class_1299.method_5898(id).orElse(null);
        if (type == null) return null;
        try {
            class_1297 e = type.method_5883(MC.field_1687);
            if (e != null) {
                try {
                    e.method_5651(tag.method_10553());
                } catch (Exception ignored) {}
                if (e instanceof class_1309 living) {
                    applyEquipmentFromNBT(living, tag);
                }
            }
            return e;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 计算实体（含骑乘链）的总高度（单位：方块）
     */
    private static float getMountedTotalHeight(class_1297 base) {
        // Adds the root height to the height of the first passenger at each level, following only
        // index 0, for at most MAX_PASSENGER_DEPTH steps. Example: a root of 1.95 carrying one
        // rider of 0.9 gives 2.85. Riders beside the first are not counted.
        if (base == null) return 0f;
        float total = base.method_17682();
        class_1297 current = base;
        int depth = 0;
        while (true) {
            if (current.method_5685().isEmpty() || depth >= MAX_PASSENGER_DEPTH) break;
            class_1297 child = current.method_5685().get(0);
            total += child.method_17682();
            current = child;
            depth++;
        }
        return total;
    }

    /**
     * 从 CompoundTag 解析 ItemStack (兼容无 HolderLookup 的简易实现)
     */
    private static class_1799 parseItemStackFromTag(class_2487 tag) {
        // Every invalid input returns field_8037: no tag, no string id, an unparsable id, or an
        // unregistered item. Callers skip any result for which method_7960 is true.
        if (tag == null) return class_1799.field_8037;
        if (!tag.method_10573("id", 8)) return class_1799.field_8037;
        String id = tag.method_10558("id");
        class_2960 rl = class_2960.method_12829(id);
        if (rl == null) return class_1799.field_8037;
        class_1792 item = class_7923.field_41178.method_17966(rl).orElse(null);
        if (item == null) return class_1799.field_8037;
        int count = 1;
        // Read only when the type check passes, then clamped to at least 1, so a stored 0 or -3
        // becomes 1. Only the item and the count carry over into the stack.
        if (tag.method_10573("Count", 99)) {
            try {
                count = Math.max(1, tag.method_10550("Count"));
            } catch (Exception ignored) {
            }
        }
        return new class_1799(item, count);
    }

    /**
     * Draws the entity anchored at (x, y) and turned toward the mouse. It returns false without
     * drawing when the stack is not an egg, no level is loaded, no entity can be built, or
     * rendering throws.
     */
    public static boolean renderPreview(class_4587 pose, int x, int y, class_1799 stack, class_4597 buffer, int packedLight) {
        // 鼠标位置换算为 GUI 坐标
        double mouseX = MC.field_1729.method_1603() * MC.method_22683().method_4486() / MC.method_22683().method_4480();
        double mouseY = MC.field_1729.method_1604() * MC.method_22683().method_4502() / MC.method_22683().method_4507();
        if (!canRender(stack) || MC.field_1687 == null) return false;
        var type = resolveEntityType(stack);
        class_1297 entity = getOrCreateEntity(stack, type);
        if (entity == null) return false;

        // Every path after this push pops exactly once: the catch pops before returning false, and
        // the normal path pops at the end.
        pose.method_22903();
        // 预览框配置
        float boxPixels = 140.0F;
        // 计算总高度（含骑乘链）
        float h = Math.max(0.4F, getMountedTotalHeight(entity));
        float w = Math.max(0.4F, entity.method_17681());
        float scaleH = boxPixels / (h * 16F);
        float scaleW = boxPixels / (w * 16F);
        // Fits the mounted height and the width into 140 units at 16 per block, then enlarges the
        // result by 1.25. Example: h 2.0 and w 0.6 give scaleH 4.375 and scaleW about 14.58, so
        // scale is about 5.47.
        float scale = Math.min(scaleH, scaleW) * 1.25F;

        pose.method_46416(x + 8.0F, y + 12.0F, 150F);
        // Y is negated so the model is not drawn upside down in GUI space, where y grows downward.
        pose.method_22905(scale, -scale, scale);

        float dx = (float) (mouseX - (x + 8.0F));
        float dy = (float) (mouseY - (y + 8.0F));
        float dist = 40F;
        float len = class_3532.method_15355(dx * dx + dy * dy + dist * dist);
        // Treats the mouse offset as lying 40 units in front of the entity. Example: dx 40 and dy
        // 0 give yaw 45 degrees and pitch 0.
        float yaw = (float) Math.toDegrees(Math.atan2(dx, dist));
        float pitch = (float) Math.toDegrees(Math.asin(dy / len));
        pose.method_22907(class_7833.field_40714.rotationDegrees(pitch));
        pose.method_22907(class_7833.field_40716.rotationDegrees(yaw));

        class_898 dispatcher = MC.method_1561();
        // The flag is set false only for this draw and restored to true in finally, even when
        // rendering throws.
        dispatcher.method_3948(false);
        try {
            // 对齐实体中心到 (0,0,0)：使用 -height*0.5 以弥补包围盒偏移（仅渲染视觉补偿，不改变实体逻辑）
            dispatcher.method_3954(entity, 0, -entity.method_17682() * 0.5, 0, 0F, 0F, pose, buffer, packedLight);
        } catch (Exception e) {
            pose.method_22909();
            return false;
        } finally {
            dispatcher.method_3948(true);
        }

        pose.method_22909();
        return true;
    }

    /**
     * 渲染简化的 3D 物品视图：不随鼠标旋转视角，只自动缓慢旋转。
     */
    public static boolean renderPreviewItem(class_4587 pose, int x, int y, class_1799 stack, class_4597 buffer, int packedLight) {
        // Fails in the same cases as renderPreview, but ignores the mouse, leaves the dispatcher
        // flag untouched, and does not negate y.
        if (!canRender(stack) || MC.field_1687 == null) return false;
        var type = resolveEntityType(stack);
        class_1297 entity = getOrCreateEntity(stack, type);
        if (entity == null) return false;
        pose.method_22903();
        // 目标：在 16px 物品格中显示缩小的实体
        float targetPixels = 3.0F; // 基础目标
        float h = Math.max(0.4F, getMountedTotalHeight(entity));
        float base = targetPixels / (h * 16F);
        // Uses only the mounted height, not the width. Example: h 2.0 gives 3/32 × 2.5, about
        // 0.234.
        float scale = base * 2.5F;
        pose.method_46416(x + 0.0F, y + 0.0F, 0);
        pose.method_22905(scale, scale, scale);
        // 固定轻微俯视与自转，增加立体感
        pose.method_22907(class_7833.field_40714.rotationDegrees(15F));
        // 依据游戏时间与物品标识进行慢速自转
        float rotY = (MC.field_1687.method_8510() % 360) + (System.identityHashCode(stack.method_7909()) % 60);
        pose.method_22907(class_7833.field_40716.rotationDegrees(rotY));

        class_898 dispatcher = MC.method_1561();
        try {
            // 再次居中：补偿包围盒中心偏移
            dispatcher.method_3954(entity, 0, entity.method_17682() * -.5, 0, 0F, 0F, pose, buffer, packedLight);
        } catch (Exception e) {
            pose.method_22909();
            return false;
        }
        pose.method_22909();
        return true;
    }
}
