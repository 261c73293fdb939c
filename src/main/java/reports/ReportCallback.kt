package reports

import com.facebook.GraphRequest

import h2.j_2

import o1.GraphResponse

import org.json.JSONException

class ReportCallback
/**
 * Create a report callback
 *
 * @param validReports The reports we need to check for success
 */ (// List of reports
        val validReports: ArrayList<AppSessionManager>) : GraphRequest.Callback {

    /**
     * When the response is returned
     *
     * @param response Response to our request
     */
    override fun onCompleted(response: GraphResponse) {
        // A missing or non-boolean "success" key throws JSONException, which is caught, so no
        // report key is passed on.
        try {
            // If no error
            if (response.error == null) {
                // Get json object
                val jsonObject = response.jsonObject

                // If successful
                if (jsonObject != null && jsonObject.getBoolean("success")) {
                    // Keys are passed only when there is no error and success is true, and then
                    // for every report in the list.
                    for (report in validReports) {
                        j_2.a(report.key)
                    }
                }
            }
        } catch (e: JSONException) {
        }

    }
}
