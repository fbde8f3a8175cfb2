/*
 * PDF lecture shown as an ImageView page whose clicks go to a PdfLectureClickListener; AppTest
 * expects a tap to show the title bar.
 */
package com.udemy.android.lecture;

import android.view.View;
import android.widget.ImageView;

import unnamed.PdfLectureClickListener;

public class PDFLectureFragment extends LectureFragment {

    @Override
    protected View createLectureView() {
        ImageView pageView = new ImageView(getActivity());
        pageView.setOnClickListener(new PdfLectureClickListener(this));
        return pageView;
    }
}
