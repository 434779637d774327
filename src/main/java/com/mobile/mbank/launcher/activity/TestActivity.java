/*
 * Drives OCR scanning of identity-card fronts, identity-card backs and bank cards, and shows each
 * scan's text in the edit box. Each button click looks up the OCR service from the
 * micro-application context and passes a listener. That listener turns the returned string list
 * into either a JSON string (identity cards) or a single plain string (bank card). On start the
 * screen asks for camera permission. It also renders a red price line whose custom size tag is
 * sized by the inner tag handler.
 */
package com.mobile.mbank.launcher.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.activity.BaseActivity;
import com.mobile.mbank.common.api.service.OCRmPaaSService;
import com.mobile.mbank.common.api.utils.PermissionsUtil;
import com.mobile.mbank.launcher.R;
import com.mpaas.ocr.api.OCRResult;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xml.sax.XMLReader;

@EActivity(R.layout.activity_h5_test_layout)
public class TestActivity extends BaseActivity {

    @ViewById(R.id.et_text)
    EditText editText;
    @ViewById(R.id.bt_idcard_front)
    Button btIdcardFront;
    @ViewById(R.id.bt_idcard_back)
    Button btIdcardBack;
    @ViewById(R.id.bt_bankcard)
    Button btBankcard;

    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void init() {
        // Request code 100 is the same value onRequestPermissionsResult tests, so a refusal of
        // this request is the one that triggers the warning toast.
        PermissionsUtil.checkAndRequestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);

        StringBuilder sb = new StringBuilder();
        sb.append("<span style=\"font-size: 20px;\">").append("￥")
                .append("<span style=\"font-size: 32px;\">").append("300,000.00").append("</span>")
                .append("</span>");

