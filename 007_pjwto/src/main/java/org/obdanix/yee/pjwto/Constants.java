/*
 * Holds the mod id and name, and the shared logger that the other classes write to.
 */
package org.obdanix.yee.pjwto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "pjwto";
    public static final String MOD_NAME = "pjwto";
    
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
