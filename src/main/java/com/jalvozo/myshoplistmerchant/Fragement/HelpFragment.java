/*
 * Shows one content page (About, FAQ, Support, Terms or Help) in a WebView. newInstance stores the
 * requested page name in the fragment arguments under "type". onCreateView matches it
 * case-insensitively, and getData posts that name to the getpage endpoint and renders the returned
 * Content as HTML.
 */
package com.jalvozo.myshoplistmerchant.Fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvozo.myshoplistmerchant.Config.API;
import com.jalvozo.myshoplistmerchant.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpFragment extends Fragment {
    WebView webview;

    /**
     * Use this factory rather than the plain constructor; onCreateView reads the "type" argument
     * without checking that it exists.
     */
    public static HelpFragment newInstance(String title) {

        HelpFragment frag = new HelpFragment();
        Bundle args = new Bundle();
        args.putString("type", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);

        webview = view.findViewById(R.id.webview);
        // Matching ignores case but sends the fixed spelling, so type "faq" requests page "FAQ";
        // an unrecognised type sends no request and leaves the WebView blank.
        if (getArguments().getString("type").equalsIgnoreCase("About")) {

            getData("About");
        }
        else if(getArguments().getString("type").equalsIgnoreCase("FAQ")) {

            getData("FAQ");
        }
        else if(getArguments().getString("type").equalsIgnoreCase("Support")) {
            getData("Support");
        }
        else if (getArguments().getString("type").equalsIgnoreCase("Terms")) {
            getData("Terms");
        }
        else if(getArguments().getString("type").equalsIgnoreCase("Help")) {

            getData("Help");
        }


        return view;
    }

    /**
     * Sends the page name with the same AccessKey parameter the other requests use.
     */
    private void getData(String page) {
        RequestParams ch = new RequestParams();
        ch.put("AccessKey", 456);
        ch.put("Page", page);



        AsyncHttpClient client = new AsyncHttpClient();
        client.post(API.Home + "getpage"
                , ch, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        System.out.println("Urlhttps://merchant-portal.example/MSL_Controlpanel/getpage");
                        String s = new String(responseBody);
                        Log.d("res", s);
                        try {

                            JSONObject object = new JSONObject(s);
                            String status = object.getString("Status");
                            // For any other status, a JSON error or a failed request, the WebView
                            // stays blank with no message.
                            if (status.equalsIgnoreCase("1")) {
                                JSONObject jobj = object.getJSONObject("Pages");
                                String Content = jobj.getString("Content");
                                // With a null base URL the HTML has no origin of its own, so
                                // relative links and resources in Content do not resolve against
                                // the server.
                                webview.loadDataWithBaseURL(null, Content, "text/html", "UTF-8", null);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


                    }
                });
    }
}
