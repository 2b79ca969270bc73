/*
 * Builds the user's profile screen from values kept in SPUtils: nickname, avatar, user ID, login
 * channel, token and VIP flag. A non-empty "token" is treated as logged in. Buttons open login,
 * logout, account deletion and several info pages. onResume and setUserVisibleHint reread stored
 * state and call getVipInfo. The server's VIP answer decides whether the VIP label is shown or a
 * native ad is loaded. Logout and deletion post to the server and, only on code 200, clear stored
 * keys and reset the views. Every method uses the views bound in initView, so initView has to run
 * before any of them.
 */
package com.garrivo.jiachebaodian.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.ad.NativeListener;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.dialog.LoginDialog;
import com.calbevik.common.dialog.PublicTextDialog;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.vip.UserVipData;
import com.calbevik.common.model.vip.UserVipModel;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.myinterface.PublicTextDialogInterface;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.jiachebaodian.JXJLApplication;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.activity.AboutActivity;
import com.garrivo.jiachebaodian.activity.FeedbackActivity;

import okhttp3.Call;

/**
 * 类描述:我的
 */

public class MineFragment extends BaseFragment {
    /**
     * Profile views are filled from stored preferences by onResume and the login callbacks, and
     * reset by the logout and delete responses.
     */
    private ImageView imgPhoto;
    private TextView tvNickname;
    private TextView tvUserId;
    private LinearLayout llBind;
    private TextView tvVsersionName;

    /**
     * The native ad is placed into this view, and initNative passes its current width and height
     * to the ad loader.
     */
    private ATNativeAdView atNativeAdView;

    /**
     * initNative creates a new instance on every call, so the load and show calls inside one
     * initNative call work on the same loader.
     */
    private NativeAdUtil nativeAdUtil;
    /**
     * These cards are shown or hidden together whenever login state changes. The change-number
     * card is only ever hidden in this class.
     */
    private CardView cvLoginout;
    private CardView cvDeleteUser;
    private CardView cvChangeNumber;

    /**
     * The VIP label becomes visible only when getVipInfo finds a valid end time. Logout and
     * deletion hide it again.
     */
    private TextView tvVip;

    /**
     * The buy button reads "立即续费" for a VIP user and goes back to "开通会员" after logout or deletion.
     */
    private TextView tvBuyVip;

