package com.ixsaRa.MyCar;

/**
 * Odometer update opened from the expense lists: the car screen, AutoActivity, which reads the same
 * extras and updates the km with btnActualizarKm.
 */
public class ActualizarKmActivity extends AutoActivity {
}
