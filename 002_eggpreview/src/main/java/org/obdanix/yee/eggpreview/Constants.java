/*
 * Holds the mod's identifier, display name, and one SLF4J logger named after that name.
 */
package org.obdanix.yee.eggpreview;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "eggpreview";
    public static final String MOD_NAME = "eggpreview";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
