/*
 * Live search over locally stored news. Every change to the search field calls Data with the
 * field's whole text. Data queries DataSql.SearchNews and shows the matching rows through
 * NewsListAdapter in the recycler view. Each call starts from an empty list and adapter, so the
 * results follow the current text. The recycler view and list are static, but the adapter is an
 * instance field. onCreate must run before any text change, because Data relies on the context and
 * recyclerView that onCreate assigns.
 */
package com.mobile.ltmlive;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.RequestQueue;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.mobile.ltmlive.Adaptors.NewsListAdapter;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.SQL.DataSql;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

public class SearchNews extends AppCompatActivity implements TextWatcher {


    Context context;

    static RelativeLayout con_layer;
    static RequestQueue requestQueue;
    EditText searchinput;

    ImageView coverView;
    String cover,puid;
    FloatingActionButton refresh;

    int refreshCount = 0;
    static Button btn_con;
    static ProgressBar progressBar;
    static ProgressDialog progressDialog;
    Snackbar snackbar;
    NewsListAdapter newsListAdapter;

    SlideInBottomAnimationAdapter ani,ani2;

    static SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_news);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context=this;
        // Fills the static data field with an empty list; Data never adds to it and works on its
        // own local list.
        data=new ArrayList<>();


        searchinput = findViewById(R.id.search_input);
        recyclerView = findViewById(R.id.video_card);

        // Registered after recyclerView is looked up, because each text change calls Data at once
        // and Data uses that view.
        searchinput.addTextChangedListener(this);

    }

    /**
     * Columns 0 to 11 are read in the same positions as the channel and program searches. News
     * rows also supply 12 status, 14 event, 15 event date, 16 privacy, 17 pass, 18 gallery and 19
     * date. Column 13 is not read, and the positions must match what SearchNews returns.
     */
    public void Data(String keyword) {


        DataSql dataSql = new DataSql(context);
        Cursor cursor=dataSql.SearchNews(keyword);

        // This local list shadows the static data field, and it is the list the adapters display.
        final List<VideoListModel> data = new ArrayList<>();

        // Setting an empty adapter first means a keyword with no matches clears the results shown
        // before.
        newsListAdapter = new NewsListAdapter(context,data);
        recyclerView.setItemAnimator(new ScaleInLeftAnimator());
        ani = new SlideInBottomAnimationAdapter(newsListAdapter);
        recyclerView.setAdapter(ani);

        while(cursor.moveToNext())
        {
            VideoListModel listModel = new VideoListModel();

            listModel.setTitle(cursor.getString(3));
            listModel.setPuid(cursor.getString(2));
            listModel.setId(cursor.getString(0));
            listModel.setUid(cursor.getString(1));
            listModel.setImage(cursor.getString(4));
            listModel.setLink(cursor.getString(5));
            listModel.setView(cursor.getString(6));
            listModel.setComments(cursor.getString(7));
            listModel.setDescription(cursor.getString(8));
            listModel.setLikeCount(cursor.getString(9));
            listModel.setCommentCount(cursor.getString(10));
            listModel.setShareCount(cursor.getString(11));

            // The date comes from column 19, not 13; that column sits after gallery in the cursor.
            listModel.setStatus(cursor.getString(12));
            listModel.setDate(cursor.getString(19));
            listModel.setEvent(cursor.getString(14));
            listModel.setEventdate(cursor.getString(15));
            listModel.setPrivacy(cursor.getString(16));
            listModel.setPass(cursor.getString(17));
            listModel.setGallery(cursor.getString(18));
            data.add(listModel);


            // After each row, a fresh adapter and animation wrapper over the same growing list
            // replace the current ones. With n matches the adapter is swapped n times, and the
            // last swap shows all n items.
            newsListAdapter = new NewsListAdapter(context,data);
            recyclerView.setItemAnimator(new ScaleInLeftAnimator());
            ani = new SlideInBottomAnimationAdapter(newsListAdapter);
            recyclerView.setAdapter(ani);


        }
        // Closed once every row has been copied into models, since nothing reads the cursor after
        // this point.
        cursor.close();

        // The grid layout is prepared but the list is shown with a linear layout.
        StaggeredGridLayoutManager layoutManager= new StaggeredGridLayoutManager(2,LinearLayoutManager.VERTICAL);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager= new StaggeredGridLayoutManager(3,LinearLayoutManager.VERTICAL);

        } else {
            layoutManager= new StaggeredGridLayoutManager(2,LinearLayoutManager.VERTICAL);

        }

        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

    }








    @Override
    public void afterTextChanged(Editable s) {



    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {



    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        // Reads the field instead of s, so clearing the field still runs a search, with an empty
        // keyword.
        Data(searchinput.getText().toString());



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is marked handled without doing anything.
            return true;
        }
        else if (id == android.R.id.home) {
            // After going back, control falls through so that super decides the return value.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }






    /**
     * Static, so these outlive an activity instance and are overwritten by the next onCreate.
     */
    static RecyclerView recyclerView,recyclerView2;
    static List<VideoListModel> data;


}
