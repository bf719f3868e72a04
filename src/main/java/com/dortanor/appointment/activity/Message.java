/*
 * Shows the SMS closing text stored by SessionManager in an editable field and saves the field's
 * text back to the same preference when the button is pressed. MainActivity appends this text to
 * each confirmation SMS.
 */
package com.dortanor.appointment.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dortanor.appointment.R;
import com.dortanor.appointment.Static_class;
import com.dortanor.appointment.dbHelper.DatabaseHelper;

public class Message extends Fragment {

    Button changemsg;
    String message;
    EditText editText;
    SQLiteDatabase db;
    DatabaseHelper data;
    Static_class varable=new Static_class();

    public Message() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_message, null);
        editText = view.findViewById(R.id.edit_message);
        final SessionManager manager = new SessionManager(getActivity().getApplicationContext());
        // Shows getCode()'s built-in default until a text has been saved.
        editText.setText(manager.getCode());
        changemsg = view.findViewById(R.id.btn_message);
        changemsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message = String.valueOf(editText.getText());
                varable.message=message;
                // setCode commits at once. An empty field is saved as an empty string, which then
                // replaces the default on later reads.
                manager.setCode(message);
                Toast.makeText(getActivity(), "Massege changed successfully", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
