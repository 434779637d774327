package com.alipay.pushsdk.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for a push message's data: a JSON object with "title", "content" and "url" (the jump
 * link), parsed by create(); action() opens the link.
 */
public class BDataBean implements Parcelable {

    private String title;
    private String content;
    private String url;
    private String raw;

    public static BDataBean create(String json) {
        try {
            JSONObject o = JSONObject.parseObject(json);
            if (o == null) {
                return null;
            }
            BDataBean b = new BDataBean();
            b.title = o.getString("title");
            b.content = o.getString("content");
            b.url = o.getString("url");
            b.raw = json;
            return b;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getRaw() {
        return raw;
    }

    /** Opens the message's link, when it has one. */
    public void action(Context context) {
        if (!TextUtils.isEmpty(url)) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(raw);
    }

    public static final Creator<BDataBean> CREATOR = new Creator<BDataBean>() {
        public BDataBean createFromParcel(Parcel in) {
            return create(in.readString());
        }

        public BDataBean[] newArray(int size) {
            return new BDataBean[size];
        }
    };
}
