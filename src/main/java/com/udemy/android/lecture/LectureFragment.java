/*
 * Base screen for every lecture type. onCreateView stores the current orientation in the UserInfo
 * preferences, puts the subclass's view from createLectureView into a FrameLayout under a dark
 * title bar, and hides that bar in landscape. Subclasses attach listeners to their view, and
 * showLandscapeLectureTitle shows the bar again. The bar field is set only in onCreateView, so
 * showLandscapeLectureTitle must not run before the view is created.
 */
package com.udemy.android.lecture;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class LectureFragment extends Fragment {

    public View mLectureActionBarBg;

    protected abstract View createLectureView();

    public SharedPreferences getUserSharedPreferences() {
        return getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    public void showLandscapeLectureTitle() {
        mLectureActionBarBg.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int orientation = getResources().getConfiguration().orientation;
        // Stores the Configuration constant, such as 2 for landscape, on every view creation.
        getUserSharedPreferences().edit().putInt("com.udemy.android.sa.buildYourOwnHtml5Vid.user.lecture_orientation", orientation)
                .apply();
        FrameLayout layout = new FrameLayout(getActivity());
        // Called here, while attached, so subclasses can use getActivity to build their views.
        layout.addView(createLectureView());
        mLectureActionBarBg = new View(getActivity());
        mLectureActionBarBg.setBackgroundColor(Color.DKGRAY);
        // Added second so it draws over the top of the lecture view; the height of 150 is in
        // pixels and the width fills the layout.
        layout.addView(mLectureActionBarBg, ViewGroup.LayoutParams.MATCH_PARENT, 150);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLectureActionBarBg.setVisibility(View.GONE);
        }
        return layout;
    }
}
