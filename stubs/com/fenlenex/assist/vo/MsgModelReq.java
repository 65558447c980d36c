package com.fenlenex.assist.vo;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Stand-in for the maker's template request: type, mould and lang.
 */
@Data
@AllArgsConstructor
public class MsgModelReq {
    private String type;
    private String mould;
    private String lang;

    /**
     * The short name of the template asked for.
     */
    public String getMouldSimple() {
        return type + "_" + mould + "_" + lang;
    }
}
