/*
 * A client-side settings screen that edits a working copy of the mod's display options and writes
 * them to Config only when Done is pressed. The constructor copies the current Config values into
 * the temp fields. init builds three category tabs and the Done/Cancel buttons, then
 * setupConfigWidgets fills the middle area for the selected tab. Each option widget writes into
 * its temp field through a callback, and configWidgets tracks those widgets so a tab switch can
 * remove them before the next set is built. Cancel or Escape returns to the parent screen without
 * touching Config.
 */
package org.obdanix.yee.onekeyminer_chainable_visual.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.widget.ExtendedButton;
import net.minecraftforge.client.gui.widget.ForgeSlider;
import net.minecraftforge.fml.config.ModConfig;

import org.obdanix.yee.onekeyminer_chainable_visual.Config;

/**
 * 现代化的配置屏幕实现，支持分类、颜色选择器和自定义UI
 */
public class ModernConfigScreen extends Screen {
    private final Screen parent;
    /**
     * Holds only the per-category widgets, not the tabs or Done/Cancel, so clearConfigWidgets
     * removes exactly those. It is typed Object because it mixes buttons, sliders and edit boxes.
     */
    private final List<Object> configWidgets = new ArrayList<>();

    // 临时存储配置值
    private boolean tempShowMining;
    private boolean tempShowInteraction;
    private boolean tempOutlineMode;
    private boolean tempShowThroughWalls;
    private boolean tempShearingEnable;
    private boolean tempUseCustomRenderTypes;
    private double tempLineAlpha;
    private double tempHatchSpacing;
    /**
     * Each color array holds R, G, B, A in that order. The arrays are final and handed to
     * addColorPicker by reference, so edits land in them directly and survive a widget rebuild.
     */
    private final float[] tempColorMining = new float[4];
    private final float[] tempColorInteract = new float[4];
    private final float[] tempColorShearing = new float[4];

    // 分类标签
    private int currentCategory = 0;
    private Button categoryDisplayBtn;
    private Button categoryColorsBtn;
    private Button categoryAdvancedBtn;

    public ModernConfigScreen(Screen parent) {
        super(Component.translatable("text.autoconfig.onekeyminer_chainable_visual.title"));
        this.parent = parent;
        // Loaded once here rather than in init. When init runs again, for example on resize,
        // widgets are rebuilt from the temp fields and edits are kept.
        loadTempValues();
    }

    private void loadTempValues() {
        tempShowMining = Config.isShowMining();
        tempShowInteraction = Config.isShowInteraction();
        tempOutlineMode = Config.isOutlineMode();
        tempShowThroughWalls = Config.isShowThroughWalls();
        tempShearingEnable = Config.isShearingEnabled();
        tempUseCustomRenderTypes = Config.useCustomRenderTypes();

        tempLineAlpha = Config.getLineAlpha();
        tempHatchSpacing = Config.getHatchSpacing();

        // Copies into separate arrays so that editing does not change Config's own arrays before
        // saving. Each getter must return at least four elements, or arraycopy throws.
        System.arraycopy(Config.getMiningColor(), 0, tempColorMining, 0, 4);
        System.arraycopy(Config.getInteractionColor(), 0, tempColorInteract, 0, 4);
        System.arraycopy(Config.getShearingColor(), 0, tempColorShearing, 0, 4);
    }

    @Override
    protected void init() {
        super.init();
        configWidgets.clear();

        // For example, with a width of 400, centerX is 200. The tabs sit at x 80, 160 and 240,
        // each 80 wide, forming one strip from 80 to 320. Done spans 100–195 and Cancel spans
        // 205–300.
        int centerX = this.width / 2;
        int y = 25;

        // 创建分类导航按钮
        categoryDisplayBtn = new ExtendedButton(centerX - 120, y, 80, 20, 
                Component.translatable("text.autoconfig.onekeyminer_chainable_visual.category.display"), 
                btn -> switchCategory(0));

        categoryColorsBtn = new ExtendedButton(centerX - 40, y, 80, 20, 
                Component.translatable("text.autoconfig.onekeyminer_chainable_visual.category.colors"), 
                btn -> switchCategory(1));

        categoryAdvancedBtn = new ExtendedButton(centerX + 40, y, 80, 20, 
                Component.translatable("text.autoconfig.onekeyminer_chainable_visual.category.advanced"), 
                btn -> switchCategory(2));

        addRenderableWidget(categoryDisplayBtn);
        addRenderableWidget(categoryColorsBtn);
        addRenderableWidget(categoryAdvancedBtn);

        // 设置配置小部件
        setupConfigWidgets();

        // 完成和取消按钮
        addRenderableWidget(new ExtendedButton(centerX - 100, this.height - 35, 95, 20, 
                Component.translatable("gui.done"), 
                btn -> saveAndClose()));

        addRenderableWidget(new ExtendedButton(centerX + 5, this.height - 35, 95, 20, 
                Component.translatable("gui.cancel"), 
                btn -> onClose()));
    }

