/*
 * Runs the main screen with its navigation drawer. On each creation it stores the current epoch
 * milliseconds as text in the session store if the stored value is shorter than five characters.
 * It then requests storage and SMS permissions, wires the drawer toggle and menu, and shows the
 * home fragment if the container is empty. Most menu items swap a fragment into the shared frame
 * container. The import item instead opens a date picker, loads that day's appointments, drops
 * cancelled ones, writes them to a CSV file on external storage and offers it through a share
 * chooser. Back presses ask to confirm exit instead of navigating.
 */
package com.dortanor.appointment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.ui.AppBarConfiguration;

import com.dortanor.appointment.activity.Date_Activity;
import com.dortanor.appointment.activity.MainActivity;
import com.dortanor.appointment.activity.Message;
import com.dortanor.appointment.dbHelper.DatabaseHelper;
import com.dortanor.appointment.activity.SessionManager;
import com.dortanor.appointment.model.userModel;
import com.google.android.material.navigation.NavigationView;
import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Drawer extends AppCompatActivity {
    private static String chkdate = "0";
    private AppBarConfiguration mAppBarConfiguration;

    /**
     * Reused by every export: cleared and refilled with the chosen day's non-cancelled rows each
     * time a date is picked.
     */
    ArrayList<userModel> item1;
    ArrayList<userModel> item2;
    Toolbar toolbar;

    private    ActionBarDrawerToggle mDrawerToggle;

    /**
     * Both branches end in myalldata, so the drawer is set up on every creation. Only the
     * timestamp write depends on the stored length: a stored value of four characters is replaced,
     * while a thirteen-digit millisecond count is kept.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
item1 = new ArrayList<>();
        item2 = new ArrayList<>();
        Date date = Calendar.getInstance().getTime();

        Log.d("mytimeeeeee",   String.valueOf(date.getTime()));
         SessionManager pref = new SessionManager(getApplicationContext());
        if(pref.getKeyTIME().length()<5){

            pref.setTIME(String.valueOf(date.getTime()));
            myalldata();
        }
        else {
myalldata();
        }
    }

    /**
     * Returning true makes the inflated menu appear in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.drawer, menu);
        return true;
    }

    /**
     * No item is handled here; every selection goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog cannot be cancelled, so the user must pick Yes, which finishes the activity, or
     * No, which only closes the dialog. Super is never called, so Back never pops fragment
     * back-stack entries.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Request code 1 is the one sent by myalldata.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    // Shown unless the first two results, for reading and writing storage, are
                    // both granted. The SMS result at index two is not checked, and a full grant
                    // does nothing.
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }



    /**
     * Called from every onCreate, so permissions are requested, the drawer is wired and the
     * listener is set on each creation.
     */
    public void myalldata() {
        // The request is asynchronous; setup below runs at once, and the outcome arrives later in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(Drawer.this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.SEND_SMS
        }, 1);
        final    DrawerLayout mDrawerLayout  = findViewById(R.id.drawer_layout);
        // Links the toolbar's navigation icon to the drawer. syncState then sets the icon to match
        // whether the drawer is currently open.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.navigation_drawer_open,  R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();


        NavigationView navigationView = findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.nav_home:
                                // Each fragment switch replaces whatever is in the container and
                                // is not added to the back stack.
                                getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new MainActivity()).commit();
                                break;
                            case R.id.mainactivity:
                                getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new Date_Activity()).commit();
                                break;
                            case R.id.message:
                                getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new Message()).commit();

                                break;
                            case R.id.Importdata:
                                // A one-element array lets the inner date listener assign a new
                                // helper, which it does each time a date is chosen.
                                final    DatabaseHelper[] mydatabase = {new DatabaseHelper(getApplicationContext())};
                                Calendar cal = Calendar.getInstance();
                                int mYear = cal.get(Calendar.YEAR);
                                int mMonth = cal.get(Calendar.MONTH);
                                int mDay = cal.get(Calendar.DAY_OF_MONTH);


                                // The picker opens on today's date, read from the calendar above.
                                new DatePickerDialog(Drawer.this, new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int month, int day) {
                                        // A single-digit day is zero-padded, so day 5 becomes
                                        // "05".
                                        String myday =day+"";

                                        if ((day < 10 &&(String.valueOf(day).length() == 1))){
                                            myday= "0"+day;
                                        }
                                        // The picker's month is zero-based: index 2 becomes 3,
                                        // then "03".
                                        month+=1;
                                        String mymonth = month+"";
                                        if ((month < 10 )){
                                            mymonth= "0"+month;
                                        }


                                        // The day-first form, such as 05-03- followed by the year,
                                        // names the file and fills the CSV's first row.
                                        String date      = myday+"-"+
                                                mymonth+ "-" + year;
                                        String cancelstatus="cancel";
                                        final PopupWindow[] pw = new PopupWindow[1];


                                        // The year-first form is what the database query is given.
                                        String date1      = year+"-"+
                                                mymonth+ "-" + myday;

                                        mydatabase[0] = new DatabaseHelper(getApplicationContext());

                                        ArrayList<userModel> h1 = mydatabase[0].getdesirelist(date1);

                                        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
//inflate the custom popup layout


                                        final View inflatedView = inflater.inflate(R.layout.datapopup
                                                , null,false);

//set size for the popup window
                                        int width = WindowManager.LayoutParams.WRAP_CONTENT;
                                        int height = WindowManager.LayoutParams.WRAP_CONTENT;
                                        // A focusable popup receives key input, so Back dismisses
                                        // it before reaching the activity.
                                        boolean focusable = true;
//Create a window with our parameters
                                        pw[0] = new PopupWindow(inflatedView, width, height, focusable);
//Set the location of the window on the screen
                                        pw[0].showAtLocation(mDrawerLayout, Gravity.CENTER, 0, 0);

//Handler for touches on the popup window

                                        inflatedView.setOnTouchListener(new View.OnTouchListener() {
                                            // Any touch on the popup closes it, even while the
                                            // export below is still running.
                                            @Override
                                            public boolean onTouch(View v, MotionEvent event) {
                                                //Close the window when touched
                                                pw[0].dismiss();
                                                return true;
                                            }
                                        });
//save the patient file
                                        File exportDir = new File(Environment.getExternalStorageDirectory(), "Appiontment");
                                        // Creates the folder and any missing parents on first
                                        // export.
                                        if (!exportDir.exists()) {
                                            exportDir.mkdirs();
                                        }

                                        // only the selected date's appointments go into this export
                                        item1.clear();
                                        // Rows whose name is exactly "cancel" are left out. The
                                        // comparison is case-sensitive.
                                        for (int i=0;i<h1.size();i++){
                                            if (!h1.get(i).getName().equals(cancelstatus)) {
                                                item1.add(h1.get(i));
                                            }
                                        }


                                        // Stored dates are read as yyyy-MM-dd and written as, for
                                        // example, "05 Mar" plus the year. The month abbreviation
                                        // follows the device's default locale.
                                        DateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");
                                        DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");

                                // Exporting the same date again reuses this name. createNewFile
                                // leaves an existing file in place, and FileWriter without append
                                // truncates it.
                                File  csvFile = new File(exportDir, "List_"+date+".csv");
                                        try {
                                            csvFile.createNewFile();
                                            CSVWriter csvWrite = new CSVWriter(new FileWriter(csvFile));
                                            // The date sits in the fourth column, above the Date
                                            // heading.
                                            csvWrite.writeNext(new String[]{"", "", "", date});
                                            csvWrite.writeNext(new String[]{"Id", "Name","Address" , "Number" ,"Time","Date"});

                                            for (int i = 0; i < item1.size(); i++) {
                                                    String date3 = item1.get(i).getDate();

                                                // A stored date not in yyyy-MM-dd form throws here,
                                                // ending the export in the catch below.
                                                Date date4 = sourceFormat.parse(date3);
                                                String str = targetFormat.format(date4);

                                                csvWrite.writeNext(new String[]{item1.get(i).getSecid(), item1.get(i).getName(),item1.get(i).getAddress(), item1.get(i).getNumber(),  item1.get(i).getCurrenttime(),str});
                                            }
                                            // Closing flushes all rows to disk before the file is
                                            // shared.
                                            csvWrite.close();

                                            //sharing code
                                            Intent share1 = new Intent(Intent.ACTION_SEND);
                                            Uri uri = null;
                                            if (csvFile.exists()) {
                                                share1.setType("text/csv");
                                                // The authority is the package name plus
                                                // ".fileprovider". getUriForFile throws if no
                                                // provider with that authority covers the file,
                                                // which lands in the catch.
                                                uri = FileProvider.getUriForFile(Drawer.this, getPackageName() + ".fileprovider", csvFile);
                                                share1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                                share1.putExtra(Intent.EXTRA_STREAM, uri);
                                                share1.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
                                                share1.putExtra(Intent.EXTRA_TEXT, "Sharing File...");
                                                // The chooser lets the user pick the receiving app;
                                                // the read grant flag gives that app access to the
                                                // content URI.
                                                startActivity(Intent.createChooser(share1, "Share File"));

                                            }
                                        } catch (Exception ex) {
                                            // IO and parse failures close the popup and are shown
                                            // to the user.
                                            Log.e("Show recoard", ex.getMessage(), ex);
                                            // Any failure after the popup is shown closes it and
                                            // shows a short toast.
                                            pw[0].dismiss();
                                            Toast.makeText(Drawer.this, "Export failed", Toast.LENGTH_SHORT).show();

                                        }

                                    }
                                }, mYear, mMonth, mDay).show();

                                break;
                            // Unlisted items fall back to the home fragment.
                            default:
                                getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new MainActivity()).commit();
                                mDrawerLayout.closeDrawer(Gravity.START, true);
                                break;

                        }mDrawerLayout.closeDrawer(Gravity.START, true);

                        // Returning true marks the tapped item as selected.
                        return true;
                    }
                });
        // The home fragment is loaded only while the container is empty, so a recreated activity
        // keeps the screen it restored.
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.framelayout) == null) {
            MainActivity mainActivity= new MainActivity();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.framelayout, mainActivity);
            // The first fragment is put on the back stack. Because onBackPressed never calls
            // super, Back does not pop it.
            ft.addToBackStack(null);
            ft.commit();
        }

    }
}
