package unnamed;

import com.udemy.android.client.helper.UdemyAPIRequestInterceptor;
import com.udemy.android.dao.model.Visit;
import com.udemy.android.helper.L;
import com.udemy.android.job.SetupVisitJob;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Stores the visit and visitor hashes in the request interceptor and in preferences, and the
 * country id in preferences only.
 */
public class VisitCallback implements Callback<Visit> {

    final SetupVisitJob job;

    public VisitCallback(SetupVisitJob job) {
        this.job = job;
    }

    @Override
    public void success(Visit visit, Response response) {
        handleVisit(visit, response);
    }

    public void handleVisit(Visit visit, Response response) {
        // A null visit or blank hash leaves every stored token and the refresh timer untouched.
        // Visitor and country are read only after the visit hash is accepted.
        if (visit != null && StringUtils.isNotBlank(visit.getHash())) {
            // Set the visit token in the request header
            UdemyAPIRequestInterceptor.visitToken = visit.getHash();

            // Set the visit token in the preferences
            job.application.addToSharedPref("com.udemy.android.sa.buildYourOwnHtml5Vid.visit", visit.getHash());

            // Set timer
            SetupVisitJob.updateVisitRefreshTimer(job.application);

            // Visitor and country are optional. Each is written only when non-blank, so a value
            // stored earlier is otherwise kept.
            if (visit.getVisitor() != null && StringUtils.
                    isNotBlank(visit.getVisitor().getHash())) {
                // Set the visitor token in the request header
                UdemyAPIRequestInterceptor.visitorToken = visit.getVisitor().getHash();

                // Set the visitor token in the preferences
                job.application
                        .addToSharedPref(
                                "com.udemy.android.sa.buildYourOwnHtml5Vid.visitor",
                                visit.getVisitor().getHash());
            }

            if (visit.getCountry() != null && StringUtils.
                    isNotBlank(visit.getCountry().getId())) {

                // Set the country code in the preferences
                job.application.addToSharedPref("com.udemy.android.sa.buildYourOwnHtml5Vid.country", visit.getCountry().getId());
            }
        }
    }

    @Override
    public void failure(RetrofitError e) {
        // Failure only logs, so tokens from an earlier visit stay in use.
        L.e(e);
    }
}
