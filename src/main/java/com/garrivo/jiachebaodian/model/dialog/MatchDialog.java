/*
 * Shows the match layout in a dialog using the mydialog theme. Taps outside do not close it, but
 * setCancelable is not called, so back still can. The theme comes from the other package's R
 * class, while the layout comes from this app's R.
 */
package com.garrivo.jiachebaodian.model.dialog;

import android.app.Dialog;
import android.content.Context;

import com.jjuugt.jiiajinl.R;
import com.garrivo.jiachebaodian.model.ExamRecordsData;
import com.garrivo.jiachebaodian.myinterface.SujectExamListener;

public class MatchDialog extends Dialog {

    public MatchDialog(Context context, ExamRecordsData examRecordsData, SujectExamListener sujectExamListener) {
        super(context, R.style.mydialog);
        setContentView(com.garrivo.jiachebaodian.R.layout.dialog_match_layout);
        setCanceledOnTouchOutside(false);


    }
}
