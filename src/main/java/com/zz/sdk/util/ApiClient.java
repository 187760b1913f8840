/*
 * Sends form-encoded POST requests to the account server and reads the answers as ApiResult. post
 * builds the body and sends it to the configured server's host, port and protocol while keeping
 * the given address's path and query. request retries while the network or parsing fails and turns
 * the last failure into a failed result instead of throwing; call makes a single attempt.
 * requestStream hands back a raw answer body for callers that read it themselves.
 */
package com.zz.sdk.util;

import android.content.Context;
import android.net.Uri;

import com.zz.sdk.R;
import com.zz.sdk.model.result.ApiResult;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Talks to the account server: form posts answered with JSON. Every address is sent to the
 * configured server, keeping its path.
 */
public class ApiClient {

	private static ApiClient instance;
	private final Context context;

	private ApiClient(Context context) {
		this.context = context;
	}

	public static synchronized ApiClient getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new ApiClient(app);
		}
		return instance;
	}

	private HttpURLConnection post(String url, String... params) throws IOException {
		Uri.Builder form = new Uri.Builder();
		// Takes params as name, value pairs; an odd last name without a value is skipped, and a
		// null value is sent as empty.
		for (int i = 0; i + 1 < params.length; i += 2) {
			form.appendQueryParameter(params[i], params[i + 1] == null ? "" : params[i + 1]);
		}
		String query = form.build().getEncodedQuery();
		// No pairs give a null query and an empty body.
		byte[] body = query == null ? new byte[0] : query.getBytes(StandardCharsets.UTF_8);
		URL target = new URL(url);
		// When the settings have no server url, the given address is its own server, so only its
		// path is kept.
		URL server = new URL(ValidationUtils.getValue("server", "url", url));
		// A port of -1, from an address without one, makes URL use the protocol's default port.
		HttpURLConnection connection = (HttpURLConnection) new URL(server.getProtocol(),
				server.getHost(), server.getPort(), target.getFile()).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(15000);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// Writing the body sends the request; the connection is returned for the caller to read
		// the answer.
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body);
		}
		return connection;
	}

	/**
	 * Posts the name/value pairs, trying up to attempts times while the network fails; a network
	 * failure answers as a failed result.
	 */
	public Object request(Class<? extends ApiResult> type, String url, int attempts, String... params) {
		// Example with attempts 3: failures on tries 1 and 2 loop again, and a failure on try 3
		// returns the failed result; with attempts 0 or 1 the first failure ends it.
		for (int i = 1; ; i++) {
			try {
				HttpURLConnection connection = post(url, params);
				try (InputStream in = connection.getInputStream()) {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) != -1;) {
						body.write(buffer, 0, n);
					}
					// A non-2xx answer throws IOException from getInputStream and is retried like
					// a network failure.
					return type.cast(ApiResult.parse(body.toString("UTF-8")));
				}
			} catch (IOException | JSONException e) {
				LogUtils.log("request " + url + " failed: " + e);
				if (i >= attempts) {
					// Code -1 is not 0, so isSuccess is false and showError shows this message.
					return new ApiResult(-1, context.getString(R.string.zz_network_error), null);
				}
			}
		}
	}

	ApiResult call(ApiUrl url, String... params) {
		// An address with no configured server is only a path; new URL rejects it with an
		// IOException, and the call answers as a network failure.
		return (ApiResult) request(ApiResult.class, url.getUrl(), 1, params);
	}

	/**
	 * The body of a successful post, or null when every attempt failed.
	 */
	public InputStream requestStream(String url, int attempts, String[] params) {
		// With attempts 0 or less, nothing is sent and null is returned.
		for (int i = 1; i <= attempts; i++) {
			try {
				HttpURLConnection connection = post(url, params);
				// An answer other than 200 counts as a failed attempt but is not logged.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// The caller owns the returned stream and has to close it.
					return connection.getInputStream();
				}
			} catch (IOException e) {
				LogUtils.log("stream " + url + " failed: " + e);
			}
		}
		return null;
	}

	public ApiResult requestRegisterCode(String phone) {
		return call(ApiUrl.REGISTER_CODE, "phone", phone);
	}

	/**
	 * Sets name and password of the token's account and, with a phone, binds it by its code.
	 */
	public ApiResult register(String accessToken, String loginName, String password,
			String phone, String code) {
		return call(ApiUrl.BIND, "access_token", accessToken, "loginName", loginName,
				"password", password, "phone", phone, "code", code);
	}

	public ApiResult submit(String loginName, String password, String token) {
		return call(ApiUrl.SUBMIT, "loginName", loginName, "password", password,
				"access_token", token);
	}
}
