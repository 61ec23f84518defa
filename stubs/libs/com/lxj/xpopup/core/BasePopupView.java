// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core), written from the app's calls.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * A popup whose content is the layout getImplLayoutId(), shown in a dialog: at the right edge for
 * PopupPosition.Right, otherwise at the bottom. Subclasses find their views in onCreate().
 */
public abstract class BasePopupView extends FrameLayout {

    private Dialog mDialog;
    private boolean mAutoOpenSoftInput;
    private boolean mAutoFocusEditText = true;
    private boolean mDismissOnBackPressed = true;
    private boolean mDismissOnTouchOutside = true;
    private PopupPosition mPopupPosition;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** Called once, after the layout has been inflated into this view. */
    protected void onCreate() {
    }

    public void setOptions(boolean autoOpenSoftInput, boolean autoFocusEditText, boolean dismissOnBackPressed,
                           boolean dismissOnTouchOutside, PopupPosition popupPosition) {
        mAutoOpenSoftInput = autoOpenSoftInput;
        mAutoFocusEditText = autoFocusEditText;
        mDismissOnBackPressed = dismissOnBackPressed;
        mDismissOnTouchOutside = dismissOnTouchOutside;
        mPopupPosition = popupPosition;
    }

    public BasePopupView show() {
        if (mDialog == null) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
            mDialog = new Dialog(getContext());
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(this);
            mDialog.setCanceledOnTouchOutside(mDismissOnTouchOutside);
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && !mDismissOnBackPressed;
                }
            });
            Window window = mDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Every popup other than PopupPosition.Right is pinned to the bottom here, whereas in
            // XPopup the placement follows the popup's own type, for example centred.
            window.setGravity(mPopupPosition == PopupPosition.Right ? Gravity.END : Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(mAutoOpenSoftInput
                    ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (mAutoFocusEditText) {
                EditText editText = firstEditText(this);
                if (editText != null) editText.requestFocus();
            }
        }
        mDialog.show();
        return this;
    }

    /**
     * This only closes the dialog; XPopup's dismiss also plays the exit animation and calls the
     * popup's onDismiss hook.
     */
    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
