package com.fenlenex.framework.utils;

import java.util.UUID;

/**
 * Stand-in for the maker's id generator: a short random id.
 */
public class KidUtils {

    public static String generateShortUuid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }
}
