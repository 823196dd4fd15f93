/*
 * Holds an integer key, returned by status(), and a message text.
 */
package br.com.taltenia.gbapp_professor.db.model;

public class APIError {

    private int key;
    private String message;

    public int status() {
        return key;
    }

    public String message() {
        return message;
    }
}
