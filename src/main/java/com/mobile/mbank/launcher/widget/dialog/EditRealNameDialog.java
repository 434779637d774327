/*
 * Collects a name from the user on behalf of an H5 container page and returns it to the page
 * through the bridge. showEditRealNameDialog builds the dialog on the event's activity, installs a
 * click listener that checks the input, and shows the dialog. onCreate then binds the views, sizes
 * the window and attaches that listener to both buttons. Confirming with non-empty text in
 * editXing sends a JSON result under the key user_name and closes the dialog, while cancel only
 * closes it.
 */
package com.mobile.mbank.launcher.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.launcher.R;

public class EditRealNameDialog extends BaseDialog {

    private View.OnClickListener mClickListener;
    public TextView tvCancle;
    public EditText editName;
    /**
     * Kept as an Activity because onCreate needs its WindowManager to measure the screen.
     */
    public Activity context;
    public TextView tvOK;
    public EditText editXing;

    public EditRealNameDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }


    public EditRealNameDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public static void showEditRealNameDialog(@NonNull H5Event event, @NonNull H5BridgeContext bridgeContext) {

        Activity activity = event.getActivity();
        EditRealNameDialog editRealNameDialog = new EditRealNameDialog(activity, R.style.dialog);
        // The listener must be set before show(), because onCreate attaches mClickListener to the
        // buttons only once.
        editRealNameDialog.setmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        if (editRealNameDialog.isShowing()) editRealNameDialog.dismiss();
                        break;
                    case R.id.tv_confirm:
                        // Empty input shows a toast and keeps the dialog open, so the bridge
                        // result is sent only for a non-empty value.
                        if (TextUtils.isEmpty(editRealNameDialog.getXing())) {
                            ToastUtils.show(activity, "请输入姓名");
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("user_name", editRealNameDialog.getXing());
                            // The result is sent before dismissing. The isShowing check skips
                            // dismissing a dialog that is already closed.
                            bridgeContext.sendBridgeResult(jsonObject);
                            if (editRealNameDialog.isShowing()) editRealNameDialog.dismiss();
                        }
                        break;
                }
            }
        });
        editRealNameDialog.show();

    }

    public void setmClickListener(View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_real_name);
        tvCancle = (TextView) findViewById(R.id.tv_cancel);
        tvOK = (TextView) findViewById(R.id.tv_confirm);
        editXing = (EditText) findViewById(R.id.ev_xing);
        editName = (EditText) findViewById(R.id.ev_name);

        Window dialogWindow = this.getWindow();
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        Point point = new Point();
        d.getSize(point);
        int width = point.x;
        int height = point.y;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // A fixed height of 171dp converted to pixels; for example, at density 3.0 that is 513.
        lp.height = dp2px(context, 171);
        // For example, on a screen 1080 pixels wide the dialog becomes 864 pixels wide.
        lp.width = (int) (width * 0.80); // 宽度为屏幕宽度的80%
        dialogWindow.setAttributes(lp);
        tvOK.setOnClickListener(mClickListener);
        tvCancle.setOnClickListener(mClickListener);
        setCancelable(true);
    }

    //dp转px
    public static int dp2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
        // 171dp at density 1.5 this gives 256.5 + 0.5 = 257, and at density 3.0 it gives 513 +
        // 0.5, which is 513.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Reads the ev_xing field, and works only after onCreate has bound editXing.
     */
    public String getXing() {
        return editXing.getText().toString();
    }

    public String getName() {
        return editName.getText().toString();
    }

}
