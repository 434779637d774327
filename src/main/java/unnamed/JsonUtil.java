/*
 * Serializes Java values to JSON text by hand. toJson picks a writer by runtime type, in a fixed
 * order. The container writers call toJson back for each element, so nesting recurses until
 * scalars are reached. An object that matches no specific branch is written by reflecting over its
 * public no-argument get/is methods. The class holds no state and cannot be instantiated.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

public final class JsonUtil {

    /**
     * The order of checks matters. A Map is tested before Collection, and any array of references
     * goes through arrayToJson as Object[]. Only when every primitive array type fails does an
     * object fall to beanToJson. Here null becomes the bare token null, whereas beanToJson called
     * directly maps null to {}.
     */
    public static String toJson(Object o) {
        if (o == null) {
            return "null";
        } else if (o instanceof String) {
            return quoteJson((String) o);
        } else if (o instanceof Boolean) {
            return booleanToJson((Boolean) o);
        } else if (o instanceof Number) {
            return numberToJson((Number) o);
        } else if (o instanceof Map) {
            return mapToJson((Map) o);
        } else if (o instanceof Collection) {
            return collectionToJson((Collection) o);
        } else if (o instanceof Object[]) {
            return arrayToJson((Object[]) o);
        } else if (o instanceof int[]) {
            return intArrayToJson((int[]) o);
        } else if (o instanceof boolean[]) {
            return booleanArrayToJson((boolean[]) o);
        } else if (o instanceof long[]) {
            return longArrayToJson((long[]) o);
        } else if (o instanceof float[]) {
            return floatArrayToJson((float[]) o);
        } else if (o instanceof double[]) {
            return doubleArrayToJson((double[]) o);
        } else if (o instanceof short[]) {
            return shortArrayToJson((short[]) o);
        } else if (o instanceof byte[]) {
            return byteArrayToJson((byte[]) o);
        } else if (o instanceof Object) {
            return beanToJson(o);
        }
        throw new RuntimeException("不支持的类型: " + o.getClass().getName());
    }

    /**
     * 将字符串编码成JSON格式。主要在字符串外添加双引号并将所有双引号、斜杠转码加反斜杠。
     *
     * @param s 源字符串。
     * @return 编码后字符串。
     */
    static String quoteJson(String s) {
        // The capacity leaves 20 spare chars for escapes, and the builder grows if more are
        // needed.
        StringBuilder sb = new StringBuilder(s.length() + 20);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                // A forward slash is escaped too, so a/b comes out as a\/b; characters not listed
                // here are appended as they are.
                case '/':
                    sb.append("\\/");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    sb.append(c);
            }
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * 将数字转成JSON格式。
     *
     * @param n 源数字。
     * @return 源数字的JSON格式字符串。
     */
    static String numberToJson(Number n) {
        // Relies on Number.toString, so an Integer 5 gives 5 and a Double 2.5 gives 2.5.
        return n.toString();
    }

    /**
     * 将布尔值转成JSON格式（小写形式）。
     *
     * @param b 源布尔值。
     * @return 源布尔值的JSON格式字符串。
     */
    static String booleanToJson(Boolean b) {
        // Boolean.toString yields lowercase true or false, matching the JSON literals.
        return b.toString();
    }

    /**
     * 将集合（列表、队列等）转成JSON格式。
     *
     * @param c 源集合。
     * @return 源集合的JSON格式字符串。
     */
    static String collectionToJson(Collection c) {
        // Copies the collection to an array and goes back through toJson, which routes the
        // Object[] to arrayToJson. Element order is therefore the collection's iteration order.
        return toJson(c.toArray());
    }

    /**
     * 将Map转成JSON格式。
     *
     * @param m 源Map。
     * @return 源Map的JSON格式字符串。
     */
    static String mapToJson(Map<String, Object> m) {
        // An empty map returns early, since otherwise the final setCharAt would overwrite the
        // opening brace.
        if (m.isEmpty()) {
            return "{}";
        }
        // The initial capacity guesses 16 characters per entry (size << 4).
        StringBuilder sb = new StringBuilder(m.size() << 4);
        sb.append('{');
        // Each key is written as its string form between quotes, while each value recurses through
        // toJson. Entry order follows the map's key set.
        for (Object key : m.keySet()) {
            final Object value = m.get(key);
            sb.append('\"');
            sb.append(key);
            sb.append('\"');
            sb.append(':');
            sb.append(toJson(value));
            sb.append(',');
        }
        // Every entry ends with a comma, so the last one becomes the closing brace: {"a":1, turns
        // into {"a":1}.
        sb.setCharAt(sb.length() - 1, '}');
        return sb.toString();
    }

    /**
     * 将数组转成JSON格式。
     *
     * @param array 源数组。
     * @return 源数组的JSON格式字符串。
     */
    static String arrayToJson(Object[] array) {
        // An empty array must return here, or setCharAt would replace the opening bracket and
        // yield ].
        if (array.length == 0) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder(array.length << 4);
        sb.append('[');
        for (Object item : array) {
            sb.append(toJson(item));
            sb.append(',');
        }
        // The trailing comma becomes the closing bracket: [1,2, turns into [1,2].
        sb.setCharAt(sb.length() - 1, ']');
        return sb.toString();
    }

    /**
     * 将基本数据类型为int的数组转成JSON格式。
     *
     * @param array 源数组。
     * @return 源数组的JSON格式字符串。
     */
    static String intArrayToJson(int[] array) {
        // Same layout as arrayToJson, but each int is written directly with Integer.toString and
        // nothing recurses; the other primitive writers below follow the same pattern.
        if (array.length == 0) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder(array.length << 4);
        sb.append('[');
        for (int item : array) {
            sb.append(Integer.toString(item));
            sb.append(',');
        }
        sb.setCharAt(sb.length() - 1, ']');
        return sb.toString();
    }

    /**
     * 将基本数据类型为long的数组转成JSON格式。
     *
     * @param array 源数组。
     * @return 源数组的JSON格式字符串。
     */
    static String longArrayToJson(long[] array) {
        if (array.length == 0) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder(array.length << 4);
        sb.append('[');
        for (long item : array) {
            sb.append(Long.toString(item));
            sb.append(',');
        }
        sb.setCharAt(sb.length() - 1, ']');
        return sb.toString();
    }

    /**
     * 将基本数据类型为boolean的数组转成JSON格式。
     *
     * @param array 源数组。
     * @return 源数组的JSON格式字符串。
     */
    static String booleanArrayToJson(boolean[] array) {
        if (array.length == 0) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder(array.length << 4);
        sb.append('[');
        for (boolean item : array) {
            sb.append(Boolean.toString(item));
            sb.append(',');
        }
        sb.setCharAt(sb.length() - 1, ']');
        return sb.toString();
    }

    /**
     * 将基本数据类型为float的数组转成JSON格式。
     *
     * @param array 源数组。
     * @return 源数组的JSON格式字符串。
     */
    static String floatArrayToJson(float[] array) {
        if (array.length == 0) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder(array.length << 4);
        sb.append('[');
        for (float item : array) {
            // Float.toString writes 1.5f as 1.5 and 1f as 1.0.
            sb.append(Float.toString(item));
            sb.append(',');
        }
        sb.setCharAt(sb.length() - 1, ']');
        return sb.toString();
    }

    /**
     * 将基本数据类型为double的数组转成JSON格式。
     *
     * @param array 源数组。
     * @return 源数组的JSON格式字符串。
     */
    static String doubleArrayToJson(double[] array) {
        if (array.length == 0) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder(array.length << 4);
        sb.append('[');
        for (double item : array) {
            sb.append(Double.toString(item));
            sb.append(',');
        }
        sb.setCharAt(sb.length() - 1, ']');
        return sb.toString();
    }

    /**
     * 将基本数据类型为short的数组转成JSON格式。
     *
     * @param array 源数组。
     * @return 源数组的JSON格式字符串。
     */
    static String shortArrayToJson(short[] array) {
        if (array.length == 0) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder(array.length << 4);
        sb.append('[');
        for (short item : array) {
            sb.append(Short.toString(item));
            sb.append(',');
        }
        sb.setCharAt(sb.length() - 1, ']');
        return sb.toString();
    }

    /**
     * 将基本数据类型为byte的数组转成JSON格式。
     *
     * @param array 源数组。
     * @return 源数组的JSON格式字符串。
     */
    static String byteArrayToJson(byte[] array) {
        if (array.length == 0) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder(array.length << 4);
        sb.append('[');
        for (byte item : array) {
            // Bytes are written as signed decimals, so (byte) 0xFF appears as -1.
            sb.append(Byte.toString(item));
            sb.append(',');
        }
        sb.setCharAt(sb.length() - 1, ']');
        return sb.toString();
    }

    /**
     * 将包含有公开get/is方法的任意对象转化为JSON格式。
     *
     * @param o 任意对象。
     * @return 对象的JSON格式字符串。
     * @throws RuntimeException 反射调用方法失败时抛出。
     */
    public static String beanToJson(Object o) {
        if (o == null) {
            return "{}";
        }
        // getMethods returns public methods, inherited ones included, in no particular order, so
        // property order in the output is not fixed.
        Method[] methods = o.getClass().getMethods();
        StringBuilder sb = new StringBuilder(methods.length << 4);
        sb.append('{');
        for (Method method : methods) {
            try {
                String methodName = method.getName();
                // An empty name marks a method that starts with neither get nor is, and the check
                // below then skips it.
                String name = "";
                if (methodName.startsWith("get")) {
                    name = methodName.substring(3);
                    // 忽略getClass
                    String[] excludeProperty = {"Class"};
                    boolean isExclude = false;
                    for (String str : excludeProperty) {
                        if (str.equals(name)) {
                            isExclude = true;
                        }
                    }
                    if (isExclude) {
                        continue;
                    }
                } else if (methodName.startsWith("is")) {
                    // An is-prefixed method is taken whatever its return type.
                    name = methodName.substring(2);
                }
                // 只处理无参数的get/is方法
                if (name.length() > 0 && Character.isUpperCase(name.charAt(0)) && method.getParameterTypes().length == 0) {
                    // Derives the property name: getX gives x and getUserName gives userName,
                    // while getURL keeps URL because its second letter is also upper case.
                    if (name.length() == 1) {
                        name = name.toLowerCase();
                    } else if (!Character.isUpperCase(name.charAt(1))) {
                        name = name.substring(0, 1).toLowerCase() + name.substring(1);
                    }
                    // The getter is called on o and its result is encoded through toJson, so
                    // nested beans recurse.
                    Object value = method.invoke(o);
                    sb.append('"');
                    sb.append(name);
                    sb.append('"');
                    sb.append(':');
                    sb.append(toJson(value));
                    sb.append(',');
                }
            } catch (Exception e) {
                // Any reflection or encoding failure aborts the whole conversion and is rethrown
                // with the original cause attached.
                throw new RuntimeException("在将bean封装成JSON格式时异常：" + e.getMessage(), e);
            }
        }
        // Only the opening brace was written, meaning no property was found, so the object's own
        // toString text is returned instead of {}.
        if (sb.length() == 1) {
            return o.toString();
        }
        sb.setCharAt(sb.length() - 1, '}');
        return sb.toString();
    }

    private JsonUtil() {
    }
}
