/*
 * Shows a PDF lecture's landscape title again on a click, but only when the saved lecture
 * orientation is landscape and the title bar background is gone.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import com.udemy.android.lecture.PDFLectureFragment;

public class PdfLectureClickListener implements View.OnClickListener {

    final PDFLectureFragment fragment;

    public PdfLectureClickListener(PDFLectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences userSp = fragment.getUserSharedPreferences();

        // An unset preference counts as portrait, so the title appears only after landscape has
        // been stored.
        if (userSp.getInt("com.udemy.android.sa.buildYourOwnHtml5Vid.user.lecture_orientation", Configuration.ORIENTATION_PORTRAIT) ==
                Configuration.ORIENTATION_LANDSCAPE) {
            // Only GONE triggers it; an INVISIBLE or VISIBLE bar is left as it is.
            if (fragment.mLectureActionBarBg.getVisibility() == View.GONE) {
                fragment.showLandscapeLectureTitle();
            }
        }
    }
}
