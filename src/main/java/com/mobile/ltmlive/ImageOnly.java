/*
 * Shows the images of one gallery in a swipeable ViewPager; the gallery is chosen by the "uid"
 * extra of the launching intent. Data fetches the "Gallery" JSON array and builds one DSG per
 * image, and the page listener keeps a counter in the toolbar plus the selected index. The save
 * menu item passes that index and the list to ImDownloader. Views separately reports the viewing
 * to the server with the user's stored name, email and country.
 */
package com.mobile.ltmlive;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mobile.ltmlive.Adaptors.ImDownloader;
import com.mobile.ltmlive.Adaptors.ImageAdapter;
import com.mobile.ltmlive.Models.DSG;
import com.mobile.ltmlive.Volley.VolleySingleton;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageOnly extends AppCompatActivity {

    Context context;
    Intent intent;
    String puid, title;
    String nname, nemail, ncountry;
    SharedPreferences sp;
    ViewPager viewPager;
    ProgressBar progressBar;
    ArrayList<DSG> fullArrayList;
    ImageAdapter adapter;
    String group_id, uid;
    /**
     * Number of images in the last reply; the page listener uses it for the toolbar counter.
     */
    int images;
    /**
     * Never assigned in this class, so setCurrentItem receives its default of 0.
     */
    int position;
    RequestQueue requestQueue;
    String user_id;
    /**
     * Index of the selected page, set by the page listener and read by the save action.
     */
    private int page = 0;

    Button btn_con;
    RelativeLayout con_layer;
    Toolbar toolbar;
    ImageButton close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_only);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;

        intent = getIntent();
        // The "uid" extra becomes puid, used as the puid query value in Data and as the UID in
        // Views.
        puid = intent.getStringExtra("uid");
        title = intent.getStringExtra("title");

        sp = getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        // Profile values from the shared "LTMLive2" preferences; an empty string is used when a
        // value was never stored.
        nname = sp.getString("name", "");
        nemail = sp.getString("email", "");
        ncountry = sp.getString("country", "");

        viewPager = findViewById(R.id.fullpager);
        progressBar = findViewById(R.id.fullscreenProgressBar);
        btn_con = findViewById(R.id.btn_cont);
        con_layer = findViewById(R.id.con_layer);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                page = i;
                // The counter counts down as pages advance: with 5 images, page 0 shows "5 / 5"
                // and page 4 shows "1 / 5".
                toolbar.setTitle(images - i + " / " + images);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Starts empty, so the menu code and the save action have a list before any reply arrives.
        fullArrayList = new ArrayList<>();
        Data();


        // Retry hides con_layer and calls Data again, which refills fullArrayList from its reply.
        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Data();
                con_layer.setVisibility(View.GONE);
            }
        });

        // Sent at the same time as the gallery request, with no ordering between the two.
        Views(puid, nname, nemail, ncountry);
    }

    /**
     * Requests the gallery for puid and rebuilds the pager from the "Gallery" array. An empty
     * array hides the progress bar and sets the title to "0 / 0". A network or parse error shows
     * con_layer for a retry.
     */
    public void Data() {
        progressBar.setVisibility(View.VISIBLE);
        String url = SERVER.URL() + "j_gallery.php?puid=" + puid;

        requestQueue = VolleySingleton.getsInstance().getRequestQueue();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Any reply hides the retry layer; the catch below shows it again if parsing
                // fails.
                con_layer.setVisibility(View.GONE);

                try {

                    JSONArray data_array = response.getJSONArray("Gallery");

                    if (data_array.length() == 0) {

                        progressBar.setVisibility(View.GONE);
                    }

                    images = data_array.length();
                    // A fresh list on every reply, so a retry replaces the entries instead of
                    // appending to them.
                    fullArrayList = new ArrayList<>();
                    toolbar.setTitle(data_array.length() + " / " + data_array.length());

                    for (int i = 0; i < data_array.length(); i++) {


                        JSONObject image = data_array.getJSONObject(i);
                        DSG fullScreenImage = new DSG();


                        // Picture and URL both come from the "image" key; every entry gets the
                        // title passed in the intent.
                        fullScreenImage.setPicture(image.getString("image"));
                        fullScreenImage.setTitle(title);
                        fullScreenImage.setUrl(image.getString("image"));
                        fullScreenImage.setUid(image.getString("uid"));
                        fullArrayList.add(fullScreenImage);

                        // The adapter is recreated after each image, so the pager ends up holding
                        // all parsed images.
                        adapter = new ImageAdapter(getApplicationContext(), fullArrayList);
                        viewPager.setAdapter(adapter);
                        viewPager.setCurrentItem(position);

                        progressBar.setVisibility(View.GONE);

                    }

                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    con_layer.setVisibility(View.VISIBLE);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                con_layer.setVisibility(View.VISIBLE);

            }
        });

        jsonObjectRequest.setTag("jsoncontact");
        // One attempt with a 30-second timeout and no retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Reports a view of item UID to the server, sending the user's stored name, email and country
     * as request parameters. Both response handlers are empty, so the result is never used.
     */
    public void Views(String UID, String name, String email, String country) {
        String url = SERVER.URL() + "news_views_con.php?uid=" + UID;
        RequestParams params = new RequestParams();
        params.put("puid", UID);
        params.put("name", name);
        params.put("email", email);
        params.put("country", country);

        AsyncHttpClient myclient = new AsyncHttpClient();
        myclient.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.image, menu);
        int size = fullArrayList.size();

        return true;


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.save) {

            // Downloads the image at the currently selected page from the list Data built.
            ImDownloader dd = new ImDownloader(context, fullArrayList);
            dd.download(page);

            return true;
        }

        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
