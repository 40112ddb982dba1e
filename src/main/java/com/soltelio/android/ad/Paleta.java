/*
 * Player paddle: it picks a pair of facing images by colour index, keeps a centre position in
 * bottom-up coordinates and a horizontal speed mDX, and draws itself at 80% of the image size.
 * moverse advances mX by mDX and switches the facing image when the paddle crosses x = 240, while
 * desaceleraIzquierda and desaceleraDerecha change mDX in steps of 5. The two contiene overloads
 * test overlap with a Pelota or a point's x, and getRotacion derives a tilt from mX. When
 * tiempoGolpeo is positive, moverse skips movement for that many calls.
 */
package com.soltelio.android.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Paleta de un jugador */
public class Paleta {

	/** índice para el color rojo**/
	static final int PALETA_ROJA=1;
	/**
	 * Colour indexes matched by the constructor's switch to choose the image pair.
	 */
	static final int PALETA_VERDE=2;
	static final int PALETA_ROSA=3;
	static final int PALETA_NEGRA=4;
	static final int PALETA_MORADA=5;
	static final int PALETA_AZUL=6;
	int color=PALETA_ROJA;
	Context con;
	
    /** The drawable to use as the Paleta image */
    Drawable Imagen;
    
    /**
     * miraDerecha is true while the paddle shows ImagenDerecha at x <= 240; contiene(Pelota) reads
     * it to choose which side of the paddle gets the wider hit zone.
     */
    boolean miraIzquierda,miraDerecha;
    
    /**
     * derecha and izquierda record the sign of the last mDX seen by moverse; both are false when
     * mDX is 0.
     */
    boolean derecha,izquierda;
    
    Drawable ImagenIzquierda;
    Drawable ImagenDerecha;
    
    /*Variables para cada paleta*/
    float rotacion;
    int tiempoGolpeo;
    double mX, mY;
    double mCanvasWidth;
    double mCanvasHeight;
    double mDX, mDY;

    //Para dibujar se necesita la altura y anchura de la imagen y sus posiciones derecha y sup izq
    public int mLanderWidth; 
    public int mLanderHeight; 
    
    int xLeft; 
    int yTop; 
    
	public void setCon(Context con) {
	this.con = con;
}
public void setMCanvasHeight(double canvasHeight) {
	mCanvasHeight = canvasHeight;
}
public void setMCanvasWidth(double canvasWidth) {
	mCanvasWidth = canvasWidth;
}
	public Paleta(Context context, double xinicial,double yinicial ,double mCanvasWidth,double mCanvasHeight,int col) {
		color=col;
		
		Imagen = context.getResources().getDrawable(R.drawable.paleta_grande_derecha);
		
		switch(color){
		case PALETA_ROJA:
			ImagenIzquierda = context.getResources().getDrawable(R.drawable.paleta_grande_derecha);
			ImagenDerecha = context.getResources().getDrawable(R.drawable.paleta_grande_izquierda);
			break;
			
		case PALETA_VERDE:
			
			ImagenIzquierda = context.getResources().getDrawable(R.drawable.pala_grande_verde_derecha);
			ImagenDerecha = context.getResources().getDrawable(R.drawable.pala_grande_verde_izquierda);
			break;
			
		case PALETA_ROSA:
			
			ImagenIzquierda = context.getResources().getDrawable(R.drawable.pala_grande_rosa_derecha);
			ImagenDerecha = context.getResources().getDrawable(R.drawable.pala_grande_rosa_izquierda);
			break;
		case PALETA_NEGRA:
			
			ImagenIzquierda = context.getResources().getDrawable(R.drawable.pala_grande_negra_derecha);
			ImagenDerecha = context.getResources().getDrawable(R.drawable.pala_grande_negra_izquierda);
			break;
			
		case PALETA_MORADA:
			
			ImagenIzquierda = context.getResources().getDrawable(R.drawable.pala_grande_morada_derecha);
			ImagenDerecha = context.getResources().getDrawable(R.drawable.pala_grande_morada_izquierda);
			break;
			
		case PALETA_AZUL:
			
			ImagenIzquierda = context.getResources().getDrawable(R.drawable.pala_grande_azul_derecha);
			ImagenDerecha = context.getResources().getDrawable(R.drawable.pala_grande_azul_izquierda);
			break;
			
		}
		

		this.con = context;
		// The facing side is fixed by the start x against 240, the same split moverse uses:
		// xinicial 100 starts with ImagenDerecha and miraDerecha true.
		if(xinicial<=240){
			miraDerecha=true;
			Imagen=ImagenDerecha;
			
			
		}else if(xinicial>240){
			miraIzquierda=true;
			Imagen=ImagenIzquierda;
			
			}
		// Size is 80% of the intrinsic size, truncated: a 100x30 image gives 80x24.
		mLanderWidth = (int) (Imagen.getIntrinsicWidth()*0.8);
		mLanderHeight = (int) (Imagen.getIntrinsicHeight()*0.8);
        
        mX = xinicial;
        mY = yinicial;
        rotacion=0;
        
        this.mCanvasHeight = mCanvasHeight;
        this.mCanvasWidth = mCanvasWidth;
        tiempoGolpeo = 0;
    }
	
    
    
    
    public void pintar(Canvas canvas) {
        // Flips bottom-up mY into canvas coordinates: canvas height 480, mY 60 and height 24 give
        // yTop 480 - 60 - 12 = 408.
        yTop = (int) (mCanvasHeight-(int)mY-(mLanderHeight/2));
        xLeft = (int) mX - (mLanderWidth / 2);
        
        Imagen.setBounds(xLeft, yTop, xLeft + mLanderWidth, yTop+ mLanderHeight);

        Imagen.draw(canvas);

    }
    
