/*
 * Deep-copies a Serializable object by writing it with Java serialization into an in-memory byte
 * array and reading a new, independent instance back from those bytes. Every object it references
 * must also be serializable.
 */
package com.talberel.add_device_plugin.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 深克隆工具类
 * 这一步是将实例对象序列化存入内存的字节数组中，再从内存（字节数组）中反序列化出实例对象
 */
public class CloneUtils {
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T clone(T obj) {
        Serializable cloneObj = null;
        try {
            //写入字节流
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream obs = new ObjectOutputStream(out);
            obs.writeObject(obj);
            obs.close();

            //分配内存写入原始对象，生成新对象
            ByteArrayInputStream ios = new ByteArrayInputStream(out.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(ios);
            //返回生成的新对象
            cloneObj = (Serializable) ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) cloneObj;
    }
}
