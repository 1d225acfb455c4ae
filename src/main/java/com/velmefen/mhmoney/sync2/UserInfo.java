/*
 * Holds a user's email, password and nickname, and serializes them to a JSON object together with
 * HeadPic (default empty) and Product (default 3). Only email and password can be read back.
 */
package com.velmefen.mhmoney.sync2;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo {
	private String email;
	private String password;
	private String nickName;
	private String headPic = "";
	private int product = 3;

	public UserInfo() {
	}

	public UserInfo(String email, String password,
			String nickName) {
		this.email = email;
		this.password = password;
		this.nickName = nickName;
	}

	/**
	 * org.json's put with a null value removes the key, so fields left null by the no-argument
	 * constructor are left out. On JSONException the stack trace is printed and the partly filled
	 * object is returned.
	 */
	public static JSONObject toJson(UserInfo paramUserInfo) {
		JSONObject localJSONObject = new JSONObject();
		try {
			localJSONObject.put("Email", paramUserInfo.email);
			localJSONObject.put("Password", paramUserInfo.password);
			localJSONObject.put("NickName", paramUserInfo.nickName);
			localJSONObject.put("HeadPic", paramUserInfo.headPic);
			localJSONObject.put("Product", paramUserInfo.product);
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		return localJSONObject;
	}

	public final String getEmail() {
		return this.email;
	}

	public final String getPassword() {
		return this.password;
	}
}