    @Override
    protected int setLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        imgPhoto = fvbi(R.id.img_user_photo);
        tvNickname = fvbi(R.id.tv_user_nickname);
        tvUserId = fvbi(R.id.tv_user_id);
        llBind = fvbi(R.id.ll_bangding);
        tvVsersionName = fvbi(R.id.tv_app_viersion_name);
        atNativeAdView = fvbi(R.id.native_ad_view);
        cvLoginout = fvbi(R.id.ll_user_loginout);
        cvDeleteUser = fvbi(R.id.ll_user_delete_user);
        cvChangeNumber = fvbi(R.id.ll_user_phonenumber_change);
        // These two ids come from the common module's R class rather than this app's, so
        // fragment_mine must contain that module's VIP views.
        tvVip = fvbi(com.calbevik.common.R.id.tv_vip_name);
        tvBuyVip = fvbi(com.calbevik.common.R.id.tv_buy);
    }

    @Override
    protected void initData() {
        // The label shows the installed version name from PackageUtils followed by fixed
        // registration text.
        tvVsersionName.setText("版本号：V"+PackageUtils.getVersionName(mContext)+"  苏ICP备2024059486号-5A");
    }

    @Override
    protected void initClick() {
        fvbi(R.id.ll_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(AboutActivity.class);
            }
        });
        llBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Binding is offered only when the stored loginChannel equals "YK". For any other
                // channel, including empty, the click does nothing.
                if (SPUtils.getParam("loginChannel", "").toString().equals("YK")) {
                    new LoginDialog(mContext, new LoginListener() {
                        @Override
                        public void LoginSuccess() {
                            // After the dialog reports success, the stored token decides the
                            // outcome. A non-empty token refreshes the profile views and VIP
                            // status, while an empty token restores the logged-out look.
                            if (!SPUtils.getParam("token", "").toString().isEmpty()) {
                                if (!SPUtils.getParam("nickname", "").toString().isEmpty()) {
                                    tvNickname.setText(SPUtils.getParam("nickname", "").toString());
                                } else {
                                    tvNickname.setText("未登录");
                                }
                                if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()) {
                                    // A headimgurl value of exactly "1" means the bundled logo is
                                    // shown instead of loading an image URL.
                                    if (SPUtils.getParam("headimgurl", "").toString().equals("1")) {
                                        ImageLoaderManager.loadCircleImage(mContext, com.calbevik.common.R.mipmap.icon_logo_bg, imgPhoto);
                                    } else {
                                        ImageLoaderManager.loadCircleImage(mContext, SPUtils.getParam("headimgurl", "").toString(), imgPhoto);
                                    }
                                }
                                if (!SPUtils.getParam("userNumber", "").toString().isEmpty()) {
                                    tvUserId.setText("ID:" + SPUtils.getParam("userNumber", "").toString());
                                }
                                // The VIP status is fetched again after binding because the label,
                                // the ad and the floating view all depend on it.
                                getVipInfo();
                            } else {
                                tvNickname.setText("未登录");
                                llBind.setVisibility(View.GONE);
                                cvDeleteUser.setVisibility(View.GONE);
                                cvLoginout.setVisibility(View.GONE);
                                cvChangeNumber.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void LoginFail() {

                        }
                    }).show();

                }

            }
        });
        fvbi(R.id.ll_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login dialog opens only while the nickname shows "未登录". A logged-in user
                // whose stored nickname is empty also sees that text, so the dialog can open for
                // them too.
                if (tvNickname.getText().toString().equals("未登录")) {
                    new LoginDialog(mContext, new LoginListener() {
                        @Override
                        public void LoginSuccess() {
                            if (!SPUtils.getParam("token", "").toString().isEmpty()) {
                                if (!SPUtils.getParam("nickname", "").toString().isEmpty()) {
                                    tvNickname.setText(SPUtils.getParam("nickname", "").toString());
                                } else {
                                    tvNickname.setText("未登录");
                                }
                                if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()) {
                                    if (SPUtils.getParam("headimgurl", "").toString().equals("1")) {
                                        ImageLoaderManager.loadCircleImage(mContext, com.calbevik.common.R.mipmap.icon_logo_bg, imgPhoto);
                                    } else {
                                        ImageLoaderManager.loadCircleImage(mContext, SPUtils.getParam("headimgurl", "").toString(), imgPhoto);
                                    }
                                }
                                if (!SPUtils.getParam("userNumber", "").toString().isEmpty()) {
                                    tvUserId.setText("ID:" + SPUtils.getParam("userNumber", "").toString());
                                }
                                // Successful login here makes logout, delete and bind visible
                                // again. The change-number card keeps its current visibility.
                                cvLoginout.setVisibility(View.VISIBLE);
                                cvDeleteUser.setVisibility(View.VISIBLE);
                                llBind.setVisibility(View.VISIBLE);
                                getVipInfo();
                            } else {
                                tvNickname.setText("未登录");
                                llBind.setVisibility(View.GONE);
                                cvDeleteUser.setVisibility(View.GONE);
                                cvLoginout.setVisibility(View.GONE);
                                cvChangeNumber.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void LoginFail() {

                        }
                    }).show();
                }

            }
        });
        fvbi(R.id.ll_user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application-wide isBack flag is set before leaving for the web page.
                JXJLApplication.getInstance().isBack=true;
                // WebActivity receives the page title and address through the Bundle keys "title"
                // and "url".
                Bundle data = new Bundle();
                data.putString("title", "用户协议");
                data.putString("url", "http://docs-two.example/prod-api/privacy/index/0180");
                toClass(WebActivity.class, data);
            }
        });
        fvbi(R.id.ll_user_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                Bundle data = new Bundle();
                data.putString("title", "隐私政策");
                data.putString("url", "http://docs-one.example/prod-api/privacy/index/0179");
                toClass(WebActivity.class, data);
            }
        });
        fvbi(R.id.ll_user_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                toClass(FeedbackActivity.class);
            }
        });
        cvLoginout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs only after the user confirms in the dialog. Cancelling does nothing.
                new PublicTextDialog(mContext, "退出登录", "是否确认退出登录，退出后重新登录 依然保留您的权益~", new PublicTextDialogInterface() {
                    @Override
                    public void enterClick() {
                        loginOut();
                    }

                    @Override
                    public void cancleClick() {

                    }
                }).show();
            }
        });
        cvDeleteUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion likewise runs only on confirmation.
                new PublicTextDialog(mContext, "注销用户", "是否确认注销用户，注销后会删除您的 用户信息并不可恢复，请谨慎处理！", new PublicTextDialogInterface() {
                    @Override
                    public void enterClick() {
                        deleteUser();
                    }

                    @Override
                    public void cancleClick() {

                    }
                }).show();
            }
        });
    }


    /**
     * A native ad is loaded only if CApplication allows ads for the "原生" placement, and the same
     * key is used for both loading and showing. Load failures and ad closes are ignored, leaving
     * the ad view as it was.
     */
    private void initNative() {
        nativeAdUtil = new NativeAdUtil();
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();
        if (CApplication.getInstance().isShowAd("原生")) {
            nativeAdUtil.loadNativeAd(mContext, "原生", width, height, atNativeAdView, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // Showing is triggered only from the loaded callback, so it never runs before
                    // loading has finished.
                    nativeAdUtil.showNativeAd("原生", new NativeListener() {
                        @Override
                        public void onCloseAd(ATNativeAdView view, ATAdInfo info) {

                        }
                    });
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {

                }
            });
        }

    }

    /**
     * A progress dialog is shown, then an empty body is posted to the logout endpoint. Both
     * callbacks close the dialog first, and ConvertUtil processes any response before its code is
     * checked.
     */
    private void loginOut() {
        showDialog("提示", "退出登录中，请稍后....");
        HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/userLogout")
                .content("")
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast("退出失败");
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        new  ConvertUtil<>(mContext).convert(response);
                        if (response.getCode() == 200) {
                            // If the app currently treats the user as VIP, the activity's floating
                            // view is shown again, because getVipInfo detaches it for VIP users.
                            if (CApplication.getInstance().getIsVip()) {
                                ((BaseActivity) getActivity()).showFloat();
                            }
                            // Only token, isVip and loginChannel are cleared, so nickname,
                            // headimgurl and userNumber stay stored. onResume ignores them because
                            // it checks the token first.
                            SPUtils.setParam("token", "");
                            SPUtils.setParam("isVip", false);
                            SPUtils.setParam("loginChannel", "");
                            imgPhoto.setImageResource(R.mipmap.icon_user_photo_bg);
                            tvNickname.setText("未登录");
                            tvUserId.setText("");
                            llBind.setVisibility(View.GONE);
                            ToastUtil.showShortToast("退出成功");
                            cvDeleteUser.setVisibility(View.GONE);
                            cvLoginout.setVisibility(View.GONE);
                            cvChangeNumber.setVisibility(View.GONE);
                            tvVip.setVisibility(View.GONE);
                            tvBuyVip.setText("开通会员");
                        }
                    }
                });
    }

    /**
     * Deletion follows the same flow as logout. On code 200, however, SPUtils.clearAll wipes every
     * stored preference rather than only the login keys.
     */
    private void deleteUser() {
        showDialog("提示", "注销用户中，请稍后....");
        HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/deleteUser")
                .content("")
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast("注销失败");
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        new  ConvertUtil<>(mContext).convert(response);
                        if (response.getCode() == 200) {
                            if (CApplication.getInstance().getIsVip()) {
                                ((BaseActivity) getActivity()).showFloat();
                            }
                            SPUtils.clearAll();
                            // Unlike logout, tvUserId keeps its text here, while the other profile
                            // views are reset.
                            imgPhoto.setImageResource(R.mipmap.icon_user_photo_bg);
                            tvNickname.setText("未登录");
                            ToastUtil.showShortToast("注销成功");
                            cvDeleteUser.setVisibility(View.GONE);
                            cvLoginout.setVisibility(View.GONE);
                            llBind.setVisibility(View.GONE);
                            cvChangeNumber.setVisibility(View.GONE);
                            tvVip.setVisibility(View.GONE);
                            tvBuyVip.setText("开通会员");
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * VIP status is fetched again every time the fragment becomes visible, whether or not a token
     * is stored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getVipInfo();
        }
    }

    /**
     * A stored token fills the profile views and fetches VIP status, and the ad is then decided by
     * that response. Without a token, the logged-out state is shown and the ad is loaded directly,
     * because no VIP check runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!SPUtils.getParam("token", "").toString().isEmpty()) {
            if (!SPUtils.getParam("nickname", "").toString().isEmpty()) {
                tvNickname.setText(SPUtils.getParam("nickname", "").toString());
            } else {
                tvNickname.setText("未登录");
            }
            if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()) {
                if (SPUtils.getParam("headimgurl", "").toString().equals("1")) {
                    ImageLoaderManager.loadCircleImage(mContext, com.calbevik.common.R.mipmap.icon_logo_bg, imgPhoto);
                } else {
                    ImageLoaderManager.loadCircleImage(mContext, SPUtils.getParam("headimgurl", "").toString(), imgPhoto);
                }
            }
            if (!SPUtils.getParam("userNumber", "").toString().isEmpty()) {
                tvUserId.setText("ID:" + SPUtils.getParam("userNumber", "").toString());
            }
            // For non-YK channels the bind entry is hidden. For "YK" it keeps whatever visibility
            // it already had.
            if (!SPUtils.getParam("loginChannel", "").toString().equals("YK")) {
                llBind.setVisibility(View.GONE);
            }
            getVipInfo();
        } else {
            tvNickname.setText("未登录");
            // Here the bind entry is set INVISIBLE, which keeps its layout space, while the other
            // cards are set GONE.
            llBind.setVisibility(View.INVISIBLE);
            cvDeleteUser.setVisibility(View.GONE);
            cvLoginout.setVisibility(View.GONE);
            cvChangeNumber.setVisibility(View.GONE);

            initNative();
        }

    }

    /**
     * The VIP status endpoint is called, and ConvertUtil extracts a UserVipData from the response.
     * Both callbacks call dissmiss even though this method opens no dialog, which closes any
     * dialog still showing.
     */
    private void getVipInfo() {
        HttpBuiler.postStringBuilder("https://api.example/yg-api/pay/getUserVipStatus")
                .content("")
                .build()
                .execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                    }

                    @Override
                    public void onResponse(UserVipModel response, int id) {
                        dissmiss();
                        UserVipData userVipData = new  ConvertUtil<>(mContext).convert(response);
                        if (userVipData != null) {
                            // The user counts as VIP only when endTime is longer than 10
                            // characters. For example, a bare ten-character date fails this test,
                            // while the same date with a time part passes.
                            if (userVipData.getEndTime() != null && !userVipData.getEndTime().isEmpty() && userVipData.getEndTime().length() > 10) {
                                // A VIP result stores isVip as true, switches the button to the
                                // renew text, shows the label, leaves the ad view GONE and
                                // detaches the activity's floating view.
                                SPUtils.setParam("isVip", true);
                                tvBuyVip.setText("立即续费");
                                tvVip.setVisibility(View.VISIBLE);
                                atNativeAdView.setVisibility(View.VISIBLE);
                                if (!SPUtils.getParam("loginChannel", "").toString().equals("YK")) {
                                    llBind.setVisibility(View.GONE);
                                }
                                atNativeAdView.setVisibility(View.GONE);
                                ((BaseActivity) getActivity()).detachFloat();
                            } else {
                                // An expired or missing end time loads the ad, stores isVip as
                                // false and hides bind only for non-YK channels.
                                initNative();
                                SPUtils.setParam("isVip", false);
                                if (!SPUtils.getParam("loginChannel", "").toString().equals("YK")) {
                                    llBind.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // When no UserVipData can be extracted, the ad is still loaded and
                            // isVip is stored as false. In this case the bind entry is hidden
                            // whatever the login channel.
                            initNative();
                            SPUtils.setParam("isVip", false);
                            llBind.setVisibility(View.GONE);
                        }

                    }
                });
    }
}
