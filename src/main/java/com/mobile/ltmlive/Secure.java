/*
 * Guards a news item behind an access code. The item's details arrive as intent extras and are
 * kept in static fields. When the login button is pressed, the typed text is compared with the
 * pass extra. An empty field and a wrong code each show a message and leave the screen open. A
 * match stores pass followed by "Event" under accessCode in the LTMLive2 preferences, then
 * forwards the extras under the same keys to NewsPlayer and finishes this screen.
 */
package com.mobile.ltmlive;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mobile.ltmlive.Models.Message;

public class Secure extends AppCompatActivity {

    SharedPreferences sp;
   /**
    * Static, so these hold the values from the most recent launch; the click listener reads them
    * when the button is pressed.
    */
   static String link, puid, uid, title, view, description, like1, comment1, share1, logo1, date,pass,type;
    Intent intent;
    Context context;
    EditText access;
    Button login;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context=this;
        sp=getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        intent=getIntent();
        link=intent.getStringExtra("link");
        puid=intent.getStringExtra("puid");
        uid=intent.getStringExtra("uid");
        title=intent.getStringExtra("title");
        view=intent.getStringExtra("view");
        description=intent.getStringExtra("description");
        like1=intent.getStringExtra("likecount");
        comment1=intent.getStringExtra("commentcount");
        share1=intent.getStringExtra("sharecount");
        logo1=intent.getStringExtra("logo");
        date=intent.getStringExtra("date");
        pass=intent.getStringExtra("pass");
        type=intent.getStringExtra("type");

        access=findViewById(R.id.access);
        login=findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check uses the exact text, with no trimming or case folding, so a trailing
                // space makes an otherwise correct code invalid.
                if(access.getText().toString().equals(""))
                {
                    Message.message(context, "Enter access code");
                }
                else if(access.getText().toString().equals(pass))
                {
                    // For example, a pass of "1234" is stored as "1234Event".
                    String accessCode=pass+"Event";
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("accessCode",accessCode);
                    // commit writes the value synchronously, so it is saved before NewsPlayer is
                    // started.
                    editor.commit();

                  // This local intent shadows the field, and it carries the same keys that were
                  // read in onCreate.
                  Intent intent=new Intent(context, NewsPlayer.class);
                    intent.putExtra("uid", uid);
                    intent.putExtra("puid", puid);
                    intent.putExtra("link", link);
                    intent.putExtra("title", title);
                    intent.putExtra("view", view);
                    intent.putExtra("likecount", like1);
                    intent.putExtra("commentcount", comment1);
                    intent.putExtra("sharecount", share1);
                    intent.putExtra("logo", logo1);
                    intent.putExtra("description", description);
                    intent.putExtra("date", date);
                    intent.putExtra("pass", pass);
                    intent.putExtra("type", type);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // Finishing removes this screen, so it is not left behind the player in the
                    // back stack.
                    finish();

                }
                else
                {
                    Message.message(context, "invalid access code");
                }


            }
        });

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




}
