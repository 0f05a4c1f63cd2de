/*
 * Receiver that stores the Context of its latest broadcast so an inner background task can post a
 * location to a web service. The task sends a fixed user ID with latitude and longitude taken from
 * its arguments, then parses the reply with Gson. A success flag of 1 only logs; any other value
 * shows the reply's message as a toast through the stored Context.
 */
package com.belnoren.algosoft.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyAlarmReceiver extends BroadcastReceiver {
    private Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
    }

    public class  LocationUpdation extends AsyncTask<String,String,String> {
        @Override
        protected String doInBackground(String... params) {
            WebServiceClass wsc = new WebServiceClass();
            ArrayList<NameValuePair> dataToSend = new ArrayList<>();
            dataToSend.add(new BasicNameValuePair("Signum_ID","RIGGERA"));
            // Latitude and longitude come from the second and third arguments, so execute needs at
            // least three values; the first is not read here.
            dataToSend.add(new BasicNameValuePair("Latitude",params[1]));
            dataToSend.add(new BasicNameValuePair("Longitude",params[2]));
            return wsc.submitUserLocationData("https://backend.example/WS/api/User/UserLocation", dataToSend);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result or an unparseable reply throws inside this block and is only printed,
            // so no toast appears in that case.
            try {
                Log.e("LocationToServerAlarm", result.toString());
                Gson gson = new Gson();
                ResponseClass rc = gson.fromJson(result.toString(), ResponseClass.class);
                if (rc.getSuccess() == 1) {
                    Log.e("LocationToServerALARM", "Updated");
                } else {
                    Toast.makeText(context,rc.getMessage(),Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
