package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Stand-in for the device-id SDK: a random id made once per install and kept in the app's preferences. */
public class UTDevice {

    public static synchronized String getUtdid(Context context) {
        SharedPreferences p = context.getApplicationContext().getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String id = p.getString("utdid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            p.edit().putString("utdid", id).commit();
        }
        return id;
    }
}
