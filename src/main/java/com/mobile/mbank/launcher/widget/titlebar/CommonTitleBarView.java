/*
 * Builds a configurable title bar. It can sit under an optional status-bar filler view, and its
 * content comes either from XML attributes (a fixed text, image or inflated layout per side) or
 * from a TemplateGroupInfo passed to loadViewByData. Construction reads the attributes, adds the
 * status-bar view when it is enabled, and then adds the container rlOuter, which every later
 * content method fills. loadViewByData sorts the template items into per-side lists held in
 * fields, empties rlOuter, and builds the left, right and center LinearLayouts in that order so
 * the center can be laid out between the other two. Clicks are reported through three listener
 * interfaces. Further methods switch the host Activity window between light and dark status-bar
 * mode, fade the backgrounds with scrolling, set child alpha and update the location view's city
 * name.
 */
package com.mobile.mbank.launcher.widget.titlebar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.widget.titlebar.childView.ChildIconListView;
import com.mobile.mbank.launcher.widget.titlebar.childView.ChildImageTextView;
import com.mobile.mbank.launcher.widget.titlebar.childView.ChildImageView;
import com.mobile.mbank.launcher.widget.titlebar.childView.ChildLocationView;
import com.mobile.mbank.launcher.widget.titlebar.childView.ChildSearchView;
import com.mobile.mbank.launcher.widget.titlebar.childView.ChildTextView;
import com.mobile.mbank.launcher.widget.titlebar.utils.StatusBarUtils;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mpaas.mas.adapter.api.MPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Registers itself as click listener on rlOuter and on the attribute-built text and image views,
 * so all of them arrive in onClick. Template-built children use their own NoDoubleClickListener
 * handlers instead.
 */
public class CommonTitleBarView extends RelativeLayout implements View.OnClickListener {

    /**
     * Log tag for the slide-offset debug output in setBackgroundOffsetAlpha.
     */
    private static final String TAG = "SSSSSS===CustomTitleBarView=======";

    /**
     * 左侧无布局
     */
    private static final int TYPE_LEFT_NONE = 0;
    /**
     * 左侧文字布局
     */
    private static final int TYPE_LEFT_TEXT_VIEW = 1;
    /**
     * 左侧图片布局
     */
    private static final int TYPE_LEFT_IMAGE_VIEW = 2;
    /**
     * 左侧自定义布局
     */
    private static final int TYPE_LEFT_CUSTOM_VIEW = 3;

    /**
     * 中间无布局
     */
    private static final int TYPE_CENTER_NONE = 0;
    /**
     * 中间文字布局
     */
    private static final int TYPE_CENTER_TEXT_VIEW = 1;
    /**
     * 中间自定义布局
     */
    private static final int TYPE_CENTER_CUSTOM_VIEW = 2;

    /**
     * 右侧无布局
     */
    private static final int TYPE_RIGHT_NONE = 0;
    /**
     * 右侧文字布局
     */
    private static final int TYPE_RIGHT_TEXT_VIEW = 1;
    /**
     * 右侧图片布局
     */
    private static final int TYPE_RIGHT_IMAGE_VIEW = 2;
    /**
     * 右侧自定义布局
     */
    private static final int TYPE_RIGHT_CUSTOM_VIEW = 3;


    /**
     * Action codes that onClick hands to OnTitleBarClickListener. Only views built from attributes
     * produce them; template-built children report through OnTitleBarClickCallBackListener.
     */
    public static final int CLICK_LEFT_TEXT = 1;
    public static final int CLICK_LEFT_IMAGE = 2;
    public static final int CLICK_RIGHT_TEXT = 3;
    public static final int CLICK_RIGHT_IMAGE = 4;
    public static final int CLICK_CENTER_TEXT = 5;

    private final int MATCH_PARENT = LayoutParams.MATCH_PARENT;
    private final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;

    private boolean fillStatusBar; //是否填充状态栏
    private int statusBarColor;//状态栏颜色
    private int statusBarMode;//状态栏模式
    /**
     * Background of rlOuter; like statusBarColor it defaults to white when the attribute is
     * absent.
     */
    private int titleBarColor;
    /**
     * Height in pixels of rlOuter, 44dp when the attribute is absent; the status-bar view adds its
     * own height above it.
     */
    private int titleBarHeight;

    /**
     * The layout chosen for each side, compared against the TYPE_* constants. Only the text, image
     * or custom-layout fields that match the chosen type are read from attributes; the rest keep
     * their Java defaults of null or 0.
     */
    private int leftType;
    private int rightType;
    private int centerType;
    private String leftText;
    private String rightText;
    private String centerText;
    private int leftImgRes;
    private int rightImgRes;
    private int leftTextColor;
    private int rightTextColor;
    private int centerTextColor;
    private float leftTextSize;
    private float rightTextSize;
    private float centerTextSize;
    private int leftCustomViewRes;
    private int rightCustomViewRes;
    private int centerCustomViewRes;

    /**
     * Holds all title-bar content. It is created once in the constructor, emptied and refilled by
     * loadViewByData, and its own clicks drive double-click detection.
     */
    private RelativeLayout rlOuter;
    /**
     * Exists only when fillStatusBar is set and StatusBarUtils reports transparent status bar
     * support; several methods do nothing while it is null.
     */
    private View viewStatusBar;

    /**
     * Views built from attributes; onClick compares the clicked view against each of them to
     * choose the CLICK_* code.
     */
    private TextView tvLeft;
    private ImageView imgLeft;
    private TextView tvRight;
    private ImageView imgRight;
    private TextView tvCenter;
    private View viewCustomLeft;
    private View viewCustomRight;
    private View centerCustomView;

    /**
     * The three listeners are independent and each may be null; handlers read these fields at
     * click time, so a listener set after the views are built still receives clicks.
     */
    private OnTitleBarClickListener listener;

    private OnTitleBarDoubleClickListener doubleClickListener;

    private OnTitleBarClickCallBackListener onTitleBarClickCallBackListener;

    /**
     * upperSlideAlphaDistance is the upward distance over which the backgrounds go from
     * transparent to opaque. upperSlipDy and downSlipDy accumulate the dy values passed to
     * setBackgroundOffsetAlpha until resetSlideDistance clears them.
     */
    private int upperSlideAlphaDistance;
    private int upperSlipDy;
    private int downSlipDy;

    /**
     * Time of the previous rlOuter click in milliseconds. Starting at 0 means the first click can
     * never count as the second half of a double click.
     */
    private long lastClickTime = 0;

    /**
     * Pixel sizes converted once from dp in init using the constructor's context.
     */
    private int PADDING_15 = 0;
    private int dp5;

    private int dp10;

    private int dp24;
    private int dp44;

    /**
     * Side codes passed as typeName to OnTitleBarClickCallBackListener and used by initInnerViews
     * to choose which side to build.
     */
    private String TYEPE_LEFT = "0";
    private String TYEPE_CENTER = "1";
    private String TYEPE_RIGHT = "2";

    //新标题栏数据

    //group数据
    private TemplateGroupInfo groupInfo;

    //分组数据
    private List<TemplateChildInfo> leftDatas = new ArrayList<TemplateChildInfo>();

    /**
     * Left checkMenu items (contentType 4) whose picPosition is not 1: the first such item, then
     * later ones whose buttonName equals the first one's. A left checkMenu view hands this list to
     * the callback when it is clicked.
     */
    private List<TemplateChildInfo> leftIconListDatas = new ArrayList<TemplateChildInfo>();

