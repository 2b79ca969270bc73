package com.calbevik.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.myinterface.PrivacyPolicyInterface;

/**
 * Consent dialog built from spans: agreeing runs the callback and closes, disagreeing closes it
 * and finishes the host activity. The context must be a BaseActivity, since both the disagree
 * button and the link spans cast it.
 */
public class PrivacyPolicyDialog extends Dialog {

    private Context context;

    public PrivacyPolicyDialog(Context context, PrivacyPolicyInterface privacyPolicyInterface) {
        super(context, R.style.mydialog);
        this.context = context;
        setContentView(R.layout.dialog_privacy_policy_layout);

        TextView textView = findViewById(R.id.tv_message);

        initPrivacyTv(textView);

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss(), while the dialog is still showing.
                privacyPolicyInterface.onPrivacyPolicy();
                dismiss();
            }
        });
        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Dismissing before finish() keeps the dialog window from outliving its activity.
               dismiss();
               ((BaseActivity)context).finish();
            }
        });
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    private void initPrivacyTv(TextView textView) {
        // Adds 8 pixels of extra spacing between lines, with the multiplier left at 1.
        textView.setLineSpacing(8,1);
        // Without LinkMovementMethod the ClickableSpans still draw but never receive taps, so the
        // links would not open.
        textView.setMovementMethod(LinkMovementMethod.getInstance());


        // setText must come first; every later append adds after it, and the appended spans keep
        // their styling and click handlers.
        textView.setText("隐私政策" + "当您点击“同意”，即意味着您已阅读并接受");
        textView.append(generateSpan("《用户协议》","http://docs-02.example/prod-api/privacy/index/0180"));
        textView.append("与");
        textView.append(generateSpan("《隐私政策》","http://docs-01.example/prod-api/privacy/index/0179"));
        // Line breaks are hard-coded to wrap the text by hand, so edited wording needs its breaks
        // redone.
        textView.append("依据最新法律法规，我们在此向您阐释驾照\n" +
                "精灵的隐私政策，并推送本提示。请您仔细\n" +
                "阅读，充分理解相关条款。\n" + "\n" +
                " 我们郑重承诺，严格遵循《网络安全法》\n" +
                "《信息网络传播保护条例》等法律法规，全\n" +
                "力保护您的个人信息。未经您的授权，我们\n" +
                "绝不会将您的个人信息用于其他未经授权的\n" +
                "途径或目的。此外，为助力您畅享产品功\n" +
                "能，现需征得您的许可，获取以下权限：" + "\n" + "\n" + "1.");
        textView.append(colorSpan("修改或删除存储卡中的内容",Color.parseColor("#000000")));
        textView.append("：允许应用\n" +
                "对存储卡上的照片、媒体内容和文件进行修\n" +
                "改或删除。" + "\n" + "\n" + "2.");
        textView.append(colorSpan("访问确切位置信息（使用GPS和网络进行定位）",Color.parseColor("#000000")));
        textView.append(":应用可基于GPS、基站、Wi-Fi\n" +
                "等网络源获取精准位置信息，此操作可能增\n" +
                "加设备耗电量。" + "\n" + "3.");
        textView.append(colorSpan("访问大致位置信息（使用网络进行定\n" +
                "位）",Color.parseColor("#000000")));
        textView.append("：应用能够基于基站、Wi-Fi等网络源\n" +
                "获取大致位置信息。 " + "\n" + "\n" + "4.");
        textView.append(colorSpan("读取存储卡中的内容",Color.parseColor("#000000")));
        textView.append("：应用有权读取存储\n" +
                "卡上的照片、媒体内容和文件。" + "\n" + "\n" + "5.");
        textView.append(colorSpan("读取通话状态和移动网络信息",Color.parseColor("#000000")));
        textView.append("：应用可\n" +
                "获取本机号码、通话状态，以及拨打的号\n" +
                "码。 " + "\n" + "\n" + "6.");
        textView.append(colorSpan("获取手机设备信息权限",Color.parseColor("#000000")));
        textView.append("：我们会依据您在\n" +
                "软件安装及使用过程中的具体情形，接收并\n" +
                "记录设备相关信息，包括但不限于设备型\n" +
                "号、操作系统版本、MAC地址、IMEI/\n" +
                "android ID/IDFA/OPENUDID/GUID、SIM\n" +
                "卡IMSI信息、设备序列号、设备环境，以及\n" +
                "移动应用列表软硬件特征信息。设备信息在\n" +
                "手机终端可能显示为“电话信息”，但这并\n" +
                "不意味着应用会收集手机通讯内容隐私信\n" +
                "息。这些信息将用于统计分析服务、账号唯\n" +
                "一性校验，并为您提供基础反作弊能力。若\n" +
                "拒绝授予此权限，可能导致无法正常使用本\n" +
                "应用的登录、唯一性校验及会员服务等功\n" +
                "能。\n" +
                " \n" +
                "7.");
        textView.append(colorSpan("系统设备权限收集",Color.parseColor("#000000")));
        textView.append("：我们将申请系统设备\n" +
                "权限，收集设备信息与日志信息，具体包括\n" +
                "AndroidID、OAID、运营商信息、应用列\n" +
                "表、移动设备型号、移动设备系统版本、\n" +
                "APP版本号、互联网服务提供商、网络状\n" +
                "态、IP地址、MAC址、SSID、IMEI、SIM卡\n" +
                "IMSI信息、地理位置。这些信息用于统计\n" +
                "APP的使用情况、定位错误问题，持续提升\n" +
                "APP的稳定性与安全性。 " + "\n" + "\n" + "我们致力于运用各类安全技术，全方位保护\n" +
                "您的个人信息。未经您的同意，我们不会从\n" +
                "第三方获取您的信息，也不会对外共享或提\n" +
                "供您的信息。 " + "\n" + "\n" + "为给您提供更优质、安全的服务，在此特别\n" +
                "说明一项隐私相关事宜：当本APP在后台运\n" +
                "行或处于静默状态时，会收集您手机安装、\n" +
                "卸载应用的相关情况。此类收集行为仅服务\n" +
                "于优化APP与新应用的兼容性、排查可能导\n" +
                "致APP崩溃的软件冲突等合理目的，绝不用\n" +
                "于任何非法或侵害您权益的用途。 " + "\n" + "\n" + "我们深知隐私对您的重要性，特意进行告\n" +
                "知，希望获得您的明确同意。若您继续使用\n" +
                "我们的APP，即表示认可这一信息收集行\n" +
                "为。若您对此存在顾虑，不同意该收集操\n" +
                "作，可选择停止使用本APP，我们尊重您的\n" +
                "每一项决定。\n" +
                "\n" +
                " 您的信任与安心，始终是我们最为珍视\n" +
                "的。如有任何疑问，欢迎随时联系我们的客\n" +
                "服。");

    }

    /**
     * Wraps the whole name in a link that opens WebActivity with "url" and "title". The title is
     * the name, brackets included.
     */
    private SpannableString generateSpan(final String name, final String url) {
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url",url);
                bundle.putString("title", name);
                ((BaseActivity)context).toClass(WebActivity.class,bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {

                try {
                    ds.setColor(Color.parseColor("#736AFF"));
                    //取消超链接样式-超链接加下划线
                    ds.setUnderlineText(false);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
    /**
     * Uses ClickableSpan purely for styling. onClick is empty, so these phrases look emphasised
     * but do nothing when tapped.
     */
    private SpannableString colorSpan(String name,int color) {
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {

                try {
                    //加粗
                    ds.setStrokeWidth(1);
                    ds.setStyle(Paint.Style.FILL_AND_STROKE);
                    ds.setColor(color);
                    //取消超链接样式-超链接加下划线
                    ds.setUnderlineText(false);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


}
