package com.android.volley;

import android.text.TextUtils;

public final class Header {

    // 定义 name 和 value 为 final
    public final String name;
    public final String value;

    // 构造函数
    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    // 重写 equals 方法
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true; // 相同引用
        }

        // The getClass check rejects subclasses. Since the class is final, it matches instanceof.
        if (o == null || getClass() != o.getClass()) {
            return false; // 类型不同
        }

        Header header = (Header) o;

        // 使用 TextUtils.equals 比较 name 和 value
        return TextUtils.equals(name, header.name) &&
                TextUtils.equals(value, header.value);
    }

    // 重写 hashCode 方法
    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares. Example: 31 * name.hashCode() +
        // value.hashCode().
        int result = name.hashCode();
        result = 31 * result + value.hashCode();
        return result;
    }

    // 重写 toString 方法
    @Override
    public String toString() {
        return "Header[name=" + name + ",value=" + value + "]";
    }
}
