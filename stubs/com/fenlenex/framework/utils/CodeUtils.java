package com.fenlenex.framework.utils;

import java.security.SecureRandom;

/**
 * Stand-in for the maker's code generator.
 */
public class CodeUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getCode6() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }
}
