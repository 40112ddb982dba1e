/*
 * Ball: it holds a centre position in bottom-up coordinates, speeds mDX and mDY, and direction
 * flags that moverse uses to choose which way y and x advance. golpear and golpearRival bounce it
 * off a paddle by setting mDX from a position difference or a given speed, scaled by mDY /
 * velocidadInicial, and by flipping sube and baja. golpeable blocks a second hit until the ball
 * passes through the band of 84 units above mid-height. While moving, the image swaps between a
 * large and a small drawable at fixed y bands, setting bote1 and bote2 on the small swaps;
 * fueraMia, fueraRival and the contiene methods test exits and overlap with a Paleta.
 */
package com.soltelio.android.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class Pelota {

    /** The drawable to use as the Pelota image */
    Drawable Imagen;
    Drawable ImagenPeke;
    Drawable ImagenGrande;
    Context con;
    /*Variables para la posicion de la pelota*/
    double mX, mY;
    double mCanvasHeight,mCanvasWidth;
    double tope;
    /*Trayectoria almacenada*/
    double tX,tY;
    
    /*Direcciones de la bola*/
    boolean sube,baja,derecha,izquierda,vaDerecha,vaIzquierda;
   
    
    /*Velocidad de la pelota*/
    double mDX, mDY;
    float velocidadInicial;
    /*GENERAL*/
    boolean desaparecido;
    /**
     * Once true, almacenarTrayectoria ignores further values; nothing in this class sets it back
     * to false.
     */
    boolean datoTomado;
    //Para dibujar se necesita la altura y anchura de la imagen y sus posiciones derecha y sup izq
    public int mLanderWidth; 
    public int mLanderHeight; 
    /*ROTACION*/
    float rotacion;
    /*VARIABLES PARA RIVAL*/
    boolean golpeable;
    double auxmDX;
    boolean golpeado;
    boolean vecesCero;
    int tiempoFuera;
    boolean seGolpeara;
    /**
     * bote1 and bote2 mark the two swaps to the small image in moverse; both hit methods clear
     * them.
     */
    boolean bote1,bote2;
    int tiempoGolpe;
            
    int xLeft; 
    int yTop; 
    
    /**
     * The ball starts moving up (sube) at speed velInicial with mDX 0; velocidadInicial stays the
     * divisor the hit methods use to scale mDX to the current mDY.
     */
    public Pelota(Context context, float velInicial,double xinicial,double yinicial ,double mCanvasWidth,double mCanvasHeight){
		/*CONTEXTO*/
    	this.con = context;
    	this.mX = xinicial;
        this.mY = yinicial;
        this.velocidadInicial=velInicial;
        this.mCanvasHeight = mCanvasHeight;
        this.mCanvasWidth = mCanvasWidth;
        /*INICIO DE IMAGENES*/
        Imagen = context.getResources().getDrawable(R.drawable.bola_grande);
		ImagenPeke = context.getResources().getDrawable(R.drawable.bola_bote1);
		// Both fields point to the same drawable, so the swaps in moverse compare references to
		// tell which image is shown.
		ImagenGrande = Imagen;
		/*TAMAÑO DE LA IMAGEN*/
		mLanderWidth = (int) (Imagen.getIntrinsicWidth()*0.8);
        mLanderHeight = (int) (Imagen.getIntrinsicHeight()*0.8);
        /*TIEMPO DE PERMISO DE FUERA*/
        tiempoFuera=14;
        /*Posicion inicial*/
        mX = xinicial;
        mY = yinicial;
        
        mDY=velInicial;
        mDX=0;
        desaparecido=false;
        
        tope=mCanvasHeight;
        
        /*DIRECCIONES DE LA BOLA*/
        sube=true;
        baja=false;
        derecha=true;
        izquierda=false;
        vaDerecha=false;
        vaIzquierda=false;
        golpeable=true;
        golpeado=false;
        auxmDX=0;
        this.seGolpeara=false;
        bote1=false;
        bote2=false;
    }
    
    
    /*Funciones para pintar*/
    public void pintar(Canvas canvas) {
    	// Same flip as Paleta: canvas height 480, mY 100 and height 20 give yTop 370.
    	yTop = (int) (mCanvasHeight-(int)mY-(mLanderHeight/2));
        xLeft = (int) mX - (mLanderWidth / 2);
        Imagen.setBounds(xLeft, yTop, xLeft + mLanderWidth, yTop+ mLanderHeight);
        Imagen.draw(canvas);
    }
    
    public void almacenarTrayectoria(double traX,double traY){
    		// Keeps only the first point given; golpear measures its angle from tX.
    		if(!this.datoTomado){
    			this.tX=traX;
    			this.tY=traY;
    			this.datoTomado=true;
    		}
    }
    
	/*Funciones para las colisiones y movimiento*/
    public void moverse(double elapsed){
		/*Empleamos las fisicas del movimiento*/
		double dxOld=mDX;
		double dyOld=mDY;
		// With canvas height 480 the ball becomes hittable again for 240 < mY < 324.
		if(mY>mCanvasHeight/2 && mY<mCanvasHeight/2+84 ){
			golpeable=true;
			this.seGolpeara=false;
		}
		// Moving down lowers mY only while the centre is at least half a height above the bottom;
		// below that, the next check pushes it back up by one step and stops x motion.
		if(mY>=mLanderHeight/2 && baja ){
			mY-=((mDY+dyOld)*elapsed/2);
		}
		
    		if(mY<mLanderHeight/2 ){
    			mY+=((mDY+dyOld)*elapsed/2);
    			mDX=0;
			}
    		if(mY>mCanvasHeight-mLanderHeight/2)
    			mDX=0;
    			
    		// sube and baja start opposite and are only flipped together by the hits, so one of
    		// them is true at a time.
    		if(sube ){
    			mY+=((mDY+dyOld)*elapsed/2);
    		}
		
		// x always advances once by mDX * elapsed, and a second time when derecha is true, so such
		// a ball moves twice as far per step.
		mX+=((mDX+dxOld)*elapsed/2);
		
		if(mX>mCanvasWidth-mLanderWidth/2){
			izquierda=true;
		}
		
		if(derecha ){
			mX+=((mDX+dxOld)*elapsed/2);
		}
		
		// Image bands by y: under 130 back to large; 130 to 165 with x from 50 to 430 small and
		// bote1; 165 to 230 large again; over 230 with x from 95 to 405 small and bote2. Each swap
		// recomputes the 80% size, which changes the half-height later bounds checks use.
		if(mY<130 && Imagen==ImagenPeke){
			 Imagen= ImagenGrande;
			/*Posiciones de la imagen*/
			mLanderWidth = (int) (Imagen.getIntrinsicWidth()*0.8);
	        mLanderHeight = (int) (Imagen.getIntrinsicHeight()*0.8);
		}
		else if(mY>130 && mY<165 && Imagen==ImagenGrande && mX>50 && mX<430){
			Imagen= ImagenPeke;
			/*Posiciones de la imagen*/
			mLanderWidth = (int) (Imagen.getIntrinsicWidth()*0.8);
	        mLanderHeight = (int) (Imagen.getIntrinsicHeight()*0.8);
	        bote1=true;
		}else if(mY>165 && mY<230 && Imagen==ImagenPeke){
			Imagen= ImagenGrande;
			/*Posiciones de la imagen*/
			mLanderWidth = (int) (Imagen.getIntrinsicWidth()*0.8);
	        mLanderHeight = (int) (Imagen.getIntrinsicHeight()*0.8);
		}
		
		if(mY>230 && Imagen==ImagenGrande &&mX>95 && mX<405 ){
			Imagen= ImagenPeke;
			/*Posiciones de la imagen*/
			mLanderWidth = (int) (Imagen.getIntrinsicWidth()*0.8);
	        mLanderHeight = (int) (Imagen.getIntrinsicHeight()*0.8);
	        bote2=true;
	        
		}
		
	}
	
	public void setAceleracion(double acele){
		
	}
	
	public void golpearRival(double pos,double ve){
			this.bote1=false;
			this.bote2=false;
			if(golpeable){
			Imagen=ImagenPeke;
			this.seGolpeara=false;
			this.golpeable=false;
			// ve is scaled by how much mDY has grown: velocidadInicial 100, mDY 130 and ve 20 give
			// mDX 26.
			mDX=(mDY/velocidadInicial)*ve;
    		
    		if(mDX>0){
    			izquierda=true;
    			derecha=false;
    		}
    		if(mDX<0){
    			izquierda=false;
    			derecha=true;
    		}
			// Flipping both flags reverses the vertical direction.
			if(sube==true ) {
				sube=false;
			} else {
				sube=true;
			}
			if(baja==true ) {
				baja=false;
			} else {
				baja=true;
			}
			}
		
	}
	
	public void aumentarVelocidad(){
		// Both speeds grow by 1.3, mDX away from zero, until either one reaches 160.
		if(Math.abs(mDX)<160 && mDY<160){
			mDY+=1.3;
			// An mDX of exactly 0 counts as positive and becomes 1.3.
			if(mDX<0) mDX-=1.3;
			else mDX+=1.3;
		}
	}
	
	public void golpear(double pos){
		this.bote1=false;
		this.bote2=false;
		if(golpeable ){
			this.seGolpeara=false;
			golpeable=false;
			// dif is the paddle position minus the stored trajectory x, truncated: pos 300, tX
			// 250, mDY 120 and velocidadInicial 100 give mDX = 50 * 1.2 = 60.
			int dif=(int) (pos-tX);
			
			mDX=0;
			// mDY is kept positive so only its size scales mDX; the vertical direction is carried
			// by sube and baja.
			if(mDY<0){
				mDY*=-1;
			}
			mDX=dif*(mDY/velocidadInicial);
			
			
			// Near the edges an extra push of 25 (pos over 430) or 23 (pos under 40) scaled units
			// points the ball back toward the middle.
			if(pos>430){
				mDX-=25*(mDY/velocidadInicial);
			}
			if(pos<40){
				mDX+=23*(mDY/velocidadInicial);
			}
			
    		
			if(sube==true ) {
				sube=false;
			} else {
				sube=true;
			}
			if(baja==true ) {
				baja=false;
			} else {
				baja=true;
			}
		}
	}
	/**
	 * Returns true and stops x motion when y minus a full height is at or below 0, true when x is
	 * outside 0 to mCanvasWidth, and false otherwise.
	 */
	public boolean fueraMia(){
		boolean b=true;
			if(mY-mLanderHeight<=0){
				mDX=0;
			}else if(!(mX<0) && !(mX>mCanvasWidth)){
				b=false;
				
			}
		return b;
	}
	/**
	 * Same test at the top edge, where y plus a full height reaches mCanvasHeight.
	 */
	public boolean fueraRival(){
		boolean b=true;
			if(mY+mLanderHeight>=mCanvasHeight){
				mDX=0;
			}else if(!(mX<0) && !(mX>mCanvasWidth)){
				b=false;
				
			}
		return b;
	}
	public void choque(double techo){
		
	}
	
	public void destruir(){
		desaparecido=true;
	}
	
/**
 * True when the ball centre x lies within the paddle width and the ball's vertical extent overlaps
 * the paddle's.
 */
public boolean contiene(Paleta c) {
		boolean b=false;
					if( c.mX-(c.mLanderWidth/2) <= mX && 
							c.mX+(c.mLanderWidth/2)>= mX && mY+(mLanderHeight/2) >= c.mY-(c.mLanderHeight/2) && mY-(mLanderHeight/2) < c.mY+(c.mLanderHeight/2) ){
						b=true;
						}
		return b;
	}

/**
 * Requires the centre x within the paddle and the ball centre plus two heights at or below the
 * paddle's top edge.
 */
public boolean contieneCompletamente(Paleta c) {
	boolean b=false;
				if( c.mX-(c.mLanderWidth/2) <= mX && 
						c.mX+(c.mLanderWidth/2)>= mX && mY+((mLanderHeight)*2) <= c.mY+(c.mLanderHeight/2) ){
					b=true;
					}
				return b;
}
	

public void seGolpeara(){
	this.seGolpeara=true;
}


public void setAceleracionTouch(double d) {
	
	
}
public void actualizar() {
	// Picks the image by y only and recomputes the size at 80%.
	if(mY<230){
		 Imagen= ImagenGrande;
		
	}else if(mY>=230){
		Imagen=ImagenPeke;
	}
	mLanderWidth = (int) (Imagen.getIntrinsicWidth()*0.8);
	mLanderHeight = (int) (Imagen.getIntrinsicHeight()*0.8);
}
	
public void setTrayectoria(double posX){
	
}

/**
 * Only y is checked: true when the ball's bottom edge is below the paddle's top edge plus 20,
 * whatever the x.
 */
public boolean contieneDeMas(Paleta c) {
	boolean b=false;
	if( mY-(mLanderHeight/2)<c.mY+20+(c.mLanderHeight/2) ){
		b=true;
		}
	return b;
}
}