        // Html.fromHtml does not know the size tag, so it hands that tag's opening and closing to
        // SizeLabel. SizeLabel gives the digits between them an absolute size of 32 dp converted
        // to pixels.
        tv_test.setText(Html.fromHtml("<font color='red' size='12px'>￥</font><font color='red' size='12px'><size>300000000</size></font>", null,
                new SizeLabel(32)));
    }

    /**
     * One handler is bound to all three buttons and branches on the clicked view's id, so a new
     * button needs both its id here and a case below.
     */
    @Click({R.id.bt_idcard_front, R.id.bt_idcard_back, R.id.bt_bankcard})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.bt_idcard_front:
                scanIDCardFront();
                break;
            case R.id.bt_idcard_back:
                scanIDCardBack();
                break;
            case R.id.bt_bankcard:
                scanBankCard();
                break;
            default:break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read, since just the camera permission was requested. An
        // empty result array shows nothing.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showLongToast("请获取照相机权限");
        }
    }



    private void scanIDCardFront() {
        // The service is found by its interface name. When no implementation is registered the
        // lookup yields null and the click does nothing.
        OCRmPaaSService ocRmPaaSService = (OCRmPaaSService) LauncherApplicationAgent.getInstance().
                getMicroApplicationContext().findServiceByInterface(OCRmPaaSService.class.getName());
        if (ocRmPaaSService != null) {
            ocRmPaaSService.scanIDCardFront(TestActivity.this, new OCRmPaaSService.OCRResultBackListener() {
                @Override
                public void onSuccess(OCRResult ocrResult) {
                    JSONObject jsonObject = new JSONObject();

                    // Only code 0 is used, and any other code leaves the box unchanged. Positions
                    // 0 to 5 map to name, gender, nation, birth, address and number. Empty entries
                    // and positions past 5 are skipped. For example, ["A", "", "Han"] gives
                    // certName "A" and nation "Han".
                    if (ocrResult != null && ocrResult.code == 0){
                        List<String> ocrResults = ocrResult.ocrResult;
                        for (int i = 0; i < ocrResults.size(); i++) {
                            Log.e("SSSSSS","====="+i);
                            if(i == 0 && !TextUtils.isEmpty(ocrResults.get(0))){
                                jsonObject.put("certName",ocrResults.get(0));
                            }else if(i == 5 && !TextUtils.isEmpty(ocrResults.get(5))){
                                jsonObject.put("certNo",ocrResults.get(5));
                            }else if(i == 1 && !TextUtils.isEmpty(ocrResults.get(1))){
                                jsonObject.put("gender",ocrResults.get(1));
                            }else if(i == 2 && !TextUtils.isEmpty(ocrResults.get(2))){
                                jsonObject.put("nation",ocrResults.get(2));
                            }else if(i == 3 && !TextUtils.isEmpty(ocrResults.get(3))){
                                jsonObject.put("birth",ocrResults.get(3));
                            }else if(i == 4 && !TextUtils.isEmpty(ocrResults.get(4))){
                                jsonObject.put("address",ocrResults.get(4));
                            }
                        }
                        editText.setText(jsonObject.toJSONString());
                    }
                }
            });
        }
    }

    private void scanIDCardBack() {
        OCRmPaaSService ocRmPaaSService = (OCRmPaaSService) LauncherApplicationAgent.getInstance().
                getMicroApplicationContext().findServiceByInterface(OCRmPaaSService.class.getName());

        if (ocRmPaaSService != null) {
            ocRmPaaSService.scanIDCardBack(TestActivity.this, new OCRmPaaSService.OCRResultBackListener() {
                @Override
                public void onSuccess(OCRResult ocrResult) {
                    JSONObject jsonObject = new JSONObject();

                    // Unlike the front side, the result code is not checked here. Position 0
                    // becomes issue and position 1 becomes validity.
                    if (ocrResult != null ){
                        List<String> ocrResults = ocrResult.ocrResult;
                        for (int i = 0; i < ocrResults.size(); i++) {
                            Log.e("SSSSSS","====="+ocrResults.get(i));
                            if(i == 0 && !TextUtils.isEmpty(ocrResults.get(0))){
                                jsonObject.put("issue",ocrResults.get(0));
                            }else if(i == 1 && !TextUtils.isEmpty(ocrResults.get(1))){
                                jsonObject.put("validity",ocrResults.get(1));
                            }
                        }
                        editText.setText(jsonObject.toJSONString());
                    }
                }
            });
        }
    }

    private void scanBankCard() {
        OCRmPaaSService ocRmPaaSService = (OCRmPaaSService) LauncherApplicationAgent.getInstance().
                getMicroApplicationContext().findServiceByInterface(OCRmPaaSService.class.getName());
        if (ocRmPaaSService != null) {
            ocRmPaaSService.scanBankCard(TestActivity.this, new OCRmPaaSService.OCRResultBackListener() {
                @Override
                public void onSuccess(OCRResult ocrResult) {
                    // On code 0 every non-empty entry overwrites the box, so the last non-empty
                    // string is what stays visible. Code 3 is passed over without a message, and
                    // every other code shows its code and errMsg in a short toast.
                    if(ocrResult.code == 0){
                        List<String> ocrResults = ocrResult.ocrResult;
                        for (String s : ocrResults) {
                            if (!TextUtils.isEmpty(s)) {
                                editText.setText(s);
                            }
                        }
                        Bitmap bitmap = ocrResult.fullBitmap;
                    }else if(ocrResult.code != 3){
                        Toast.makeText(TestActivity.this,"ErrorCode:"+ocrResult.code+" msg:"+ocrResult.errMsg,Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void openBaiDuFace() {
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Converts text wrapped in a size tag into an AbsoluteSizeSpan. It stores the output length at
     * the opening tag and applies the span when the closing tag arrives.
     */
    class SizeLabel implements Html.TagHandler {
        private int size;

        public SizeLabel(int size) {
            this.size = size;
        }

        /**
         * Only one start position is kept, so the handler tracks a single open size tag at a time.
         */
        private int startIndex = 0;
        private int stopIndex = 0;

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

            // The tag name is lower-cased before comparing, so SIZE and Size are handled too.
            if (tag.toLowerCase().equals("size")) {
                if (opening) {
                    startIndex = output.length();
                } else {
                    stopIndex = output.length();
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge later outside
                    // the enlarged range.
                    output.setSpan(new AbsoluteSizeSpan(dip2px(size)), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        public int dip2px(float dpValue) {
            final float scale = getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 32 dp at
            // density 2.75 gives 88.5, which becomes 88.
            return (int) (dpValue * scale + 0.5f);
        }
    }

    /**
     * AndroidAnnotations binds this field before init runs, and init is the method that sets its
     * text.
     */
    @ViewById(R.id.tv_test)
    TextView tv_test;

}
