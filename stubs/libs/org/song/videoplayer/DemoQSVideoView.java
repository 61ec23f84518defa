// Stand-in for QSVideoPlayer's DemoQSVideoView (org.song.videoplayer), written from the app's calls.
package org.song.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A player view that renders nothing: it keeps its sources, its status and its display mode, tells
 * the PlayListener of each change, and shows its cover image until playback starts. A tap plays or
 * pauses.
 */
public class DemoQSVideoView extends FrameLayout {

    private static final int STATUS_NORMAL = 0;
    private static final int STATUS_PREPARING = 1;
    private static final int STATUS_PLAYING = 2;
    private static final int STATUS_PAUSE = 3;
    private static final int MODE_WINDOW_NORMAL = 0;
    private static final int MODE_WINDOW_FULLSCREEN = 1;

    private final ImageView mCoverImageView;
    private final List<QSVideo> mVideos = new ArrayList<>();
    private PlayListener mPlayListener;
    private boolean mShowWifiDialog = true;
    private int mStatus = STATUS_NORMAL;
    private int mMode = MODE_WINDOW_NORMAL;

    public DemoQSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCoverImageView = new ImageView(context);
        mCoverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCoverImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatus == STATUS_PLAYING) pause(); else play();
            }
        });
    }

    /** One source: the url, with its title as the first extra. */
    public void setUp(String url, Object... extra) {
        String title = extra.length > 0 && extra[0] != null ? extra[0].toString() : null;
        setUp(new QSVideo.Build(url).title(title).build());
    }

    /** Replaces the sources, stopping what played before; the first one is current. */
    public void setUp(QSVideo... videos) {
        mVideos.clear();
        mVideos.addAll(Arrays.asList(videos));
        setStatus(STATUS_NORMAL);
    }

    public void prePlay() {
        if (!mVideos.isEmpty() && mStatus == STATUS_NORMAL) setStatus(STATUS_PREPARING);
    }

    public void play() {
        if (!mVideos.isEmpty()) setStatus(STATUS_PLAYING);
    }

    public void pause() {
        if (mStatus == STATUS_PLAYING) setStatus(STATUS_PAUSE);
    }

    public void release() {
        setStatus(STATUS_NORMAL);
    }

    public void enterWindowFullscreen() {
        if (mMode != MODE_WINDOW_FULLSCREEN) {
            mMode = MODE_WINDOW_FULLSCREEN;
            if (mPlayListener != null) mPlayListener.onMode(mMode);
        }
    }

    public void setPlayListener(PlayListener playListener) {
        mPlayListener = playListener;
    }

    public ImageView getCoverImageView() {
        return mCoverImageView;
    }

    public boolean isShowWifiDialog() {
        return mShowWifiDialog;
    }

    public void setShowWifiDialog(boolean showWifiDialog) {
        mShowWifiDialog = showWifiDialog;
    }

    private void setStatus(int status) {
        if (mStatus == status) return;
        mStatus = status;
        mCoverImageView.setVisibility(status == STATUS_NORMAL || status == STATUS_PREPARING ? VISIBLE : GONE);
        if (mPlayListener != null) mPlayListener.onStatus(status);
    }
}
