/*
 * Shows stored appointments in a list. When the fragment builds its view, it inflates the record
 * layout and gets the models that DatabaseHelper returns. It then hands them to MainAdapter, which
 * the ListView uses to draw its rows.
 */
package com.dortanor.appointment.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.dortanor.appointment.R;
import com.dortanor.appointment.activity.MainActivity;
import com.dortanor.appointment.adapter.MainAdapter;
import com.dortanor.appointment.dbHelper.DatabaseHelper;
import com.dortanor.appointment.model.userModel;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    /**
     * Names of the appointment database, its table and its six columns, kept as public static
     * constants so they can be read without an instance.
     */
    public static final String DATABASE_NAME = "Book.db";
    public static final String TABLE_NAME = "Appointmentbook";
    public static final String COL_1 = "ID";
    public static final String COL_2 = "Date";
    public static final String COL_3 = "Name";
    public static final String COL_4 = "Address";
    public static final String COL_5 = "Number";
    public static final String COL_6 = "Age";
    ListView listView;
    /**
     * Backing data for the adapter, set in onCreateView to the list DatabaseHelper returns.
     */
    ArrayList<userModel> item;
    Button save;
    private HomeViewModel homeViewModel;
    MainActivity mainActivity = new MainActivity();

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the view model outlives configuration changes that rebuild
        // the view.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_show_record, container,  false);
        item = new ArrayList<>();
        listView = view.findViewById(R.id.listview);

        // Load all stored appointments and show them in the list
        item=new DatabaseHelper(getActivity()).getModel();



        // The query runs once per view creation, so the list shows the database as it was when the
        // view was built.
        final MainAdapter adapter = new MainAdapter(getActivity(), item);
        listView.setAdapter(adapter);
        return view;
    }


}
