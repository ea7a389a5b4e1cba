/*
 * Converts Chinese characters to simplified form through a lookup table read from the classpath
 * resource hz.dic. The single instance is built lazily the first time getInstance touches the
 * holder class. Its constructor loads every "key=value" line into a map. Conversion works one
 * UTF-16 char at a time: each char is looked up as a one-char string and replaced by the first
 * char of its mapped value, or kept unchanged.
 */
package com.jalnevo.commons.sensitive;

import com.jalnevo.commons.util.ClassLoaderUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 中文繁简体转换
 */

public final class WordUtil {

    private static final Logger logger = LoggerFactory.getLogger(WordUtil.class);

    private static final String DIC_FILE = "hz.dic";
    private Map<String, String> wordMap = null;

    private WordUtil() {
        reinit();
    }

    private void reinit() {

        InputStream ins = ClassLoaderUtils.getResourceAsStream(DIC_FILE, WordUtil.class);
        // Throwing here aborts the holder's static initialization, so the first getInstance call
        // fails with ExceptionInInitializerError.
        if (ins == null) throw new IllegalStateException("没有找到繁,简体的字典文件");

        Map<String, String> tmpMap = new HashMap<>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(ins, StandardCharsets.UTF_8))) {
            String[] temp = null;
            String line = null;
            while ((line = br.readLine()) != null) {
                logger.debug("add Word: [{}]", line.trim());
                // Only lines that split into exactly two parts are kept. "a=b" is stored; "a=b=c"
                // gives three parts and "a=" gives one, since trailing empty strings are dropped,
                // so both are skipped. A later duplicate key overwrites an earlier one.
                temp = line.trim().split("=");
                if (temp.length == 2) {
                    tmpMap.put(temp[0], temp[1]);
                }
            }
        } catch (IOException e) {
            // A read failure is only logged, and whatever lines were read before it stay in the
            // map.
            logger.error(e.getMessage(), e);
        }

        wordMap = tmpMap;
    }

    /**
     * 根据多个字返回对应的简体
     */
    public String getSimpleHz(String word) {
        StringBuffer sb = new StringBuffer();
        // Surrogate pairs are looked up as two separate chars.
        for (char c : word.toCharArray()) sb.append(getSimpleHz(c));
        return sb.toString();
    }

    /**
     * 根据字符返回对应的简体
     */
    public char getSimpleHz(char c) {
        String word = c + "";
        String temp = null;
        if (wordMap != null) temp = wordMap.get(word);
        if (temp == null) {
            return c;
        }
        return temp.charAt(0);

    }


    /**
     * 获得词库单实例
     */
    public static WordUtil getInstance() {
        return HolderSingletonHolder.instance;
    }

    /**
     * 单实例
     */
    private static class HolderSingletonHolder {
        /**
         * JVM class initialization runs this once and thread-safely on first access.
         */
        static WordUtil instance = new WordUtil();
    }
}
