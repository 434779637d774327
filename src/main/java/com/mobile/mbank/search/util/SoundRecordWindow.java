/*
 * A wrap-content popup holding the hold-to-talk RecordView, a waveform view and a close icon,
 * built from popupwindow_sound_record when init runs.
 */
package com.mobile.mbank.search.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobile.mbank.common.api.popupwindow.BasePopupwindow;
import com.mobile.mbank.search.R;

public class SoundRecordWindow extends BasePopupwindow{

    private ImageView ivClose;
    private RecordView recordView;
    private WaveformView waveformView;
    @Override
    protected void init(Activity context) {
        super.init(context);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = layoutInflater.inflate(
                R.layout.popupwindow_sound_record,null);
        ivClose = (ImageView) conentView.findViewById(R.id.iv_close);
        recordView = (RecordView) conentView.findViewById(R.id.recordView);
        waveformView = (WaveformView) conentView.findViewById(R.id.waveView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set along with outside-touchable because a PopupWindow without
        // one may not dismiss on outside touches on older Android releases; this one is fully
        // transparent.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setContentView(conentView);
    }
}
