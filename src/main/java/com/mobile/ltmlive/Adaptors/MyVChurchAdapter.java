/*
 * Shows the user's saved virtual churches in a RecyclerView and lets each row join or remove its
 * church. Tapping the card, the back card or the go button checks connectivity, then Join posts
 * the row's uid with the stored name and email to the server. The reply decides whether
 * VChurchPlayer opens at once, an access-code dialog appears, or a status message is shown.
 * onCreateViewHolder builds the preferences, DataSql and both dialogs that Join and the delete
 * button rely on, so a holder must exist before either runs. Join copies the secure event's
 * details into fields that the dialog's Verify button reads later.
 */
package com.mobile.ltmlive.Adaptors;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mobile.ltmlive.Volley.VolleySingleton;
import com.mobile.ltmlive.DataRefresh;
import com.mobile.ltmlive.Models.Message;
import com.mobile.ltmlive.Models.MovieModel;
import com.mobile.ltmlive.NetworkUtil;
import com.mobile.ltmlive.R;
import com.mobile.ltmlive.SERVER;
import com.mobile.ltmlive.SQL.DataSql;
import com.mobile.ltmlive.Tab_my_churches;
import com.mobile.ltmlive.VChurchPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVChurchAdapter extends RecyclerView.Adapter<MyVChurchAdapter.ViewHolder> {


    Context context;
    /**
     * Starts as an empty list so getItemCount is 0 until the constructor replaces it with the
     * caller's list.
     */
    List<MovieModel> data = Collections.emptyList();
    RequestQueue requestQueue=null;
    /**
     * Static, so it is shared by every adapter instance; the constructor resets it and
     * lastcheckedpos for each new adapter.
     */
    private static CheckBox lastchecked = null;
    LayoutInflater layoutInflater;

    SharedPreferences sp;
    ProgressDialog progressDialog2;

    /**
     * Overwritten by each Join reply; churchName feeds the offline message.
     */
    String res="", churchName ="",title="",rtmp="",uidcc="";
    AlertDialog detilDialog,alertDialog,alertDialog2;
    /**
     * name1, email1 and country1 come from preferences in onCreateViewHolder; pass1, rtmp1, title1
     * and uidcc1 hold the last secure event for the Verify button.
     */
    String email1,name1,country1,pass1,rtmp1,title1,uidcc1;
    MaterialDialog materialDialog;
    EditText access;
    DataRefresh dataRefresh;
    private static int lastcheckedpos = 0;
    ProgressDialog progressDialog;

    DataSql dataSql;

    ArrayList<String> array;

    /**
     * Keeps the caller's list as given, so the rows reflect that list.
     */
    public MyVChurchAdapter(Context context, List<MovieModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater=LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        array = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.list_my_vchurch,parent,false);
        ViewHolder holder=new ViewHolder(view);

        // The same "LTMLive2" file Join reads; a missing name or email is sent as an empty string.
        sp=context.getSharedPreferences("LTMLive2",Context.MODE_PRIVATE);
        name1=sp.getString("name","");
        email1=sp.getString("email","");
        country1=sp.getString("country","");

        dataSql=new DataSql(context);


        progressDialog2 = new ProgressDialog(context);
        progressDialog2.setTitle("");
        progressDialog2.setMessage("Please wait..");
        progressDialog2.setCancelable(false);


        // One EditText is reused, so text typed earlier stays in the dialog when it is shown
        // again.
        access=new EditText(context);
        access.setHint("Enter access code");
        alertDialog2=new AlertDialog.Builder(context).create();

        alertDialog2.setTitle("Private Event");
        alertDialog2.setMessage("Enter access code to participate");
        alertDialog2.setView(access);
        alertDialog2.setButton("Verify", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog button closes the dialog even on this branch, so the user has to tap
                // the row again to retry.
                if(access.getText().toString().equals(""))
                {
                    Message.message(context,"Enter pass code");
                }

                else if(access.getText().toString().equals(pass1))
                {

                    Message.message(context,"Successful");
                    // Remember that this event's access code was accepted
                    SharedPreferences.Editor editor=sp.edit();
                    // The key and the value are both uid plus code, e.g. uid "abc" with code "123"
                    // stores "abc123". Join looks up the same key, so if the server's code
                    // changes, the key is new and the prompt appears again.
                    editor.putString(uidcc1+""+pass1,uidcc1+""+pass1);
                    editor.commit();

                    // Uses the same three extras (title, link, uid) as the direct launches in
                    // Join.
                    Intent intent = new Intent(context, VChurchPlayer.class);
                    intent.putExtra("title",title1);
                    intent.putExtra("link",rtmp1);
                    intent.putExtra("uid",uidcc1);
                    context.startActivity(intent);
                    Message.message(context,"Access granted");
                }
                else
                {
                    Message.message(context,"Invalid access code");
                }
            }
        });
        // Cancel only closes the dialog; nothing is saved.
        alertDialog2.setButton2("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });


        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        // Each row shows the model's title and uid; the uid text is what the click handlers later
        // send.
        final MovieModel current=data.get(position);
        holder.title.setText(current.getTitle());
        holder.uid.setText(current.getUid());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // holder.uid already has the id uid, so findViewById returns that same view and
                // reads the uid currently bound to this row.
                TextView uid=holder.uid.findViewById(R.id.uid);

                // A status of "none" stops the request; any other status goes on to Join.
                String status=new NetworkUtil(context).getConnectivityStatus();
                if(status.equals("none"))
                {
                    Message.message(context,"No internet");
                }
                else
                {
                    Join(uid.getText().toString(),name1,email1);
                }
            }
        });

        // Same behaviour as tapping the card.
        holder.go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView uid=holder.uid.findViewById(R.id.uid);
                String status=new NetworkUtil(context).getConnectivityStatus();
                if(status.equals("none"))
                {
                    Message.message(context,"No internet");
                }
                else
                {
                    Join(uid.getText().toString(),name1,email1);
                }
            }
        });


        // Same behaviour again, for the back card.
        holder.back_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView uid=holder.uid.findViewById(R.id.uid);
                String status=new NetworkUtil(context).getConnectivityStatus();
                if(status.equals("none"))
                {
                    Message.message(context,"No internet");
                }
                else
                {
                    Join(uid.getText().toString(),name1,email1);
                }
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView uid=holder.uid.findViewById(R.id.uid);
                // Removes the church from local storage by uid, then calls Data() on a new
                // Tab_my_churches instance; this adapter's own list is not changed here.
                dataSql.DeleteVChurch(uid.getText().toString());
                Message.message(context,"Removed");
                new Tab_my_churches().Data();
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

      /**
       * Only title, uid, the two cards, go and delete are bound; the other fields stay null.
       */
      public class ViewHolder extends RecyclerView.ViewHolder{
        TextView title,sub,imagelink,uid,desc,description;
          CardView cardView,back_card;
          ImageButton play,delete,go;
          ImageView thumb;
          TextView views;

        public ViewHolder(View itemView){
            super(itemView);

            title= itemView.findViewById(R.id.title);
            uid= itemView.findViewById(R.id.uid);

            cardView=itemView.findViewById(R.id.card_view);
            back_card=itemView.findViewById(R.id.back_card);
            go=itemView.findViewById(R.id.go);
            delete=itemView.findViewById(R.id.delete);


        }

    }




    /**
     * Sends a "join" request for one church and acts on the reply. The progress dialog is closed
     * at the start of the response handler and in the error handler.
     */
    private void Join(final String code,final String name, final String email)
    {
        progressDialog2.show();
        sp=context.getSharedPreferences("LTMLive2",Context.MODE_PRIVATE);
        // Form-encoded POST to vchurch_con2.php on the server base URL.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, SERVER.URL()+"vchurch_con2.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                progressDialog2.dismiss();
                try {
                    // Expects an object holding a "Church" array and reads only element 0. A
                    // missing key, an empty array or a non-JSON body throws JSONException and
                    // shows "Error connecting".
                    JSONObject jsonObject=new JSONObject(response.toString());
                    JSONArray jsonArray=jsonObject.getJSONArray("Church");
                    JSONObject c=jsonArray.getJSONObject(0);

                    // Local variable that shadows the res field, so the field is not updated.
                    String res=c.getString("res");
                    churchName=c.getString("name");
                    title=c.getString("title");
                    rtmp=c.getString("rtmp");
                    uidcc=c.getString("uidcc");
                    String secure=c.getString("secure");
                    String pass=c.getString("pass");

                    // "success" leads to playback or the access-code prompt; other known codes
                    // only show messages.
                    if(res.equals("success"))
                    {
                     if(secure.equals("secure"))
                    {
                        // A stored entry means the access code was already verified
                        String storedPass=sp.getString(uidcc+""+pass,"");
                        // Stored in fields because the Verify listener, built in
                        // onCreateViewHolder, cannot see these locals.
                        pass1=pass;
                        rtmp1=rtmp;
                        title1=title;
                        uidcc1=uidcc;
                        // Not verified yet: ask for the code. Otherwise play straight away.
                        if(storedPass.equals(""))
                        {
                            alertDialog2.show();
                        }
                        else
                        {
                            Intent intent = new Intent(context, VChurchPlayer.class);
                            intent.putExtra("title",title);
                            intent.putExtra("link",rtmp);
                            intent.putExtra("uid",uidcc);
                            context.startActivity(intent);
                            Message.message(context,"Access granted");
                        }
                    }
                    else
                    {
                        // Events that are not "secure" open the player without any code.
                        Intent intent = new Intent(context, VChurchPlayer.class);
                        intent.putExtra("title",title);
                        intent.putExtra("link",rtmp);
                        intent.putExtra("uid",uidcc);
                        context.startActivity(intent);

                        Message.message(context,"success");
                    }
                    }


                else if(res.equals("invalid"))
                    {
                        // The dialog is already closed at the top of onResponse; dismissing it
                        // again has no extra effect.
                        progressDialog2.dismiss();
                        Message.message(context,"Invalid church ID");
                    }
                    else if(res.equals("noservice"))
                    {
                        Message.message(context,"No active service available");
                    }
                    else if(res.equals("offline"))
                    {
                        // Uses the name from the same reply, e.g. "Grace is offline".
                        Message.message(context,churchName+" is offline");
                    }
                    else if(res.equals("blocked"))
                    {
                        Message.message(context,"You don't have access to this church services");
                    }
                    else
                    {
                        // Any other res value, including an empty one, ends here.
                        Message.message(context,"Error try again later");
                    }

                } catch (JSONException e) {
                    Message.message(context,"Error connecting");
                    progressDialog2.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message.message(context,"Error connecting");
                progressDialog2.dismiss();

            }
        })
        {
            @Override
            protected Map<String, String> getParams() {

                // The server receives type=join plus the church code and the user's name and
                // email.
                Map<String,String> map=new HashMap<>();

                map.put("type","join");
                map.put("code",code);
                map.put("name",name);
                map.put("email",email);

                return map;
            }
        };

        // 30000 ms socket timeout. With zero retries the 1.0 backoff multiplier is never applied,
        // so a slow server fails after a single attempt.
        int time=30000;

        DefaultRetryPolicy policy = new DefaultRetryPolicy(time, 0, 1.0f);

        // The request goes on the app-wide singleton queue, not the requestQueue field.
        RequestQueue queue= VolleySingleton.getsInstance().getRequestQueue();
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

    }


    /**
     * Saves the uuid and title as a map through updateVChurch. dataSql is only assigned in
     * onCreateViewHolder, so this must not be called before a holder has been created.
     */
    public  void InsertVChurch(String uuid,String church_name)
    {

        HashMap<String,String> map=new HashMap<>();

        map.put("uuid",uuid);
        map.put("title",church_name);

        dataSql.updateVChurch(map);
    }

}
