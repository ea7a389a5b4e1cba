/*
 * Returns one shared instance per class key from a map the caller supplies, creating it through
 * the implementation class's no-argument constructor on the first request.
 */
package com.jalnevo.commons.util;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClassUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(ClassUtils.class);

    public static <T> T getInstance(Map<Class<?>, Object> classMap, Class<T> clz, Class<? extends T> implClz){
        T instance = (T)classMap.get(clz);
        if(instance == null){
            // The map is locked and checked again so that threads that both missed the first check
            // create only one instance.
            synchronized (classMap){
                instance = (T)classMap.get(clz);
                if(instance == null) {
                    try {
                        instance = implClz.newInstance();
                        classMap.put(clz, instance);
                    } catch (Throwable e) {
                        // On failure nothing is stored, so null is returned and the next call
                        // tries again.
                        LOGGER.error(e.getMessage(), e);
                    }
                }
            }
        }
        return instance;

    }
}
