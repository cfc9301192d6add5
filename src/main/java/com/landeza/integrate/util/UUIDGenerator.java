/*
 * Produces random identifiers: the 32 hex characters of a random UUID with its hyphens removed.
 */
package com.landeza.integrate.util;

import java.util.UUID;

public class UUIDGenerator {

    /**
     * @return 32位随机UUID（不含“-”）
     */
    public static String generatorUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
