/*
 * Checks the three download tasks against feeds served locally by the JDK's HttpServer. Each test
 * starts a server for one feed path, runs the task to completion and reads what the task left in
 * the default SharedPreferences. Lists come back as one JSON array per preference, and the update
 * check as two strings. A failed fetch and the FAQ parser's tag matching are tested without a
 * feed.
 */
package com.dalbelia.remote;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

/**
 * apps.example is this machine (src/test/hosts); the feeds are served on port 80 as the app's
 * server would.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTasksTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    /**
     * Set only by serve; stopServer releases port 80 after each test that used it.
     */
    private HttpServer server;

    private void serve(String path, String feed) throws Exception {
        // Call at most once per test: the port stays bound until stopServer.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        // Any request under this path gets status 200, a body length matching the bytes exactly,
        // and then the closed exchange.
        server.createContext(path, exchange -> {
            byte[] body = feed.getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * get waits up to 30 s for the background work and throws TimeoutException past that.
     * onPostExecute is posted to the main looper, which Robolectric runs only when idled.
     */
    private static void run(AsyncTask<Void, Void, Void> task) throws Exception {
        task.execute().get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject storedItem(String key, int index) throws Exception {
        // The stored value is a JSON array whose items are strings holding JSON objects, so an
        // item is read as a string and then parsed again.
        return new JSONObject(new JSONArray(preferences.getString(key, null)).getString(index));
    }

    @Test
    public void faqTaskStoresEachQuestionAndAnswer() throws Exception {
        // The feed is indented, so whitespace text lies between the tags the parser must skip.
        serve("/secretcam/secret_cam_faq.xml", "<faq>\n"
                + "  <item>\n    <question>Q1</question>\n    <answer>A1</answer>\n  </item>\n"
                + "  <item>\n    <question>Q2</question>\n    <answer>A2</answer>\n  </item>\n</faq>\n");
        run(new FaqLoadTask(context));
        // Two items give two entries, kept in feed order.
        assertEquals(2, new JSONArray(preferences.getString("pref_faq", null)).length());
        assertEquals("Q1", storedItem("pref_faq", 0).getString("key"));
        assertEquals("A1", storedItem("pref_faq", 0).getString("value"));
        assertEquals("Q2", storedItem("pref_faq", 1).getString("key"));
        assertEquals("A2", storedItem("pref_faq", 1).getString("value"));
    }

    @Test
    public void otherAppsTaskStoresEachAppAndItsUrl() throws Exception {
        serve("/secretcam/secretcam_version_otherapp.xml", "<apps>\n"
                + "  <item><id>1</id><name>One</name><url>http://one</url><imgurl>http://one.png</imgurl>"
                + "<description>First</description></item>\n"
                + "  <item><id>2</id><name>Two</name><url>http://two</url><imgurl>http://two.png</imgurl>"
                + "<description>Second</description></item>\n</apps>\n");
        run(new OtherAppsTask(context));
        JSONObject second = storedItem("list_other_app_info", 1);
        // The feed's fields land under other names: id in note, name in title, url in date, imgurl
        // in time and description in path.
        assertEquals("1", storedItem("list_other_app_info", 0).getString("note"));
        assertEquals("Two", second.getString("title"));
        assertEquals("http://two", second.getString("date"));
        assertEquals("http://two.png", second.getString("time"));
        assertEquals("Second", second.getString("path"));
        // The links are also kept on their own, as a second array in feed order.
        JSONArray urls = new JSONArray(preferences.getString("other_app_urls", null));
        assertEquals(2, urls.length());
        assertEquals("http://one", urls.getString(0));
        assertEquals("http://two", urls.getString(1));
    }

    @Test
    public void updateCheckStoresVersionAndMessageOfAnIndentedFeed() throws Exception {
        serve("/secretcamproplus/check_for_update_pro_plus.xml",
                "<update>\n  <version>113</version>\n  <updatemsg>New</updatemsg>\n</update>\n");
        run(new UpdateCheckTask(context));
        // Despite the indentation the values are exact, with no surrounding whitespace.
        assertEquals("113", preferences.getString("serer_version_code", null));
        assertEquals("New", preferences.getString("update_msg_server", null));
    }

    @Test
    public void updateCheckStoresNothingWhenTheFetchFails() throws Exception {
        // No server is started here, so the fetch cannot connect.
        UpdateCheckTask task = new UpdateCheckTask(context);
        task.execute();
        shadowOf(Looper.getMainLooper()).idle();
        // The status becomes FINISHED only after the main thread has run the task's result, so
        // each round idles the looper; 300 rounds of 100 ms allow about 30 s.
        for (int i = 0; i < 300 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
        // A failed fetch writes neither key, not even as an empty value.
        assertFalse(preferences.contains("serer_version_code"));
        assertFalse(preferences.contains("update_msg_server"));
    }

    @Test
    public void faqParserTakesTagsInAnyCase() throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        // The tags mix upper and lower case. parseFaq is called on the parser directly, without
        // any network, and writes pref_faq itself.
        parser.setInput(new StringReader("<FAQ><Item><QUESTION>Q</QUESTION><Answer>A</Answer></Item></FAQ>"));
        new FaqLoadTask(context).parseFaq(parser);
        assertEquals("Q", storedItem("pref_faq", 0).getString("key"));
        assertEquals("A", storedItem("pref_faq", 0).getString("value"));
    }
}
