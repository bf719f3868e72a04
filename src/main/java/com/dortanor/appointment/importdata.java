/*
 * Fragment that only inflates its layout without attaching it to the container and returns it. Its
 * public table-name constant is not read anywhere in this class.
 */
package com.dortanor.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class importdata extends Fragment {
    public static final String TABLE_NAME = "Appointmentbook";
      @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_importdata, container, false);
    }
}
