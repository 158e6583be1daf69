// Stand-in for the ECG device SDK's (com.borsam) cloud request, written from the project's callers
// (DoctorPresenter): the URL to call and the parameters to send (as the query of a GET or the JSON
// body of a POST). BorsamHttp makes them.
package com.borsam.network;

import java.util.Map;

public class BorsamRequest {

    private final String url;
    private final Map<String, String> params;

    BorsamRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
