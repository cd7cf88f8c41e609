/*
 * Commons BeanUtils converter between strings and dates. convert picks the path from the target
 * type: Timestamp and Date targets go to convertToDate with DateUtil's date-time or date pattern,
 * and String targets go to convertToString. Any other target type is logged and raises
 * ConversionException. Each call builds its own SimpleDateFormat, so no formatter state is shared
 * between threads.
 */
package com.valrefen.core.util.converter;

import com.valrefen.core.util.DateUtil;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * DateConverter implements the Converter interface to generate Date objects
 * from Strings.
 */
public class DateConverter implements Converter {
    /** Log instance for debugging. */
    private static final Log log = LogFactory.getLog(DateConverter.class);

    /**
     * Convert the value to an object of the specified class (if possible).
     * 
     * @param type
     *            Data type to which this value should be converted.
     * @param value
     *            The input value to be converted
     * @exception ConversionException
     *                if conversion was unsuccessful.
     */
    public Object convert(Class type, Object value) {
        Object retVal = null;

        // A null value returns null before the type is checked, so an unsupported target type
        // fails only when a value is given.
        if (value == null) {
            retVal = null;
        } else if (type == Timestamp.class) {
            retVal = convertToDate(type, value, DateUtil.getDateTimePattern());
        } else if (type == Date.class) {
            retVal = convertToDate(type, value, DateUtil.getDatePattern());
        } else if (type == String.class) {
            retVal = convertToString(type, value);
        } else {
            String errorMessage = "Could not convert " + value.getClass().getName() + " to " + type.getName();
            log.error(errorMessage);
            throw new ConversionException(errorMessage);
        }

        return retVal;
    }

    /**
     * Parses strings with the given pattern and returns a Timestamp when that type is requested;
     * Date or Timestamp inputs come back unchanged, even if the requested type differs.
     */
    protected Object convertToDate(Class type, Object value, String pattern) {
        DateFormat df = new SimpleDateFormat(pattern);

        if (value instanceof String) {

            // 如果value为空字符串，则返回null
            try {
                if (StringUtils.isEmpty(value.toString())) {
                    return null;
                }
                Date date = df.parse((String) value);

                // The parser always yields a java.util.Date, so a Timestamp target needs a new
                // object built from its millisecond time.
                if (type.equals(Timestamp.class)) {
                    return new Timestamp(date.getTime());
                }
                return date;
            } catch (Exception pe) {
                // Any failure is logged and rethrown as ConversionException carrying only a
                // message, without the original cause.
                log.error(pe.getMessage(), pe);
                pe.printStackTrace();
                throw new ConversionException("Error converting String to Date");
            }
        } else if (value instanceof Date || value instanceof Timestamp) {
            return value;
        } else {
            throw new ConversionException("Could not convert " + value.getClass().getName() + " to " + type.getName());
        }
    }

    protected Object convertToString(Class type, Object value) {
        // Timestamp extends Date, so it also enters this branch and then switches to the date-time
        // pattern; a plain Date is formatted with the date pattern only.
        if (value instanceof Date) {
            DateFormat df = new SimpleDateFormat(DateUtil.getDatePattern());

            if (value instanceof Timestamp) {
                df = new SimpleDateFormat(DateUtil.getDateTimePattern());
            }

            try {
                return df.format(value);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                e.printStackTrace();
                throw new ConversionException("Error converting Date to String");
            }
        } else {
            // Values that are not dates fall back to their own toString.
            return value.toString();
        }
    }
}
