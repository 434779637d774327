package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.List;

/**
 * Stand-in for Android-PickerView (not served by a registry): a bottom dialog with a title bar
 * (cancel, title, confirm) over one plain wheel (NumberPicker) a column. Confirm hands the chosen
 * values to the builder's listener, then the picker closes; cancel only closes it.
 */
public abstract class BasePickerView {
    protected final PickerOptions options;
    private final ViewGroup contentContainer;
    private final LinearLayout wheels;
    private final Dialog dialog;
    private OnDismissListener onDismissListener;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        contentContainer = (ViewGroup) LayoutInflater.from(options.context).inflate(R.layout.pickerview_base, null);
        contentContainer.findViewById(R.id.rv_topbar).setBackgroundColor(options.bgColorTitle);
        TextView title = contentContainer.findViewById(R.id.tvTitle);
        title.setText(options.textTitle);
        title.setTextColor(options.textColorTitle);
        title.setTextSize(options.textSizeTitle);
        TextView cancel = button(R.id.btnCancel, options.textCancel, options.textColorCancel);
        TextView submit = button(R.id.btnSubmit, options.textSubmit, options.textColorConfirm);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        wheels = contentContainer.findViewById(R.id.wheels);
        // The picker always lives in its own Dialog, placed at the bottom by show(); the library
        // by default adds its view to the activity's decor view and uses a dialog only when it is
        // set to be one.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentContainer);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(BasePickerView.this);
                }
            }
        });
    }

    private TextView button(int id, String text, int color) {
        TextView b = contentContainer.findViewById(id);
        b.setText(text);
        b.setTextColor(color);
        b.setTextSize(options.textSizeSubmitCancel);
        return b;
    }

    /** A new wheel column, right of the others. */
    protected NumberPicker addWheel() {
        NumberPicker p = new NumberPicker(options.context);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        p.setWrapSelectorWheel(false);
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                options.context.getResources().getDisplayMetrics()));
        wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    /** Shows these values on the wheel (an empty list shows one blank row) with the index chosen. */
    protected static void setValues(NumberPicker p, List<?> values, int index) {
        String[] shown = new String[Math.max(1, values == null ? 0 : values.size())];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = values == null || values.isEmpty() ? "" : String.valueOf(values.get(i));
        }
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(shown.length - 1);
        p.setDisplayedValues(shown);
        p.setValue(Math.max(0, Math.min(index, shown.length - 1)));
    }

    /** Hands the chosen values to the listener. */
    protected abstract void returnData(View v);

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public void show() {
        dialog.show();
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }
}
