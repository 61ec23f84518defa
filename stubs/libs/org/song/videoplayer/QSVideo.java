// Stand-in for QSVideoPlayer's QSVideo (org.song.videoplayer), written from the app's calls.
package org.song.videoplayer;

import org.song.videoplayer.media.IjkMedia;

import java.util.List;

/** One playable source: its url, title, definition and resolution labels and decoder options. */
public class QSVideo {

    final String url;
    final String title;
    final String definition;
    final String resolution;
    final List<IjkMedia.Option> options;

    private QSVideo(Build build) {
        url = build.url;
        title = build.title;
        definition = build.definition;
        resolution = build.resolution;
        options = build.options;
    }

    public static class Build {

        private final String url;
        private String title;
        private String definition;
        private String resolution;
        private List<IjkMedia.Option> options;

        public Build(String url) {
            this.url = url;
        }

        public Build title(String title) {
            this.title = title;
            return this;
        }

        public Build definition(String definition) {
            this.definition = definition;
            return this;
        }

        public Build resolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        public Build option(List<IjkMedia.Option> options) {
            this.options = options;
            return this;
        }

        public QSVideo build() {
            return new QSVideo(this);
        }
    }
}
