package com.fenlenex.domain;

import lombok.Data;

/**
 * Stand-in for the maker's notice setting: who gets a notice and whether it is on.
 */
@Data
public class SysNotice {
    private String account;
    private boolean state;
}
