/*
 * Sends real requests from GetHttp to a local Harness.Server. GET puts form-encoded parameters in
 * the query, and POST puts them in the body. The agent sent is "MANGO;" plus the set user agent,
 * or plus Common.MBInfo when none is set. Failures yield either the HTTP status line or the
 * server_error string with state 0.
 */
package com.zalrilin.push;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.pelmebex.sanguo15.R;
import com.zalrilin.fytx.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetHttpTest {
	private Context app;

	@Before
	public void start() {
		Harness.start();
		app = Harness.app();
	}

	@Test
	public void getAndPostSendTheirParametersAndAgent() throws Exception {
		try (Harness.Server server = new Harness.Server(200, "{\"ok\":1}")) {
			GetHttp get = new GetHttp("http://localhost/notice");
			// The space arrives as "+" in form encoding, and the parameter with a null value is
			// left out of the query.
			get.addParams("id", "7 8");
			get.addParams("skip", null);
			get.setUserAgent("ua");
			get.GetWeb();
			assertEquals(200, get.getState());
			assertEquals("{\"ok\":1}", get.getResult());
			assertEquals("GET /notice?id=7+8", server.requests.get(0));
			assertEquals("MANGO;ua", server.agents.get(0));

			// No user agent is set here, so the expected agent falls back to MBInfo of the app.
			GetHttp post = new GetHttp("http://localhost/notice", 5000);
			post.addParams("name", "龍城");
			post.PostWeb();
			assertEquals(200, post.getState());
			assertEquals("POST /notice", server.requests.get(1));
			assertEquals("name=%E9%BE%8D%E5%9F%8E", server.bodies.get(1));
			assertEquals("MANGO;" + Common.MBInfo(app), server.agents.get(1));
		}
	}

	@Test
	public void otherStatusGivesTheStatusLineAndNoAnswerTheErrorText() throws Exception {
		GetHttp http = new GetHttp("http://localhost/missing", 2000);
		try (Harness.Server server = new Harness.Server(404, "")) {
			http.GetWeb();
			assertEquals(404, http.getState());
			assertEquals("HTTP/1.1 404 Not Found", http.getResult());
		}
		// The server is closed by now, so the connection fails: the state stays 0 and the result
		// is the server_error text.
		GetHttp refused = new GetHttp("http://localhost/missing", 2000);
		refused.GetWeb();
		assertEquals(0, refused.getState());
		assertEquals(app.getString(R.string.server_error), refused.getResult());
	}
}
