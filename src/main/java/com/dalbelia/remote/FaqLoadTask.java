/*
 * Downloads an FAQ XML file on a background thread and saves its question/answer pairs to app
 * preferences under "pref_faq". doInBackground calls fetchFaq, which opens a GET connection,
 * builds a pull parser without namespace processing over the response stream and passes it to
 * parseFaq. A network or parse failure is only printed, so nothing is stored. onPostExecute still
 * runs the empty onFaqLoaded hook afterwards.
 */
package com.dalbelia.remote;

import android.content.Context;
import android.os.AsyncTask;

import com.dalbelia.model.StringPair;
import com.dalbelia.util.AppUtils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class FaqLoadTask extends AsyncTask<Void, Void, Void> {

    private XmlPullParserFactory parserFactory;
    private Context context;
    /**
     * Hold the latest question and answer text between END_TAG events; they are not cleared per
     * item, so an item lacking one of them carries over the previous item's value.
     */
    private String question, answer;

    public FaqLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(Void... voids) {
        return fetchFaq(voids);
    }

    protected Void fetchFaq(Void... voids) {
        try {
            URL url = new URL("http://apps.example/secretcam/" +
                    "secret_cam_faq.xml");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Timeouts are in milliseconds: 15 s to connect and 10 s between reads before the read
            // throws.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);

            connection.connect();
            InputStream inputStream = connection.getInputStream();

            parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = parserFactory.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser work out the encoding from the XML itself.
            parser.setInput(inputStream, null);

            parseFaq(parser);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onFaqLoaded(aVoid);
    }

    protected void onFaqLoaded(Void aVoid) {

    }

    // Stores each parsed question/answer <item> as a serialized entry.
    public String[] parseFaq(XmlPullParser parser) {
        ArrayList list = new ArrayList();

        try {
            int event = parser.getEventType();
            // Keeps the most recent TEXT event, including whitespace between tags; the END_TAG of
            // question or answer copies it into its field.
            String text = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (name.equals("item")) {

                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if (name.equalsIgnoreCase("question")) {
                            question = text;
                        } else if (name.equalsIgnoreCase("answer")) {
                            answer =  text;
                        } else if (name.equalsIgnoreCase("item")) {
                            // Each closed item becomes one JSON string of a StringPair, with the
                            // question as key and the answer as value.
                            Gson gson = new Gson();
                            StringPair stringPair = new StringPair();

                            stringPair.setKey(question);
                            stringPair.setValue(answer);
                            list.add(gson.toJson(stringPair));
                        }

                        break;
                }

                event = parser.next();
            }

            // The preference list is written only after the whole document has been parsed; an
            // exception part way through skips this write entirely.
            AppUtils.getPreferences(context).putList("pref_faq", list);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
