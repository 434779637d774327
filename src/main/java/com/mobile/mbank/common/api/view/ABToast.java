package com.mobile.mbank.common.api.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.mobile.antui.utils.AuiLogger;
import com.mobile.mbank.common.api.R;

/**
 * Gravity_TOP, Gravity_CENTER and Gravity_BOTTOM are this class's own codes, not
 * android.view.Gravity values. They are public and not final, so reassigning one changes both what
 * the overloads pass and what makeToast compares against.
 */
public class ABToast {
    public static int Gravity_TOP = 100;
    public static int Gravity_CENTER = 200;
    public static int Gravity_BOTTOM = 300;


    /**
     * Every overload below fills in no icon (0), LENGTH_SHORT and Gravity_CENTER where the caller
     * leaves them out.
     */
    public static Toast makeToast(Context ctx,  CharSequence tipSrc) {
        return makeToast(ctx,0,tipSrc,Toast.LENGTH_SHORT,Gravity_CENTER);
    }

    /**
     * getText throws Resources.NotFoundException when resId is not a valid resource.
     */
    public static Toast makeToast(Context ctx, int resId) {
        CharSequence text = ctx.getResources().getText(resId);
        return makeToast(ctx,0,text,Toast.LENGTH_SHORT,Gravity_CENTER);
    }

    public static Toast makeToast(Context ctx, CharSequence tipSrc,  int duration) {
        return makeToast(ctx,0,tipSrc,duration,Gravity_CENTER);
    }

    public static Toast makeToast(Context ctx,  CharSequence tipSrc, int duration, int gravity) {
        return makeToast(ctx,0,tipSrc,duration,gravity);
    }


    public static Toast makeToast(Context ctx,int drawableId, CharSequence tipSrc) {
        return makeToast(ctx,drawableId,tipSrc,Toast.LENGTH_SHORT,Gravity_CENTER);
    }

    public static Toast makeToast(Context ctx,int drawableId, int resId, int duration) {
        CharSequence text = ctx.getResources().getText(resId);
        return makeToast(ctx,drawableId,text,duration,Gravity_CENTER);
    }

    public static Toast makeToast(Context ctx,int drawableId, int resId, int duration, int gravity) {
        CharSequence text = ctx.getResources().getText(resId);
        return makeToast(ctx,drawableId,text,duration,gravity);
    }

    /**
     * Make a toast with a custom view holding an optional icon and a text.
     *
     * @param context    The context to use.
     * @param drawableId Icon resource, or 0 to hide the icon.
     * @param tipSrc     The text to show.
     * @param duration   How long to display the message.  Either LENGTH_SHORT or LENGTH_LONG
     * @param gravity    One of Gravity_TOP, Gravity_CENTER or Gravity_BOTTOM.
     * @return Toast
     */

    public static Toast makeToast(Context context, int drawableId, CharSequence tipSrc, int duration, int gravity) {
        String message = (context != null ? context.getClass().getName() : "") + ", tipSrc:" + tipSrc;
        AuiLogger.debug("AUToast", "makeToast : " + message);

        // makeText only creates the Toast object. setView below replaces its default view, so the
        // text the user sees comes from tv_content.
        Toast toast = Toast.makeText(context, tipSrc, duration);

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.ab_toast_view_layout, null);
        ImageView im_icon = (ImageView) layout.findViewById(R.id.im_icon);
        TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
        // With GONE the icon takes no space, so the text sits alone in the layout.
        if (drawableId != 0) {
            im_icon.setVisibility(View.VISIBLE);
            im_icon.setBackgroundResource(drawableId);
        } else {
            im_icon.setVisibility(View.GONE);
        }
        // Any other gravity value keeps the toast's default position.
        if (gravity == Gravity_TOP) {
            toast.setGravity(Gravity.TOP, 0, 0);
        } else if (gravity == Gravity_CENTER) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }else if (gravity == Gravity_BOTTOM) {
            toast.setGravity(Gravity.BOTTOM, 0, 0);
        }
        tv_content.setText(tipSrc);

        toast.setView(layout);
        return toast;
    }


}
