package com.fenlenex.core.push.api.message.vo;

import lombok.Data;

/**
 * An attachment: its name in the mail and its path on the context's file server.
 */
@Data
public class FileInfo {
    private String fileName;
    private String filePath;
}
