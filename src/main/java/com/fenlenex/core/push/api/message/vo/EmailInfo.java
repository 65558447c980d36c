package com.fenlenex.core.push.api.message.vo;

import java.util.List;

import lombok.Data;

/**
 * One HTML mail: recipients, subject, content and attachments.
 */
@Data
public class EmailInfo {
    // 收件人
    private List<String> toUsers;
    // 抄送人
    private List<String> ccToUsers;
    // 密送人
    private List<String> bccToUsers;
    private String subject;
    private String content;
    // 附件
    private List<FileInfo> fileInfos;
}
