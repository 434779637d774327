/*
 * Gives MineFragment its view binding and click wiring through AndroidAnnotations. onCreate makes
 * this fragment's OnViewChangedNotifier current while init_ registers the fragment as its
 * listener. onCreateView keeps the superclass view or inflates the profile layout, and
 * onViewCreated then triggers onViewChanged. That method looks up views by id, stores most of them
 * in inherited fields, attaches click handlers that call MineFragment methods, and finally calls
 * init(). onDestroyView nulls the content view and every stored view field, so each new view is
 * bound from scratch, and FragmentBuilder_ builds instances with their argument bundle set.
 */
package com.mobile.mbank.launcher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.utils.CircleImageView;
import com.mobile.mbank.launcher.view.Mine_Tip_Item;
import com.mobile.mbank.launcher.widget.MyFullSizeRecylerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineFragment_
    extends MineFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it is the static current notifier only while onCreate runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the view from onCreateView, and internalFindViewById reads it, so lookups return null
     * outside the view's lifetime.
     */
    private View contentView_;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. The swap must come before init_ so registerOnViewChangedListener
        // targets this notifier, and the restore after super.onCreate puts back whatever notifier
        // was current before this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null when the view is not yet created or the id is absent; the generic cast is
        // unchecked, so the caller's cast decides the type.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass builds its own view, that view is used and fragment_hf_mine_layout is
        // not inflated.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false: the container supplies only layout parameters, and the
            // fragment system attaches the view.
            contentView_ = inflater.inflate(R.layout.fragment_hf_mine_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView. Each field set in onViewChanged is nulled here, so a
        // fragment that outlives its view, for example on the back stack, does not keep the
        // destroyed hierarchy alive.
        contentView_ = null;
        cimg_icon = null;
        tv_village_name = null;
        mt_my_tiezi = null;
        mt_follow = null;
        mt_fensi = null;
        mt_collection = null;
        tv_zhucunrizhi = null;
        tv_minyichangda = null;
        tv_xiaoxitongzhi = null;
        tv_kehuzixun = null;
        tv_setting = null;
        tv_account_name = null;
        tv_mysend = null;
        tv_aboutus = null;
        mine_it5 = null;
        medit = null;
        myPoints = null;
        officejob = null;
        mShen = null;
        mShenHet = null;
        tv_shenhetips = null;
        rv_menus = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Called inside onCreate while this fragment's notifier is current, so the registration
        // goes to that notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means the superclass sees unbound fields in its own
        // onViewCreated; binding and init() happen only through this call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MineFragment_.FragmentBuilder_ builder() {
        // Entry point for creating the fragment with arguments; an instance built straight from
        // the constructor carries no arguments unless they are set separately.
        return new MineFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names and ids do not always match. tv_zhucunrizhi is bound to mine_it1, tv_mysend
        // to mine_it4, medit to tv_right and mShenHet to mine_identify, so layout edits must
        // follow the ids listed here.
        cimg_icon = ((CircleImageView) hasViews.internalFindViewById(R.id.cimg_icon));
        tv_village_name = ((TextView) hasViews.internalFindViewById(R.id.tv_village_name));
        mt_my_tiezi = ((Mine_Tip_Item) hasViews.internalFindViewById(R.id.mt_my_tiezi));
        mt_follow = ((Mine_Tip_Item) hasViews.internalFindViewById(R.id.mt_follow));
        mt_fensi = ((Mine_Tip_Item) hasViews.internalFindViewById(R.id.mt_fensi));
        mt_collection = ((Mine_Tip_Item) hasViews.internalFindViewById(R.id.mt_collection));
        tv_zhucunrizhi = ((TextView) hasViews.internalFindViewById(R.id.mine_it1));
        tv_minyichangda = ((TextView) hasViews.internalFindViewById(R.id.mine_it2));
        tv_xiaoxitongzhi = ((TextView) hasViews.internalFindViewById(R.id.mine_it3));
        tv_kehuzixun = ((TextView) hasViews.internalFindViewById(R.id.tv_kehuzixun));
        tv_setting = ((TextView) hasViews.internalFindViewById(R.id.tv_setting));
        tv_account_name = ((TextView) hasViews.internalFindViewById(R.id.tv_account_name));
        tv_mysend = ((TextView) hasViews.internalFindViewById(R.id.mine_it4));
        tv_aboutus = ((TextView) hasViews.internalFindViewById(R.id.tv_aboutus));
        mine_it5 = ((TextView) hasViews.internalFindViewById(R.id.mine_it5));
        medit = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        myPoints = ((Mine_Tip_Item) hasViews.internalFindViewById(R.id.mt_points));
        officejob = ((TextView) hasViews.internalFindViewById(R.id.officejob));
        mShen = ((LinearLayout) hasViews.internalFindViewById(R.id.mine_shen));
        mShenHet = ((TextView) hasViews.internalFindViewById(R.id.mine_identify));
        tv_shenhetips = ((TextView) hasViews.internalFindViewById(R.id.tv_shenhetips));
        // Each cast throws ClassCastException during onViewCreated if the layout declares a
        // different view class for that id.
        rv_menus = ((MyFullSizeRecylerView) hasViews.internalFindViewById(R.id.rv_menus));
        // These views are held only in locals for attaching listeners. No field keeps them, so
        // onDestroyView has nothing to clear for them.
        View view_iv_right_pic = hasViews.internalFindViewById(R.id.iv_right_pic);
        View view_mine_logout_btn = hasViews.internalFindViewById(R.id.mine_logout_btn);
        View view_mine_it6 = hasViews.internalFindViewById(R.id.mine_it6);
        View view_mine_it7 = hasViews.internalFindViewById(R.id.mine_it7);
        // Each listener is attached only if its view exists. Fields such as mine_it5, myPoints,
        // officejob, mShen, tv_shenhetips and rv_menus are bound but get no click handler here.
        if (view_iv_right_pic != null) {
            // iv_right_pic opens onClickVideoLive. Each handler reaches the fragment through
            // MineFragment_.this, so a click acts on the instance that bound the view.
            view_iv_right_pic.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.onClickVideoLive();
                }

            }
            );
        }
        if (tv_aboutus != null) {
            // tv_aboutus and tv_kehuzixun are stored fields, so their listeners hang off the same
            // references that onDestroyView later clears.
            tv_aboutus.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.gotoAboutUs();
                }

            }
            );
        }
        if (tv_kehuzixun != null) {
            tv_kehuzixun.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.gotoKehuzixun();
                }

            }
            );
        }
        if (view_mine_logout_btn != null) {
            // logoutClick takes no argument; none of the handlers here passes on the clicked view,
            // they only call the named method.
            view_mine_logout_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.logoutClick();
                }

            }
            );
        }
        if (tv_setting != null) {
            tv_setting.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.gotoSetting();
                }

            }
            );
        }
        // The Mine_Tip_Item fields map one to one onto gotoMyTiezi, gotoFollow, gotoFensi and
        // gotCollection.
        if (mt_my_tiezi != null) {
            mt_my_tiezi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.gotoMyTiezi();
                }

            }
            );
        }
        if (mt_follow != null) {
            mt_follow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.gotoFollow();
                }

            }
            );
        }
        if (mt_fensi != null) {
            mt_fensi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.gotoFensi();
                }

            }
            );
        }
        if (mt_collection != null) {
            mt_collection.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.gotCollection();
                }

            }
            );
        }
        // mine_it6 and mine_it7 route to gotoMyProducts and gotoMyOrders, and tv_mysend, bound
        // from mine_it4, routes to gotoSendOrders below.
        if (view_mine_it6 != null) {
            view_mine_it6.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.gotoMyProducts();
                }

            }
            );
        }
        if (view_mine_it7 != null) {
            view_mine_it7.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.gotoMyOrders();
                }

            }
            );
        }
        if (tv_mysend != null) {
            tv_mysend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.gotoSendOrders();
                }

            }
            );
        }
        if (medit != null) {
            // medit, bound from tv_right, opens gotoEditInfo, and mShenHet, bound from
            // mine_identify, opens gotoAuthor.
            medit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.gotoEditInfo();
                }

            }
            );
        }
        if (mShenHet != null) {
            mShenHet.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.gotoAuthor();
                }

            }
            );
        }
        // init() runs after every lookup and listener. Any view absent from the layout is still
        // null when it runs.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MineFragment_.FragmentBuilder_, MineFragment>
    {


        @Override
        public MineFragment build() {
            // A new MineFragment_ is returned typed as MineFragment, with args set to the bundle
            // the builder collected before build.
            MineFragment_ fragment_ = new MineFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
