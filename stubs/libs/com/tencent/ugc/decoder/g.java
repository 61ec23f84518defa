// Stand-in for the Tencent UGC SDK's runnable factory (not served): runs the dequeued-frame notice of UGCVideoDecodeController$1.
package com.tencent.ugc.decoder;

final class g implements Runnable {

    private final UGCVideoDecodeController$1 mListener;

    private g(UGCVideoDecodeController$1 listener) {
        mListener = listener;
    }

    static Runnable a(UGCVideoDecodeController$1 listener) {
        return new g(listener);
    }

    @Override
    public void run() {
        UGCVideoDecodeController$1.access$15500(mListener);
    }
}
