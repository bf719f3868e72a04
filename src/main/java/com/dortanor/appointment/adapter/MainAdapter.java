/*
 * Binds bookings to swipe-reveal rows showing id, name, address, number and time, with edit and
 * delete actions behind the swipe. Edit closes the row and opens UpdateFragment with the booking
 * as the "position" parcelable. Delete asks DatabaseHelper.updatedelete to remove the booking,
 * passing whether it is the list's last item, and on success drops it from the backing list and
 * refreshes.
 */
package com.dortanor.appointment.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.dortanor.appointment.R;
import com.dortanor.appointment.activity.UpdateFragment;
import com.dortanor.appointment.dbHelper.DatabaseHelper;
import com.dortanor.appointment.model.userModel;

import java.util.ArrayList;

public class MainAdapter extends BaseAdapter {
    ArrayList<userModel> arrayList;
    LayoutInflater inflater;
    Activity activity;
    String[] mTestArray;

    /**
     * The activity must be an AppCompatActivity, because the edit handler casts it to one.
     */
    public MainAdapter(Activity activity, ArrayList<userModel> arrayList) {
        this.arrayList = arrayList;
        inflater = activity.getLayoutInflater();
        this.activity = activity;

        mTestArray = activity.getResources().getStringArray(R.array.count);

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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        userModel userModel = arrayList.get(position);

        // Recycled rows are reused, so each field and listener below is rebound for the current
        // position.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.custom_list_view,null,true);

        }

        TextView tv_id = convertView.findViewById(R.id.tv_id);
        SwipeRevealLayout swipe_layout_1 = convertView.findViewById(R.id.swipe_layout_1);
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        TextView tv_address = convertView.findViewById(R.id.tv_address);
        TextView tv_number = convertView.findViewById(R.id.tv_number);
        TextView tv_time = convertView.findViewById(R.id.tv_time);
        TextView text_eidt = convertView.findViewById(R.id.text_eidt);
        TextView text_delete = convertView.findViewById(R.id.text_delete);
        // Name, address, number and time are trimmed, so their getters must not return null; the
        // id is shown as stored.
        tv_id.setText(userModel.getSecid());
        tv_name.setText(userModel.getName().trim());
        tv_address.setText(userModel.getAddress().trim());
        tv_number.setText(userModel.getNumber().trim());
        // Trimming removes the leading space that UpdateFragment's time format writes.
        tv_time.setText(userModel.getCurrenttime().trim());
        text_eidt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateFragment updateFragment = new UpdateFragment();
                // Closing the row first keeps it from staying open when the view is recycled.
                swipe_layout_1.close(true);
                Bundle bundle = new Bundle();
                // UpdateFragment reads this object from the same "position" key.
                bundle.putParcelable("position", arrayList.get(position));
                updateFragment.setArguments(bundle);
                ((AppCompatActivity) activity).getSupportFragmentManager()
                        .beginTransaction().replace(R.id.framelayout, updateFragment).addToBackStack(null)
                        .commit();
            }
        });
        text_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipe_layout_1.close(true);
                DatabaseHelper db=new DatabaseHelper(activity.getApplicationContext());
                // True when the list has at most one entry, e.g. size 1 means the booking being
                // deleted is the only one shown.
                boolean lastrecord=false;
                if (arrayList.size()<=1)
                    lastrecord=true;
              boolean isdeleted=  db.updatedelete(arrayList.get(position),lastrecord);
              // Each delete opens and closes its own helper.
              db.close();
              if(isdeleted){
                  // Removal uses the position captured at bind time; notifyDataSetChanged then
                  // rebinds every row so later rows get their new positions.
                  arrayList.remove(position);
                  notifyDataSetChanged();


              }
              else Toast.makeText(activity.getApplicationContext(),"Something went wrong...",Toast.LENGTH_SHORT).show();
            }
        });
        return convertView;

    }
}
