/*
 * Sends name/value pairs as a form-encoded HTTP POST to the given address and returns the response
 * body as one string, with line breaks dropped. Each call builds its own DefaultHttpClient and
 * shuts down its connection manager in finally, so no client or connection outlives a call. The
 * body is returned whatever the HTTP status is.
 */
package com.meltalix.nightvisioncam;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;

public class JsonParser {

	public String stringsenttourl(ArrayList<NameValuePair> postparams, String api)
			throws ClientProtocolException, IOException,
			SocketTimeoutException, ConnectTimeoutException,
			UnknownHostException {

		Log.e("test", "In jsonparser class " + postparams + " " + api);
		 HttpPost httppost = new HttpPost(api);
		 HttpClient httpclient = new DefaultHttpClient();
		try {
			// UrlEncodedFormEntity sends the pairs as application/x-www-form-urlencoded, so a=1
			// and b="x y" go out as "a=1&b=x+y".
			httppost.setEntity(new UrlEncodedFormEntity(postparams));

			HttpResponse httpResponse = httpclient.execute(httppost);
			Log.w("test", "httpResponse is" + httpResponse);
			

			InputStream is = httpResponse.getEntity().getContent();
			Log.w("test", "input stream response in provider parser"
					+ is.toString());

			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();

			// Lines are concatenated with no separator, so a multi-line reply comes back on one
			// line.
			for (String l = br.readLine(); l != null; l = br.readLine()) {
				sb.append(l);
			}

			Log.e("test", "In jsonparser class " + api);
			Log.i("test", "the result value in jsonparser is " + sb.toString());
			// The string is built before finally runs, so the shutdown cannot cut the returned
			// text short.
			return sb.toString();
		} finally {
			// Closes the connection and with it the response stream.
			httpclient.getConnectionManager().shutdown();
		}
	}
}
