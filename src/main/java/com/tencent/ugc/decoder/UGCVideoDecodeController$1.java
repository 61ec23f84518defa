/*
 * A frame-queue listener that, each time a frame leaves the queue, posts a task to the
 * controller's work thread. That task tells the controller's listener that a frame was enqueued to
 * the decoder.
 */
package com.tencent.ugc.decoder;

import com.tencent.ugc.UGCFrameQueue;

final class UGCVideoDecodeController$1 implements UGCFrameQueue.UGCFrameQueueListener {
    final UGCVideoDecodeController decodeController;

    UGCVideoDecodeController$1(UGCVideoDecodeController controller) {
        this.decodeController = controller;
    }

    @Override
    public final void onFrameDequeued() {
        decodeController.runOnWorkThread(g.a(this));
    }

    // Called by name from the work-thread runnable built in onFrameDequeued
    static void access$15500(UGCVideoDecodeController$1 listener) {
        // The listener is checked on the work thread when the task runs, not when it is posted.
        if (listener.decodeController.mListener != null) {
            listener.decodeController.mListener.onFrameEnqueuedToDecoder();
        }
    }
}
