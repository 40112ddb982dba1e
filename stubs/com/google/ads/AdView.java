// Stand-in for the old AdMob banner SDK's AdView, which no registry serves: an empty grey banner of the
// requested size that loads no ad and calls no server.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

	public AdView(Activity actividad, AdSize tamano, String idEditor) {
		super(actividad);
		float densidad = getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams((int) (tamano.ancho * densidad), (int) (tamano.alto * densidad)));
		setBackgroundColor(Color.LTGRAY);
	}

	public void loadAd(AdRequest peticion) {
	}
}
