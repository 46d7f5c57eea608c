/*
 * Common entry point that logs a greeting on initialization and then calls CommonClass.init.
 */
package org.obdanix.yee.eggpreview;

import net.fabricmc.api.ModInitializer;

public class Eggpreview implements ModInitializer {

    @Override
    public void onInitialize() {
        Constants.LOG.info("Hello Fabric world!");

        CommonClass.init();
    }
}
