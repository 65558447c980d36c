package com.fenlenex.assist.vo;

import lombok.Data;

/**
 * Stand-in for the maker's template: heads (subject, or sign name and template code), field names
 * and content.
 */
@Data
public class MsgModelRes {
    private String type;
    private String mould;
    private String lang;
    private String head1;
    private String head2;
    private String fields;
    private String content;
}
