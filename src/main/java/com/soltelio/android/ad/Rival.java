package com.soltelio.android.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Computer paddle. It tracks the ball's x while prepararGolpe is set, otherwise it returns toward
 * the middle, and it freezes while tiempoGolpeo is positive.
 */
public class Rival {
	// constantes
	static int PALETA_ROJA = 1;
	static int PALETA_VERDE = 2;
	static int PALETA_ROSA = 3;
	static int PALETA_NEGRA = 4;
	static int PALETA_MORADA = 5;
	static int PALETA_AZUL = 6;
	
	int color = 1;
	
    // direccion en la que se mueve la paleta
	boolean derecha, izquierda;
    
    Context con;
    // velocidades
    double mDX, mDY;
        
    // golpe critico: mide que golpeos aleatorios pueden ser buenos para su propio lado
    double golpeCritico;
    
    // indice de fuerza
    double indiceFuerza;
    
    // posicion
    double mX, mY;
    
    // parametros de la imagen
    Drawable Imagen;
    Drawable ImagenIzquierda;
    Drawable ImagenDerecha;
    public int mLanderWidth; 									// medida en anchura de la paleta
    public int mLanderHeight; 								// medida en altura de la paleta
    int xLeft;
    int yTop;
    float rotacion; 											// para pintar la paleta girada
    double mCanvasHeight;                       				// tamaño de la pantalla
    double mCanvasWidth;                        				// tamaño de la pantalla
    boolean miraDerecha;										// indica donde esta la paleta
    int tiempoGolpeo; 											// mientras sea mayor que cero la paleta no se mueve
    
    // velocidad de desplazamiento de la paleta
    double velocidad;
    
    // provoca que vaya al centro al golpear y luego vuelva a su lugar de origen
    boolean prepararGolpe;
    
    public Rival(Context context, double golpec, double fuer, double vel, double xinicial, double yinicial, double mCanvasWidth, double mCanvasHeight, int e, int colores) {
		// definimos el contecto
        con = context;
        
        // el radio de cuadramiento cuando golpee
        golpeCritico = golpec;
        
        // elegimos la imagen de la paleta rival
		Imagen = con.getResources().getDrawable(R.drawable.pala_rival_derecha);
		// colores must be 1 to 6. Any other value leaves both images null, and the size read below
		// then throws NullPointerException.
		if(colores==PALETA_ROJA){
			ImagenIzquierda = con.getResources().getDrawable(R.drawable.pala_rival_derecha);
			ImagenDerecha 	= con.getResources().getDrawable(R.drawable.pala_rival_izquierda);		
		}
		if(colores==PALETA_VERDE){
			ImagenIzquierda = con.getResources().getDrawable(R.drawable.pala_peke_verde_derecha);
			ImagenDerecha 	= con.getResources().getDrawable(R.drawable.pala_peke_verde_izquierda);		
		}
		if(colores==PALETA_ROSA){
			ImagenIzquierda = con.getResources().getDrawable(R.drawable.pala_peke_rosa_derecha);
			ImagenDerecha 	= con.getResources().getDrawable(R.drawable.pala_peke_rosa_izquierda);		
		}
		if(colores==PALETA_NEGRA){
			ImagenIzquierda = con.getResources().getDrawable(R.drawable.pala_peke_negra_derecha);
			ImagenDerecha 	= con.getResources().getDrawable(R.drawable.pala_peke_negra_izquierda);		
		}
		if(colores==PALETA_MORADA){
			ImagenIzquierda = con.getResources().getDrawable(R.drawable.pala_peke_morada_derecha);
			ImagenDerecha 	= con.getResources().getDrawable(R.drawable.pala_peke_morada_izquierda);		
		}
		if(colores==PALETA_AZUL){
			ImagenIzquierda = con.getResources().getDrawable(R.drawable.pala_peke_azul_derecha);
			ImagenDerecha 	= con.getResources().getDrawable(R.drawable.pala_peke_azul_izquierda);		
		}
		indiceFuerza = fuer;
		
		if(xinicial<=240){ 			miraDerecha = true;		Imagen = ImagenDerecha;}
		else if(xinicial>240	){ 							Imagen = ImagenIzquierda;}
		
		// Size is 70% of the first image chosen; later image swaps in moverse do not recompute it.
		this.mLanderWidth  = (int) (Imagen.getIntrinsicWidth()*0.7);
        this.mLanderHeight = (int) (Imagen.getIntrinsicHeight()*0.7);
        
        // posicion inicial de la paleta
        this.mX = xinicial;
        this.mY = yinicial;
        
        this.rotacion = 0;	
        this.mCanvasHeight = mCanvasHeight;
        this.mCanvasWidth = mCanvasWidth;
        this.tiempoGolpeo = 0;
        this.velocidad = vel;
        
        prepararGolpe = true;
    }
    
