/*
 * Gson reply of the check-in: a success flag and the message shown to the user.
 */
package br.com.taltenia.gbapp_professor.client.PostCheckIn;

public class PostCheckInResponse {

    Boolean success;
    String message;
}
