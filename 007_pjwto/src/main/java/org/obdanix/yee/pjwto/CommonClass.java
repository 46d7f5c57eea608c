package org.obdanix.yee.pjwto;

import org.obdanix.yee.pjwto.trading.PiglinTradeManager;

/**
 * Setup shared by every loader.
 */
public class CommonClass {

    /**
     * Seeds the built-in trades and the loot table before the trade file is read.
     */
    public static void init() {
        PiglinTradeManager.init();
    }
}
