/*
 * Lets a user join a church's live service, either by typing a church ID or through an incoming
 * link, by asking the server and then opening VChurchPlayer if the server allows it. onCreate
 * builds the dialogs and snackbars first, then sends a link to Join, Stream or Special. These
 * three differ in the request type, in whether the church is saved locally and in the retry
 * policy. Each response fills shared fields, and for a secure event the values are parked in
 * uidcc1, rtmp1, title1 and pass1 so the access dialog's Verify button can finish the launch
 * later. A pass that was accepted is remembered in SharedPreferences, so the same church and pass
 * skip the dialog next time.
 */
package com.mobile.ltmlive;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.mobile.ltmlive.Models.Message;
import com.mobile.ltmlive.SQL.DataSql;
import com.mobile.ltmlive.Volley.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVirtualChurch extends AppCompatActivity {
    /**
     * Copies of the last secure response's uidcc, rtmp, title and pass. Only the Verify handler
     * reads them, so they must be set before accessDialog is shown.
     */
    String uidcc1, rtmp1, title1, pass1;
    /**
     * Both snackbars are static, so all instances share them and every onCreate replaces them with
     * ones bound to its own content view.
     */
    EditText code, access; Button join, verify; static Snackbar snackbar2;
    SharedPreferences sp;
    Uri uri;
    String uid, name, email, country, churchCode, church;
    ProgressDialog progressDialog2; static Snackbar snackbar1;
    /**
     * True after Join and false after Stream or Special. Verify adds the church to the local list
     * only when it is true.
     */
    Intent intent; boolean save = true;
    DataSql dataSql;
    AlertDialog accessDialog;
    Button cancel;
    /**
     * churchName, title, rtmp and uidcc are overwritten by every parsed response, including failed
     * ones, before the result code is checked.
     */
    String res = "", churchName = "", title = "", rtmp = "", uidcc = "";
    Context context;

    /**
     * Order matters here: preferences, dialogs and snackbars are created before any link is
     * routed, because Join, Stream and Special use them at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_virtual_church);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Church Service");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns a bar here only because setSupportActionBar ran just before.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        dataSql = new DataSql(context);

        // Profile values default to empty strings when missing, and they are sent as they are in
        // every request.
        sp = getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        name = sp.getString("name","");
        email = sp.getString("email","");
        country = sp.getString("country","");

        progressDialog2 = new ProgressDialog(context);
        progressDialog2.setTitle("");
        progressDialog2.setMessage("Please wait..");
        // Not cancelable, so it stays up until a response or error listener dismisses it.
        progressDialog2.setCancelable(false);

        // Created in code and set as the access dialog's content view, so typed text stays between
        // showings of the dialog within this activity.
        access = new EditText(context);
        access.setHint("Enter access code");

        // Indefinite, so it goes away only when a response handler, the error handler or the Close
        // action dismisses it.
        snackbar1 = Snackbar.make(findViewById(android.R.id.content), "Processing..", Snackbar.LENGTH_INDEFINITE);
        // This initial text is never shown, because every show call in this class sets new text
        // first.
        snackbar2 = Snackbar.make(findViewById(android.R.id.content), "Update not loaded", Snackbar.LENGTH_INDEFINITE);
        snackbar2.setAction("OK", new Close());

        // Created once and reused for every secure event. setButton and setButton2 set the
        // positive and negative buttons.
        accessDialog = new AlertDialog.Builder(
                context).create();
        accessDialog.setTitle("Private Event");
        accessDialog.setCancelable(false);
        accessDialog.setMessage("Enter access code to participate");
        accessDialog.setView(access);
        // Android dismisses the dialog after either button's listener returns, so an empty or
        // wrong code closes it and the user must start the join again to retry.
        accessDialog.setButton("Verify", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (access.getText().toString().equals(""))
                    Message.message(context, "Enter pass code");
                else if (access.getText().toString().equals(pass1)) {
                    Message.message(context, "Successful");
                    SharedPreferences.Editor editor = sp.edit();
                    // Key and value are both uidcc1 followed by pass1; for example, uidcc 12 and
                    // pass abc give the key 12abc. The response handlers look up the same joined
                    // string, so a changed pass on the server makes the dialog appear again.
                    editor.putString(uidcc1 + pass1, uidcc1 + pass1);
                    // commit writes synchronously, so the key is stored before this activity
                    // finishes.
                    editor.commit();
                    // Only Join sets save to true, so events opened through stream or special
                    // links are not added to the local list.
                    if (save)
                    InsertVChurch(churchCode, churchName);
                    Intent intent = new Intent(context, VChurchPlayer.class);
                    intent.putExtra("title", title1);
                    intent.putExtra("link", rtmp1);
                    // uid carries the server's uidcc, while InsertVChurch above stored churchCode.
                    intent.putExtra("uid", uidcc1);
                    context.startActivity(intent);
                    Message.message(context, "Access granted");
                    // Closes this screen, so pressing back in the player does not return here.
                    finish();
                } else
                    Message.message(context, "Invalid access code");
            }
        });
        // Does nothing: the dialog simply closes and nothing is saved.
        accessDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        intent = getIntent();
        // Data is present only when the activity was started with a URI, such as from a link.
        uri = intent.getData();

        // String.valueOf turns a null Uri into the text null, which the next check uses to skip
        // link handling.
        String uriText = String.valueOf(uri);
        // The else-if chain below binds to the inner if, so all three link forms are skipped when
        // there is no URI.
        if (!uriText.equals("null"))
        if (uriText.contains("v/")) {
            // The text after the marker, up to any second occurrence of it, becomes the code. For
            // example, a URI ending in v/55 splits into two parts and uid becomes 55.
            String[] vals = uriText.split("v/");
            String churchId = vals[1];
            uid = churchId;
            churchCode = uid;
            // Unlike the Join button, link handling does not check connectivity first.
            Join(uid, this.name, email);
        }
        else if (uriText.contains("stream/")) {
            String[] vals = uriText.split("stream/");
            String churchId = vals[1];
            uid = churchId;
            // Stream sets save to false, so this event is not added to the local list.
            Stream(uid, this.name, email);
        }
        else if (uriText.contains("special/")) {
                String[] vals = uriText.split("special/");
                String churchId = vals[1];
                uid = churchId;
                // Special uses a 30 second timeout with no retries, while Join and Stream keep the
                // default policy.
                Special(uid, this.name, email);
            }

        code = findViewById(R.id.code);
        join = findViewById(R.id.join);
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; any other text, including spaces, is sent to
                // the server.
                if (code.getText().toString().equals("")) {
                    Message.message(context,"Church ID is required.");
                } else {
                    NetworkUtil networkUtil;
                    networkUtil = new NetworkUtil(context);
                    // NetworkUtil reports the string none when offline, and any other status lets
                    // the request go out.
                    String status = networkUtil.getConnectivityStatus();
                    if (status.equals("none")) {
                        Message.message(context,"No internet");
                    } else {
                        Join(code.getText().toString(), name, email);
                    }
                }
            }
        });
    }


    /**
     * Posts a join request. On success it saves the church locally and opens VChurchPlayer, or,
     * for a secure event without a stored pass, shows the access dialog. The progress dialog and
     * snackbar1 stay up until the response or error listener dismisses them.
     */
    private void Join(final String code_, final String name_, final String email_) {
        // Set before the request goes out, so a later Verify press knows the event came from Join.
        save = true;
        progressDialog2.show();
        snackbar1.show();

        // Kept for Verify, which saves churchCode rather than the server's uidcc.
        churchCode = code_;

        sp = context.getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);

        // Volley calls both listeners on the main thread, so they can touch views and start
        // activities directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVER.URL()+"vchurch_con2.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        snackbar1.dismiss();
                        progressDialog2.dismiss();
                        try {
                            // Expected shape: an object with an array named Church, whose first
                            // element holds res, name, title, rtmp, uidcc, secure and pass.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("Church");
                            // An empty Church array throws JSONException here, which lands in the
                            // catch below.
                            JSONObject jsonObject2 = jsonArray.getJSONObject(0);
                            // getString throws if a key is missing, so all seven keys must be
                            // present even when res is a failure. Otherwise the catch reports a
                            // connection error.
                            String res = jsonObject2.getString("res");
                            churchName = jsonObject2.getString("name");
                            title = jsonObject2.getString("title");
                            rtmp = jsonObject2.getString("rtmp");
                            uidcc = jsonObject2.getString("uidcc");
                            String secure = jsonObject2.getString("secure");
                            String pass = jsonObject2.getString("pass");
                            // A secure value of secure requires a pass; any other value opens the
                            // stream directly.
                            if (res.equals("success")) {
                                if (secure.equals("secure")) {
                                    // A stored entry under uidcc plus pass means this pass was
                                    // accepted before on this device, so the dialog is skipped.
                                    String savedAccess = sp.getString(uidcc + pass, "");
                                    // Parked for the Verify handler, which runs later and cannot
                                    // see these locals.
                                    pass1 = pass;
                                    rtmp1 = rtmp;
                                    title1 = title;
                                    uidcc1 = uidcc;
                                    if (savedAccess.equals("")) {
                                        accessDialog.show();
                                    } else {
                                        // Saved under code_, the ID that was typed or came from
                                        // the link.
                                        InsertVChurch(code_, churchName);
                                        Intent intent = new Intent(context, VChurchPlayer.class);
                                        intent.putExtra("title", title);
                                        intent.putExtra("link", rtmp);
                                        intent.putExtra("uid", uidcc);
                                        context.startActivity(intent);
                                        Message.message(context, "Access granted");
                                        finish();
                                    }
                                } else {
                                    // Open events need no pass, and nothing is written to
                                    // SharedPreferences.
                                    InsertVChurch(code_, churchName);
                                    Intent intent = new Intent(context, VChurchPlayer.class);
                                    intent.putExtra("title", title);
                                    intent.putExtra("link", rtmp);
                                    intent.putExtra("uid", uidcc);
                                    context.startActivity(intent);
                                    finish();
                                    Message.message(context, "Access granted");
                                }
                            } else if (res.equals("invalid")) {
                                progressDialog2.dismiss();
                                snackbar2.setText("Invalid church ID");
                                snackbar2.show();
                                Message.message(context, "Invalid church ID");
                            } else if (res.equals("noservice")) {
                                snackbar2.setText("No active service available");
                                snackbar2.show();
                                Message.message(context, "No active service available");
                            } else if (res.equals("offline")) {
                                snackbar2.setText(churchName + " is offline");
                                Message.message(context, "Come back later");
                                snackbar2.show();
                            } else if (res.equals("blocked")) {
                                Message.message(context, "You don't have access to this church services");
                                snackbar2.setText("You don't have access to this church services");
                                snackbar2.show();
                            } else {
                                Message.message(context, "Error try again later");
                                snackbar2.setText("Error try again later");
                                snackbar2.show();
                            }
                        } catch (JSONException e) {
                            snackbar1.dismiss();
                            snackbar2.setText(e + "Error connecting, try again later");
                            snackbar2.show();
                            Message.message(context, "Error connecting");
                            progressDialog2.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        snackbar1.dismiss();
                        snackbar2.setText("Error connecting, try again later");
                        snackbar2.show();
                        Message.message(context, "Error connecting");
                        progressDialog2.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> insert2 = new HashMap<>();
                insert2.put("type", "join");
                insert2.put("code", code_);
                insert2.put("name", name_);
                insert2.put("email", email_);

                return insert2;
            }
        };

        // Uses the request's default retry policy, unlike Special.
        VolleySingleton.getsInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Same request and response handling as Join but with type stream, and nothing is saved
     * locally in any branch.
     */
    private void Stream(final String code_, final String name_, final String email_) {
        // False, so the Verify handler also skips InsertVChurch for this event.
        save = false;
        progressDialog2.show();
        snackbar1.show();

        churchCode = code_;

        sp = context.getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVER.URL()+"vchurch_con2.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        snackbar1.dismiss();
                        progressDialog2.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("Church");
                            JSONObject jsonObject2 = jsonArray.getJSONObject(0);
                            String res = jsonObject2.getString("res");
                            churchName = jsonObject2.getString("name");
                            title = jsonObject2.getString("title");
                            rtmp = jsonObject2.getString("rtmp");
                            uidcc = jsonObject2.getString("uidcc");
                            String secure = jsonObject2.getString("secure");
                            String pass = jsonObject2.getString("pass");
                            if (res.equals("success")) {
                                if (secure.equals("secure")) {
                                    String savedAccess = sp.getString(uidcc + pass, "");
                                    pass1 = pass;
                                    rtmp1 = rtmp;
                                    title1 = title;
                                    uidcc1 = uidcc;
                                    if (savedAccess.equals("")) {
                                        accessDialog.show();
                                    } else {
                                        // A stored pass still opens the player, but unlike Join
                                        // the church is not inserted.
                                        Intent intent = new Intent(context, VChurchPlayer.class);
                                        intent.putExtra("title", title);
                                        intent.putExtra("link", rtmp);
                                        intent.putExtra("uid", uidcc);
                                        context.startActivity(intent);
                                        Message.message(context, "Access granted");
                                        finish();
                                    }
                                } else {
                                    // Opens the player directly with no local save.
                                    Intent intent = new Intent(context, VChurchPlayer.class);
                                    intent.putExtra("title", title);
                                    intent.putExtra("link", rtmp);
                                    intent.putExtra("uid", uidcc);
                                    context.startActivity(intent);
                                    finish();
                                    Message.message(context, "Access granted");
                                }
                            } else if (res.equals("invalid")) {
                                progressDialog2.dismiss();
                                snackbar2.setText("Invalid church ID");
                                snackbar2.show();
                                Message.message(context, "Invalid church ID");
                            } else if (res.equals("noservice")) {
                                snackbar2.setText("No active service available");
                                snackbar2.show();
                                Message.message(context, "No active service available");
                            } else if (res.equals("offline")) {
                                snackbar2.setText(churchName + " is offline");
                                Message.message(context, "Come back later");
                                snackbar2.show();
                            } else if (res.equals("blocked")) {
                                Message.message(context, "You don't have access to this church services");
                                snackbar2.setText("You don't have access to this church services");
                                snackbar2.show();
                            } else {
                                Message.message(context, "Error try again later");
                                snackbar2.setText("Error try again later");
                                snackbar2.show();
                            }
                        } catch (JSONException e) {
                            snackbar1.dismiss();
                            snackbar2.setText(e + " Error connecting, try again later");
                            snackbar2.show();
                            Message.message(context, "Error connecting");
                            progressDialog2.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        snackbar1.dismiss();
                        snackbar2.setText("Error connecting, try again later");
                        snackbar2.show();
                        Message.message(context, "Error connecting");
                        progressDialog2.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> insert2 = new HashMap<>();
                insert2.put("type", "stream");
                insert2.put("code", code_);
                insert2.put("name", name_);
                insert2.put("email", email_);

                return insert2;
            }
        };

        VolleySingleton.getsInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Same flow as Stream but with type special, a longer timeout and no retries. A JSON error
     * shows only the generic message.
     */
    private void Special(final String code_, final String name_, final String email_) {
        save = false;
        progressDialog2.show();
        snackbar1.show();

        churchCode = code_;

        sp = context.getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVER.URL()+"vchurch_con2.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        snackbar1.dismiss();
                        progressDialog2.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("Church");
                            JSONObject jsonObject2 = jsonArray.getJSONObject(0);
                            String res = jsonObject2.getString("res");
                            churchName = jsonObject2.getString("name");
                            title = jsonObject2.getString("title");
                            rtmp = jsonObject2.getString("rtmp");
                            uidcc = jsonObject2.getString("uidcc");
                            String secure = jsonObject2.getString("secure");
                            String pass = jsonObject2.getString("pass");
                            if (res.equals("success")) {
                                if (secure.equals("secure")) {
                                    String savedAccess = sp.getString(uidcc + pass, "");
                                    pass1 = pass;
                                    rtmp1 = rtmp;
                                    title1 = title;
                                    uidcc1 = uidcc;
                                    if (savedAccess.equals("")) {
                                        accessDialog.show();
                                    } else {
                                        Intent intent = new Intent(context, VChurchPlayer.class);
                                        intent.putExtra("title", title);
                                        intent.putExtra("link", rtmp);
                                        intent.putExtra("uid", uidcc);
                                        context.startActivity(intent);
                                        Message.message(context, "Access granted");
                                        finish();
                                    }
                                } else {
                                    Intent intent = new Intent(context, VChurchPlayer.class);
                                    intent.putExtra("title", title);
                                    intent.putExtra("link", rtmp);
                                    intent.putExtra("uid", uidcc);
                                    context.startActivity(intent);
                                    finish();
                                    Message.message(context, "Access granted");
                                }
                            } else if (res.equals("invalid")) {
                                progressDialog2.dismiss();
                                snackbar2.setText("Invalid church ID");
                                snackbar2.show();
                                Message.message(context, "Invalid church ID");
                            } else if (res.equals("noservice")) {
                                snackbar2.setText("No active service available");
                                snackbar2.show();
                                Message.message(context, "No active service available");
                            } else if (res.equals("offline")) {
                                snackbar2.setText(churchName + " is offline");
                                Message.message(context, "Come back later");
                                snackbar2.show();
                            } else if (res.equals("blocked")) {
                                Message.message(context, "You don't have access to this church services");
                                snackbar2.setText("You don't have access to this church services");
                                snackbar2.show();
                            } else {
                                Message.message(context, "Error try again later");
                                snackbar2.setText("Error try again later");
                                snackbar2.show();
                            }
                        } catch (JSONException e) {
                            snackbar1.dismiss();
                            // The exception text is left out here, unlike in Join and Stream.
                            snackbar2.setText("Error connecting, try again later");
                            snackbar2.show();
                            Message.message(context, "Error connecting");
                            progressDialog2.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        snackbar1.dismiss();
                        snackbar2.setText("Error connecting, try again later");
                        snackbar2.show();
                        Message.message(context, "Error connecting");
                        progressDialog2.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> insert2 = new HashMap<>();
                insert2.put("type", "special");
                insert2.put("code", code_);
                insert2.put("name", name_);
                insert2.put("email", email_);

                return insert2;
            }
        };

        int socketTimeout = 30000; // 30 seconds, no retries
        // With zero retries the backoff multiplier of 1f has no effect, so one attempt waits up to
        // the full timeout before the error listener runs.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        RequestQueue requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        // The policy is set before the request is added, since the queue may start it at once.
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);


    }


    /**
     * Puts uuid and title in a map for DataSql.updateVChurch. Callers pass the church code, not
     * the server's uidcc, as uuid.
     */
    public void InsertVChurch(String uuid, String churchName) {
        HashMap<String, String> queryValues2 = new HashMap<>();
        queryValues2.put("uuid", uuid);
        queryValues2.put("title", churchName);
        dataSql.updateVChurch(queryValues2);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar menu item changes
        int id = item.getItemId();
        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }
        // The toolbar up arrow acts as back, and the call still falls through to super, whose
        // result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The OK action on snackbar2. It dismisses both snackbars, which are static and so are always
     * the ones from the latest onCreate.
     */
    public class Close implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            snackbar2.dismiss();
            snackbar1.dismiss();
        }
    }
}
