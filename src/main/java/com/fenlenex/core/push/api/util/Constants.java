/*
 * Declares one shared string prefix constant; interface fields are implicitly public static final.
 */
package com.fenlenex.core.push.api.util;

public interface Constants {
    String JSL_PUSH_PREFIX = "JSL-push-";
}
