package com.soltelio.android.ad;

import java.io.IOException;
import java.net.ServerSocket;

public class KKMultiServer {
    /**
     * Servidor que escucha en el puerto 4444 por posibles clientes que se
     * conecten a este. Arranca un thread por cada cliente que se conecta.
     */
    public static void main(String[] args) throws IOException {
        ServerSocket serverSocket = null;
        boolean listening = true;
        
        while(listening){
            try {
                if (serverSocket == null) {
                    // Opened once on the first pass, then reused for every accept.
                    serverSocket = new ServerSocket(4444);
                }
                // Each client runs on its own thread, so the loop goes straight back to accept.
                new KKMultiServerThread(serverSocket.accept()).start();
            } catch (IOException e) {
                System.err.println("Could not listen on port: 4444.");
                if (serverSocket != null) {
                    serverSocket.close();
                }
                // Any I/O error, including one from accept, ends the whole process with status -1.
                System.exit(-1);
                break;
            }
        }
    }
}
