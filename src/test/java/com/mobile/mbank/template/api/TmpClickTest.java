package com.mobile.mbank.template.api;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.mobile.mbank.template.api.common.adapter.TemplateAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TmpClickTest {
    @Test
    public void click() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        MicroApplicationContext.init(app);
        new LauncherApplicationAgent().attach(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String s = new String(java.nio.file.Files.readAllBytes(new java.io.File("src/test/resources/gateway-sets/home-floors-a/com.alnoria.queryPageInfoByPageTypeForLB.json").toPath()), "UTF-8");
        List<TemplateGroupInfo> list = JSON.parseObject(s).getJSONObject("body").getJSONArray("floorInfoList").toJavaList(TemplateGroupInfo.class);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        TemplateAdapter adapter = new TemplateAdapter(activity);
        rv.setAdapter(adapter);
        activity.setContentView(rv, new ViewGroup.LayoutParams(-1, 30000));
        adapter.setDateList(list);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View m = rv.getChildAt(i).findViewById(R.id.tv_more);
            if (m != null) {
                System.out.println("XX tv_more at " + i + " listeners " + m.hasOnClickListeners());
                System.out.println("XX click " + m.performClick());
            }
        }
    }
}