    public void setCon(Context con) {
		this.con = con;
	}
	public void setMCanvasHeight(double canvasHeight) {
		mCanvasHeight = canvasHeight;
	}
	public void setMCanvasWidth(double canvasWidth) {
		mCanvasWidth = canvasWidth;
	}
	
	/* Metodo pintar paleta normal con eje ortogonal al jugador*/
    public void pintar(Canvas canvas) {
		// Same y flip as the ball: mY grows upward and the bounds are centred on (mX, mY).
		yTop = (int) (mCanvasHeight - ((int) mY + mLanderHeight / 2));
		xLeft = (int) mX - mLanderWidth / 2;
		Imagen.setBounds(xLeft, yTop, xLeft + mLanderWidth, yTop + mLanderHeight);

		Imagen.draw(canvas);
    }
    
    /* Propiedad referida a la clase pelota
	 * Nos dira si la pelota ha tocado la paleta rival */
	public boolean contiene(Pelota c){
		boolean contiene;
		contiene = false;
		// The hit box reaches half a width on the facing side and a third on the other.
		// Vertically, the ball centre must be at or below the paddle top, and the paddle centre
		// below the ball's top edge.
		if(miraDerecha){
			if(
					c.mX - c.mLanderWidth/2 				<= mX+mLanderWidth/2 // que la mitad de la izquierda del ladrillo este a la izquierda de la pelota, y
				&&	c.mX + c.mLanderWidth/2 		  	>= mX-mLanderWidth/3 // la mitad derecho del ladrillo este a la derecha de la pelota
				&& 	mY + mLanderHeight/2 				>= c.mY // la mitad de arriba de la pelota debe estar abajo de el ladrillo y
				&& 	mY 					< c.mY + c.mLanderHeight/2  	// el bajo de la pelota debe estar por enciima del ladrillo
			  ) { 	contiene = true;
			}
		}
		if(!miraDerecha){
			if(
					c.mX - c.mLanderWidth/2 				<= mX+mLanderWidth/3 // que la mitad de la izquierda del ladrillo este a la izquierda de la pelota, y
				&&	c.mX + c.mLanderWidth/2 		  	>= mX-mLanderWidth/2 // la mitad derecho del ladrillo este a la derecha de la pelota
				&& 	mY + mLanderHeight/2 				>= c.mY // la mitad de arriba de la pelota debe estar abajo de el ladrillo y
				&& 	mY 					< c.mY + c.mLanderHeight/2  	// el bajo de la pelota debe estar por enciima del ladrillo
			  ) { 	contiene = true;
			}
		}
		return contiene;
	}
	
	public void moverse(double elapsed, double posPelota) {
		
		double dxOld = mDX;					// velocidad anterior de la paleta
		
		// AQUI VA EL BOT
		
		// hacemos que el jugador rival se dirija al punto donde "se esperara"
		
		if(prepararGolpe){
			// si la pelota esta mas a la derecha, vamos hacia la derecha
			if(posPelota>(mX+mLanderWidth/3))
				mDX= velocidad;
			// si la pelota esta mas a la izquierda, vamos hacia la izquierda
			if(posPelota<(mX-mLanderWidth/3))
				mDX= -velocidad;
			
			// si la pelota esta entre nuestra esquina, debemos estar quietos
			if(posPelota>(mX-mLanderWidth/3) && posPelota<(mX+mLanderWidth/3))
				mDX= 0;
		}else{
			// volvemos hacia el centro
			if(mX<220)
				mDX= velocidad;
			if(mX>260)
				mDX= -velocidad;
			// si ya estamos en el centro, debemos estar quietos
			
			if(mX>=210 && mX<=270){
				// This overrides the two tests above. For example, mX=215 first gets +velocidad
				// and then 0, so the paddle rests anywhere from 210 to 270.
				mDX= 0;
			}
		}
		
		// While tiempoGolpeo is positive the paddle neither moves nor flips image, and the counter
		// drops by one per call.
		if(tiempoGolpeo<=0){
		// solo puede moverser si su velocidad es mayor que cero y no llega al final de la pantalla por la derecha
        if (mDX > 0 && mX < mCanvasWidth-mLanderWidth/2) {
        	// Step uses the average of old and new speed: old 0, new 100, elapsed 0.1 moves 5. The
        	// edge test uses mX before the step, so one step can pass the edge.
        	mX += ((mDX+dxOld)*elapsed) / 2;
        	derecha = true;
        	izquierda = false;
        }
        // solo puede moverser si su velocidad es menor que cero y no llega al final de la pantalla por la izquierda
        if (mDX < 0 && mX >mLanderWidth/2) {
        	mX += ((mDX+dxOld)*elapsed) / 2;
        	derecha = false;
        	izquierda = true;
        }        
        
        // si esta quieta
        if (mDX > 0)		{			derecha = true;			izquierda = false;}
        else if (mDX < 0)	{			derecha = false;		izquierda = true;}
        else 				{			derecha = false;		izquierda = false;}
    	
      // segun el lado en el que este se cambia la imagen
		if(mX<=240 && Imagen != ImagenDerecha){
			// mX of 240 or less shows the right-facing image.
			miraDerecha = true;
			Imagen = ImagenDerecha;
		} 
		else if(mX>240 && Imagen != ImagenIzquierda){
			miraDerecha = false;
			Imagen = ImagenIzquierda;
		}
		}else{
			tiempoGolpeo--;
		}
		
	} 

	
	/** Nos devuelve la rotacion que tiene la paleta
	 */
	 public float getRotacion(){
	 // Zero between 200 and 280, then 0.2 per unit beyond. For example, mX=100 gives -20 and
	 // mX=380 gives 20.
	 float rotacion = 0;
	 if( mX < 200 ) {
         rotacion = (float) (-(200- mX) * 0.2);
     } else if ( mX > 280 ) {
         rotacion = (float) ((mX - 280) * 0.2);
     }
	 return rotacion;
	}
	
