/*
 * Shows an edit form for one booking, filled from the userModel passed as the "position"
 * parcelable argument, with the booking date and id shown read-only. Pressing the button builds a
 * fresh userModel that keeps the original id, writes it through DatabaseHelper.update, and then,
 * if SMS permission is granted, texts a confirmation to the entered number and offers a dialog
 * that switches to Date_Activity. The fragment must be created with that argument set, as
 * MainAdapter does, or onCreateView fails when it reads the model.
 */
package com.dortanor.appointment.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.dortanor.appointment.R;
import com.dortanor.appointment.Static_class;
import com.dortanor.appointment.dbHelper.DatabaseHelper;
import com.dortanor.appointment.model.userModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UpdateFragment extends Fragment {


    /**
     * Form fields; date and b_id are locked so the day and the id shown to the customer cannot be
     * changed here.
     */
    EditText date, b_id, name, address, number, age;

    Static_class varable = new Static_class();

    Button book, show_recoard;
    /**
     * The booking being edited; its id is what makes the save an update of the same row rather
     * than a new one.
     */
    userModel Model;

    /**
     * Filled in the click handler just before sending the SMS, so they hold the values of the last
     * successful save.
     */
    public String datee, idd, s, name1, number1, addresss, curtime, secdate;

    DatabaseHelper db;
    public String perdayrecord = "";
    private int time = 30000;
    private static boolean chkdate = true;
    public int count = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from the XML are ignored.
        View view = inflater.inflate(R.layout.activity_main, null);
        // getArguments() returns null if no arguments were set, so a missing bundle ends here with
        // an exception.
        Model = getArguments().getParcelable("position");
        db = new DatabaseHelper(getActivity().getApplicationContext());
        date = view.findViewById(R.id.et_date);
        b_id = view.findViewById(R.id.edit_text2);
        name = view.findViewById(R.id.edit_text3);
        address = view.findViewById(R.id.edit_text4);
        number = view.findViewById(R.id.edit_text5);
        age = view.findViewById(R.id.edit_text6);
        book = view.findViewById(R.id.btn_booking);
        b_id.setClickable(false);
        date.setClickable(false);
        date.setFocusable(false);

        // Age is neither filled from the model nor copied into the saved model below.
        date.setText(Model.getDate());
        name.setText(Model.getName());
        address.setText(Model.getAddress());
        number.setText(Model.getNumber());
        b_id.setText(Model.getSecid());
        b_id.setFocusable(false);
        b_id.setClickable(false);
        date.setClickable(false);
        date.setFocusable(false);
        // Holds the booking's day as it was when the screen opened.
        perdayrecord = date.getText().toString();
        new DatabaseHelper(getActivity().getApplicationContext());
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                userModel userModel = new userModel();
                // Reusing the original id lets db.update target the existing record.
                userModel.setId(Model.getId());
                userModel.setDate(date.getText().toString().trim());
                userModel.setName(name.getText().toString().trim());
                userModel.setAddress(address.getText().toString().trim());
                userModel.setNumber(number.getText().toString().trim());
                // The id text is stored untrimmed, unlike the other fields.
                userModel.setSecid(b_id.getText().toString());
                // Twelve-hour time with a leading space and an AM/PM marker in the default locale,
                // e.g. " 03:45 PM"; MainAdapter trims that space when displaying it.
                String currentTime = new SimpleDateFormat(" hh:mm aa").format(new Date());
                System.out.println(currentTime);
                userModel.setCurrenttime(currentTime);


                // The check uses the untrimmed text, so a field holding only spaces passes and is
                // saved as an empty string; age is not required.
                if (!date.getText().toString().isEmpty() && !name.getText().toString().isEmpty() && !address.getText().toString().isEmpty() && !number.getText().toString().isEmpty()) {
                    if (db.update(userModel)) {
                        // A day with 50 or more bookings makes the button unclickable
                        DatabaseHelper db1 = new DatabaseHelper(getActivity().getApplicationContext());
                        ArrayList<userModel> arrayList = db1.fetchrecord(date.getText().toString());
                        if (arrayList.size() >= 50) {
                            book.setClickable(false);
                            // Only clickability changes; the button stays visible in both
                            // branches.
                            book.setVisibility(View.VISIBLE);

                        } else {
                            book.setClickable(true);
                            book.setVisibility(View.VISIBLE);
                        }

                        name1 = name.getText().toString();
                        number1 = number.getText().toString();
                        addresss = address.getText().toString();
                        idd = b_id.getText().toString();
                        // The update is already stored at this point; permission only decides
                        // whether the SMS and the dialog follow.
                        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {

                            try {
                                // Sends through the device's default SMS subscription.
                                SmsManager smsManager = SmsManager.getDefault();
                                Date date2 = new Date();

                                SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
                                // The date text must be yyyy-MM-dd. A parse failure jumps to the
                                // catch, so the toast appears and no SMS or dialog is shown,
                                // although the update has been stored.
                                Date convertedDate = formate.parse(date.getText().toString());
                                // "EEEE" yields the full weekday name in the default locale, e.g.
                                // "Monday".
                                SimpleDateFormat format1 = new SimpleDateFormat("EEEE");

                                String finalDay = format1.format(convertedDate);
                                // The SMS holds a greeting, then "#" with the id, name, address,
                                // weekday and the date in brackets, and ends with the text saved
                                // via the Message screen, as the booking SMS does.
                                smsManager.sendTextMessage(number1, "", "Assalam-o-Alaikum\n" + "#" + idd + " " + name1 + " " + addresss + " " + finalDay + "(" + date.getText().toString() + ")\n" + new SessionManager(getActivity().getApplicationContext()).getCode(), null, null);
                                // Built only after the SMS call returns without throwing; the null
                                // sent and delivery intents mean no delivery result is reported.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Booking Updated successfull");
                                // Cancelling the dialog leaves the user on this form.
                                builder.setCancelable(true);
                                builder.setPositiveButton("Show Record", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        // The replacement is not added to the back stack, so Back
                                        // does not return to this form.
                                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new Date_Activity()).commit();
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            } catch (Exception e) {
                                // Also reached by SMS errors, and the stored update is not rolled
                                // back.
                                Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Request code 10; this press sends no SMS, so after granting the user
                            // must press again. Below API 23 without permission nothing more
                            // happens.
                            UpdateFragment.this.requestPermissions(new String[]{android.Manifest.permission.SEND_SMS}, 10);
                        }
                    } else {
                        // Shown when db.update reports failure; nothing else runs.
                        Toast.makeText(getActivity().getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please fill the input Fields", Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }


}
