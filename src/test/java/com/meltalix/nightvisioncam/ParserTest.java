/*
 * Tests GetParser and JsonParser against a local HttpServer that records each request body and
 * answers with two lines, or with nothing for /empty.
 */
package com.meltalix.nightvisioncam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

	HttpServer server;
	String received;

	@Before
	public void serve() throws IOException {
		// Port 0 lets the system pick a free port; url() reads the one chosen.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Kept in a field so the POST test can check what was sent.
			received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] body = exchange.getRequestURI().getPath().equals("/empty") ? new byte[0]
					: "first\nsecond\n".getBytes(StandardCharsets.UTF_8);
			// -1 tells HttpServer that there is no body at all.
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Test
	public void getJoinsLinesAndGivesNullForEmptyBody() throws IOException {
		// Lines come back joined without separators, and an empty body gives null.
		assertEquals("firstsecond", new GetParser().SentData(url("/lines")));
		assertNull(new GetParser().SentData(url("/empty")));
	}

	@Test(expected = IOException.class)
	public void getThrowsWhenRefused() throws IOException {
		int port;
		// Opening and closing a socket yields a port nobody listens on, so the GET is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		new GetParser().SentData("http://127.0.0.1:" + port + "/");
	}

	@Test
	public void postSendsFormEncodedPairs() throws IOException {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("a", "1"));
		pairs.add(new BasicNameValuePair("b", "2"));
		assertEquals("firstsecond", new JsonParser().stringsenttourl(pairs, url("/form")));
		// The server saw the pairs form-encoded in list order.
		assertEquals("a=1&b=2", received);
	}
}
