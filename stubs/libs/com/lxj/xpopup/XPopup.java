// Stand-in for XPopup's XPopup.Builder (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public class XPopup {

    /** Collects the options of a popup and hands them to it in asCustom(). */
    public static class Builder {

        private boolean autoOpenSoftInput;
        private boolean autoFocusEditText = true;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private PopupPosition popupPosition;

        public Builder(Context context) {
        }

        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            this.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        public Builder autoFocusEditText(boolean autoFocusEditText) {
            this.autoFocusEditText = autoFocusEditText;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder popupPosition(PopupPosition popupPosition) {
            this.popupPosition = popupPosition;
            return this;
        }

        /**
         * Only these five options reach the popup, unlike XPopup, whose Builder hands over a much
         * fuller set, such as the shadow background and animations.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setOptions(autoOpenSoftInput, autoFocusEditText, dismissOnBackPressed, dismissOnTouchOutside, popupPosition);
            return popupView;
        }
    }
}
