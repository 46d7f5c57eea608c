/*
 * Holds the mod id used by the loader annotation and the SLF4J logger the mod writes to.
 */
package org.obdanix.yee.beacon_anti_phantom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "beacon_anti_phantom";
    public static final String MOD_NAME = "beacon_anti_phantom";
    
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
