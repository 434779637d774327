/*
 * Maps an event-type id string to a CalendarGroupAdapter subclass and builds it by reflection. It
 * calls that class's public (Context, String) constructor with the id passed through unchanged.
 * getAdapter first resolves the class with getClassByType and then has newInstance build it. Any
 * failure during construction is logged and turned into a null result.
 */
package com.mobile.mbank.financialcalendar.data;

import android.content.Context;

import java.lang.reflect.Constructor;

/**
 * Description: 日历Adapter工厂类
 * 按照 eventTypeId 获取不同的 CalendarGroupAdapter
 */

public abstract class CalendarAdapterFactory {

    /**
     * 通过日历 GroupType 获取 CalendarGroupAdapter
     */
    public static CalendarGroupAdapter getAdapter(String groupType, Context context) {
        // For example "11" resolves to FinanceProductAdapter, which is then built as new
        // FinanceProductAdapter(context, "11").
        return newInstance(getClassByType(groupType), context, groupType);
    }

    /**
     * 按照 groupType 获取adapter class
     */
    private static Class getClassByType(String groupType) {
        Class clzz;
        // Switching on a String throws NullPointerException when groupType is null.
        switch (groupType) {

            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":

                clzz = TransferAdapter.class;
                break;

            // Types 9 and 10 share FinanceOutDateAdapter with types 17 to 21 further down.
            case "9":
            case "10":


                clzz = FinanceOutDateAdapter.class;
                break;

            case "11":
            case "12":
            case "13":

                clzz = FinanceProductAdapter.class;
                break;

            case "17":
            case "18":
            case "19":
            case "20":
            case "21":

                clzz = FinanceOutDateAdapter.class;
                break;

            case "14":

                clzz = LoanAdapter.class;
                break;

            case "101"://提醒卡片

                clzz = TipsOneAdapter.class;
                break;
            case "102"://加入计划

                clzz = AddPlanAdapter.class;
                break;
            case "103":
                clzz = ToLoginAdapter.class;
                break;
            case "1000"://账户
                clzz = AccountAdapter.class;
                break;
            case "16"://活动

                clzz = ActivityAdapter.class;
                break;

            // Any id not listed, such as "15" or "100", falls back to AddPlanAdapter, so every
            // path returns a non-null class.
            default:
                clzz = AddPlanAdapter.class;
                break;
        }

        return clzz;
    }

    /**
     * 通过反射调用 (Context, String) 构造函数生成对象
     */
    private static CalendarGroupAdapter newInstance(Class clzz, Context context, String groupType) {
        // getClassByType never returns null, so this branch does not fire on calls made through
        // getAdapter.
        if (clzz == null) {
            return null;
        }

        Class<?> loadedClass = null;
        CalendarGroupAdapter cardAdapter = null;
        try {
            loadedClass = Class.forName(clzz.getName());
            Class<?> paramTypes[] = new Class<?>[2];
            paramTypes[0] = Context.class;
            paramTypes[1] = String.class;

            //得到对应的构造函数
            Constructor<?> ctor = loadedClass.getConstructor(paramTypes);
            Object paramValues[] = new Object[2];
            paramValues[0] = context;
            paramValues[1] = groupType;
            //生成这个对象
            cardAdapter = (CalendarGroupAdapter) ctor.newInstance(paramValues);
        } catch (Exception e) {
            // Any reflection or constructor error is printed and reported as null, not thrown to
            // the caller.
            e.printStackTrace();
            return null;
        }

        return cardAdapter;
    }
}
