package com.fenlenex.sevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's code store: keeps each code in memory until its minutes run out.
 */
public class VerifyCodeSaveService {

    private final Map<String, Map.Entry<String, Long>> codes = new ConcurrentHashMap<>();

    public boolean saveCode(String key, String code, int minutes) {
        codes.put(key, Map.entry(code, System.currentTimeMillis() + minutes * 60_000L));
        return true;
    }

    public String getCode(String key, boolean del) {
        Map.Entry<String, Long> saved = del ? codes.remove(key) : codes.get(key);
        if (saved == null || saved.getValue() < System.currentTimeMillis()) {
            return null;
        }
        return saved.getKey();
    }
}
