/*
 * Shows two kinds of ads over the host IndexActivity for launcher pages, on top of the presenter
 * handling it inherits: a full-screen dimmed pop-up and a small floating picture with a close
 * button. onHiddenChanged drives them: showing the page looks up both ads by basePageId and shows
 * them, and hiding it dismisses both. Two static names, shared by all subclasses, skip the re-show
 * when the page being shown is the one most recently hidden. The floating ad is built once and
 * reused. onHide slides it mostly off the right edge and a swipe on it slides it back, tracked by
 * isWhole and isEndRight.
 */
package com.mobile.mbank.launcher.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.mobile.mbank.common.api.fragment.BasePresenterFragment;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.HandlerUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.common.api.utils.Utils;
import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.IndexActivity;
import com.mobile.mbank.launcher.rpc.launchermodel.AdPicBean;
import com.mobile.mbank.launcher.utils.AdCheckUtil;
import com.mobile.mbank.launcher.utils.AdHandlerClick;
import com.mobile.mbank.launcher.widget.AdTableView;
import com.mobile.mbank.launcher.widget.floatwindow.HideScrollListener;

import java.io.File;

public abstract class NewBasePresenterFragment<V extends IBaseView, T extends BasePresenter<V>>
        extends BasePresenterFragment<V, T> implements HideScrollListener {
    /**
     * Shared by every instance of every subclass: the names of the page most recently shown and
     * most recently hidden, written in onHiddenChanged; the hidden name is compared there to
     * decide whether ads are shown again.
     */
    public static String lastOpenFragmentName;
    public static String lastCloseFragmentName;

    /**
     * 判定为滑动的最小距离
     */
    protected int mSlop;
    /**
     * 是否移动
     */
    protected boolean mClick = true;
    /**
     * 右侧边距
     */
    protected int mSlideRightMargin = 10;
    /**
     * 左侧边距
     */
    protected int mSlideLeftMargin = 10;
    /**
     * Snap animation started in enableDrag; startAnimator's end listener sets it back to null, so
     * it is non-null only while a snap is set up or running.
     */
    protected ValueAnimator mAnimator;
    /**
     * Length of the snap animation in milliseconds.
     */
    protected long mDuration = 1000;
    /**
     * Created lazily in startAnimator as a BounceInterpolator, so the snap bounces at its end
     * rather than only slowing down.
     */
    protected TimeInterpolator mDecelerateInterpolator;
    /**
     * Page id handed to AdCheckUtil each time the ads are looked up; nothing in this class assigns
     * it, so it is whatever a subclass has set by then.
     */
    protected String basePageId;

    /**
     * Ad picture file, shared by both ad kinds: each show call replaces it only when the bean has
     * a non-empty fileSDPath, otherwise the file from an earlier call stays in use.
     */
    protected File file;
    /**
     * 浮动广告窗口
     */
    protected PopupWindow floatAdWin;
    /**
     * 浮动广告视图
     */
    protected FrameLayout floatAdView;
    private static final int AD_FLO_WIN_PIC_ID = R.id.ad_flo_win_pic_id;
    private static final int AD_FLO_WIN_BTN_ID = R.id.ad_flo_win_btn_id;
    private float floAdPicWidth = 69; // 浮动广告图片的宽度，单位是dp
    private float floAdBtnWidth = 23; // 浮动广告按钮的宽度，单位是dp
    /**
     * 弹出广告窗口
     */
    protected PopupWindow popAdWin;
    /**
     * The pop-up picture id is the anchor that the close button's RelativeLayout rules refer to.
     */
    private static final int AD_POP_WIN_PIC_ID = R.id.ad_pop_win_pic_id;
    private static final int AD_POP_WIN_BTN_ID = R.id.ad_pop_win_btn_id;
    private float popAdPicWidth = 268; // 弹出广告图片的宽度，单位是dp
    private float popAdBtnWidth = 47; // 弹出广告按钮的宽度，单位为dp

    /**
     * Touch positions and snap target written by the touch listeners; endY stays fixed while the
     * snap animation moves only x.
     */
    protected int endY;
    protected float upY;
    /**
     * Distance in px subtracted from the screen width when placing the floating window; it stays 0
     * here, so the window's x is the full screen width.
     */
    private int bianju = 0;
    protected int endX;
    protected float upX;
    /**
     * How far, in px, the floating ad content slides aside when half-hidden: three quarters of the
     * 69 dp picture width, set in onCreate.
     */
    protected int slideSize;
    /**
     * isWhole is false while the floating ad content is slid aside by slideSize; isEndRight tells
     * which edge it sits on, and so which way to scroll it back.
     */
    public boolean isWhole = true;
    public boolean isEndRight = true;
    /**
     * 广告容器
     */
    protected AdTableView baseAdTableView;

    /**
     * 获取Fragment名称
     *
     * @return Fragment名称
     */
    public abstract String getFragmentName();

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 69 * 3 / 4 = 51.75 dp converted to px, for example about 155 px at density 3.
        slideSize = Utils.dip2px(getActivity(), floAdPicWidth * 3 / 4);
        // Distance in px a touch may travel and still count as a tap, taken from the system
        // configuration.
        mSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is resumed too, so only a visible one reports itself visible.
        if (!isHidden()) {
            onSupportVisible();
        }
    }

    /** The page is shown to the user: on resume while not hidden, and when it is shown again. */
    public void onSupportVisible() {
    }

    /** The user has logged in while this page exists. */
    public void loginSuccess() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onSupportVisible();
            // Ads are skipped when a page with this same name was the last one hidden, for example
            // page A hidden and shown again with no other page hidden in between.
            if (lastCloseFragmentName == null || !lastCloseFragmentName.equals(getFragmentName())) {
                showFloatAd(basePageId);
                showPopAd(basePageId);
            }
            lastOpenFragmentName = getFragmentName();
        } else {
            // Dismissing both windows here keeps this page's ads from staying over the next page.
            hideAllAds();
            lastCloseFragmentName = getFragmentName();
        }
    }

    /**
     * Dismisses both windows and scrolls a half-hidden floating ad back by slideSize, so the next
     * show starts from the whole picture with isWhole true.
     */
    public void hideAllAds() {
        closeFloatAd();
        cloasPopAd();
        if (!isWhole)
            floatAdView.scrollBy(slideSize, 0);
        isWhole = true;
    }

    @Override
    public void onShowAllAds(int time) {
        // Both ads are shown again after the delay of time milliseconds, unless the page has left
        // its activity by then.
        HandlerUtil.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded())
                    return;
                showFloatAd(basePageId);
                showPopAd(basePageId);
            }
        }, time);
    }

    /**
     * 关闭弹出广告
     */
    private void cloasPopAd() {
        if (popAdWin != null && popAdWin.isShowing()) {
            popAdWin.dismiss();
        }
    }

    /**
     * 显示弹出广告
     *
     * @param pageId
     */
    private void showPopAd(String pageId) {
        // Looks up a pop-up ad for the page with type code "22"; a null bean means nothing is
        // shown.
        AdPicBean adPicBean = new AdCheckUtil().getAdWinPicBean(pageId, "22");
        if (adPicBean != null) {
            showPopAd(adPicBean);
        }
    }

    /**
     * 开始显示广告
     */
    private void showPopAd(final AdPicBean adPicBean) {
        // With an empty path the file from an earlier ad call is kept; the return is taken only if
        // no call has set one yet.
        if (!TextUtils.isEmpty(adPicBean.fileSDPath)) {
            file = new File(adPicBean.fileSDPath);
        }
        if (file == null)
            return;

        RelativeLayout rl = new RelativeLayout(getActivity());
        ImageView imgA = new ImageView(getActivity());
        BitmapFactory.Options optionsA = new BitmapFactory.Options();
        // inJustDecodeBounds makes the decode calls below fill only outWidth and outHeight without
        // loading pixels; the two are used to keep the picture's aspect ratio.
        optionsA.inJustDecodeBounds = true;
        if (file.exists()) { //如果文件存在，否则使用内置的资源图片
            String name = file.getName();
            // The file name without its extension must appear in picLink for the ad to open on
            // tap; otherwise the picture shows but a tap on it does nothing.
            String adImgName = name.substring(0, name.lastIndexOf("."));
            if (adPicBean.picLink.contains(adImgName)) {
                // A tap anywhere on the full-screen layout, dim area included, opens the ad
                // through AdHandlerClick and closes the window.
                rl.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        AdHandlerClick.push(getActivity(), adPicBean);
                        if (popAdWin != null && popAdWin.isShowing()) {
                            popAdWin.dismiss();
                        }
                    }
                });
            }
            BitmapFactory.decodeFile(adPicBean.fileSDPath, optionsA);
            Uri uri = Uri.fromFile(file);
            imgA.setImageURI(uri);
        } else {
            // Fallback picture when the file is missing; no click listener is set in this case.
            BitmapFactory.decodeResource(getResources(), R.mipmap.ic_jiaofei_hongbao, optionsA);
            imgA.setImageResource(R.mipmap.ic_jiaofei_hongbao);
        }

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imgA.setLayoutParams(lp);
        imgA.setId(AD_POP_WIN_PIC_ID);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int defaultWidth = DensityUtil.dp2px(getContext(), popAdPicWidth);
        lp1.width = defaultWidth;
        // Integer math keeps the aspect ratio: at density 3, 268 dp is 804 px, and a 600x800
        // picture gets height 804 * 800 / 600 = 1072 px.
        lp1.height = defaultWidth * optionsA.outHeight / optionsA.outWidth;
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rl.addView(imgA, lp1);

        // The close button is placed above the picture, its right edge aligned with the picture's,
        // with a 13.5 dp gap below it.
        ImageView imgB = new ImageView(getActivity());
        BitmapFactory.decodeResource(getResources(), R.drawable.ad_pop_cancel);
        imgB.setImageResource(R.drawable.ad_pop_cancel);
        imgB.setId(AD_POP_WIN_BTN_ID);
        ViewGroup.LayoutParams lpB = new ViewGroup.LayoutParams(DensityUtil.dp2px(getContext(), popAdBtnWidth),
                DensityUtil.dp2px(getContext(), popAdBtnWidth));
        // The 47 dp square minus 10 dp padding on each side leaves the icon 27 dp, while the whole
        // square stays tappable.
        imgB.setLayoutParams(lpB);

        //将按钮的点击区域扩大一点，方便用户点击
        imgB.setPadding(DensityUtil.dp2px(getContext(), 10),
                DensityUtil.dp2px(getContext(), 10),
                DensityUtil.dp2px(getContext(), 10),
                DensityUtil.dp2px(getContext(), 10));

        // 设置按钮位置
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.width = DensityUtil.dp2px(getContext(), popAdBtnWidth);
        lp2.height = DensityUtil.dp2px(getContext(), popAdBtnWidth);
        lp2.addRule(RelativeLayout.ABOVE, AD_POP_WIN_PIC_ID);
        lp2.setMargins(0, 0, 0, DensityUtil.dp2px(getContext(), 13.5f));
        lp2.addRule(RelativeLayout.ALIGN_RIGHT, AD_POP_WIN_PIC_ID);
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rl.addView(imgB, lp2);

        // Closes only the window; unlike a tap on the picture, nothing is pushed to
        // AdHandlerClick.
        imgB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popAdWin != null && popAdWin.isShowing()) {
                    popAdWin.dismiss();
                }
            }
        });
        // 全屏半透明的弹出窗口
        cloasPopAd();
        // Any earlier pop-up was dismissed just before, so repeated shows replace the window
        // instead of stacking. The window is the screen width by the screen height plus 300 px,
        // and with clipping off it may extend past the screen edges.
        popAdWin = new PopupWindow(rl, getScreenWidth(getActivity()),
                getScreenHeight(getActivity()) + 300);
        // #66000000 is black at alpha 0x66, 102 of 255, about 40% opaque.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#66000000"));
        popAdWin.setBackgroundDrawable(dw);
        popAdWin.setClippingEnabled(false);
        // The cast needs an IndexActivity host; a ClassCastException or a failure while showing is
        // caught and printed, and the ad is then simply not shown.
        try {
            if (baseAdTableView == null) {
                baseAdTableView = ((IndexActivity) getActivity()).getAdTableView();
            }
            if (baseAdTableView != null && !getActivity().isFinishing()) {
                popAdWin.showAtLocation(baseAdTableView, Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭浮层广告
     */
    public void closeFloatAd() {
        // Dismisses without checking isShowing and keeps floatAdWin and floatAdView, so the next
        // showFloatAd reuses them.
        if (floatAdWin != null) {
            floatAdWin.dismiss();
        }
    }

    /**
     * 显示浮动广告
     *
     * @param pageId
     */
    private void showFloatAd(String pageId) {
        // The floating ad is looked up with type code "24".
        AdPicBean adPicBean = new AdCheckUtil().getAdWinPicBean(pageId, "24");
        if (adPicBean != null) {
            showFloatAd(adPicBean);
        }
    }

    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display size in px from the default display, used to size and place both windows.
        return wm.getDefaultDisplay().getWidth();
    }

    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    private void showFloatAd(final AdPicBean adPicBean) {
        if (!TextUtils.isEmpty(adPicBean.fileSDPath)) {
            file = new File(adPicBean.fileSDPath);
        }
        if (file == null)
            return;

        // The view tree and the window are built only on the first call; later calls reuse them,
        // so a changed bean changes neither the picture nor the click target, and only the touch
        // listener and the position are set again.
        if (floatAdWin == null) {
            if (floatAdView == null) {
                floatAdView = new FrameLayout(getActivity());
            }
            ImageView imgA = new ImageView(getActivity());
            BitmapFactory.Options optionsA = new BitmapFactory.Options();
            optionsA.inJustDecodeBounds = true;
            if (file.exists()) { //如果文件存在，否则使用内置的资源图片
                String name = file.getName();
                String adImgName = name.substring(0, name.lastIndexOf("."));
                if (adPicBean.picLink.contains(adImgName)) {
                    floatAdView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            AdHandlerClick.push(getActivity(), adPicBean);
                        }
                    });
                }
                BitmapFactory.decodeFile(adPicBean.fileSDPath, optionsA);
                Uri uri = Uri.fromFile(file);
                imgA.setImageURI(uri);
            } else {
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_mine_avator_1, optionsA);
                imgA.setImageResource(R.drawable.ic_mine_avator_1);
            }

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imgA.setLayoutParams(lp);
            imgA.setId(AD_FLO_WIN_PIC_ID);
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp1.width = DensityUtil.dp2px(getContext(), floAdPicWidth);
            // Here the ratio is taken in dp as a float before conversion: a 200x300 picture gives
            // 69 * 300 / 200 = 103.5 dp.
            lp1.height = DensityUtil.dp2px(getContext(), floAdPicWidth * optionsA.outHeight / optionsA.outWidth);
            floatAdView.addView(imgA, lp1);

            ImageView imgB = new ImageView(getActivity());
            imgB.setImageResource(R.drawable.ad_flo_cancel);
            imgB.setId(AD_FLO_WIN_BTN_ID);
            ViewGroup.LayoutParams lpB = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lpB.width = DensityUtil.dp2px(getContext(), floAdBtnWidth);
            lpB.height = DensityUtil.dp2px(getContext(), floAdBtnWidth);
            imgB.setLayoutParams(lpB);
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            lp2.width = DensityUtil.dp2px(getContext(), floAdBtnWidth);
            lp2.height = DensityUtil.dp2px(getContext(), floAdBtnWidth);
            // FrameLayout stacks both children at its top-left, so the 23 dp close button lies
            // over the picture's top-left corner.
            floatAdView.addView(imgB, lp2);
            imgB.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (floatAdWin != null && floatAdWin.isShowing()) {
                        floatAdWin.dismiss();
                    }
                }
            });

            // The window is 69 dp wide and 23 dp taller than the picture width.
            int floatAdWinSize = DensityUtil.dp2px(getContext(), floAdPicWidth);
            floatAdWin = new PopupWindow(floatAdView, floatAdWinSize,
                    DensityUtil.dp2px(getContext(), floAdBtnWidth) + floatAdWinSize);

        }

        // Set on each call, replacing the touch listener that floatAdView had before.
        setHideMethod();
        try {
            if (baseAdTableView == null) {
                baseAdTableView = ((IndexActivity) getActivity()).getAdTableView();
            }
            if (baseAdTableView != null && !getActivity().isFinishing()) {
                // x is the screen width minus bianju and y is 600 px above the screen height, both
                // measured from the top-left of the screen.
                floatAdWin.showAtLocation(baseAdTableView, Gravity.TOP | Gravity.LEFT,
                        getScreenWidth(getActivity()) - bianju, getScreenHeight(getActivity()) - 600);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拖动方法
     */

    private void enableDrag() {
        // Drag handling: the window follows the finger, then on release animates horizontally to
        // the nearer side edge.
        floatAdView.setOnTouchListener(new View.OnTouchListener() {
            float orgX, orgY;
            float offsetX, offsetY;
            float downX, downY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // mClick is the onTouch return value: true consumes the event, so the view's own
                // click handling does not run.
                mClick = false;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // getX/getY give the touch point inside the view and the raw values give
                        // it on screen, so raw minus local gives the window's top-left.
                        orgX = event.getX();
                        orgY = event.getY();
                        downX = event.getRawX();
                        downY = event.getRawY();
                        // Stops any snap still running so it does not fight the new drag; its end
                        // listener then clears mAnimator.
                        cancelAnimator();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getRawX();
                        upY = event.getRawY();
                        // A release more than mSlop from the press on either axis is a drag and is
                        // consumed, so it does not count as a tap on the ad.
                        mClick = Math.abs(upX - downX) > mSlop || Math.abs(upY - downY) > mSlop;
                        // Side test: the touch point plus half the view width is past the screen
                        // centre. For a 1080 px screen and a 207 px view, releases with upX above
                        // 436.5 snap right to endX = 1080 - 207 - 10 = 863.
                        if (upX * 2 + view.getWidth() > getScreenWidth(getActivity())) {
                            endX = getScreenWidth(getActivity()) - view.getWidth() - mSlideRightMargin;
                            isEndRight = true;
                        } else {
                            endX = mSlideLeftMargin;
                            isEndRight = false;
                        }

                        endY = (int) (event.getRawY() - orgY);
                        // Animates x from the window's current left edge to endX, while y stays at
                        // endY.
                        mAnimator = ObjectAnimator.ofInt((int) (upX - orgX), endX);
                        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int x = (Integer) animation.getAnimatedValue();
                                floatAdWin.update(x, endY, -1, -1, true);
                            }
                        });
                        startAnimator();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        offsetX = event.getRawX() - orgX;
                        offsetY = event.getRawY() - orgY;
                        // A whole ad follows the finger; a half-hidden one is first scrolled back
                        // toward its side, and the window does not move on that event.
                        if (isWhole)
                            floatAdWin.update((int) offsetX, (int) offsetY, -1, -1, true);
                        else {
                            if (isEndRight) {
                                floatAdView.scrollBy(slideSize, 0);
                                isWhole = true;
                            } else {
                                floatAdView.scrollBy(-slideSize, 0);
                                isWhole = true;
                            }
                            mClick = true;
                        }

                        break;
                }
                return mClick;
            }
        });
    }

    /**
     * 隐藏方法
     */

    private void setHideMethod() {
        // Touch handling used by showFloatAd: it never moves the window. A move on a half-hidden
        // ad at the right edge scrolls it fully back into view and consumes the event.
        floatAdView.setOnTouchListener(new View.OnTouchListener() {
            float orgX, orgY;
            float offsetX, offsetY;
            float downX, downY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                mClick = false;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        orgX = event.getX();
                        orgY = event.getY();
                        downX = event.getRawX();
                        downY = event.getRawY();
                        cancelAnimator();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release only records the position; taps still reach the click
                        // listeners because mClick is false here.
                        upX = event.getRawX();
                        upY = event.getRawY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        offsetX = event.getRawX() - orgX;
                        offsetY = event.getRawY() - orgY;
                        // 广告处于半隐藏状态时，滑动使其完整显示
                        if (!isWhole) {
                            if (isEndRight) {
                                floatAdView.scrollBy(slideSize, 0);
                                isWhole = true;
                            }
                            mClick = true;
                        }

                        break;
                }
                return mClick;
            }
        });
    }

    private void startAnimator() {
        if (mDecelerateInterpolator == null)
            mDecelerateInterpolator = new BounceInterpolator();//回弹效果
        mAnimator.setInterpolator(mDecelerateInterpolator);
        // The end listener removes all listeners and sets mAnimator to null; ValueAnimator also
        // calls onAnimationEnd after cancel, so a cancelled snap is cleared as well.
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator.removeAllUpdateListeners();
                mAnimator.removeAllListeners();
                mAnimator = null;
            }
        });
        mAnimator.setDuration(mDuration).start();
    }

    private void cancelAnimator() {
        // Only a running animator is cancelled; a null one means no snap is pending.
        if (mAnimator != null && mAnimator.isRunning())
            mAnimator.cancel();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {
        // Slides a whole, showing floating ad aside: scrollBy with a negative x shifts the content
        // right by slideSize, so a quarter of the picture stays inside the window.
        if (floatAdWin != null && floatAdWin.isShowing() && isWhole) {
            if (isEndRight) {
                floatAdView.scrollBy(-slideSize, 0);
            }
            isWhole = false;
        }
    }
}