	 /** Metodo que cuadra la golpeada donde debe.
	  *  Si la bola esta en el area de cuadramiento se cuadra
	  */
	 public double cuadrarBola(double posicionPaleta, double golpeC, double mDYPelota){
		 double dirh = 0;
		 double angulo = 0;
		 // vector indice de golpeo critico
    	double golpe = Math.random();
    	 
    	 // si va hacia abajo
         if(mDYPelota<0)  mDYPelota = mDYPelota*(-1);

    	 // Math.random() is in [0,1), so golpeC of 0 or less never aims and golpeC of 1 or more
    	 // always aims. A paddle at 260 or beyond is aimed away from.
    	 if(golpe < golpeC){
        	 if(posicionPaleta>=260){					// si la paleta contraria esta a la derecha, la saco a la izquierda
        		 // Example: mX=220 and speed 10 give -220/44=-5. A speed of zero makes 440/0
        		 // Infinity, so dirh is 0.
        		 dirh = (-1)*(mX)/(440/mDYPelota);
        	 }else{														// sino la saco a la derecha
        		 // Example: mX=220 and speed 10 give 260/24, about 10.83.
        		 dirh = (480-mX)/(240/mDYPelota);
        	 } 
         }
         // si no es aceptable el golpeo queda por mi lado aleatoriamente
         else{
        	 angulo = Math.random();
        	 double fuerza = Math.random();
        	 
        	 // Near either edge the random angle is replaced, so the ball is not sent toward the
        	 // nearer wall.
        	 if(mX > 420) angulo = 0.3;						// no me las da a la izquierda
        	 if(mX < 60) angulo = 0.8;						// no me las da a la derecha
        	 
        	 // hacia la derecha
        	 if(angulo>=.5){
        		 dirh = (480-mX)/(240/mDYPelota);
        		 if(dirh<0) dirh = dirh*(-1);
        		 // Scaled by a random fraction in [0,1) and divided by indiceFuerza, so the result
        		 // is never larger than the aimed size divided by indiceFuerza.
        		 dirh = (dirh/indiceFuerza)*fuerza;
			 }
        	 // hacia la izquierda
        	 if(angulo<.5){
        		 dirh = mX/(440/mDYPelota);
        		 if(dirh<0) dirh = dirh*(-1);
        		 dirh = -(dirh/indiceFuerza)*fuerza;
        	 }    
        }
    	return dirh;
	 }
	 
	 public void desaceleraIzquierda(){
		 // Fixed nudge of 5 per call; moverse overwrites mDX on its next call.
		 mDX = mDX-5;
	 }
	 public void desaceleraDerecha(){
		 mDX = mDX+5;
	 }
	 
	 public void irAlcentro(){
		 prepararGolpe = false;
	 }
	 public void prepararGolpe(){
		 prepararGolpe = true;
	 }
	 
     public boolean leDa(){
		 // Always true.
		 return true;
	 }
}
