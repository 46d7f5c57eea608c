package org.obdanix.yee.eggpreview;

/** Setup shared by every loader; the part has nothing to set up beyond saying it ran. */
public class CommonClass {

    public static void init() {
        Constants.LOG.info("{} common setup done", Constants.MOD_NAME);
    }
}
