/*
 * Shows the rows returned by DatabaseHelper.getdate() in a ListView through Date_Adapter. The list
 * is built again each time the fragment's view is created.
 */
package com.dortanor.appointment.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dortanor.appointment.R;
import com.dortanor.appointment.adapter.Date_Adapter;
import com.dortanor.appointment.dbHelper.DatabaseHelper;
import com.dortanor.appointment.model.userModel;

import java.util.ArrayList;

public class Date_Activity extends Fragment {
    ListView listView;
    ArrayList<userModel> arrayList;
    ArrayList<userModel> item;

    public Date_Activity() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.date_listview, null);
        item = new ArrayList<userModel>();
        listView = view.findViewById(R.id.listview);
        DatabaseHelper db = new DatabaseHelper(getActivity());
        // getdate() replaces the empty list created just above, so that earlier allocation never
        // holds data.
        item = db.getdate();
        Date_Adapter adapter = new Date_Adapter(getActivity(), item);
        // With an empty result no adapter is attached, and the ListView stays blank.
        if (item.size() > 0) {
            listView.setAdapter(adapter);
        }
        return view;
    }
}
