/*
 * Books an appointment for a picked date and opens an SMS confirmation. Picking a date looks up
 * that day's bookings to set count, the b_id field and whether Book is shown. Book then saves the
 * form as a userModel with count as its secid and increments count, so the date listener and the
 * Book listener share that state. After a successful save it prefills an SMS, shows a dialog to
 * view records or book again, and clears the contact fields. A date must be picked first, because
 * Book requires the date field that the picker fills.
 */
package com.dortanor.appointment.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dortanor.appointment.R;
import com.dortanor.appointment.Static_class;
import com.dortanor.appointment.dbHelper.DatabaseHelper;
import com.dortanor.appointment.model.userModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends Fragment {
    private static boolean chkdate = true;
    EditText b_id, date, name, address, number;
    DatabaseHelper db;
    Button book, show_recoard;
    /**
     * Next per-day booking number: 1 for a day with no rows, otherwise the last row's secid plus
     * one, and raised by one after each successful insert.
     */
    public int count = 1;
    public String idd, name1, addresss, number1;
    Static_class varable = new Static_class();
    /**
     * Last picked date in unpadded form. A pick that differs from it rewrites b_id and makes Book
     * clickable again.
     */
    public String perdayrecord = "";
    private int time = 30000;


    public MainActivity() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_main, null);

        // The application context is used here so the helper behind Book's inserts does not hold
        // the activity.
        db = new DatabaseHelper(getActivity().getApplicationContext());

        date = view.findViewById(R.id.et_date);
        b_id = view.findViewById(R.id.edit_text2);
        name = view.findViewById(R.id.edit_text3);
        address = view.findViewById(R.id.edit_text4);
        number = view.findViewById(R.id.edit_text5);
        book = view.findViewById(R.id.btn_booking);


        // Each booking stores the moment Book was pressed. The leading space is part of the
        // pattern and is stored with the value, e.g. " 03:45 PM".
        SimpleDateFormat format = new SimpleDateFormat(" hh:mm aa");

        // Opens the date picker as soon as the view is built; tapping the date field later opens
        // the same picker again.
        onDateClick();
        // Runs the same steps as onDateClick below, so a change to the date handling has to be
        // made in both places.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                // The picker starts on today's date, and Calendar months are zero-based, so March
                // arrives as 2.
                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override

                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                DatabaseHelper db1 = new DatabaseHelper(getActivity());
                                String days = String.valueOf(dayOfMonth);
                                // Pads single-digit days, so 7 becomes "07".
                                if (dayOfMonth < 10 && String.valueOf(dayOfMonth).length() == 1) {
                                    days = "0" + dayOfMonth;
                                }
                                String months;
                                // Shifts the zero-based month to a two-digit text: 2 (March)
                                // becomes "03" and 11 (December) becomes "12".
                                if (month + 1 < 10) {
                                    months = "0" + (month + 1);
                                } else {
                                    months = String.valueOf(month + 1);
                                }
                                // The field and date2, used for the lookup, take the padded day, e.g.
                                // "-03-07"; date1 keeps the unpadded day, e.g. "-03-7".
                                date.setText(year + "-" + months + "-" + days);
                                String date1 = year + "-" + months + "-" + dayOfMonth;
                                String date2 = year + "-" + months + "-" + days;

                                // The lookup uses the padded date, the same text the date field
                                // holds and Book stores.
                                ArrayList<userModel> m1 = db1.fetchrecord(date2);

                                if (m1.size() > 0) {
                                    // If the last returned row has secid "7", count becomes 8.
                                    // This depends on fetchrecord's row order, and a non-numeric
                                    // secid throws NumberFormatException.
                                    count = Integer.valueOf(m1.get(m1.size() - 1).getSecid()) + 1;
                                    b_id.setText(String.valueOf(count));
                                    // With 51 or more rows for the day Book is hidden and
                                    // disabled; with 1 to 50 rows it is shown.
                                    if (m1.size() >= 51) {
                                        book.setClickable(false);
                                        book.setVisibility(View.GONE);
                                    } else {
                                        book.setClickable(true);
                                        book.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    // With no rows the numbering restarts at 1, but b_id is only
                                    // written below, when the date differs from perdayrecord.
                                    count = 1;
                                    book.setClickable(true);
                                    book.setVisibility(View.VISIBLE);
                                }
                                // Picking the same date again keeps what was set above. A
                                // different date is remembered and its count is shown in b_id.
                                if (date1.equals(perdayrecord)) {
                                    Log.d("LLLOOOOGGGGGg", "mmmsssssg");

                                } else {
                                    perdayrecord = date1;
                                    b_id.setText(String.valueOf(count));
                                    book.setClickable(true);
                                }
                            }
                        }, year, month, day);
                dpd.show();
            }
        });


        // Saves a booking only when date, name, address and number are all non-empty and count is
        // at most 50000.
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userModel model = new userModel();
                // id comes from the b_id text as typed, while secid below comes from count, so
                // editing b_id changes id but not secid.
                model.setId(b_id.getText().toString().trim());
                model.setDate(date.getText().toString().trim());
                model.setName(name.getText().toString().trim());
                model.setAddress(address.getText().toString().trim());
                model.setNumber(number.getText().toString().trim());
                model.setSecid(String.valueOf(count));
                model.setCurrenttime(format.format(new Date()));


                // Emptiness is checked on untrimmed text, so a field holding only spaces passes
                // here even though its stored value is trimmed to empty.
                if (!date.getText().toString().isEmpty() && !name.getText().toString().isEmpty() && !address.getText().toString().isEmpty() && !number.getText().toString().isEmpty()) {
                    // Above 50000 nothing is saved, and the else branch resets count to 1.
                    if (count <= 50000) {
                        boolean isInserted = db.insert(model);
                        if (isInserted) {

                            DatabaseHelper db1 = new DatabaseHelper(getActivity().getApplicationContext());
                            // Re-reads the day's rows after the insert. At 50 or more Book is
                            // hidden, one row earlier than the 51 used by the date picker.
                            ArrayList<userModel> fetch = db1.fetchrecord(date.getText().toString());
                            if (fetch.size() >= 50) {
                                book.setClickable(false);
                                book.setVisibility(View.GONE);
                            } else {
                                book.setClickable(true);
                                book.setVisibility(View.VISIBLE);
                            }
                            // count advances only after a successful insert, because a failed
                            // insert returns before reaching this line.
                            count++;
                            // Past 1000, b_id keeps the previous number and Book only stops being
                            // clickable; it stays visible.
                            if (count <= 1000) {
                                b_id.setText(String.valueOf(count));
                            } else {
                                book.setClickable(false);
                            }

                        } else {
                            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // These reads, the SMS and the dialog run only after the insert returned
                        // true.
                        name1 = name.getText().toString();
                        number1 = number.getText().toString();
                        addresss = address.getText().toString();
                        // After a successful insert count is already the next number. The
                        // message subtracts 1 to quote the booking just made: saved as 5, count
                        // is 6, SMS says #5.
                        idd = String.valueOf(count);
                        // Any exception from building the SMS, showing the dialog or clearing the
                        // fields is shown as a long toast.
                        try {
                            SessionManager sessionManager = new SessionManager(getActivity().getApplicationContext());


                            Calendar cal = Calendar.getInstance();

                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                // If the field's text does not parse as yyyy-MM-dd, cal keeps the
                                // current time and the SMS quotes today.
                                cal.setTime(df.parse(date.getText().toString()));
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            // FULL style spells out the weekday and month in the device locale.
                            String fullDate = DateFormat.getDateInstance
                                    (DateFormat.FULL).format(cal.getTime());
                            // The body ends with the text saved via the Message screen, or the
                            // default from getCode().
                            String s = "Assalam-o-Alaikum\n"
                                    + "#" + (Integer.parseInt(idd)-1) + " " + name1 + " " + addresss + " " + fullDate + "\n" + sessionManager.getCode();
                            // Only prefills the messaging app; the user still sends the message
                            // there.
                            sendSms(number1, s);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Booking successfull");
                            builder.setCancelable(true);
                            // Show Record swaps Date_Activity into R.id.framelayout. More Booking
                            // swaps in a new MainActivity, which opens the date picker again.
                            builder.setPositiveButton("Show Record", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new Date_Activity()).commit();
                                }
                            });
                            builder.setNegativeButton("More Booking", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new MainActivity()).commit();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            // Only the contact fields are cleared; date and b_id keep their values
                            // for the next booking on the same day.
                            name.getText().clear();
                            number.getText().clear();
                            address.getText().clear();
                        } catch (Exception ex) {
                            Toast.makeText(getActivity(), ex.getMessage().toString(), Toast.LENGTH_LONG).show();
                            ex.printStackTrace();
                        }
                    } else {
                        count = 1;
                    }
                } else {
                    Toast.makeText(getActivity(), "Please fill the input Fields", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Builds a smsto: URI for the number and passes the text as the sms_body extra of an
     * ACTION_VIEW intent. If no app handles the intent, startActivity throws, and Book's catch
     * shows that as a toast.
     */
    private void sendSms(String number, String strtnumber) {
        Uri uri = Uri.parse("smsto:" + number);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        i.setData(uri);
        i.putExtra("sms_body", strtnumber);
        startActivity(i);
    }

    /**
     * Shows the date picker on today's date and applies the chosen day: it formats the date field,
     * reads that day's rows, and sets count, b_id and Book's state.
     */
    private void onDateClick() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override

                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        DatabaseHelper db1 = new DatabaseHelper(getActivity());
                        String days = String.valueOf(dayOfMonth);
                        if (dayOfMonth < 10 && String.valueOf(dayOfMonth).length() == 1) {
                            days = "0" + dayOfMonth;
                        }
                        String months;
                        if (month + 1 < 10) {
                            months = "0" + (month + 1);
                        } else {
                            months = String.valueOf(month + 1);
                        }
                        date.setText(year + "-" + months + "-" + days);
                        String date1 = year + "-" + months + "-" + dayOfMonth;
                        String date2 = year + "-" + months + "-" + days;

                        ArrayList<userModel> m1 = db1.fetchrecord(date2);

                        if (m1.size() > 0) {
                            count = Integer.valueOf(m1.get(m1.size() - 1).getSecid()) + 1;
                            b_id.setText(String.valueOf(count));
                            if (m1.size() >= 51) {
                                book.setClickable(false);
                                book.setVisibility(View.GONE);
                            } else {
                                book.setClickable(true);
                                book.setVisibility(View.VISIBLE);
                            }

                        } else {
                            count = 1;
                            book.setClickable(true);
                            book.setVisibility(View.VISIBLE);
                        }
                        if (date1.equals(perdayrecord)) {
                            Log.d("LLLOOOOGGGGGg", "mmmsssssg");

                        } else {
                            perdayrecord = date1;
                            b_id.setText(String.valueOf(count));
                            book.setClickable(true);
                        }
                    }
                }, year, month, day);
        dpd.show();
    }
}
