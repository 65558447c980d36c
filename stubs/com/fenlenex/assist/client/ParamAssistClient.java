package com.fenlenex.assist.client;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenlenex.assist.vo.MsgModelReq;
import com.fenlenex.assist.vo.MsgModelRes;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;

/**
 * Stand-in for the maker's template service: looks templates up by type, mould and lang in the
 * JSON template data named by com.fenlenex.assist.templates.
 */
public class ParamAssistClient {

    private final List<MsgModelRes> templates;

    public ParamAssistClient(@Value("${com.fenlenex.assist.templates}") Resource templateData) throws IOException {
        try (InputStream in = templateData.getInputStream()) {
            templates = Arrays.asList(new ObjectMapper().readValue(in, MsgModelRes[].class));
        }
    }

    /**
     * The template of the request's type, mould and lang, or null when there is none.
     */
    public MsgModelRes getSendMsgParamBySimple(MsgModelReq req) {
        return templates.stream()
                .filter(t -> Objects.equals(t.getType(), req.getType())
                        && Objects.equals(t.getMould(), req.getMould())
                        && Objects.equals(t.getLang(), req.getLang()))
                .findFirst().orElse(null);
    }
}
