package com.jhscale.common.em;

/**
 * Stand-in for the maker's account type; the module only names the type.
 */
public enum AccountType {
}
