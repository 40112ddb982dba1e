/*
 * Activity that shows the cambiomapalayout screen, reads fase, puntos, nombre and vidas from the
 * starting Intent's extras, and starts LunarLander when the BotonEasey button is pressed.
 */
package com.soltelio.android.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class GestorPantallaActivity extends Activity{

	/** Called when the activity is first created. */
    @Override
    /**
     * Clase que se utiliza para la gestion general de pantallas
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cambiomapalayout);
        // getExtras returns null when the Intent carries no extras, and the getInt calls would
        // then throw; a missing key gives 0 from getInt and null from getString.
        Bundle bundle = getIntent().getExtras(); 
        int fase = bundle.getInt("fase"); 
        int puntos = bundle.getInt("puntos"); 
        String nombre = bundle.getString("nombre"); 
        int vidas = bundle.getInt("vidas");
        
        
        Button imagen = (Button)findViewById(R.id.BotonEasey);
        imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The new Intent carries no extras, so none of the values read above are passed
            	// on.
            	Intent intent = new Intent(GestorPantallaActivity.this,LunarLander.class);

            	startActivity(intent);
            }
        });
    }
	
}
