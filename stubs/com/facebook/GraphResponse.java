/*
 * Stand-in for the Facebook SDK's GraphResponse. See README, "Stand-ins".
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject body;

    GraphResponse(JSONObject body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "{GraphResponse: " + body + "}";
    }
}
