/*
 * Shows one news item whose title, description and cover image URL arrive as intent extras, with
 * Glide loading the image into the cover view. When the screen is created it also reports a view
 * of the item to the server through Views. That report carries the item's uid and the user's name,
 * email and country from the LTMLive2 preferences, each defaulting to an empty string when not
 * stored. The request is asynchronous and both of its handlers are empty, so the screen neither
 * waits for the result nor reacts to it.
 */
package com.mobile.ltmlive;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class ReadMode extends AppCompatActivity {
    String uid,title,link,description,thumb;
    Context context;
    ImageView cover;
    TextView titleView,descriptionView;
    /**
     * Static, so the intent from the most recent launch is shared by every instance of this
     * activity.
     */
    static Intent intent;
    SharedPreferences sp;
    String ncountry,nname,nemail;
    TextView uu,ll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_mode);
        context=this;
        intent=getIntent();
        // getStringExtra gives null for any extra the launcher did not put; a null title or
        // description leaves its text view empty.
        uid=intent.getStringExtra("uid");
        title=intent.getStringExtra("title");
        link=intent.getStringExtra("link");
        description=intent.getStringExtra("description");
        thumb=intent.getStringExtra("thumb");
        sp=getSharedPreferences("LTMLive2",Context.MODE_PRIVATE);

        nname=sp.getString("name","");
        nemail=sp.getString("email","");
        ncountry=sp.getString("country","");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("News");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleView=findViewById(R.id.title);
        descriptionView=findViewById(R.id.description);
        cover=findViewById(R.id.cover);

        Glide.with(context).load(thumb)
                .into(cover);

        titleView.setText(title);
        descriptionView.setText(description);

        // Runs once per onCreate, using the preference values read just above.
        Views(uid,nname,nemail,ncountry);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            // The toolbar's up arrow, enabled in onCreate, behaves like the back button.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void Views(String uid,String name,String email,String country)
    {
        // The uid goes out twice: once in the URL, and once as the puid parameter, which
        // AsyncHttpClient's get appends to the query string along with name, email and country.
        String url= SERVER.URL()+"news_views_con.php?uid="+uid;
        RequestParams params = new RequestParams();
        params.put("puid",uid);
        params.put("name",name);
        params.put("email",email);
        params.put("country",country);



        AsyncHttpClient client = new AsyncHttpClient();
        // Both callbacks are empty, so a failed request is neither retried nor shown to the user.
        client.get(url,params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
            }
        });
    }
}
