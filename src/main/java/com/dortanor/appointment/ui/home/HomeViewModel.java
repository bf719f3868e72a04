/*
 * Declares a ViewModel subclass with no fields or methods, so it keeps no state.
 */
package com.dortanor.appointment.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
