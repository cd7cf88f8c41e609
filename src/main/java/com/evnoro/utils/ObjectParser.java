/*
 * Writes the public fields of any object into an XmlSerializer as flat Param elements, each named
 * by the field. parseObj runs doParseObj first with the object's direct superclass and then with
 * its own class; each pass reads public fields through their get methods and either writes the
 * value as text or, for anything but String, Integer, Double, Long, Float or Boolean, calls
 * parseObj on it. The caller must already have started the document and any enclosing element,
 * since none is written here.
 */
package com.evnoro.utils;

import com.ixvatro.library.log.LogUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlSerializer;

/**
 * 解析JavaBean对象并写成xml的工具类.
 */
public class ObjectParser {
    private final static String TAG = "ObjectParser";
    /**xml描述头*/
    private static final String XML_DATA_HEAD = "Params";
    /**xml描述标签*/
    private static final String XML_DATA_TAG = "Param";
    /**xml描述标签属性*/
    private static final String XML_DATA_TAG_ATTRIBUTE = "name";


    /**
     * 解析JavaBean对象，先解析直接父类，再解析本类；
     * 每个公有变量通过其get方法取值，写成一个xml标签：
     *     <Param name="name">str</Param>
     *     <Param name="num">int</Param>
     * 非基本数据类型的值递归解析。
     * @param t
     * @param xmlSerializer
     */
    public static <T> void parseObj(T t, XmlSerializer xmlSerializer) {
        // A null t is not checked and fails with NullPointerException at getClass below.
        LogUtil.d(TAG, "T:" + t);
        Class<T> clazz = (Class<T>) t.getClass(); // 获取Class
        // For a plain bean the superclass is Object, whose pass finds no public fields and writes
        // nothing.
        Class<T> superClazz = (Class<T>) clazz.getSuperclass(); // 获取父Class
        if (superClazz != null) {
            doParseObj(t, xmlSerializer, superClazz);
        }

        doParseObj(t, xmlSerializer, clazz);
    }

    private static <T> void doParseObj(T t, XmlSerializer xmlSerializer,
            Class<T> clazz) {
        try {
            // Public fields only, including inherited ones, each read through its public getter,
            // declared or inherited. A field whose getter is missing raises NoSuchMethodException,
            // which ends the loop for all remaining fields.
            Field[] fields = clazz.getFields(); // 利用反射获取类里面的公有变量

            for (int i = 0; i < fields.length; i++) {
                String fieldName = fields[i].getName();
                // For field "name" this builds "getName"; a boolean field "ok" needs getOk, not
                // isOk.
                String methodName = "get" + UpperCaseFstChar(fieldName); // java标准，获取变量值的函数命名规范是在变量名前加get
                Method getFieldValueMethod = clazz.getMethod(methodName);
                Object ob = getFieldValueMethod.invoke(t);
                // Null values produce no element at all, not an empty one.
                if (null == ob) {
                    continue;
                }
                if (isDataType(ob)) {
                    write(xmlSerializer, fieldName, methodName, ob);
                } else {
                    LogUtil.d(TAG, "is not data type");
                    // A nested object's fields are written without a wrapping element, so only
                    // their names separate them from the outer ones.
                    parseObj(ob, xmlSerializer);
                }
            }

        } catch (IllegalArgumentException e) {
            // Every failure is printed and swallowed; the current pass stops, but parseObj still
            // runs its other pass and callers never see an error.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Short, Byte, Character, arrays and collections are not listed, so they take the recursive
     * path instead of being written as text.
     */
    private static boolean isDataType(Object ob) {
        return ob instanceof String || ob instanceof Integer
                || ob instanceof Double || ob instanceof Long
                || ob instanceof Float || ob instanceof Boolean;
    }

    private static void write(XmlSerializer xmlSerializer, String fieldName,
            String methodName, Object obj) throws IOException {

        // Empty namespace strings write the tag and attribute without a namespace.
        xmlSerializer.startTag("", XML_DATA_TAG);
        xmlSerializer.attribute("", XML_DATA_TAG_ATTRIBUTE, fieldName);

        // 写出String、Integer及其它基本类型的值
        xmlSerializer.text(String.valueOf(obj));

        xmlSerializer.endTag("",XML_DATA_TAG);
    }

    /**
     * Needs a non-empty string: "" makes substring(0, 1) throw; "name" gives "Name".
     */
    public static String UpperCaseFstChar(String s) {
        return new StringBuilder(s.substring(0, 1).toUpperCase()).append(
                s.substring(1)).toString();

    }
}
