package com.fenlenex.framework.model.account;

/**
 * Stand-in for the maker's mini-program parameters; the module only names the type.
 */
public class Miniprogram {
}