    /*Funciones para la pelota*/
    public boolean contiene(Pelota c) {
		boolean b=false;
					// Right-facing hit zone: the ball's edges must reach from a quarter width left
					// of centre to a half width right (mX 100, width 80 gives 80 to 140), the ball
					// centre must be at or below the paddle centre, and the ball top above the
					// paddle's bottom edge.
					if( (miraDerecha)&&(c.mX-(c.mLanderWidth/2) <= mX+(mLanderWidth/2) && 
							c.mX+(c.mLanderWidth/2)>= mX-(mLanderWidth/4) ) && mY >= c.mY && mY-(mLanderHeight/2) < c.mY+(c.mLanderHeight/2)){
						b=true;
					}
					 // Mirror case with the wider half on the left, from mX - width/2 to mX +
					 // width/4; both ifs run, but their miraDerecha tests exclude each other.
					 if( (!miraDerecha)&&((c.mX-(c.mLanderWidth/2) <= mX+(mLanderWidth/4) && 
							c.mX+(c.mLanderWidth/2)>= mX-(mLanderWidth/2)	) && mY >= c.mY && mY-(mLanderHeight/2) < c.mY+(c.mLanderHeight/2)  )){
						b=true;
					}
		return b;
	}
    
    public boolean contiene(double x, double y) {
		boolean b=false;
					// Only x is tested, so any y inside the paddle's column counts as a hit.
					if( (x <= mX+(mLanderWidth/2) && x >= mX-(mLanderWidth/2) )){
						b=true;
							}
					
		return b;
	}
    /*Funciones para el movimiento de la posicion*/
    public void moverse(double elapsed) {
    	// dxOld equals mDX here, so (mDX + dxOld) * elapsed / 2 is just mDX * elapsed: mDX 50 and
    	// elapsed 0.1 move the paddle 5 units.
    	double dxOld=mDX;  

    	if(tiempoGolpeo<=0){
    		
    	 
    	        // Moves only while the centre is more than half a width from the border it heads
    	        // toward, so the paddle stops at the screen edge.
    	        if( (mDX>0.0)&&(mX < mCanvasWidth-(mLanderWidth/2))){
    	           	mX+=((mDX+dxOld)*elapsed/2);
		    	           	derecha=true;
		    	           	izquierda=false;
    	        }
    	        if((mDX<0.0)&&(mX>mLanderWidth/2) ){
    	        	mX+=((mDX+dxOld)*elapsed/2);
		    	           	derecha=false;
		    	           	izquierda=true;
    	        }
    	        /* miradas a derecha e izquierda*/
    	        if(mDX>0){
    	        	derecha=true;
    	           	izquierda=false;
    	        }else if(mDX<0){
    	        	derecha=false;
    	           	izquierda=true;
    	        	
    	        }else{
    	        	derecha=false;
    	           	izquierda=false;
    	        }
    	        
    	        // The facing flips at x = 240; comparing Imagen first avoids reassigning when the
    	        // right image is already shown.
    	        if(mX<=240 && Imagen!=ImagenDerecha) {
    				Imagen=ImagenDerecha;
    				miraDerecha=true;
    			}else if(mX>240 &&Imagen!=ImagenIzquierda) {
    				Imagen=ImagenIzquierda;
    				miraDerecha=false;
    			}
    			
    		}else{
    			// While tiempoGolpeo is positive the whole move is skipped and only the counter
    			// drops by one per call.
    			tiempoGolpeo--;
    		}
        
    	       
    	        
    }
    
    public void desaceleraIzquierda(){
    		// Each call moves mDX by 5 with no bound, so repeated calls keep raising the speed.
    		mDX=mDX-5;
    }
    public void desaceleraDerecha(){
		mDX=mDX+5;
    }
    

    
    public boolean leDa(){return true;}
    
    public float getRotacion(){
    	// This local hides the field rotacion, which stays unchanged. The tilt is 0 for 200 <= mX
    	// <= 280 and grows 0.3 per unit beyond: mX 100 gives -30 and mX 380 gives 30.
    	float rotacion=0;
    	if(mX<200){
    		rotacion=(float) (-(200-mX)*0.3);
    	}else if(mX>280){
    		rotacion=(float)(( mX-280)*0.3);
    	}
    	
    	return rotacion;
    }
}
