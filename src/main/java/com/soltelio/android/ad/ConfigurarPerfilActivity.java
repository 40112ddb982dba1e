/*
 * Two private helpers open info.bin, one through an ObjectOutputStream and one through an
 * ObjectInputStream, then close it, silently dropping any exception.
 */
package com.soltelio.android.ad;

import android.app.Activity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ConfigurarPerfilActivity extends Activity{

	private void actualizar()
	{
	  try {
		  FileOutputStream fos = new FileOutputStream("info.bin");
		  ObjectOutputStream oos = new ObjectOutputStream(fos);
		  oos.close();
		} catch (Exception ex) {
		}
	}

	private void cargar()
	{
	  try {
		// The ObjectInputStream constructor reads the stream header, so a missing or short file
		// ends in the empty catch.
		FileInputStream fis = new FileInputStream("info.bin");
		ObjectInputStream ois = new ObjectInputStream(fis);
		ois.close();
	  } catch (Exception ex) {
	  }
	}
	
}