    /**
     * Items rendered in the center. For search items it holds only the first one, which marks
     * where the single ChildSearchView is placed.
     */
    private List<TemplateChildInfo> centerDatas = new ArrayList<TemplateChildInfo>();

    private List<TemplateChildInfo> centerIconListDatas = new ArrayList<TemplateChildInfo>();

    /**
     * All center search items of one group, matched by the buttonName of the first. The whole list
     * goes to ChildSearchView.
     */
    private List<TemplateChildInfo> centerSearchDatas = new ArrayList<TemplateChildInfo>();

    /**
     * Items rendered on the right, grouped by the same rules as the left.
     */
    private List<TemplateChildInfo> rightDatas = new ArrayList<TemplateChildInfo>();

    private List<TemplateChildInfo> rightIconListDatas = new ArrayList<TemplateChildInfo>();


    /**
     * Side containers created by loadViewByData. They are null until it first runs and are
     * replaced on every load. initCenterViews reads the ids of ll_Left and ll_right.
     */
    private LinearLayout ll_Left;
    private LinearLayout ll_center;
    private LinearLayout ll_right;

    /**
     * Kept so that loadViewByData, called after construction, can create child views.
     */
    private Context mContext;

    /**
     * Both constructors take an AttributeSet; there is no constructor that takes only a Context.
     */
    public CommonTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        init(context, attrs);
    }

    public CommonTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context, attrs);
    }

    /**
     * Reads the CommonTitleBar attributes, then builds the fixed skeleton. The status-bar view
     * must come first, because rlOuter's layout rule refers to its id.
     */
    private void init(Context context, AttributeSet attrs) {

        PADDING_15 = DensityUtil.dp2px(context, 15);
        dp5 = DensityUtil.dp2px(context, 5);

        dp10 = DensityUtil.dp2px(context, 10);

        dp24 = DensityUtil.dp2px(context, 24);
        dp44 = DensityUtil.dp2px(context, 44);

        // Attributes are read by position in the R.styleable.CommonTitleBar array, not through the
        // generated index constants, so the attribute order in that styleable must match the
        // indices used here.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        // Below KitKat, fillStatusBar keeps its default of false, so no status-bar view is created
        // and rlOuter aligns to the top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fillStatusBar = array.getBoolean(1, true);
        }
        statusBarColor = array.getColor(2, Color.parseColor("#ffffff"));
        // The default of 1 means setUpImmersionTitleBar applies dark mode on attach unless the
        // attribute sets 0.
        statusBarMode = array.getInt(3, 1);
        titleBarColor = array.getColor(0, Color.parseColor("#ffffff"));
        // getDimension returns pixels as a float; the cast drops the fraction, for example 132.6
        // becomes 132.
        titleBarHeight = (int) array.getDimension(4, DensityUtil.dp2px(context, 44));
        // Each side reads only the attributes of its chosen type; an unknown type value reads
        // nothing and builds nothing on that side.
        leftType = array.getInt(5, TYPE_LEFT_NONE);
        if (leftType == TYPE_LEFT_TEXT_VIEW) {
            leftText = array.getString(6);
            leftTextColor = array.getColor(7, getResources().getColor(android.R.color.black));
            leftTextSize = array.getDimension(8, DensityUtil.dp2px(context, 16));
        } else if (leftType == TYPE_LEFT_IMAGE_VIEW) {
            leftImgRes = array.getResourceId(9, 0);
        } else if (leftType == TYPE_LEFT_CUSTOM_VIEW) {
            leftCustomViewRes = array.getResourceId(10, 0);
        }

        centerType = array.getInt(17, TYPE_CENTER_NONE);
        if (centerType == TYPE_CENTER_TEXT_VIEW) {
            centerText = array.getString(18);
            centerTextColor = array.getColor(19, Color.parseColor("#333333"));
            centerTextSize = array.getDimension(20, DensityUtil.dp2px(context, 18));
        } else if (centerType == TYPE_CENTER_CUSTOM_VIEW) {
            centerCustomViewRes = array.getResourceId(21, 0);
        }

        rightType = array.getInt(11, TYPE_RIGHT_NONE);
        if (rightType == TYPE_RIGHT_TEXT_VIEW) {
            rightText = array.getString(12);
            rightTextColor = array.getColor(13, getResources().getColor(android.R.color.black));
            rightTextSize = array.getDimension(14, DensityUtil.dp2px(context, 16));
        } else if (rightType == TYPE_RIGHT_IMAGE_VIEW) {
            rightImgRes = array.getResourceId(15, 0);
        } else if (rightType == TYPE_RIGHT_CUSTOM_VIEW) {
            rightCustomViewRes = array.getResourceId(16, 0);
        }


        // The TypedArray must be recycled once, after its last read; nothing below touches the
        // array.
        array.recycle();

        // A default of full width and wrapped height; a parent that adds this view with its own
        // LayoutParams replaces it.
        setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        // The order is required: initOuterViews reads viewStatusBar's id, which initStatusBar must
        // already have set.
        initStatusBar(context);
        initOuterViews(context);

    }

    private void initStatusBar(Context context) {
        // The filler view stands in for the system status bar area. Its height comes from
        // StatusBarUtils.getStatusBarHeight, and it is pinned to the top of this layout.
        if (fillStatusBar && StatusBarUtils.supportTransparentStatusBar()) {
            viewStatusBar = new View(context);
            viewStatusBar.setId(generateViewId());
            viewStatusBar.setBackgroundColor(statusBarColor);
            LayoutParams statusBarParams = new LayoutParams(MATCH_PARENT, StatusBarUtils.getStatusBarHeight(context));
            statusBarParams.addRule(ALIGN_PARENT_TOP);
            addView(viewStatusBar, statusBarParams);
        }
    }

    /***
     * 初始化标题栏外层容器布局
     * @param context
     */
    private void initOuterViews(Context context) {
        rlOuter = new RelativeLayout(context);
        rlOuter.setId(generateViewId());
        rlOuter.setBackgroundColor(titleBarColor);
        // rlOuter clicks reach onClick, which uses them only for double-click detection.
        rlOuter.setOnClickListener(this);
        LayoutParams mainParams = new LayoutParams(MATCH_PARENT, titleBarHeight);
        // This condition must match the one in initStatusBar exactly, because viewStatusBar exists
        // only when it holds.
        if (fillStatusBar && StatusBarUtils.supportTransparentStatusBar()) {
            mainParams.addRule(RelativeLayout.BELOW, viewStatusBar.getId());
        } else {
            mainParams.addRule(ALIGN_PARENT_TOP);
        }
        mainParams.height = titleBarHeight;
        addView(rlOuter, mainParams);
    }

    /***
     * 通过模板数据加载标题栏
     */
    public void loadViewByData(TemplateGroupInfo groupInfo) {

        // A null group or an empty style list returns before anything is cleared, so the
        // previously rendered content and lists stay as they were.
        if (groupInfo == null) {
            return;
        }

        if (groupInfo.styleInfoList == null || groupInfo.styleInfoList.size() <= 0) {
            return;
        }

        ArrayList<TemplateChildInfo> styleInfoList = groupInfo.styleInfoList;

        // 清除所有的数据
        leftDatas.clear();
        // All seven lists are cleared before regrouping so that a reload does not accumulate items
        // from the previous group.
        centerDatas.clear();
        rightDatas.clear();
        leftIconListDatas.clear();
        centerIconListDatas.clear();
        rightIconListDatas.clear();
        centerSearchDatas.clear();


        //分组：1. 左侧为一组 2. 中间为一组 3. 右侧为一组  4. 左右侧连续多个checkMenu为一组
        for (int i = 0; i < styleInfoList.size(); i++) {
            // Each item is routed by picPositionType: 1 goes left, 2 center and 3 right; any other
            // or empty value drops the item. Example: three left checkMenu items with picPosition
            // 0 and buttonNames A, A, B give leftIconListDatas = [A, A]. B is dropped because it
            // differs from the first, and none of the three enters leftDatas, so none gets a view
            // of its own.
            TemplateChildInfo childInfo = styleInfoList.get(i);

            if (!TextUtils.isEmpty(childInfo.picPositionType) && "1".equals(childInfo.picPositionType)) {
                // 放左侧

                if (!TextUtils.isEmpty(childInfo.contentType) && "4".equals(childInfo.contentType)) {
                    //checkMenu

                    if (!TextUtils.isEmpty(childInfo.picPosition) && "1".equals(childInfo.picPosition)) {
                        // picPosition = 1   以中心为基准
                        leftDatas.add(childInfo);
                    } else {
                        //picPosition = 0  以标题为基准 （checkMenu）
                        if (leftIconListDatas.size() == 0)//第一个leftIconListDatas数据
                        {
                            leftIconListDatas.add(childInfo);
                        } else if (leftIconListDatas.size() > 0 && !TextUtils.isEmpty(childInfo.buttonName) && childInfo.buttonName.equals(leftIconListDatas.get(0).buttonName)) {
                            // Later items join only when their buttonName is non-empty and equal
                            // to the first item's buttonName; the others are discarded.
                            leftIconListDatas.add(childInfo);
                        }
                    }

                } else {
                    leftDatas.add(childInfo);
                }

            } else if (!TextUtils.isEmpty(childInfo.picPositionType) && "2".equals(childInfo.picPositionType)) {
                // 放中间

                if (!TextUtils.isEmpty(childInfo.contentType) && "4".equals(childInfo.contentType)) {
                    //checkMenu

                    if (!TextUtils.isEmpty(childInfo.picPosition) && "1".equals(childInfo.picPosition)) {
                        // picPosition = 1   以中心为基准
                        centerDatas.add(childInfo);
                    } else {
                        //picPosition = 0  以标题为基准 （checkMenu）
                        if (centerIconListDatas.size() == 0)//第一个centerIconListDatas数据
                        {
                            // The center uses the same checkMenu grouping rule as the left.
                            centerIconListDatas.add(childInfo);
                        } else if (centerIconListDatas.size() > 0 && !TextUtils.isEmpty(childInfo.buttonName) && childInfo.buttonName.equals(centerIconListDatas.get(0).buttonName)) {
                            centerIconListDatas.add(childInfo);
                        }
                    }

                } else if (!TextUtils.isEmpty(childInfo.contentType) && "5".equals(childInfo.contentType)) {
                    //search

                    if (centerSearchDatas.size() == 0) {
                        //如果为空，第一次默认添加
                        centerSearchDatas.add(childInfo);
                        // The first search item goes into both lists. Its entry in centerDatas
                        // places the one ChildSearchView, and centerSearchDatas carries the group.
                        // Later search items join only the group, and only when their buttonName
                        // matches.
                        centerDatas.add(childInfo);
                    } else if (centerSearchDatas.size() > 0 && !TextUtils.isEmpty(childInfo.buttonName) && childInfo.buttonName.equals(centerSearchDatas.get(0).buttonName)) {
                        //search组中添加 childInfo数据  通过buttonName 字段区分 属于哪一组 供搜索框渲染数据使用
                        centerSearchDatas.add(childInfo);
                    }

                } else {
                    // Text, image, location and any other content types in the center are kept in
                    // order for initCenterViews to dispatch.
                    centerDatas.add(childInfo);
                }

            } else if (!TextUtils.isEmpty(childInfo.picPositionType) && "3".equals(childInfo.picPositionType)) {
                // 放右侧

                if (!TextUtils.isEmpty(childInfo.contentType) && "4".equals(childInfo.contentType)) {
                    //checkMenu

                    if (!TextUtils.isEmpty(childInfo.picPosition) && "1".equals(childInfo.picPosition)) {
                        // picPosition = 1   以中心为基准
                        rightDatas.add(childInfo);
                    } else {
                        //picPosition = 0  以标题为基准 （checkMenu）
                        if (rightIconListDatas.size() == 0)//第一个rightIconListDatas数据
                        {
                            rightIconListDatas.add(childInfo);
                        } else if (rightIconListDatas.size() > 0 && !TextUtils.isEmpty(childInfo.buttonName) && childInfo.buttonName.equals(rightIconListDatas.get(0).buttonName)) {
                            rightIconListDatas.add(childInfo);
                        }
                    }

                } else {
                    // Right items follow the same rules as the left; the else branch also takes
                    // search items, which initRightViews has no branch for, so they produce no
                    // view.
                    rightDatas.add(childInfo);
                }

            }
        }

        //加载标题栏内容
        if (rlOuter != null) rlOuter.removeAllViews();
        // The removeAllViews above also drops views added through setLeftView, setCenterView or
        // setRightView. The left and right containers are built before the center, so both exist
        // with their ids when initCenterViews sets ll_center's RIGHT_OF and LEFT_OF rules.
        initInnerViews(mContext, TYEPE_LEFT, groupInfo);
        initInnerViews(mContext, TYEPE_RIGHT, groupInfo);
        initInnerViews(mContext, TYEPE_CENTER, groupInfo);//最后加载 中间布局
    }

    /**
     * 初始化左侧、右侧、中间不同的布局内容
     * 如果有新需求可在此处添加
     *
     * @param context
     */
    private void initInnerViews(Context context) {
        // Builds the attribute-defined views for each side whose type is not the NONE value, in
        // the order left, right, center.
        if (leftType != TYPE_LEFT_NONE) {
            initLeftViews(context);
        }
        if (rightType != TYPE_RIGHT_NONE) {
            initRightViews(context);
        }
        if (centerType != TYPE_CENTER_NONE) {
            initCenterViews(context);
        }
    }

    /**
     * 初始化左侧、右侧、中间不同的布局内容
     * 如果有新需求可在此处添加
     *
     * @param context
     */
    private void initInnerViews(Context context, String type, TemplateGroupInfo groupInfo) {
        // Dispatches on the side code; the three checks are independent, so each TYEPE_* value
        // runs exactly one branch and any other string runs none.
        if (TYEPE_LEFT.equals(type)) {
            initLeftViews(context, groupInfo);
        }

        if (TYEPE_CENTER.equals(type)) {
            initCenterViews(context, groupInfo);
        }

        if (TYEPE_RIGHT.equals(type)) {
            initRightViews(context, groupInfo);
        }

    }

    private void initLeftViews(Context context) {
        // The shared params pin the view to the left edge at full bar height, with the width
        // wrapped to the content.
        LayoutParams layoutParams = new LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(CENTER_VERTICAL);
        if (leftType == TYPE_LEFT_TEXT_VIEW) {
            tvLeft = new TextView(context);
            tvLeft.setId(generateViewId());
            tvLeft.setText(leftText);
            tvLeft.setTextColor(leftTextColor);
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
            tvLeft.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            tvLeft.setSingleLine(true);
            tvLeft.setOnClickListener(this);
            // 15dp of horizontal padding widens the touch area without moving the text off the
            // edge.
            tvLeft.setPadding(PADDING_15, 0, PADDING_15, 0);
            rlOuter.addView(tvLeft, layoutParams);
        } else if (leftType == TYPE_LEFT_IMAGE_VIEW) {
            imgLeft = new ImageView(context);
            imgLeft.setId(generateViewId());
            imgLeft.setImageResource(leftImgRes);
            imgLeft.setPadding(PADDING_15, 0, PADDING_15, 0);
            imgLeft.setOnClickListener(this);
            rlOuter.addView(imgLeft, layoutParams);
        } else if (leftType == TYPE_LEFT_CUSTOM_VIEW) {
            // The layout is inflated with rlOuter as parent only so the inflater can create layout
            // params. attachToRoot is false, and the params passed to addView replace those of the
            // layout's root.
            viewCustomLeft = LayoutInflater.from(context).inflate(leftCustomViewRes, rlOuter, false);
            // An id is assigned so other views can reference this view in RelativeLayout rules.
            if (viewCustomLeft.getId() == View.NO_ID) {
                viewCustomLeft.setId(generateViewId());
            }
            rlOuter.addView(viewCustomLeft, layoutParams);
        }
    }

    /**
     * 初始化 左侧布局
     *
     * @param context
     * @param groupInfo
     */
    private void initLeftViews(Context context, TemplateGroupInfo groupInfo) {

        LayoutParams layoutParams = new LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(CENTER_VERTICAL);

        // ll_Left is created even when leftDatas is empty, so after any load the center has a left
        // anchor; an empty container wraps to the 10dp start padding set below.
        ll_Left = new LinearLayout(context);
        ll_Left.setId(generateViewId());
        ll_Left.setOrientation(LinearLayout.HORIZONTAL);
        ll_Left.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        ll_Left.setPadding(dp10, 0, 0, 0);

        rlOuter.addView(ll_Left, layoutParams);

        LinearLayout.LayoutParams ll_layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);

        // Children are dispatched on contentType: 1 text, 2 image (styleNote 1 gives image plus
        // text, otherwise image only), 3 location, 4 checkMenu. Other content types produce no
        // view.
        if (leftDatas != null && leftDatas.size() > 0) {

            for (int i = 0; i < leftDatas.size(); i++) {

                TemplateChildInfo childInfo = leftDatas.get(i);

                //text
                if (!TextUtils.isEmpty(childInfo.contentType) && "1".equals(childInfo.contentType)) {
                    //添加文字控件
                    ChildTextView textView = new ChildTextView(context, groupInfo, childInfo, i);
                    // A copy of i for the anonymous listener. It is the item's index in leftDatas,
                    // not its child index in ll_Left; the two differ once an earlier item has been
                    // skipped.
                    int itemIndex = i;
                    // Clicks go through NoDoubleClickListener and are forwarded only if a callback
                    // listener is set at click time.
                    textView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (onTitleBarClickCallBackListener != null) {
                                onTitleBarClickCallBackListener.onClicked(textView, groupInfo, childInfo, itemIndex, TYEPE_LEFT, null);
                            }
                        }
                    });
                    ll_Left.addView(textView, ll_layoutParams);

                } else if (!TextUtils.isEmpty(childInfo.contentType) && "2".equals(childInfo.contentType)) {
                    //image
                    if (!TextUtils.isEmpty(childInfo.styleNote) && "1".equals(childInfo.styleNote)) {
                        //图片+文字
                        ChildImageTextView imageTextView = new ChildImageTextView(context, groupInfo, childInfo, i);
                        int itemIndex = i;
                        imageTextView.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                if (onTitleBarClickCallBackListener != null) {
                                    onTitleBarClickCallBackListener.onClicked(imageTextView, groupInfo, childInfo, itemIndex, TYEPE_LEFT, null);
                                }
                            }
                        });
                        ll_Left.addView(imageTextView, ll_layoutParams);
                    } else {
                        //图片
                        ChildImageView imageView = new ChildImageView(context, groupInfo, childInfo, i);
                        // Spoken by accessibility services, since an image-only view has no text
                        // of its own.
                        imageView.setContentDescription("导航栏左侧图标");
                        int itemIndex = i;
                        imageView.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                if (onTitleBarClickCallBackListener != null) {
                                    onTitleBarClickCallBackListener.onClicked(imageView, groupInfo, childInfo, itemIndex, TYEPE_LEFT, null);
                                }
                            }
                        });
                        ll_Left.addView(imageView, ll_layoutParams);
                    }

                } else if (!TextUtils.isEmpty(childInfo.contentType) && "3".equals(childInfo.contentType)) {
                    //location
                    //添加定位控件
                    ChildLocationView locationView = new ChildLocationView(context, groupInfo, childInfo, i);
                    int itemIndex = i;
                    locationView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (onTitleBarClickCallBackListener != null) {
                                onTitleBarClickCallBackListener.onClicked(locationView, groupInfo, childInfo, itemIndex, TYEPE_LEFT, null);
                            }
                        }
                    });
                    ll_Left.addView(locationView, ll_layoutParams);
                } else if (!TextUtils.isEmpty(childInfo.contentType) && "4".equals(childInfo.contentType)) {
                    //checkMenu
                    ChildIconListView iconListView = new ChildIconListView(context, groupInfo, childInfo, i);
                    int itemIndex = i;
                    iconListView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (onTitleBarClickCallBackListener != null) {

                                // The field list itself is passed, not a copy, so the next
                                // loadViewByData clears and refills the list a listener may still
                                // hold. When no left icon-list group was collected, null is passed
                                // instead.
                                if (leftIconListDatas != null && leftIconListDatas.size() > 0) {
                                    onTitleBarClickCallBackListener.onClicked(iconListView, groupInfo, childInfo, itemIndex, TYEPE_LEFT, leftIconListDatas);
                                } else {
                                    onTitleBarClickCallBackListener.onClicked(iconListView, groupInfo, childInfo, itemIndex, TYEPE_LEFT, null);
                                }

                            }
                        }
                    });
                    ll_Left.addView(iconListView, ll_layoutParams);
                }
            }
        }

    }

    /**
     * Mirrors the left attribute views on the right edge. The text is end-aligned, and the image
     * uses CENTER_INSIDE so a large icon shrinks to fit the bar height.
     */
    private void initRightViews(Context context) {

        LayoutParams layoutParams = new LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        if (rightType == TYPE_RIGHT_TEXT_VIEW) {
            tvRight = new TextView(context);
            tvRight.setId(generateViewId());
            tvRight.setText(rightText);
            tvRight.setTextColor(rightTextColor);
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            tvRight.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            tvRight.setSingleLine(true);
            tvRight.setPadding(PADDING_15, 0, PADDING_15, 0);
            tvRight.setOnClickListener(this);
            rlOuter.addView(tvRight, layoutParams);
        } else if (rightType == TYPE_RIGHT_IMAGE_VIEW) {
            imgRight = new ImageView(context);
            imgRight.setId(generateViewId());
            imgRight.setImageResource(rightImgRes);
            imgRight.setBackgroundColor(Color.TRANSPARENT);
            imgRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgRight.setPadding(PADDING_15, 0, PADDING_15, 0);
            imgRight.setOnClickListener(this);
            rlOuter.addView(imgRight, layoutParams);
        } else if (rightType == TYPE_RIGHT_CUSTOM_VIEW) {
            viewCustomRight = LayoutInflater.from(context).inflate(rightCustomViewRes, rlOuter, false);
            if (viewCustomRight.getId() == View.NO_ID) {
                viewCustomRight.setId(generateViewId());
            }
            rlOuter.addView(viewCustomRight, layoutParams);
        }
    }

    /**
     * 初始化 右侧布局
     *
     * @param context
     * @param groupInfo
     */
    private void initRightViews(Context context, TemplateGroupInfo groupInfo) {


        LayoutParams layoutParams = new LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // ll_right is created even with no right items, so the center always gets a right anchor.
        // Its 10dp end padding keeps the last child off the right edge.
        ll_right = new LinearLayout(context);
        ll_right.setId(generateViewId());
        ll_right.setOrientation(LinearLayout.HORIZONTAL);
        ll_right.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        ll_right.setPadding(0, 0, dp10, 0);

        rlOuter.addView(ll_right, layoutParams);

        LinearLayout.LayoutParams ll_layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);

        // The dispatch matches initLeftViews, with TYEPE_RIGHT as typeName and rightIconListDatas
        // for checkMenu clicks.
        if (rightDatas != null && rightDatas.size() > 0) {

            for (int i = 0; i < rightDatas.size(); i++) {

                TemplateChildInfo childInfo = rightDatas.get(i);

                //text
                if (!TextUtils.isEmpty(childInfo.contentType) && "1".equals(childInfo.contentType)) {
                    //添加文字控件
                    ChildTextView textView = new ChildTextView(context, groupInfo, childInfo, i);
                    int itemIndex = i;
                    textView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (onTitleBarClickCallBackListener != null) {
                                onTitleBarClickCallBackListener.onClicked(textView, groupInfo, childInfo, itemIndex, TYEPE_RIGHT, null);
                            }
                        }
                    });
                    ll_right.addView(textView, ll_layoutParams);

                } else if (!TextUtils.isEmpty(childInfo.contentType) && "2".equals(childInfo.contentType)) {
                    //image
                    if (!TextUtils.isEmpty(childInfo.styleNote) && "1".equals(childInfo.styleNote)) {
                        //图片+文字
                        ChildImageTextView imageTextView = new ChildImageTextView(context, groupInfo, childInfo, i);
                        int itemIndex = i;
                        imageTextView.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                if (onTitleBarClickCallBackListener != null) {
                                    onTitleBarClickCallBackListener.onClicked(imageTextView, groupInfo, childInfo, itemIndex, TYEPE_RIGHT, null);
                                }
                            }
                        });
                        ll_right.addView(imageTextView, ll_layoutParams);
                    } else {
                        //图片
                        ChildImageView imageView = new ChildImageView(context, groupInfo, childInfo, i);
                        imageView.setContentDescription("导航栏右侧图标");
                        int itemIndex = i;
                        imageView.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                if (onTitleBarClickCallBackListener != null) {
                                    onTitleBarClickCallBackListener.onClicked(imageView, groupInfo, childInfo, itemIndex, TYEPE_RIGHT, null);
                                }
                            }
                        });
                        ll_right.addView(imageView, ll_layoutParams);
                    }

                } else if (!TextUtils.isEmpty(childInfo.contentType) && "3".equals(childInfo.contentType)) {
                    //location//添加定位控件
                    ChildLocationView locationView = new ChildLocationView(context, groupInfo, childInfo, i);
                    int itemIndex = i;
                    locationView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (onTitleBarClickCallBackListener != null) {
                                onTitleBarClickCallBackListener.onClicked(locationView, groupInfo, childInfo, itemIndex, TYEPE_RIGHT, null);
                            }
                        }
                    });
                    ll_right.addView(locationView, ll_layoutParams);
                } else if (!TextUtils.isEmpty(childInfo.contentType) && "4".equals(childInfo.contentType)) {
                    //checkMenu

                    ChildIconListView iconListView = new ChildIconListView(context, groupInfo, childInfo, i);
                    int itemIndex = i;
                    iconListView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (onTitleBarClickCallBackListener != null) {

                                // Passes the right icon-list group, or null when none was
                                // collected.
                                if (rightIconListDatas != null && rightIconListDatas.size() > 0) {
                                    onTitleBarClickCallBackListener.onClicked(iconListView, groupInfo, childInfo, itemIndex, TYEPE_RIGHT, rightIconListDatas);
                                } else {
                                    onTitleBarClickCallBackListener.onClicked(iconListView, groupInfo, childInfo, itemIndex, TYEPE_RIGHT, null);
                                }
                            }
                        }
                    });
                    ll_right.addView(iconListView, ll_layoutParams);
                }

            }

        }
    }

    /**
     * The attribute-built center is centered on the whole bar with 15dp margins, not between the
     * side views, so long text can reach under them.
     */
    private void initCenterViews(Context context) {
        if (centerType == TYPE_CENTER_TEXT_VIEW) {
            LayoutParams layoutParams = new LayoutParams(WRAP_CONTENT, MATCH_PARENT);
            layoutParams.setMarginStart(PADDING_15);
            layoutParams.setMarginEnd(PADDING_15);
            layoutParams.addRule(CENTER_IN_PARENT);
            tvCenter = new TextView(context);
            tvCenter.setText(centerText);
            tvCenter.setTextColor(centerTextColor);
            tvCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTextSize);
            tvCenter.setGravity(Gravity.CENTER);
            tvCenter.setSingleLine(true);
            tvCenter.setOnClickListener(this);
            rlOuter.addView(tvCenter, layoutParams);
        } else if (centerType == TYPE_CENTER_CUSTOM_VIEW) {
            centerCustomView = LayoutInflater.from(context).inflate(centerCustomViewRes, rlOuter, false);
            if (centerCustomView.getId() == View.NO_ID) {
                centerCustomView.setId(generateViewId());
            }
            LayoutParams centerCustomParams = new LayoutParams(WRAP_CONTENT, MATCH_PARENT);
            centerCustomParams.setMarginStart(PADDING_15);
            centerCustomParams.setMarginEnd(PADDING_15);
            centerCustomParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlOuter.addView(centerCustomView, centerCustomParams);
        }
    }

    private void initCenterViews(Context context, TemplateGroupInfo groupInfo) {

        // ll_center fills the width between the side containers, and gravity CENTER centers its
        // children inside that span. Example: on a 1080px bar with ll_Left 200px and ll_right
        // 150px wide, the span is 730px from x=200, so content centers at 565 rather than 540.
        LayoutParams layoutParams = new LayoutParams(MATCH_PARENT, MATCH_PARENT);

        //左边有按钮区域时 让中间显示区域 顺延按钮宽度
        if (ll_Left != null) {
            // Both anchors are always present after loadViewByData, because it builds left and
            // right before the center.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, ll_Left.getId());
        }
        //右边有按钮区域时 让中间显示区域 顺延按钮宽度
        if (ll_right != null) {
            layoutParams.addRule(RelativeLayout.LEFT_OF, ll_right.getId());
        }
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);


        ll_center = new LinearLayout(context);
        ll_center.setId(generateViewId());
        ll_center.setOrientation(LinearLayout.HORIZONTAL);
        ll_center.setGravity(Gravity.CENTER);
        ll_center.setPadding(0, 0, 0, 0);

        rlOuter.addView(ll_center, layoutParams);

        LinearLayout.LayoutParams ll_layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);

        // The dispatch matches the sides, with contentType 5 added for search; a search entry
        // exists in centerDatas only for the first item of a search group.
        if (centerDatas != null && centerDatas.size() > 0) {

            for (int i = 0; i < centerDatas.size(); i++) {

                TemplateChildInfo childInfo = centerDatas.get(i);

                //text
                if (!TextUtils.isEmpty(childInfo.contentType) && "1".equals(childInfo.contentType)) {
                    //添加文字控件
                    ChildTextView textView = new ChildTextView(context, groupInfo, childInfo, i);
                    int itemIndex = i;
                    textView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (onTitleBarClickCallBackListener != null) {
                                onTitleBarClickCallBackListener.onClicked(textView, groupInfo, childInfo, itemIndex, TYEPE_CENTER, null);
                            }
                        }
                    });
                    ll_center.addView(textView, ll_layoutParams);

                } else if (!TextUtils.isEmpty(childInfo.contentType) && "2".equals(childInfo.contentType)) {
                    //image
                    if (!TextUtils.isEmpty(childInfo.styleNote) && "1".equals(childInfo.styleNote)) {
                        //图片+文字
                        ChildImageTextView imageTextView = new ChildImageTextView(context, groupInfo, childInfo, i);
                        int itemIndex = i;
                        imageTextView.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                if (onTitleBarClickCallBackListener != null) {
                                    onTitleBarClickCallBackListener.onClicked(imageTextView, groupInfo, childInfo, itemIndex, TYEPE_CENTER, null);
                                }
                            }
                        });
                        ll_center.addView(imageTextView, ll_layoutParams);
                    } else {
                        //图片
                        ChildImageView imageView = new ChildImageView(context, groupInfo, childInfo, i);
                        imageView.setContentDescription("导航栏中间图标");
                        int itemIndex = i;
                        imageView.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                if (onTitleBarClickCallBackListener != null) {
                                    onTitleBarClickCallBackListener.onClicked(imageView, groupInfo, childInfo, itemIndex, TYEPE_CENTER, null);
                                }
                            }
                        });
                        ll_center.addView(imageView, ll_layoutParams);
                    }

                } else if (!TextUtils.isEmpty(childInfo.contentType) && "3".equals(childInfo.contentType)) {
                    //location//添加定位控件
                    ChildLocationView locationView = new ChildLocationView(context, groupInfo, childInfo, i);
                    int itemIndex = i;
                    locationView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (onTitleBarClickCallBackListener != null) {
                                onTitleBarClickCallBackListener.onClicked(locationView, groupInfo, childInfo, itemIndex, TYEPE_CENTER, null);
                            }
                        }
                    });
                    ll_center.addView(locationView, ll_layoutParams);
                } else if (!TextUtils.isEmpty(childInfo.contentType) && "4".equals(childInfo.contentType)) {
                    //checkMenu

                    ChildIconListView iconListView = new ChildIconListView(context, groupInfo, childInfo, i);
                    int itemIndex = i;
                    iconListView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (onTitleBarClickCallBackListener != null) {

                                if (centerIconListDatas != null && centerIconListDatas.size() > 0) {
                                    onTitleBarClickCallBackListener.onClicked(iconListView, groupInfo, childInfo, itemIndex, TYEPE_CENTER, centerIconListDatas);
                                } else {
                                    onTitleBarClickCallBackListener.onClicked(iconListView, groupInfo, childInfo, itemIndex, TYEPE_CENTER, null);
                                }

                            }
                        }
                    });
                    ll_center.addView(iconListView, ll_layoutParams);
                } else if (!TextUtils.isEmpty(childInfo.contentType) && "5".equals(childInfo.contentType)) {
                    //search

                    if (centerSearchDatas != null && centerSearchDatas.size() > 0) {
                        // One search view receives the whole centerSearchDatas group plus the
                        // index of its anchor item. The emptiness check holds whenever a search
                        // item has reached centerDatas.
                        ChildSearchView searchView = new ChildSearchView(context, groupInfo, centerSearchDatas, i);
                        searchView.setOnClickSearchListener(new ChildSearchView.OnClickSearchListener() {
                            @Override
                            public void clickView(String posType, TemplateChildInfo data) {
                                if (onTitleBarClickCallBackListener != null) {
                                    // The item and position type come from ChildSearchView's own
                                    // callback, not from TYEPE_CENTER.
                                    onTitleBarClickCallBackListener.onClickSearch(searchView, groupInfo, data, posType);
                                }
                            }
                        });
                        ll_center.addView(searchView, ll_layoutParams);
                    }
                }
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The stored statusBarMode, including one changed by toggleStatusBarMode or
        // setStatusBarMode, is applied again on every attach.
        setUpImmersionTitleBar();
    }

    /**
     * This runs on every attach to a window. As in setStatusBarMode, a statusBarMode of 0 selects
     * setLightMode and any other value selects setDarkMode. Nothing happens when no Activity
     * window can be resolved.
     */
    private void setUpImmersionTitleBar() {
        Window window = getHostWindow();
        if (window != null) {
            // Makes the window's status bar transparent first, so the filler view's color shows
            // behind it, before the icon mode is set.
            StatusBarUtils.transparentStatusBar(window);
            if (statusBarMode == 0) {
                StatusBarUtils.setLightMode(window);
            } else {
                StatusBarUtils.setDarkMode(window);
            }
        }
    }

    /**
     * The Activity is taken from the context directly, or from the base context of one
     * ContextWrapper level. (Not named getWindow: the platform's View has a hidden getWindow().)
     */
    private Window getHostWindow() {
        Context context = getContext();
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() instanceof Activity) {
            activity = (Activity) ((ContextWrapper) context).getBaseContext();
        } else {
            activity = null;
        }
        return activity != null ? activity.getWindow() : null;
    }

    @Override
    public void onClick(View v) {
        // Nothing is dispatched without a click listener, not even a double click that only
        // doubleClickListener would handle.
        if (listener == null){
           return;
        }

        // Two rlOuter clicks less than 500 ms apart fire the double-click listener. Example:
        // clicks at 1000 and 1400 fire (400 < 500). A third at 1700 fires again, because
        // lastClickTime moved to 1400 and the gap is 300.
        if (v.equals(rlOuter) && doubleClickListener != null) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime < 500) {
                doubleClickListener.onClicked(v);
            }

            lastClickTime = currentTime;

        } else if (v.equals(tvLeft)) {
            listener.onClicked(v, CLICK_LEFT_TEXT);
        } else if (v.equals(imgLeft)) {
            listener.onClicked(v, CLICK_LEFT_IMAGE);
        } else if (v.equals(tvRight)) {
            listener.onClicked(v, CLICK_RIGHT_TEXT);
        } else if (v.equals(imgRight)) {
            listener.onClicked(v, CLICK_RIGHT_IMAGE);
        } else if (v.equals(tvCenter)) {
            listener.onClicked(v, CLICK_CENTER_TEXT);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (viewStatusBar != null) {
            viewStatusBar.setBackgroundColor(color);
        }
        rlOuter.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Makes the child backgrounds transparent so that the resource drawn on this layout shows
        // through both the status-bar area and the bar.
        setBackgroundColor(Color.TRANSPARENT);
        super.setBackgroundResource(resId);
    }

    /**
     * Has an effect only when the status-bar filler view exists; otherwise the call is ignored.
     */
    public void setStatusBarColor(int color) {
        if (viewStatusBar != null) {
            viewStatusBar.setBackgroundColor(color);
        }
    }

    public void setStatusBarVisible(boolean visible) {
        if (viewStatusBar != null) {
            // GONE removes the filler from layout entirely, unlike INVISIBLE, which would keep its
            // height.
            viewStatusBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /***
     * 切换暗黑模式
     */
    public void toggleStatusBarMode() {
        // Without a resolvable Activity window nothing changes, and statusBarMode is not flipped
        // either.
        Window window = getHostWindow();
        if (window != null) {
            StatusBarUtils.transparentStatusBar(window);
            // The stored mode is flipped together with the window mode. A mode of 0 becomes 1 and
            // switches to dark mode; any other value becomes 0 and switches to light mode.
            if (statusBarMode == 0) {//darkMode
                statusBarMode = 1;
                StatusBarUtils.setDarkMode(window);
            } else {
                statusBarMode = 0;
                StatusBarUtils.setLightMode(window);
            }
        }
    }


    public void setStatusBarMode(int mode) {
        // The mode is stored only when a window resolves, so a call made without an Activity
        // context leaves the previous mode for the next attach.
        Window window = getHostWindow();
        if (window != null) {
            StatusBarUtils.transparentStatusBar(window);
            this.statusBarMode = mode;
            // As in setUpImmersionTitleBar, 0 selects setLightMode and every other value selects
            // setDarkMode.
            if (mode == 0) {//darkMode 黑色
                StatusBarUtils.setLightMode(window);
            } else {  //白色
                StatusBarUtils.setDarkMode(window);
            }
        }
    }


    /**
     * 设置定位 控件的 城市名称
     *
     * @param cityName
     */
    public void setLocationViewCityName(String cityName) {
        // Null or empty names are ignored, so the location view keeps its current text.
        if (TextUtils.isEmpty(cityName)) {
            return;
        }

        if (ll_Left != null) {
            // Only the first ChildLocationView in each container is updated; the search stops at
            // the first match.
            for (int i = 0; i < ll_Left.getChildCount(); i++) {
                View childView = ll_Left.getChildAt(i);
                if (childView instanceof ChildLocationView) {
                    ((ChildLocationView) childView).setCityName(cityName);
                    break;
                }
            }
        }

        if (ll_center != null) {
            for (int i = 0; i < ll_center.getChildCount(); i++) {
                View childView = ll_center.getChildAt(i);
                if (childView instanceof ChildLocationView) {
                    ((ChildLocationView) childView).setCityName(cityName);
                    break;
                }
            }
        }

        if (ll_right != null) {
            for (int i = 0; i < ll_right.getChildCount(); i++) {
                View childView = ll_right.getChildAt(i);
                if (childView instanceof ChildLocationView) {
                    ((ChildLocationView) childView).setCityName(cityName);
                    break;
                }
            }
        }

    }

    /**
     * Resets only the upward counter; downSlipDy keeps its accumulated value.
     */
    public void setUpperSlideAlphaDistance(int distance) {
        this.upperSlideAlphaDistance = distance;
        upperSlipDy = 0;
    }

    /**
     * Accumulates scroll deltas and maps them linearly onto the alpha of both backgrounds. It
     * needs the status-bar view, so without status-bar filling it does nothing. Drawable.getAlpha,
     * used below, exists from API 19 onward, which the TargetApi annotation reflects.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setBackgroundOffsetAlpha(int dy, boolean isUpper) {
        if (rlOuter == null || viewStatusBar == null) {
            return;
        }
        Drawable titleBarBg = rlOuter.getBackground();
        Drawable statusBarBg = viewStatusBar.getBackground();
        if (titleBarBg == null || statusBarBg == null) {
            return;
        }
        if (isUpper) {
            upperSlipDy += dy;
            MPLogger.debug(TAG, "upperSlipDy " + upperSlipDy);
            if (upperSlipDy < upperSlideAlphaDistance) {
                // A negative total clamps to fully transparent and resets the counter, so
                // scrolling back does not build up a negative balance that later scrolling must
                // repay.
                if (upperSlipDy < 0) {
                    titleBarBg.setAlpha(0);
                    statusBarBg.setAlpha(0);
                    upperSlipDy = 0;
                } else {
                    // The division runs only when 0 ≤ upperSlipDy < upperSlideAlphaDistance, so
                    // the distance is positive here. Example: distance 300 and an accumulated 150
                    // give (int)(0.5 × 255) = 127.
                    titleBarBg.setAlpha((int) (upperSlipDy * 1.0f / upperSlideAlphaDistance * 255));
                    statusBarBg.setAlpha((int) (upperSlipDy * 1.0f / upperSlideAlphaDistance * 255));
                }
            } else {
                // At or beyond the distance both backgrounds become opaque; the check skips
                // redundant setAlpha calls once they are already opaque.
                if (titleBarBg.getAlpha() < 255) {
                    titleBarBg.setAlpha(255);
                    statusBarBg.setAlpha(255);
                }
            }
        } else {
            downSlipDy += dy;
            MPLogger.debug(TAG, "downSlipDy " + downSlipDy);
            // The downward direction uses this view's current height as its distance. Example:
            // height 200 and downSlipDy 50 give (int)(0.25 × 255) = 63.
            if (downSlipDy < getHeight()) {
                if (downSlipDy < 0) {
                    titleBarBg.setAlpha(0);
                    statusBarBg.setAlpha(0);
                    downSlipDy = 0;
                } else {
                    titleBarBg.setAlpha((int) (downSlipDy * 1.0f / getHeight() * 255));
                    statusBarBg.setAlpha((int) (downSlipDy * 1.0f / getHeight() * 255));
                }
            } else {
                if (titleBarBg.getAlpha() < 255) {
                    titleBarBg.setAlpha(255);
                    statusBarBg.setAlpha(255);
                }
            }
        }
    }

    /**
     * Clears both counters, so the next setBackgroundOffsetAlpha call starts from zero in either
     * direction.
     */
    public void resetSlideDistance() {
        downSlipDy = 0;
        upperSlipDy = 0;
    }

    /**
     * Sets the alpha directly and leaves the slide counters unchanged; each background is changed
     * only if it exists.
     */
    public void setBackgroundOffsetAlpha(int alpha) {
        if (rlOuter != null) {
            Drawable bgTitleBar = rlOuter.getBackground();
            if (bgTitleBar != null) {
                bgTitleBar.setAlpha(alpha);
            }
        }
        if (viewStatusBar != null) {
            Drawable bgStatus = viewStatusBar.getBackground();
            if (bgStatus != null) {
                bgStatus.setAlpha(alpha);
            }
        }
    }

    /**
     * 设置导航栏子控件透明度
     */
    public void setChildViewAlpha(String viewModel, int alpha, int offset) {

        // viewModel must contain "0" or "1" and is passed unchanged to each child's setViewAlpha
        // along with alpha. In each container the first instanceof check that matches decides
        // which setViewAlpha runs, and children of any other type are skipped.
        if (!TextUtils.isEmpty(viewModel) && (viewModel.contains("1") || viewModel.contains("0"))) {
            //设置透明
            if (ll_Left != null) {

                for (int i = 0; i < ll_Left.getChildCount(); i++) {
                    View childView = ll_Left.getChildAt(i);
                    //可以叠加管理
                    if (childView instanceof ChildIconListView) {
                        //checkMenu
                        ((ChildIconListView) childView).setViewAlpha(viewModel, alpha);
                    } else if (childView instanceof ChildImageTextView) {
                        //图片 + 文字
                        ((ChildImageTextView) childView).setViewAlpha(viewModel, alpha);
                    } else if (childView instanceof ChildImageView) {
                        //图片
                        ((ChildImageView) childView).setViewAlpha(viewModel, alpha);
                    } else if (childView instanceof ChildLocationView) {
                        //定位
                        ((ChildLocationView) childView).setViewAlpha(viewModel, alpha);
                    } else if (childView instanceof ChildSearchView) {
                        //搜索
                        ((ChildSearchView) childView).setViewAlpha(viewModel, alpha);
                    } else if (childView instanceof ChildTextView) {
                        //文字
                        ((ChildTextView) childView).setViewAlpha(viewModel, alpha);
                    }
                }

            }

            if (ll_center != null) {

                for (int i = 0; i < ll_center.getChildCount(); i++) {
                    View childView = ll_center.getChildAt(i);
                    //可以叠加管理
                    if (childView instanceof ChildIconListView) {
                        //checkMenu
                        ((ChildIconListView) childView).setViewAlpha(viewModel, alpha);
                    } else if (childView instanceof ChildImageTextView) {
                        //图片 + 文字
                        ((ChildImageTextView) childView).setViewAlpha(viewModel, alpha);
                    } else if (childView instanceof ChildImageView) {
                        //图片
                        ((ChildImageView) childView).setViewAlpha(viewModel, alpha);
                    } else if (childView instanceof ChildLocationView) {
                        //定位
                        ((ChildLocationView) childView).setViewAlpha(viewModel, alpha);
                    } else if (childView instanceof ChildSearchView) {
                        //搜索
                        ((ChildSearchView) childView).setViewAlpha(viewModel, alpha);
                    } else if (childView instanceof ChildTextView) {
                        //文字
                        ((ChildTextView) childView).setViewAlpha(viewModel, alpha);
                    }
                }

            }

            if (ll_right != null) {

                for (int i = 0; i < ll_right.getChildCount(); i++) {
                    View childView = ll_right.getChildAt(i);
                    //可以叠加管理
                    if (childView instanceof ChildIconListView) {
                        //checkMenu
                        ((ChildIconListView) childView).setViewAlpha(viewModel, alpha);
                    } else if (childView instanceof ChildImageTextView) {
                        //图片 + 文字
                        ((ChildImageTextView) childView).setViewAlpha(viewModel, alpha);
                    } else if (childView instanceof ChildImageView) {
                        //图片
                        ((ChildImageView) childView).setViewAlpha(viewModel, alpha);
                    } else if (childView instanceof ChildLocationView) {
                        //定位
                        ((ChildLocationView) childView).setViewAlpha(viewModel, alpha);
                    } else if (childView instanceof ChildSearchView) {
                        //搜索
                        ((ChildSearchView) childView).setViewAlpha(viewModel, alpha);
                    } else if (childView instanceof ChildTextView) {
                        //文字
                        ((ChildTextView) childView).setViewAlpha(viewModel, alpha);
                    }
                }

            }


        }

    }


    /**
     * The getters return the views built from attributes for the matching side and type; any view
     * of a type that was not built is null.
     */
    public TextView getLeftTextView() {
        return tvLeft;
    }

    public ImageView getLeftImageView() {
        return imgLeft;
    }

    public TextView getRightTextView() {
        return tvRight;
    }

    public ImageView getRightImageView() {
        return imgRight;
    }

    public TextView getCenterTextView() {
        return tvCenter;
    }

    public View getLeftCustomView() {
        return viewCustomLeft;
    }

    public View getCenterCustomView() {
        return centerCustomView;
    }

    public View getRightCustomView() {
        return viewCustomRight;
    }

    /**
     * 设置左侧布局
     *
     * @param view
     */
    public void setLeftView(View view) {
        // A view without an id (View.NO_ID) gets a generated one so that other views can reference it in
        // layout rules. The view is stacked on top of the existing children, and the next
        // loadViewByData removes it.
        if (view.getId() == View.NO_ID) {
            view.setId(generateViewId());
        }
        LayoutParams leftInnerParams = new LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        leftInnerParams.addRule(ALIGN_PARENT_LEFT);
        leftInnerParams.addRule(CENTER_VERTICAL);
        rlOuter.addView(view, leftInnerParams);
    }

    /**
     * 设置中心布局
     *
     * @param view
     */
    public void setCenterView(View view) {
        // The view is centered on the whole bar and ignores ll_Left and ll_right, unlike the
        // center built from template data.
        if (view.getId() == View.NO_ID) {
            view.setId(generateViewId());
        }
        LayoutParams centerInnerParams = new LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        centerInnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerInnerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rlOuter.addView(view, centerInnerParams);
    }

    /**
     * 设置右侧布局
     *
     * @param view
     */
    public void setRightView(View view) {

        // An id is assigned when missing, and the view is pinned to the right edge on top of any
        // existing right content.
        if (view.getId() == View.NO_ID) {
            view.setId(generateViewId());
        }
        LayoutParams rightInnerParams = new LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        rightInnerParams.addRule(ALIGN_PARENT_RIGHT);
        rightInnerParams.addRule(CENTER_VERTICAL);
        rlOuter.addView(view, rightInnerParams);
    }

    /**
     * 设置点击监听器
     *
     * @param listener
     */
    public void setClickListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置双击监听器
     *
     * @param listener
     */
    public void setDoubleClickListener(OnTitleBarDoubleClickListener listener) {
        // Double clicks are reported only while a click listener from setClickListener is also
        // set, because onClick returns early without one.
        this.doubleClickListener = listener;
    }


    /**
     * Receives every click from template-built children and from the search view; when it is null
     * those clicks are dropped.
     */
    public void setOnTitleBarClickCallBackListener(OnTitleBarClickCallBackListener onTitleBarClickCallBackListener) {
        this.onTitleBarClickCallBackListener = onTitleBarClickCallBackListener;
    }

    /***
     * 标题栏点击事件
     */
    public interface OnTitleBarClickListener {
        /**
         * action is one of the CLICK_* constants chosen in onClick.
         */
        void onClicked(View v, int action);
    }

    /***
     * 标题栏双击事件
     */
    public interface OnTitleBarDoubleClickListener {
        void onClicked(View v);
    }

    /***
     * 标题栏 菜单列表点击事件
     */
    public interface OnTitleBarClickCallBackListener {
        /**
         * The type argument carries the item's index within its side list, and typeName is one of
         * the TYEPE_* codes. listData is that side's icon-list group for a checkMenu click when
         * one was collected, otherwise null.
         */
        void onClicked(View v, TemplateGroupInfo groupInfo, TemplateChildInfo childInfo, int type, String typeName, List<TemplateChildInfo> listData);

        /**
         * Called from the search view's own callback; the child item and typeName are whatever
         * ChildSearchView supplies.
         */
        void onClickSearch(View v, TemplateGroupInfo groupInfo, TemplateChildInfo childInfo, String typeName);
    }


    /**
     * From API 17 the platform generator is used; on older versions the id is the hash code of a
     * random UUID.
     */
    public static int generateViewId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        } else {
            return UUID.randomUUID().hashCode();
        }
    }
}
