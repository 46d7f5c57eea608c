/*
 * Concrete lucky block that inherits all behaviour and default properties unchanged.
 */
package org.obdanix.yee.luckyblocks.block;

import org.obdanix.yee.luckyblocks.api.BaseLuckyBlock;

public class LuckyBlockBlock extends BaseLuckyBlock {
    // 继承所有基础功能，无需额外实现
}
