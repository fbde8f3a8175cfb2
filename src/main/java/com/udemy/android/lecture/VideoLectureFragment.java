/*
 * Video lecture in a VideoView with a MediaController anchored to it; clicks go to a
 * VideoLectureClickListener, and AppTest expects a tap to show both the title bar and this
 * controller.
 */
package com.udemy.android.lecture;

import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import unnamed.VideoLectureClickListener;

public class VideoLectureFragment extends LectureFragment {

    /**
     * Null until createLectureView has run.
     */
    public MediaController controller;

    @Override
    protected View createLectureView() {
        VideoView videoView = new VideoView(getActivity());
        controller = new MediaController(getActivity());
        controller.setMediaPlayer(videoView);
        controller.setAnchorView(videoView);
        videoView.setOnClickListener(new VideoLectureClickListener(this));
        return videoView;
    }
}
