package com.fenlenex.framework.model.account;

/**
 * Stand-in for the maker's template value with colour; the module only names the type.
 */
public class ValueColor {
}
