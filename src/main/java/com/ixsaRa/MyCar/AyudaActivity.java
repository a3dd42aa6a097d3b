package com.ixsaRa.MyCar;

/**
 * Side-menu entry "Ayuda": the app's text screen, InfoActivity.
 */
public class AyudaActivity extends InfoActivity {
}
