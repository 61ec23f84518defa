// Stand-in for the Tencent UGC SDK's frame queue (not served): only its listener interface, which the app's decoder piece implements.
package com.tencent.ugc;

public class UGCFrameQueue {

    public interface UGCFrameQueueListener {

        void onFrameDequeued();
    }
}
