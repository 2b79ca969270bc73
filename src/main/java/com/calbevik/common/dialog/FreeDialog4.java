/*
 * Last sheet of the free-time chain, opened by FreeDialog3. It opens nothing further: it shows the
 * stored "localVipTime" value formatted as month, day and hour:minute, and both its close icon and
 * its ok button simply dismiss it.
 */
package com.calbevik.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calbevik.common.R;
import com.calbevik.common.util.DateUtil;
import com.calbevik.common.util.SPUtils;

public class FreeDialog4 extends BottomSheetDialog {

    public FreeDialog4(Context context) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_free_layout_4);

        TextView tv_free_date=findViewById(R.id.tv_free_date);
        // The cast expects a Long stored under "localVipTime"; when nothing is stored, the 0L
        // default is what gets formatted.
        tv_free_date.setText(DateUtil.formatToStr((long) SPUtils.getParam("localVipTime",0L),"MM月dd日HH:mm"));

        findViewById(R.id.img_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
