/*
 * Copies properties between objects: the class-based form has a Dozer mapper, fetched on first use
 * and kept in dozer, build a new destClz instance, while the two-object form copies into an
 * existing target through Commons BeanUtils and rethrows its reflection failures unchecked.
 */
package com.jalnevo.commons.util;

import java.lang.reflect.InvocationTargetException;

import net.sf.dozer.util.mapping.DozerBeanMapperSingletonWrapper;
import net.sf.dozer.util.mapping.MapperIF;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 对象复制工具类
 */
@Deprecated
public class BeanConvert {

    protected static MapperIF dozer = null;

    protected static MapperIF buildMapperIF(){

        return DozerBeanMapperSingletonWrapper.getInstance();
    }

    /**
     * 复制属性
     * @param src 源对象
     * @param destClz 目标对象
     */
    public static <T> T convert(Object src, Class<T> destClz){
        if( src == null ){
            throw new IllegalArgumentException("the source object cannot be null!");
        }
        if(dozer == null){
            dozer = buildMapperIF();
        }

        return (T)dozer.map(src, destClz);
    }

    public static void convert(Object src, Object target) {
        try {
            // BeanUtils takes the destination first, so target is passed before src.
            BeanUtils.copyProperties(target, src);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }
}
