package com.solvovia.www.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.solvovia.www.R;

/**
 * Base of the app's own dialogs: a plain dialog in the app's dialog theme.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogTheme);
    }
}
