package com.fenlenex.framework.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.BeanUtils;

/**
 * Stand-in for the maker's JSON helper: Jackson for JSON, Spring's BeanUtils for bean copies.
 */
public class JSONUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * A new instance of the target type with the same-named properties of the source copied in.
     */
    public static <T> T beanToBean(Object source, Class<T> type) {
        T target = BeanUtils.instantiateClass(type);
        BeanUtils.copyProperties(source, target);
        return target;
    }

    public static String objectToJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            return String.valueOf(object);
        }
    }

    public static String objectJsonParse(Object object) {
        return objectToJson(object);
    }
}
