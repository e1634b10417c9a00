package com.lorsalia.laundrica.activities.services;

import com.lorsalia.laundrica.activities.beans.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the reply of "/auth" and "/signup": {code, msg, user: {userId, userName, userEmail,
 * userPhone, token, area}}, where user is there only for code 1.
 */
class UserReply {

    static UserBean parse(String result) throws JSONException {
        JSONObject json = new JSONObject(result);
        UserBean bean = new UserBean();
        // "code" is required: without it the whole reply throws.
        bean.setCode(json.getInt("code"));
        // optString gives an empty string when "msg" is absent.
        bean.setMsg(json.optString("msg"));
        // Null when "user" is absent or not an object. The user fields then stay unset.
        JSONObject user = json.optJSONObject("user");
        if (user != null) {
            // Once "user" is present, all six fields are required. A missing one throws for the
            // whole reply.
            bean.setUserId(user.getString("userId"));
            bean.setUserName(user.getString("userName"));
            bean.setUserEmail(user.getString("userEmail"));
            bean.setUserPhone(user.getString("userPhone"));
            bean.setToken(user.getString("token"));
            bean.setArea(user.getString("area"));
        }
        return bean;
    }
}
