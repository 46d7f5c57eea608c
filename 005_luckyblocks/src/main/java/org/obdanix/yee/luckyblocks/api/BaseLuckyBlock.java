/*
 * Implements a block that stores a luck value from 0 to 200 in its state and runs one random
 * effect when a player breaks it on the server or when a neighbour update finds a redstone signal.
 * Both triggers read the luck value and ask LuckyConfigLoader for the configs that match it. They
 * pick one config at random, take a random effect JSON from it and pass the parsed Effect to
 * executeEffect. executeEffect runs a datapack function, places a structure template or rolls a
 * loot table at the block position, repeated a sampled number of times. Static helpers convert
 * between the stored 0–200 value and a signed luck of −100 to +100.
 */
package org.obdanix.yee.luckyblocks.api;

import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.obdanix.yee.luckyblocks.config.LuckyFunctionConfig;
import org.obdanix.yee.luckyblocks.event.LuckyConfigLoader;

public abstract class BaseLuckyBlock extends Block {
    /**
     * Stored luck, 0 to 200; the constructor makes 100 the default, which maps to real luck 0,
     * while placement replaces it with a random value.
     */
    public static final IntegerProperty LUCKY = IntegerProperty.m_61631_("lucky", 0, 200);    protected BaseLuckyBlock(Properties properties) {
        super(properties);
        // The default state must set LUCKY explicitly, because every state of this block carries
        // the property.
        m_49959_(f_49792_.m_61090_().m_61124_(LUCKY, 100));
    }

    public BaseLuckyBlock() {
        this(getDefaultProperties());
    }

