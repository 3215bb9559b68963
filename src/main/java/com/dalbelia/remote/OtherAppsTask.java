/*
 * Downloads an XML list of other apps on a background thread and saves it to app preferences.
 * loadInBackground opens a GET connection, builds a pull parser without namespace processing over
 * the response and passes it to parseItems. parseItems turns each item into a Gson-serialized
 * RecordDetails and also collects the text of every url element. Both lists are written only after
 * the document is fully parsed. Failures are only printed, and the empty onItemsLoaded hook still
 * runs afterwards.
 */
package com.dalbelia.remote;

import android.content.Context;
import android.os.AsyncTask;

import com.dalbelia.model.RecordDetails;
import com.dalbelia.util.AppUtils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class OtherAppsTask extends AsyncTask<Void, Void, Void> {

    private XmlPullParserFactory parserFactory;
    private Context context;
    /**
     * Per-item values are filled at each child END_TAG and read when the item closes; when a child
     * element is missing, the previous item's value is carried over.
     */
    private String itemId, itemName, itemUrl , imageUrl, description ;
    /**
     * Created once in the constructor and filled across the whole parse, so it holds one entry per
     * url element, in document order.
     */
    private ArrayList urls;

    public OtherAppsTask(Context context) {
        this.context = context;
        this.urls = new ArrayList();
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(Void... voids) {
        loadInBackground(voids);
        return null;
    }

    protected Void loadInBackground(Void... voids) {
        try {
            URL url = new URL("http://apps.example/secretcam/" +
                    "secretcam_version_otherapp.xml");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Waits up to 15 s to connect and 10 s for each read; a timeout throws into the catch
            // below.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);

            connection.connect();
            InputStream inputStream = connection.getInputStream();

            parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = parserFactory.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(inputStream, null);

            parseItems(parser);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onItemsLoaded(aVoid);
    }

    protected void onItemsLoaded(Void aVoid) {

    }

    // Stores each parsed <item> as a serialized entry and keeps the list of app urls.
    public String[] parseItems(XmlPullParser parser) {
        ArrayList list = new ArrayList();

        try {
            int event = parser.getEventType();
            String text = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                // getName() is null for TEXT events, but it is only dereferenced in the START_TAG
                // branch.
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
                        // Tag names are matched exactly and case-sensitively, unlike the FAQ
                        // parser, which ignores case.
                        if (name.equals("id")) {
                            itemId = text;
                        } else if (name.equals("name")) {
                            itemName = text;
                        } else if (name.equals("url")) {
                            itemUrl = text;
                            urls.add(itemUrl);
                        } else if (name.equals("imgurl")) {
                            imageUrl = text;
                        } else if (name.equals("description")) {
                            description =  text;
                        } else if (name.equals("item")) {

                            Gson gson = new Gson();
                            RecordDetails recordDetails = new RecordDetails();

                            // App data is mapped onto RecordDetails fields: id goes to note, name
                            // to title, url to date, image url to time and description to path.
                            recordDetails.setNote(itemId);
                            recordDetails.setTitle(itemName);
                            recordDetails.setDate(itemUrl);
                            recordDetails.setTime(imageUrl);
                            recordDetails.setPath(description);
                            list.add(gson.toJson(recordDetails));
                        }

                        break;
                }

                event = parser.next();
            }

            // Both writes are skipped together when parsing throws earlier.
            AppUtils.getPreferences(context).putList("list_other_app_info", list);
            AppUtils.getPreferences(context).putList("other_app_urls", urls);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
