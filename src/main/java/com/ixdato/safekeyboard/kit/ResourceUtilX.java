/*
 * Looks up Android resource ids and styleable arrays by name, trying a fixed SDK package first and
 * the host app's package second. The styleable lookups reflect over generated R classes, while the
 * other finders use Resources.getIdentifier. Failed lookups return null or 0, and any reflection
 * exception is printed rather than thrown.
 */
package com.ixdato.safekeyboard.kit;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceUtilX {
    /**
     * Returns the int[] held by the public static R$styleable field with this name, or null when
     * the field is absent or reflection fails. The host app's class is tried only if the SDK's
     * class cannot be loaded, not when it merely lacks the field.
     */
    public static int[] findStyleableArray(Context context, String name) {
        int[] values = null;
        try {
            Class<?> rStyleableClass = null;
            try {
                rStyleableClass = Class.forName("com.ixdato.appsafekbsdk.R$styleable");
            } catch (ClassNotFoundException e) {
                rStyleableClass = Class.forName(context.getPackageName() + ".R$styleable");

            }

            Field[] declaredFields = rStyleableClass.getFields();
            for (Field f: declaredFields) {
                if (f.getName().equals(name)) {
                    values = (int[]) f.get(null);

                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


        return values;
    }

    /**
     * Looks up the attribute index field named aclassname_key; for example KeyView and textSize
     * give KeyView_textSize. Returns 0 when neither pass finds it.
     */
    public static int findStyleableId(Context context, String aclassname, String key) {
        int res = 0;

        String fieldName = aclassname + "_"+key;
        /*
        R.styleable有主包下面的和，sdk下面的，源码跟直接com.ixdato.appsafekbsdk
        是有区别的
         */
        try {
            Class<?> rStyleableClass = null;
            try {
                rStyleableClass = Class.forName("com.ixdato.appsafekbsdk.R$styleable");
            } catch (ClassNotFoundException e) {
                rStyleableClass = Class.forName(context.getPackageName() + ".R$styleable");
            }

            Field[] declaredFields = rStyleableClass.getFields();
            for (Field f: declaredFields) {
                if (f.getName().equals(fieldName)) {
                    return (int) f.get(null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The second pass reaches the styleable class through R's public inner classes, matched by
        // simple name, in case loading it by binary name failed or found no match.
        try {
            Class<?> rStyleableClass = null;
            try {
                rStyleableClass = Class.forName("com.ixdato.appsafekbsdk.R");
            } catch (ClassNotFoundException e) {
                rStyleableClass = Class.forName(context.getPackageName() + ".R");
            }
            Class<?>[] innerClasses = rStyleableClass.getClasses();
            for (Class<?> ic: innerClasses) {
                String simpleName = ic.getSimpleName();
                if (simpleName.equals("styleable")) {
                    Field[] declaredFields = ic.getFields();
                    for (Field f: declaredFields) {
                        if (f.getName().equals(fieldName)) {
                            return (int) f.get(null);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


        return res;
    }

    /**
     * getIdentifier returns 0 for an unknown name, which triggers the lookup in the host app's
     * package, and 0 is returned if both miss. The finders below follow the same two-step pattern,
     * each with its own resource type.
     */
    public static int findLayoutId(Context context, String name) {
        int layoutId=
            context.getResources()
                .getIdentifier(name, "layout", "com.ixdato.appsafekbsdk");
        if (layoutId==0) {
            layoutId = context.getResources()
                .getIdentifier(name, "layout", context.getPackageName());
        }
        return layoutId;
    }

    public static int findStringId(Context context, String name) {

        int strId =
            context.getResources()
                .getIdentifier(name, "string", "com.ixdato.appsafekbsdk");
        if (strId==0) {
            strId= context.getResources()
                .getIdentifier(name, "string", context.getPackageName());
        }

        return strId;
    }

    public static int findIntegerId(Context context, String name) {
        int integerId =
            context.getResources()
                .getIdentifier(name, "integer", "com.ixdato.appsafekbsdk");
        if (integerId==0) {
            integerId= context.getResources()
                .getIdentifier(name, "integer", context.getPackageName());
        }

        return integerId;
    }

    public static int findDrawableId(Context context, String name) {
        int integerId =
            context.getResources()
                .getIdentifier(name, "drawable", "com.ixdato.appsafekbsdk");
        if (integerId==0) {
            integerId= context.getResources()
                .getIdentifier(name, "drawable", context.getPackageName());
        }

        return integerId;
    }

    public static int findStyleId(Context context, String name) {
        int integerId =
            context.getResources()
                .getIdentifier(name, "style", "com.ixdato.appsafekbsdk");
        if (integerId==0) {
            integerId= context.getResources()
                .getIdentifier(name, "style", context.getPackageName());
        }

        return integerId;
    }

    public static int findViewId(Context context, String name) {
        int integerId =
            context.getResources()
                .getIdentifier(name, "id", "com.ixdato.appsafekbsdk");
        if (integerId==0) {
            integerId= context.getResources()
                .getIdentifier(name, "id", context.getPackageName());
        }

        return integerId;
    }

}
