/*
 * Commons BeanUtils date converter that turns a missing value into an empty string for String
 * targets and null for Date targets, and leaves every other type to its parent.
 */
package com.norvevo.commons.beanutils;

import java.util.Date;

import org.apache.commons.beanutils.converters.DateTimeConverter;

public class NullDateConverter extends DateTimeConverter {

    public NullDateConverter() {
        super();
    }
    public NullDateConverter(Object defaultValue) {
        super(defaultValue);
    }

    /**
     * For String and Date targets the default passed to the constructor is bypassed; it applies
     * only to the types handled by super.
     */
    protected Object handleMissing(Class type) {
        if (type.equals(String.class)) {
            return "";
        }
        
        if (type.equals(Date.class)) {
            return null;
        }
        
        return super.handleMissing(type);
    }
    
    /**
     * Date is the target type this converter reports as its default.
     */
    protected Class getDefaultType() {
        return Date.class;
    }
}
