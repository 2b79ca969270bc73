/*
 * Loads membership plans from a bundled JSON resource into a list, keeps at most one plan checked,
 * and passes the checked plan with the chosen pay type to Billing.pay. setData fills and
 * preselects the plans. The click handlers change the selection or the pay type, and buy reads
 * that state. An optional unlock button plays a reward video and sets CApplication.isOne only when
 * the reward event arrived before the video closed. The getPlacementId, getScenarioId and isShowAd
 * overrides return null, null and false for this screen.
 */
package com.calbevik.common.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.adapter.VipAdapter;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.vip.VipData;
import com.calbevik.common.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import billing.Billing;

/**
 * Membership screen: plans (shipped in res/raw/vip_plans.json), pay type and buy through the payment
 * channel; VIP itself comes from the server (getUserVipStatus on the next resume). With extra
 * "isShow" true it also offers a one-time unlock by reward video, which sets CApplication.isOne.
 */
public class VipActivity extends BaseActivity {
    public static final String PAY_WX = "wxpay";
    public static final String PAY_ALI = "alipay";
    private List<VipData> plans = new ArrayList<>();
    private VipAdapter adapter;
    private TextView tvPayWx, tvPayAli;
    /**
     * WeChat-style pay is the default, so setView can draw the pay buttons before the user taps
     * either one.
     */
    private String payType = PAY_WX;
    /**
     * Set by onReward and read by onClose. It is reset at the start of each unlock attempt so that
     * a reward from an earlier video cannot unlock on a later close.
     */
    private boolean isReward;

    @Override
    protected int setLayout() {
        return com.jjuugt.jiiajinl.R.layout.cm_activity_vip;
    }

    @Override
    protected void setView() {
        setBack(R.mipmap.img_back_black_bg);
        setTitle("开通会员");
        tvPayWx = fvbi(com.jjuugt.jiiajinl.R.id.cm_pay_wx);
        tvPayAli = fvbi(com.jjuugt.jiiajinl.R.id.cm_pay_ali);
        // The unlock button is hidden unless the opener passed "isShow" as true, so its click
        // handler can only fire in that case.
        fvbi(com.jjuugt.jiiajinl.R.id.cm_vip_unlock).setVisibility(getIntent().getBooleanExtra("isShow", false) ? View.VISIBLE : View.GONE);
        showPayType();
    }

    @Override
    protected void setData() {
        // Try-with-resources closes the reader. Any read or parse exception leaves an empty plan
        // list, and buy then only shows the select-a-plan toast.
        try (Reader reader = new InputStreamReader(getResources().openRawResource(com.jjuugt.jiiajinl.R.raw.vip_plans), StandardCharsets.UTF_8)) {
            plans = new Gson().fromJson(reader, new TypeToken<List<VipData>>() {}.getType());
        } catch (Exception e) {
            plans = new ArrayList<>();
        }
        // Preselects the first plan so that buy works without a tap. On an empty list nothing is
        // checked.
        if (!plans.isEmpty()) plans.get(0).setCheck(true);
        RecyclerView rv = fvbi(com.jjuugt.jiiajinl.R.id.cm_vip_plans);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VipAdapter(plans);
        rv.setAdapter(adapter);
    }

    @Override
    protected void setClick() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View view, int position) {
                // Checks only the tapped row and unchecks every other one. The whole list is
                // redrawn because two rows can change at once.
                for (int i = 0; i < plans.size(); i++) plans.get(i).setCheck(i == position);
                adapter.notifyDataSetChanged();
            }
        });
        tvPayWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PAY_WX;
                showPayType();
            }
        });
        tvPayAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PAY_ALI;
                showPayType();
            }
        });
        fvbi(com.jjuugt.jiiajinl.R.id.cm_vip_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        fvbi(com.jjuugt.jiiajinl.R.id.cm_vip_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlockByReward();
            }
        });
    }

    private void showPayType() {
        boolean wx = PAY_WX.equals(payType);
        // The selected button gets the red 0xFFEC604F background with white text and the other
        // gets gray with black. The two buttons always show opposite states.
        tvPayWx.setBackgroundColor(wx ? 0xFFEC604F : 0xFFF2F2F2);
        tvPayWx.setTextColor(wx ? Color.WHITE : Color.BLACK);
        tvPayAli.setBackgroundColor(wx ? 0xFFF2F2F2 : 0xFFEC604F);
        tvPayAli.setTextColor(wx ? Color.BLACK : Color.WHITE);
    }

    private void buy() {
        VipData plan = null;
        // Takes the last checked plan. Because the click handler keeps a single check, this is the
        // plan the user chose.
        for (VipData d : plans) {
            if (d.isCheck()) plan = d;
        }
        if (plan == null) {
            ToastUtil.showShortToast("请选择会员套餐");
            return;
        }
        // The progress dialog stays up until onPayResult dismisses it. A successful payment only
        // shows a toast and finishes the screen, without changing any local VIP state.
        showDialog("提示", "支付中，请稍后...");
        Billing.pay(payType, plan.getProductName(), plan.getProductPrice(), new Billing.PayListener() {
            @Override
            public void onPayResult(boolean paid) {
                dissmiss();
                if (paid) {
                    ToastUtil.showShortToast("支付成功");
                    finish();
                } else {
                    ToastUtil.showShortToast("支付未完成，未开通会员");
                }
            }
        });
    }

    private void unlockByReward() {
        // Clears any reward left over from a previous attempt.
        isReward = false;
        showDialog("提示", "获取资源中，请稍后...");
        RewardVideoAdUtil.getInstance().loadAd("激励视频", this, new RewardVideoExListener() {
            @Override
            public void onRewardFailed(ATAdInfo adInfo) {
                dissmiss();
                ToastUtil.showShortToast("暂无可播放的视频，请稍后再试");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                dissmiss();
                // showAd plays only if the ad reports ready. Otherwise the user sees nothing after
                // the dialog closes.
                RewardVideoAdUtil.getInstance().showAd(VipActivity.this);
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                isReward = true;
            }

            @Override
            public void onClose(ATAdInfo adInfo) {
                // A video closed without a reward grants nothing and leaves the screen open.
                if (!isReward) return;
                CApplication.getInstance().isOne = true;
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared reward-video helper, so a late callback cannot reach this destroyed
        // screen.
        RewardVideoAdUtil.getInstance().destroyAd();
    }

    @Override
    protected String getPlacementId() {
        return null;
    }

    @Override
    protected String getScenarioId() {
        return null;
    }

    @Override
    protected boolean isShowAd() {
        return false;
    }
}
