/*
 * Builds a test keyboard view by reading a key-layout asset, parsing it into a JSONKeyConfig and
 * filling a FrameLayout with one key view per KeyConfig. createKeyBoardView is the entry point. It
 * makes a ScaleRatioKit from the current screen size, loads and parses the asset, and then hands
 * off to insertHeader for the header components or to insertBody for keyboard page 0. If loading
 * fails, a red error TextView is added in place of the keys.
 */
package com.ixdato.safekeyboard.test;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdato.safekeyboard.jsonparse.DataParseUtil;
import com.ixdato.safekeyboard.jsonparse.keymodel.JSONKeyConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardHeaderConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyContainerBroadConfig;
import com.ixdato.safekeyboard.kit.KeyWithViewHelper;
import com.ixdato.safekeyboard.kit.KeyboardHelper;
import com.ixdato.safekeyboard.kit.ScaleRatioKit;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class TestFactory {

    private static final String TAG = "TestFactory";

    //TODO : json解析
    private static JSONKeyConfig GenereateKeyBoardFromAssetsStatic(Context context,String assetsNameFile){
        // Stays null unless the asset is read and parsed, and the caller treats null as a failed
        // load and shows the error text.
        JSONKeyConfig jsonKeyInfo = null;

        try {
            // The whole asset is read as text before parsing. An IOException from reading or
            // parsing is printed and turned into a null result.
            String json = DataParseUtil.readAssetText(context,assetsNameFile);

            //绑定json数据
            jsonKeyInfo = DataParseUtil.parseKeyConfig(json);

            // This is printed only when IxdaToConfig.DEBUG is on; otherwise logWarn returns -1 and
            // logs nothing.
            ILove.logWarn(TAG, "jsonKeyInfo:"+jsonKeyInfo);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return jsonKeyInfo;
    }

    public static FrameLayout createKeyBoardBodyView(Context context){
        return createKeyBoardView(context,true);
    }

    public static FrameLayout createKeyBoardHeadView(Context context){
        return createKeyBoardView(context,false);
    }

    /**
     * Each call rebuilds the scale ratio and re-reads and re-parses the asset. Body and header
     * views made by separate calls therefore come from two independent JSONKeyConfig objects.
     */
    public static FrameLayout createKeyBoardView(Context context,boolean isBody){
        FrameLayout keyboardBodyView = new FrameLayout(context);
        //region test scale
        int wScreenPixels = context.getResources().getDisplayMetrics().widthPixels;
        int hScreenPixels = context.getResources().getDisplayMetrics().heightPixels;

        // The current display size in pixels is the reference screen for ScaleRatioKit, so key
        // geometry is scaled for the device the code runs on.
        KeyboardHelper.ScreenSize normalScreen = new KeyboardHelper.ScreenSize();
        normalScreen.width = wScreenPixels;
        normalScreen.height = hScreenPixels;
        //endregion
        ScaleRatioKit scaleRatio = new ScaleRatioKit(normalScreen);

        // The container fills the parent's width, and its height wraps the key views added below.
        keyboardBodyView.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        //粗解析json字符串
        JSONKeyConfig jsonKeyInfo = GenereateKeyBoardFromAssetsStatic(context,"ixdato"+ File.separator+"ixdato.bin");

        //插入视图
        if (jsonKeyInfo != null){
            // Both branches pass index 0, but insertHeader does not read the index.
            if (isBody){
                insertBody(keyboardBodyView,scaleRatio, jsonKeyInfo, 0);
            } else {
                insertHeader(keyboardBodyView,scaleRatio, jsonKeyInfo, 0);
            }
        } else {
            TextView textView = new TextView(context);
            textView.setText("插入失败,json错误");
            textView.setTextColor(Color.RED);
            keyboardBodyView.addView(textView);
        }
        return keyboardBodyView;
    }

    //私有变量和方法
    private static void insertHeader(FrameLayout keyboardBodyView, ScaleRatioKit scaleRatio, JSONKeyConfig data, int index) {
        // The header is added only when hidden is exactly 0. For any other value the container
        // stays empty and no error view is shown.
        KeyBoardHeaderConfig headerConfig = data.getKeyboardHeadConfig();
        if (headerConfig != null && headerConfig.getHidden() == 0) {
            List<KeyConfig> keyInfo = headerConfig.getComponent();
            for (KeyConfig key : keyInfo) {
                View keyView = KeyWithViewHelper.createKeyView(keyboardBodyView.getContext(), key, scaleRatio);
                keyboardBodyView.addView(keyView);
            }
        }
    }

    private static boolean insertBody(FrameLayout keyboardBodyView, ScaleRatioKit scaleRatio, JSONKeyConfig data, int index) {
        List<KeyContainerBroadConfig> keyboardPage = data.getKeyboardPage();
        // Rejects a missing or empty page list and any out-of-range index. With 3 pages, indexes 0
        // to 2 pass, while 3 or -1 log an error and return false before setCurrentIndex records
        // anything.
        if (keyboardPage == null || keyboardPage.isEmpty() || index >= keyboardPage.size() || index < 0){
            ILove.logError(TAG, "load keyboardpage fail maxIndex:"+(keyboardPage == null ? "null": keyboardPage.size())+",expect index: "+index);
            return false;
        }
        //更新当前信息
        data.setCurrentIndex(index);

        KeyContainerBroadConfig keyContainerBroadConfig = keyboardPage.get(index);
        // A null page entry returns false after the current index has already been updated to it.
        if (keyContainerBroadConfig == null){
            return false;
        }

        List<KeyConfig> keys = keyContainerBroadConfig.getKeys();
        // Keys are added in list order, and FrameLayout draws later children over earlier ones, so
        // a key later in the list covers any earlier key it overlaps.
        for (KeyConfig key : keys) {
            View keyView = KeyWithViewHelper.createKeyView(keyboardBodyView.getContext(), key, scaleRatio);
            keyboardBodyView.addView(keyView);
        }
        return true;
    }

}