    /**
     * Defaults used by the no-argument constructor: light level 5 for every state, destroy time 3
     * and blast resistance 100.
     */
    protected static Properties getDefaultProperties() {
        return Properties.m_284310_()
                .m_280658_(NoteBlockInstrument.BASEDRUM)
                .m_60913_(3.0F, 100.0F)
                .m_60953_(state -> 5)
                .m_278166_(PushReaction.IGNORE)
                .m_60982_((state, getter, pos) -> true)
                .m_60991_((state, getter, pos) -> true);
    }    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // LUCKY must be added here, or the setValue calls in the constructor and at placement
        // would fail because the property would not belong to this block's states.
        builder.m_61104_(LUCKY);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // nextInt(201) yields 0 to 200 inclusive, matching the property range exactly, so each
        // placed block gets its own random luck.
        return m_49966_().m_61124_(LUCKY, context.m_43725_().f_46441_.m_188503_(201));
    }    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 15;
    }

    @Override
    public boolean canConnectRedstone(BlockState state, BlockGetter world, BlockPos pos, Direction side) {
        // 允许与任何方向的红石连接
        return true;
    }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        // The effect runs only on a server level and before super removes the block, so the lucky
        // block is still at pos while the effect runs; the loot branch reads that state.
        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            onLuckyBlockBreak(serverLevel, pos, state, player);
        }
        return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid);
    }

    /**
     * Matching configs to the luck value happens in the loader; this method picks among them
     * uniformly, and an empty list or a null effect means the break does nothing extra.
     */
    protected void onLuckyBlockBreak(Level level, BlockPos pos, BlockState state, Player player) {if (level instanceof ServerLevel serverLevel) {
            int luckyValue = state.m_61143_(LUCKY);
            List<LuckyFunctionConfig> functionConfigs = LuckyConfigLoader.loadLuckyFunctions(serverLevel, luckyValue);
            
            if (!functionConfigs.isEmpty()) {
                LuckyFunctionConfig config = functionConfigs.get(level.f_46441_.m_188503_(functionConfigs.size()));
                JsonObject effectJson = config.getRandomEffect();
                if (effectJson != null) {
                    // The Effect is parsed fresh each time; a JSON object without "type" or "id"
                    // throws here.
                    Effect effect = new Effect(effectJson);
                    executeEffect(effect, serverLevel, pos, player, luckyValue);
                }
            }
        }
    }

    /**
     * A neighbour update that sees the signal starts an effect, then the block is removed. The
     * cast assumes that any level passing this check is a ServerLevel.
     */
    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        if (!level.f_46443_) {
            // 检查是否有红石信号
            boolean hasRedStone = level.m_276867_(pos);
            if (hasRedStone) {
                // The effect runs before removal, and once the block is gone a lasting signal
                // cannot set it off again on later neighbour updates.
                onRedStoneActivate((ServerLevel)level, pos, state);
                level.m_7471_(pos, false);
            }
        }
    }

    /**
     * Same selection as the break path but with no player, so function commands run without an
     * executing entity and loot drops at pos.
     */
    protected void onRedStoneActivate(ServerLevel level, BlockPos pos, BlockState state) {
        int luckyValue = state.m_61143_(LUCKY);
        List<LuckyFunctionConfig> functionConfigs = LuckyConfigLoader.loadLuckyFunctions(level, luckyValue);
        
        if (!functionConfigs.isEmpty()) {
            LuckyFunctionConfig config = functionConfigs.get(level.f_46441_.m_188503_(functionConfigs.size()));
            JsonObject effectJson = config.getRandomEffect();
            if (effectJson != null) {
                Effect effect = new Effect(effectJson);
                executeEffect(effect, level, pos, null, luckyValue);
            }
        }
    }

    /**
     * Picks an effect by weight instead of through getRandomEffect, and filters the given configs
     * itself. Example: weights 1, 3 and 6 give a total of 10; a roll of 2 passes the first prefix
     * sum of 1, stops at 4 and runs the second effect, so the odds are 10%, 30% and 60%. The total
     * weight must be positive for nextInt, so the chosen config needs effects whose weights sum
     * above zero.
     */
    protected void executeLuckyFunctions(ServerLevel level, BlockPos pos, @Nullable Player player, int luckyValue, List<LuckyFunctionConfig> configs) {
        RandomSource random = level.m_213780_();
        
        // 找到所有符合当前幸运值范围的配置
        List<LuckyFunctionConfig> matchingConfigs = configs.stream()
            .filter(config -> config.getLuckyRange().isInRange(luckyValue))
            .collect(Collectors.toList());
            
        if (!matchingConfigs.isEmpty()) {
            // 随机选择一个配置
            LuckyFunctionConfig selectedConfig = matchingConfigs.get(random.m_188503_(matchingConfigs.size()));
            
            // 获取该配置下的效果列表
            List<Effect> effects = selectedConfig.getEffects();
            
            // 计算总权重
            int totalWeight = effects.stream().mapToInt(Effect::getWeight).sum();
            
            // 随机选择一个效果
            int roll = random.m_188503_(totalWeight);
            // A running prefix sum of weights: the first effect whose cumulative weight exceeds
            // the roll wins, and the break ensures only one effect runs.
            int currentWeight = 0;
            
            for (Effect effect : effects) {
                currentWeight += effect.getWeight();
                if (roll < currentWeight) {
                    executeEffect(effect, level, pos, player, luckyValue);
                    break;
                }
            }
        }
    }

    public void executeEffect(Effect effect, ServerLevel level, BlockPos pos, @Nullable Player player, int luckyValue) {
        // The count is sampled once per call from the effect's UniformInt, with inclusive bounds
        // and 1 when absent; the whole effect is repeated that many times, and a count of 0 or
        // less runs nothing.
        int count = effect.getCount().m_214085_(level.m_213780_());
        
        for (int i = 0; i < count; i++) {
            // Type strings other than the three handled cases do nothing on any iteration.
            switch (effect.getType()) {
                // Function ids that the server does not know are skipped silently.
                case "function" -> {
                    level.m_7654_().m_129890_().m_136118_(effect.getId())
                        .ifPresent(function -> {
                            // Commands run from the centre of the block, with the player as
                            // executing entity when there is one.
                            CommandSourceStack source = level.m_7654_().m_129893_().m_81348_(Vec3.m_82512_(pos))
                                    .m_81329_(player);
                            
                            function.m_77989_().forEach(entry -> {
                                // A syntax failure in one entry is printed, and the remaining
                                // entries still run.
                                try {
                                    entry.m_142134_(level.m_7654_().m_129890_(), source, null, 0, 0, null);
                                } catch (CommandSyntaxException e) {
                                    e.printStackTrace();
                                }
                            });
                        });
                }
                case "structure" -> {
                    StructureTemplateManager structureManager = level.m_215082_();
                    // Missing templates are skipped silently.
                    Optional<StructureTemplate> template = structureManager.m_230407_(effect.getId());
                    if (template.isPresent()) {
                        // Rotation is drawn from the level RNG for each placement and mirroring is
                        // off; pos serves as both placement origin and pivot.
                        StructurePlaceSettings placeSettings = new StructurePlaceSettings()
                            .m_230324_(level.f_46441_)
                            .m_74379_(Rotation.m_221990_(level.f_46441_))
                            .m_74377_(Mirror.NONE)
                            .m_74392_(false);
                            
                        template.get().m_230328_(level, pos, pos, placeSettings, level.f_46441_, 3);
                    }
                }
                case "loot_table" -> {
                    // The loot context supplies the block centre, the block state still at pos, an
                    // empty tool and the player as an optional parameter that may be null.
                    LootTable lootTable = level.m_7654_().m_278653_().m_278676_(effect.getId());
                    LootParams.Builder paramsBuilder = new LootParams.Builder(level)
                        .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
                        .m_287286_(LootContextParams.f_81461_, level.m_8055_(pos))
                        .m_287286_(LootContextParams.f_81463_, ItemStack.f_41583_)
                        .m_287289_(LootContextParams.f_81455_, player);
                    
                    LootParams lootParams = paramsBuilder.m_287235_(LootContextParamSets.f_81421_);
                    List<ItemStack> items = lootTable.m_287195_(lootParams);
                    
                    // With a player, items go to that player (what does not fit drops at pos);
                    // without one, they drop at pos.
                    if (player != null) {
                        items.forEach(item -> {
                            if (!player.m_36356_(item)) m_49840_(level, pos, item);
                        });
                    } else {
                        items.forEach(item -> m_49840_(level, pos, item));
                    }
                }
            }
        }
    }

    /**
     * The chance equals half the stored value in percent. State 150 gives real luck 50 and a
     * threshold of (50 + 100) / 2 = 75, so nextInt(100) < 75 succeeds 75% of the time; state 0
     * never succeeds and state 200 always does.
     */
    protected boolean isLuckyResult(int luckyValue, ServerLevel level) {
        int realLuckyValue = getRealLuckyValue(luckyValue);
        return level.f_46441_.m_188503_(100) < (realLuckyValue + 100) / 2;
    }

    /**
     * Example: state 30 gives −70 and state 200 gives 100.
     */
    public static int getRealLuckyValue(int blockStateValue) {
        return blockStateValue - 100; // 将0-200映射到-100到+100
    }

    /**
     * Inverse of getRealLuckyValue with no clamping, so inputs outside −100 to 100 fall outside
     * the property range.
     */
    public static int getBlockStateValue(int realLuckyValue) {
        return realLuckyValue + 100; // 将-100到+100映射到0-200
    }

    public int getLuckyValue(BlockState state) {
        return state.m_61143_(LUCKY);
    }    

    /**
     * Parsed form of one effect entry: type selects the branch in executeEffect, id names the
     * function, structure or loot table, weight drives executeLuckyFunctions and count sets the
     * repetitions.
     */
    public static class Effect {
        private final String type;
        private final ResourceLocation id;
        private final int weight;
        private final JsonObject data;
        private final IntProvider count;

        public Effect(JsonObject json) {
            this.type = json.get("type").getAsString();
            this.id = new ResourceLocation(json.get("id").getAsString());
            // An absent weight becomes 1 and absent data an empty object, so neither getter
            // returns null.
            this.weight = json.has("weight") ? json.get("weight").getAsInt() : 1;
            this.data = json.has("data") ? json.getAsJsonObject("data") : new JsonObject();
            
            // "count" must be an object with min and max; without it the effect runs exactly once.
            if (json.has("count")) {
                JsonObject countObj = json.getAsJsonObject("count");
                this.count = UniformInt.m_146622_(
                    countObj.get("min").getAsInt(),
                    countObj.get("max").getAsInt()
                );
            } else {
                this.count = UniformInt.m_146622_(1, 1);
            }
        }

        public String getType() { return type; }
        public ResourceLocation getId() { return id; }
        public int getWeight() { return weight; }
        public JsonObject getData() { return data; }
        public IntProvider getCount() { return count; }
    }

}
