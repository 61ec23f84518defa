// Stand-in for the Tencent UGC SDK's frame queue (not served): only its listener interface, which the app's UGCVideoDecodeController$1 implements.
package com.tencent.ugc;

public class UGCFrameQueue {

    public interface UGCFrameQueueListener {

        void onFrameDequeued();
    }
}
