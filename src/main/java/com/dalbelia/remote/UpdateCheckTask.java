/*
 * Checks a remote XML file for the latest app version and an update message on a background
 * thread. fetchUpdate downloads the body as a string with an Apache HttpClient. It then walks the
 * body with a namespace-aware pull parser, tracking the current element so it catches the text
 * inside version and updatemsg. The update message is saved to preferences during parsing. The
 * version is kept in a field and saved by onUpdateChecked on the main thread, only when it is
 * non-empty.
 */
package com.dalbelia.remote;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalbelia.util.AppUtils;

import java.io.StringReader;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UpdateCheckTask extends AsyncTask<Void, Void, Void> {

    private String response;
    private XmlPullParserFactory parserFactory;
    private XmlPullParser parser;
    private final HttpClient client = new DefaultHttpClient();
    private String errorMessage = null;
    String serverVersion;
    String updateMessage;
    String currentTag;
    private Context context;

    public UpdateCheckTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(Void... voids) {
        return fetchUpdate(voids);
    }

    protected Void fetchUpdate(Void... voids) {
        try {
            HttpGet httpGet = new HttpGet("http://apps.example/secretcamproplus/"
                    + "check_for_update_pro_plus.xml");

            ResponseHandler<String> handler = new BasicResponseHandler();

            // BasicResponseHandler returns the body as a string and throws for status codes of 300
            // or above, which lands in the catch.
            response = client.execute(httpGet, handler);
        } catch (Exception e) {
            errorMessage = e.getMessage();
            // Cancelling makes AsyncTask skip onPostExecute, so onUpdateChecked stores no version;
            // the parsing below still runs with a null response.
            this.cancel(true);
        }

        try {
            parserFactory = XmlPullParserFactory.newInstance();
            parser = parserFactory.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,
                    true);
            parser.setInput(new StringReader(response));
        } catch (Exception e) {
            e.printStackTrace();
        }

        int eventType;
        try {
            eventType = parser.getEventType();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            // Falls back to START_DOCUMENT, which has no branch in the switch, so the loop only
            // advances through next().
            eventType = XmlPullParser.START_DOCUMENT;
        }

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String tagname = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    currentTag = tagname;
                    break;

                case XmlPullParser.TEXT:
                    if ("version".equalsIgnoreCase(currentTag)) {
                        serverVersion = parser.getText();
                    }

                    if ("updatemsg".equalsIgnoreCase(currentTag)) {
                        updateMessage = parser.getText();
                        AppUtils.getPreferences(context).putString("update_msg_server", updateMessage);
                    }

                    break;

                case XmlPullParser.END_TAG:
                    // Clearing the tag stops whitespace text after a closing tag from being taken
                    // as version or message content.
                    currentTag = null;
                    break;
            }

            try {
                eventType = parser.next();
            } catch (Exception e) {
                e.printStackTrace();
                // Stop parsing instead of retrying a failing parser forever.
                eventType = XmlPullParser.END_DOCUMENT;
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onUpdateChecked(aVoid);
    }

    protected void onUpdateChecked(Void aVoid) {
        if (!TextUtils.isEmpty(serverVersion)) {
            // An empty or missing version leaves any stored value unchanged.
            AppUtils.getPreferences(context).putString("serer_version_code", serverVersion);
        }
    }
}
