// Stand-in for the Tencent UGC SDK's decode controller (not served): a listener field and one work thread. No anonymous classes: UGCVideoDecodeController$1 is the app's.
package com.tencent.ugc.decoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UGCVideoDecodeController {

    public interface Listener {

        void onFrameEnqueuedToDecoder();
    }

    Listener mListener;

    private final ExecutorService mWorkThread = Executors.newSingleThreadExecutor();

    void runOnWorkThread(Runnable runnable) {
        mWorkThread.execute(runnable);
    }
}
