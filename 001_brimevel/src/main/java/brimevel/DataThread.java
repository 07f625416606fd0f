/*
 * Start-up work that the splash screen waits for: it builds DBM, which checks the licence and opens
 * the entity manager factory, and then reads the system data kept in the database.
 */
package brimevel;

import brimevel.com.DBM;

public class DataThread extends Thread {

    @Override
    public void run() {
        DBM.getInstance();
        Sistema.getInstance();
    }
}
