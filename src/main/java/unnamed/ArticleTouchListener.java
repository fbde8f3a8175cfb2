/*
 * Shows an article lecture's landscape title again when the finger lifts, but only if the user's
 * saved lecture orientation is landscape and the title bar background is gone. The orientation
 * preference is read from the fragment on every touch.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.udemy.android.lecture.ArticleLectureFragment;

public class ArticleTouchListener implements View.OnTouchListener {

    final ArticleLectureFragment fragment;

    public ArticleTouchListener(ArticleLectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP does anything; down and move events pass straight through.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            SharedPreferences userSp = fragment.getUserSharedPreferences();
            if (userSp.getInt("com.udemy.android.sa.buildYourOwnHtml5Vid.user.lecture_orientation", Configuration.ORIENTATION_PORTRAIT)
                    == Configuration.ORIENTATION_LANDSCAPE) {
                if (fragment.mLectureActionBarBg.getVisibility() == View.GONE) {
                    fragment.showLandscapeLectureTitle();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it, for
        // example by scrolling.
        return false;
    }
}
