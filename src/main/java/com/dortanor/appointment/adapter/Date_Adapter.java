/*
 * Adapts a list of bookings to rows that each show the booking date, converted from the stored
 * yyyy-MM-dd text to dd-MM-yyyy. Tapping a row's date opens ShowRecord with the unconverted stored
 * date under the "position" argument and adds that step to the back stack.
 */
package com.dortanor.appointment.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortanor.appointment.R;
import com.dortanor.appointment.activity.ShowRecord;
import com.dortanor.appointment.model.userModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Date_Adapter extends BaseAdapter {
    ArrayList<userModel> arrayList;
     /**
      * Parses the stored form; outputFormat renders the same day as day-month-year for display.
      */
     DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
     DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
    LayoutInflater inflater;
    Activity activity;

    /**
     * The activity must be an AppCompatActivity, because the click handler casts it to one.
     */
    public Date_Adapter(Activity activity, ArrayList<userModel> arrayList) {
        this.arrayList = arrayList;
        inflater = activity.getLayoutInflater();
        this.activity = activity;

    }


    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are not used; every row reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        userModel userModel = arrayList.get(position);

        // Recycled rows are reused, so everything below is set again for each position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.datelist, null, true);

        }

        TextView date = convertView.findViewById(R.id.date);


        Date myDate = null;
        try {
            myDate = inputFormat.parse(userModel.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedDate = outputFormat.format(myDate);
        date.setText(formattedDate);

       // A new listener is attached on each bind so a recycled row opens the date of its current
       // position.
       date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowRecord showrecord = new ShowRecord();
                Bundle bundle = new Bundle();
                // Passes the stored yyyy-MM-dd string, not the displayed text.
                bundle.putString("position", arrayList.get(position).getDate());
                showrecord.setArguments(bundle);
                ((AppCompatActivity) activity).getSupportFragmentManager()
                        .beginTransaction().replace(R.id.framelayout, showrecord).addToBackStack(null)
                        .commit();
            }
        });


        return convertView;

    }
}
