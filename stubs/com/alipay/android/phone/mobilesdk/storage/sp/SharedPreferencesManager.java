package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.Context;

/** Stand-in for the framework's preferences manager: APSharedPreferences over the named Android preferences file. */
public class SharedPreferencesManager {

    public static APSharedPreferences getInstance(Context context, String name) {
        return new APSharedPreferences(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
