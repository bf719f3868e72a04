/*
 * Lists the bookings for one date, passed in the "position" argument, through MainAdapter and
 * skips rows whose name is exactly "cancel". The date text goes straight to
 * DatabaseHelper.fetchrecord, so it must match the padded yyyy-MM-dd form that MainActivity
 * stores.
 */
package com.dortanor.appointment.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dortanor.appointment.R;
import com.dortanor.appointment.adapter.MainAdapter;
import com.dortanor.appointment.dbHelper.DatabaseHelper;
import com.dortanor.appointment.model.userModel;

import java.util.ArrayList;

public class ShowRecord extends Fragment {
    public static final String TABLE_NAME = "Appointmentbook";
    public static final String COL_1 = "ID";
    public static final String COL_2 = "Date";
    public static final String COL_3 = "Name";
    public static final String COL_4 = "Address";
    public static final String COL_5 = "Number";
    public static final String DATABASE_NAME = "Book.db";
    Button save;
    ListView listView;
    int date;
    ArrayList<userModel> item, item2;
    MainActivity mainActivity = new MainActivity();


    public ShowRecord() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_show_record, null);
        Bundle args = getArguments();
        // getArguments() is null when the fragment was created without a Bundle, so callers must
        // supply one. A missing "position" key passes null to fetchrecord.
        String text = args.getString("position");

        item = new ArrayList<userModel>();
        item2 = new ArrayList<userModel>();
        listView = view.findViewById(R.id.listview);
        DatabaseHelper db = new DatabaseHelper(getActivity());
        // fetchrecord replaces the empty list made above. The loop then copies every row except
        // those named exactly "cancel", so "Cancel" or " cancel" still appear.
        item2 = db.fetchrecord(text);
        for (int i = 0; i < item2.size(); i++) {
            if (!item2.get(i).getName().equals("cancel")) {
                item.add(item2.get(i));
            }
        }
        MainAdapter adapter = new MainAdapter(getActivity(), item);
        // The adapter is set even when item is empty, unlike in Date_Activity.
        listView.setAdapter(adapter);
        return view;
    }
}
