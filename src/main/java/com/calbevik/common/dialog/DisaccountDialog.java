/*
 * Shows a discount offer that cannot be cancelled by the user. It writes the original price and
 * the discount into two labels. After the first layout pass, the discount label flies onto the
 * price and shrinks over one second, and then the price text counts down to the discounted value.
 * Meanwhile a ten-minute timer shows minutes, seconds and hundredths, and when it runs out it
 * sends the same notBuy callback as the leave button. Buy and leave taps only reach the
 * DisAccountListener, since no shown code here dismisses the dialog, and dismiss stops the
 * ten-minute timer.
 */
package com.calbevik.common.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.util.ArithmeticUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DisaccountDialog extends Dialog {
    /**
     * Receives buy/notBuy; may be null, and then taps and timer expiry change only the display.
     */
    private DisAccountListener listener;

    /**
     * Amount taken off the price; it also sets the step size of the price animation, which is
     * discount / 20 per tick.
     */
    private double discount;
    private TextView iv_view_1, tv_price,tv_leave;
    private TextView tv_m, tv_s, tv_ms;
    /**
     * Original price, kept so the final value comes from the numbers rather than from the text
     * that is parsed over and over.
     */
    private double price;
    /**
     * Kept so dismiss can cancel the ten-minute timer; it is assigned in the constructor.
     */
    private CountDownTimer countDownTimer;

    public DisaccountDialog(Context context, double price, double discount, DisAccountListener listener) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_disaccount);
        this.listener = listener;
        this.discount = discount;
        // Together with setCancelable(false), this leaves only a dismiss call to close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.price = price;
        iv_view_1 = findViewById(R.id.iv_view_1);
        tv_m = findViewById(R.id.tv_m);
        tv_s = findViewById(R.id.tv_s);
        tv_ms = findViewById(R.id.tv_ms);
        tv_leave=findViewById(R.id.tv_leave);
        tv_price = findViewById(R.id.tv_price);
        // priceCountDown parses this text back with Double.parseDouble on every tick, so it has to
        // stay a plain number string.
        tv_price.setText("" + price);
        iv_view_1.setText("" + discount);

        initClick();
        initCountDown();

        // Screen positions are valid only after layout, so the fly-to-price animation waits for
        // the first global layout pass.
        iv_view_1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so that later layout passes do not start the animation again.
                iv_view_1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                moveAndShrinkView(iv_view_1, tv_price);
            }
        });
    }

    private void initClick() {
        tv_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.notBuy();
            }
        });
        findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.buy(); // 立即购买回调
            }
        });
    }

    private void initCountDown() {
        // Ten-minute offer window ticking every 10 ms; when it runs out it is treated the same as
        // tapping leave. Dismissing the dialog cancels it.
        countDownTimer = new CountDownTimer(600000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with 125430 ms left, minutes are 125430 / 60000 = 2, shown as "02";
                // seconds are (125430 % 60000) / 1000 = 5, shown as "05"; hundredths are (125430 %
                // 1000) / 10 = 43, shown as "43".
                String min = String.format("%02d", millisUntilFinished / (1000 * 60));
                String seconds = String.format("%02d", (millisUntilFinished % (1000 * 60)) / 1000);
                String milliseconds = String.format("%02d", (millisUntilFinished % 1000) / 10);
                tv_m.setText(min);
                tv_s.setText(seconds);
                tv_ms.setText(milliseconds);
            }

            @Override
            public void onFinish() {
                // The last tick can land above zero, so the display is set to 00 here before
                // notBuy is reported.
                tv_m.setText("00");
                tv_s.setText("00");
                tv_ms.setText("00");
                if (listener != null)
                    listener.notBuy();
            }
        }.start();
    }

    @Override
    public void dismiss() {
        countDownTimer.cancel();
        super.dismiss();
    }

    /**
     * Runs for one second with a tick every 50 ms; each tick parses the current price text,
     * subtracts discount / 20 and writes the result back rounded to one decimal (HALF_UP). For
     * example, price 30 with discount 10 goes 30 → 29.5 → 29.0 and so on. The number of ticks
     * depends on timer scheduling, so onFinish overwrites the text with ArithmeticUtils.sub(price,
     * discount), and that is the value that remains.
     */
    private void priceCountDown() {
        new CountDownTimer(1000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                double temp = Double.parseDouble((String) tv_price.getText()) - discount / 20;
                // new BigDecimal(double) keeps the double's exact binary value; setScale then
                // rounds it so the label shows a single decimal place.
                BigDecimal bigDecimal = new BigDecimal(temp);
                bigDecimal = bigDecimal.setScale(1, RoundingMode.HALF_UP);
                tv_price.setText(bigDecimal.toString());
            }

            @Override
            public void onFinish() {
                tv_price.setText("" + ArithmeticUtils.sub(price, discount));
            }
        }.start();
    }

    /**
     * Shifts view by the difference between its top-left screen corner and target's, while it
     * scales to 30%, all in one accelerating 1000 ms set. The price animation starts only when
     * this set ends.
     */
    private void moveAndShrinkView(View view, View target) {
        // 获取view和target的位置
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] targetLocation = new int[2];
        target.getLocationOnScreen(targetLocation);

        // 计算平移值
        float translationX = targetLocation[0] - viewLocation[0];
        float translationY = targetLocation[1] - viewLocation[1];

        // 创建平移动画
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", translationX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", translationY);

        // 创建缩小动画
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.3f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.3f);

        // 同步播放动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY, scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden at the end so the shrunken label does not sit over the price while it
                // counts down.
                view.setVisibility(View.GONE);
                priceCountDown(); // 动画完成后价格倒计时
            }
        });
        animatorSet.start();
    }


    /**
     * Callbacks for the user's choice; notBuy is sent both for the leave tap and for the timer
     * running out.
     */
    public interface DisAccountListener {
        void buy();

        void notBuy();
    }
}
