// Stand-in for Umeng one-key login's custom-layout delegate (sign-in service, not served).
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);
}
