/*
 * A DialogFragment that inflates dialog_tips without a title bar and closes itself when its
 * btn_enter button is tapped.
 */
package com.garrivo.jiachebaodian.model.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.garrivo.jiachebaodian.R;

/**
 * How-to hint shown when the practice screen opens; closed by its button or an outside tap.
 */
public class TipsDialog extends DialogFragment {

    public TipsDialog() {
    }

    /**
     * The Context argument is ignored, so this builds the same fragment as the no-argument
     * constructor, which the framework uses when it recreates the fragment.
     */
    public TipsDialog(Context context) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only drops the title bar; the style has to be
        // set here, before the dialog is created.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tips, container, false);
        view.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() removes the fragment and its dialog; nothing is reported back to the
                // host.
                dismiss();
            }
        });
        return view;
    }
}
