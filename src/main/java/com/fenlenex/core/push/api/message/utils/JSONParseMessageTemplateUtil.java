/*
 * Pairs comma-separated template field names with positional parameters in a map.
 */
package com.fenlenex.core.push.api.message.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 模板解析
 *
 */
public class JSONParseMessageTemplateUtil {

    /**
     * 模板解析：按逗号拆分模板字段，依次对应参数
     *
     * @param template
     * @param param
     * @return 字段与参数的映射
     */
    public static Map<String, String> getJSONParseMessageTemplate(String template, String...param) {
        Map<String, String> map = new HashMap<>();
        String[] templates = template.split(MessageSplitConstent.FIELD_SPLIT);
        // Field i maps to param[i]: template name,code with ("Tom", "1234") gives {name=Tom,
        // code=1234}; there must be at least as many params as fields, extra params are ignored,
        // and a repeated field keeps its last value.
        for (int i = 0; i < templates.length; i++) {
            map.put(templates[i], param[i]);
        }
        return map;
    }


}
