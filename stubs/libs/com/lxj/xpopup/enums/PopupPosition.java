// Stand-in for XPopup's PopupPosition (com.lxj.xpopup.enums), written from the app's calls.
package com.lxj.xpopup.enums;

/** Where a popup shows on the screen. */
public enum PopupPosition {
    Right
}
