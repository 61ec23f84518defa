// Stand-in for QSVideoPlayer's IjkMedia.Option (org.song.videoplayer.media), written from the app's calls.
package org.song.videoplayer.media;

/** The ijkplayer decoder; only its option type is used here. */
public class IjkMedia {

    /** One ijkplayer option: its category, name and value. */
    public static class Option {

        final int category;
        final String name;
        final long value;

        public Option(int category, String name, long value) {
            this.category = category;
            this.name = name;
            this.value = value;
        }
    }
}
