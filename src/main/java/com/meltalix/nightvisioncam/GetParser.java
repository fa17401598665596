/*
 * Fetches a URL with an "Accept: application/json" header and returns the whole response body as
 * one string, with line breaks dropped.
 */
package com.meltalix.nightvisioncam;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class GetParser {

	public String SentData(String uri) throws MalformedURLException,
			IOException, ConnectTimeoutException, SocketTimeoutException,
			UnknownHostException {

		StringBuilder build = new StringBuilder();
		// Stays null when the body has no lines at all, so callers get null rather than an empty
		// string.
		String Result = null;
		URL url = new URL(uri);
		Log.i("test", "the url of get parser is " + url);

		URLConnection conn = url.openConnection();
		conn.setRequestProperty("Accept", "application/json");

		BufferedReader br = new BufferedReader(new InputStreamReader(
				conn.getInputStream()));
		Log.e("test", "Its cmg readiing while in get parser");

		String line;
		try {
			while ((line = br.readLine()) != null) {
				// Each line is appended to the builder and Result is re-read from it, so after the
				// loop it holds all lines joined with no separator; the lines "a" and "b" give
				// "ab".
				Result = "" + build.append(line);
				Log.e("test", "the result of get parser is " + Result);
			}
		} finally {
			// Closes the reader even when reading throws.
			br.close();
		}

		return Result;
	}
}