    /**
     * Selecting the current tab does nothing. Otherwise the old widgets must be removed before
     * setup adds the new ones to the cleared list.
     */
    private void switchCategory(int category) {
        if (currentCategory != category) {
            currentCategory = category;
            clearConfigWidgets();
            setupConfigWidgets();
        }
    }

    /**
     * The color preview is an ExtendedButton subclass, so it is removed through the Button branch.
     */
    private void clearConfigWidgets() {
        configWidgets.forEach(widget -> {
            if (widget instanceof Button) {
                removeWidget((Button) widget);
            } else if (widget instanceof ForgeSlider) {
                removeWidget((ForgeSlider) widget);
            } else if (widget instanceof EditBox) {
                removeWidget((EditBox) widget);
            }
        });
        configWidgets.clear();
    }

    /**
     * Needs the tab buttons that init creates, because updateCategoryButtons dereferences them.
     * Rows start at y 60, just below the category title that render draws at y 50.
     */
    private void setupConfigWidgets() {
        // 更新分类按钮状态（当前分类按钮不可点击）
        updateCategoryButtons();

        int centerX = this.width / 2;
        int y = 60;
        int itemHeight = 25;

        // Values other than 0, 1 and 2 add no option widgets.
        switch (currentCategory) {
            case 0: // 显示选项
                setupDisplayCategory(centerX, y, itemHeight);
                break;
            case 1: // 颜色选项
                setupColorCategory(centerX, y, itemHeight);
                break;
            case 2: // 高级选项
                setupAdvancedCategory(centerX, y, itemHeight);
                break;
        }
    }

    /**
     * Disabling the tab of the current category marks it as selected and blocks a redundant
     * switch.
     */
    private void updateCategoryButtons() {
        categoryDisplayBtn.active = currentCategory != 0;
        categoryColorsBtn.active = currentCategory != 1;
        categoryAdvancedBtn.active = currentCategory != 2;
    }

    /**
     * Rows are 25 px apart. The five toggles land at y 60, 85, 110, 135 and 160. An extra 5 px gap
     * puts the alpha slider at 190 and the hatch slider at 215.
     */
    private void setupDisplayCategory(int centerX, int y, int itemHeight) {
        // 显示采矿高亮
        addCheckbox(centerX - 150, y, 300, 
                Component.translatable("text.autoconfig.onekeyminer_chainable_visual.option.showMining"), 
                tempShowMining, val -> tempShowMining = val);
        y += itemHeight;

        // 显示交互高亮
        addCheckbox(centerX - 150, y, 300, 
                Component.translatable("text.autoconfig.onekeyminer_chainable_visual.option.showInteraction"), 
                tempShowInteraction, val -> tempShowInteraction = val);
        y += itemHeight;

        // 开启剪刀
        addCheckbox(centerX - 150, y, 300, 
                Component.translatable("text.autoconfig.onekeyminer_chainable_visual.option.shearingEnable"), 
                tempShearingEnable, val -> tempShearingEnable = val);
        y += itemHeight;

        // 轮廓模式
        addCheckbox(centerX - 150, y, 300, 
                Component.translatable("text.autoconfig.onekeyminer_chainable_visual.option.outlineMode"), 
                tempOutlineMode, val -> tempOutlineMode = val);
        y += itemHeight;

        // 穿透可见
        addCheckbox(centerX - 150, y, 300, 
                Component.translatable("text.autoconfig.onekeyminer_chainable_visual.option.showThroughWalls"), 
                tempShowThroughWalls, val -> tempShowThroughWalls = val);
        y += itemHeight + 5;

        // 线条透明度
        addSlider(centerX - 150, y, 300, 
                Component.translatable("text.autoconfig.onekeyminer_chainable_visual.option.lineAlpha"), 
                tempLineAlpha, 0.0, 1.0, val -> tempLineAlpha = val);
        y += itemHeight;

        // 阴影间距
        addSlider(centerX - 150, y, 300, 
                Component.translatable("text.autoconfig.onekeyminer_chainable_visual.option.hatchSpacing"), 
                tempHatchSpacing, 0.05, 1.0, val -> tempHatchSpacing = val);
    }

