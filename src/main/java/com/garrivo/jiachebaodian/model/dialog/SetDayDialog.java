/*
 * Asks for a number of days and passes the entered text to the listener. The clear button empties
 * the field, and cancel closes the dialog. Confirm shows a toast while the field is empty;
 * otherwise it sends the text and dismisses.
 */
package com.garrivo.jiachebaodian.model.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.calbevik.common.util.ToastUtil;
import com.jjuugt.jiiajinl.R;
import com.garrivo.jiachebaodian.myinterface.SetDayListener;

public class SetDayDialog extends Dialog {

    public SetDayDialog(Context context, SetDayListener setDayListener) {
        super(context, R.style.mydialog);
        setContentView(com.garrivo.jiachebaodian.R.layout.set_day_layout);
        EditText edtDay = findViewById(com.garrivo.jiachebaodian.R.id.edt_day);

        // Back and outside taps are both blocked, so the dialog closes only through its buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(com.garrivo.jiachebaodian.R.id.img_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtDay.setText("");
            }
        });

        findViewById(com.garrivo.jiachebaodian.R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(com.garrivo.jiachebaodian.R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked. Any other text, including spaces, is passed on as
                // typed.
                if (edtDay.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("请输入天数后提交");
                } else {
                    setDayListener.setEnterListener(edtDay.getText().toString());
                    dismiss();
                }
            }
        });

    }
}
