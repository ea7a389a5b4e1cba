/*
 * Loads a Properties file from a URL, or from a name that ClassLoaderUtils resolves to a URL. A
 * null URL raises IllegalArgumentException, and the stream is closed after loading.
 */
package com.jalnevo.commons.util;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class PropLoader {

    public static Properties load(String file) throws Exception{

        URL url = ClassLoaderUtils.getResource(file, PropLoader.class);
        return load(url);
    }

    public static Properties load(URL url) throws Exception {

        if(url == null ){
            throw new IllegalArgumentException("请指定文件!");
        }

        Properties prop = new Properties();
        try (InputStream ins = url.openStream()) {
            prop.load(ins);
        }

        return prop;
    }
}