    /**
     * Pickers are placed 45 px apart, at y 60, 105 and 150. render draws each label at that y, and
     * the picker's widgets start 20 px lower.
     */
    private void setupColorCategory(int centerX, int y, int itemHeight) {
        int colorHeight = 45;
        // 采矿颜色
        addColorPicker(centerX - 150, y, 
                Component.translatable("text.autoconfig.onekeyminer_chainable_visual.option.colorMining"), 
                tempColorMining);
        y += colorHeight;

        // 交互颜色
        addColorPicker(centerX - 150, y, 
                Component.translatable("text.autoconfig.onekeyminer_chainable_visual.option.colorInteract"), 
                tempColorInteract);
        y += colorHeight;

        // 剪刀颜色
        addColorPicker(centerX - 150, y, 
                Component.translatable("text.autoconfig.onekeyminer_chainable_visual.option.colorShearing"), 
                tempColorShearing);
    }

    private void setupAdvancedCategory(int centerX, int y, int itemHeight) {
        // 自定义渲染类型
        addCheckbox(centerX - 150, y, 300, 
                Component.translatable("text.autoconfig.onekeyminer_chainable_visual.option.useCustomRenderTypes"), 
                tempUseCustomRenderTypes, val -> tempUseCustomRenderTypes = val);
    }

    /**
     * The button stores no state; the current value is read back from its own text. For example,
     * "Show Mining: OFF" does not end with "ON", so the new value is true. The callback receives
     * true and the text becomes "...: ON".
     */
    private void addCheckbox(int x, int y, int width, Component text, boolean initialValue, Consumer<Boolean> onChange) {
        Button button = new ExtendedButton(x, y, width, 20, text.copy().append(": " + (initialValue ? "ON" : "OFF")), 
                btn -> {
                    boolean newValue = !btn.getMessage().getString().endsWith("ON");
                    onChange.accept(newValue);
                    btn.setMessage(text.copy().append(": " + (newValue ? "ON" : "OFF")));
                });
        configWidgets.add(button);
        addRenderableWidget(button);
    }

    private void addSlider(int x, int y, int width, Component text, double initialValue, double min, double max, 
                          Consumer<Double> onChange) {
        // ForgeSlider arguments are the prefix, an empty suffix, min, max, initial value, and step
        // 0.0 for continuous movement. They are followed by a precision of 2 decimal places and
        // true to draw the value text.
        ForgeSlider slider = new ForgeSlider(x, y, width, 20, text.copy().append(": "), 
                Component.empty(), min, max, initialValue, 0.0, 2, true) {
            @Override
            protected void applyValue() {
                // Runs when the slider value changes. It forwards the new value, which stays
                // within min and max, to the temp field.
                super.applyValue();
                onChange.accept(this.getValue());
            }
        };
        configWidgets.add(slider);
        addRenderableWidget(slider);
    }

    /**
     * Both the preview and the edit boxes use colorRef, the temp array itself. A typed value
     * therefore shows in the preview on the next frame.
     */
    private void addColorPicker(int x, int y, Component label, float[] colorRef) {
        // 颜色预览
        Button colorPreview = new ExtendedButton(x, y + 20, 40, 20, Component.empty(), btn -> {}) {
            @Override
            public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
                // Packs the color as ARGB with alpha forced to 0xFF, so the swatch is opaque
                // whatever A is. For example, {1.0, 0.5, 0.0} gives 255<<16 | 127<<8 | 0, which is
                // 0xFFFF7F00.
                int color = 0xFF000000 | 
                            ((int)(colorRef[0] * 255) << 16) | 
                            ((int)(colorRef[1] * 255) << 8) | 
                            ((int)(colorRef[2] * 255));

                // Fills the swatch, then draws a 1-px white border along its four edges.
                graphics.fill(this.getX(), this.getY(), 
                        this.getX() + this.width, this.getY() + this.height, color);

                // 绘制边框
                graphics.hLine(this.getX(), this.getX() + this.width - 1, this.getY(), 0xFFFFFFFF);
                graphics.hLine(this.getX(), this.getX() + this.width - 1, this.getY() + this.height - 1, 0xFFFFFFFF);
                graphics.vLine(this.getX(), this.getY(), this.getY() + this.height - 1, 0xFFFFFFFF);
                graphics.vLine(this.getX() + this.width - 1, this.getY(), this.getY() + this.height - 1, 0xFFFFFFFF);
            }
        };
        addRenderableWidget(colorPreview);
        configWidgets.add(colorPreview);

        // RGBA编辑框
        String[] labels = {"R", "G", "B", "A"};
        for (int i = 0; i < 4; i++) {
            final int index = i;
            // With x at centerX-150, the boxes start at x+50, x+105, x+160 and x+215. Each is 50
            // wide, to the right of the 40-px swatch.
            EditBox editBox = new EditBox(this.font, x + 50 + i * 55, y + 20, 50, 20, Component.literal(labels[i]));
            // The value is set before the responder is attached, so the rounded two-decimal text
            // is not parsed back into colorRef.
            editBox.setValue(String.format("%.2f", colorRef[i]));
            editBox.setResponder(text -> {
                try {
                    // Clamps to the range 0–1; for example, "1.7" stores 1.0 and "-3" stores 0.
                    // Text that does not parse, such as an empty box, throws and leaves the
                    // previous value in place.
                    float value = Math.max(0, Math.min(1, Float.parseFloat(text)));
                    colorRef[index] = value;
                } catch (NumberFormatException ignored) {}
            });
            addRenderableWidget(editBox);
            configWidgets.add(editBox);
        }
    }

    /**
     * Assigns the temp values to Config's public fields and copies the colors into Config's
     * existing arrays. Only then does it save the client config, so the file gets the new values.
     */
    private void saveAndClose() {
        // 保存配置值
        Config.showMining = tempShowMining;
        Config.showInteraction = tempShowInteraction;
        Config.outlineMode = tempOutlineMode;
        Config.showThroughWalls = tempShowThroughWalls;
        Config.shearingEnable = tempShearingEnable;
        Config.useCustomRenderTypes = tempUseCustomRenderTypes;

        Config.lineAlpha = tempLineAlpha;
        Config.hatchSpacing = tempHatchSpacing;

        System.arraycopy(tempColorMining, 0, Config.colorMining, 0, 4);
        System.arraycopy(tempColorInteract, 0, Config.colorInteract, 0, 4);
        System.arraycopy(tempColorShearing, 0, Config.colorShearing, 0, 4);

        // 保存到文件
        Config.saveConfig(ModConfig.Type.CLIENT);

        // 返回父屏幕
        this.minecraft.setScreen(parent);
    }

    @Override
    public void onClose() {
        // Runs for Cancel and for Escape. It returns without copying any temp value, so edits are
        // discarded.
        this.minecraft.setScreen(parent);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        // 绘制标题
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 8, 0xFFFFFF);

        // 绘制当前分类标题
        String categoryKey = switch (currentCategory) {
            case 0 -> "text.autoconfig.onekeyminer_chainable_visual.category.display";
            case 1 -> "text.autoconfig.onekeyminer_chainable_visual.category.colors";
            case 2 -> "text.autoconfig.onekeyminer_chainable_visual.category.advanced";
            default -> "";
        };

        // An unknown category maps to the empty key, and no category title is drawn.
        if (!categoryKey.isEmpty()) {
            graphics.drawCenteredString(this.font, Component.translatable(categoryKey), 
                    this.width / 2, 50, 0xCCCCCC);
        }

        // 在颜色分类下绘制颜色标签
        if (currentCategory == 1) {
            // These positions mirror setupColorCategory, so each label sits 20 px above its picker
            // row. Change the spacing in both places together.
            int y = 60;
            int colorHeight = 45;

            // 采矿颜色标签
            graphics.drawString(this.font, 
                    Component.translatable("text.autoconfig.onekeyminer_chainable_visual.option.colorMining"), 
                    this.width / 2 - 150, y, 0xFFFFFF);
            y += colorHeight;

            // 交互颜色标签
            graphics.drawString(this.font, 
                    Component.translatable("text.autoconfig.onekeyminer_chainable_visual.option.colorInteract"), 
                    this.width / 2 - 150, y, 0xFFFFFF);
            y += colorHeight;

            // 剪刀颜色标签
            graphics.drawString(this.font, 
                    Component.translatable("text.autoconfig.onekeyminer_chainable_visual.option.colorShearing"), 
                    this.width / 2 - 150, y, 0xFFFFFF);
        }

        super.render(graphics, mouseX, mouseY, partialTick);
    }
}
